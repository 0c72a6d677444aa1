/*
 * Driver home screen: it greets the stored driver by name, picks the title font by language and
 * loads the orders list fragment into its container. At start it asks Firebase Messaging for the
 * push token, saves it in a private preferences file and posts it with the driver id to the
 * server. Back presses pop a back-stack level when there is one, and at the root they ask whether
 * to log out.
 */
package com.velleren.alzaeem.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.LoginResponse;
import com.velleren.alzaeem.Beans.User;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.fragments.DriverOrders;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverActivity  extends AppCompatActivity {
    FragmentManager fragmentManager;
    Fragment fragment;
    TextView name;
    ImageView back;
    String lang;
    Typeface typeface;
    final String FILE="pref1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driver);
        name = findViewById(R.id.name);
        back=findViewById(R.id.back);
        // lang must be non-null, since equals is called on it; a value other than en or ar leaves
        // typeface unset.
        lang = SharedPrefManager.getInstance(this).getLang();
        if(lang.equals("en")){
            typeface = ResourcesCompat.getFont(this,R.font.amaranth_bold);
            back.setRotation(180);
        }
        if(lang.equals("ar")){
            typeface = ResourcesCompat.getFont(this,R.font.bein_black);

        }

        name.setTypeface(typeface);
        // Firebase is initialized before the token request below, which needs the default app to
        // exist.
        FirebaseApp.initializeApp(getApplicationContext());

        FirebaseMessaging.getInstance().getToken()

                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // Runs asynchronously after onCreate has returned, so lang is already set
                        // when send_token reads it; on failure nothing is saved or sent.
                        if (!task.isSuccessful()) {
                            Log.w("pppppppp", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        SharedPreferences prefs = getSharedPreferences(FILE, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        String token=task.getResult();
                        Log.d("tokeeeeen",token+"  ");
                        // The token is saved locally before the upload, so it is kept even if the
                        // request to the server fails.
                        editor.putString("token", token);
                        editor.apply();

                        send_token(token);
                    }
                });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // The greeting is written only for a non-null, non-empty stored name; otherwise the
        // TextView keeps what the layout gave it.
        if(SharedPrefManager.getInstance(DriverActivity.this).getName()!=null){
            if(SharedPrefManager.getInstance(DriverActivity.this).getName().length()>0) {
                name.setText(getString(R.string.hello) + " " + SharedPrefManager.getInstance(DriverActivity.this).getName());
            }
        }

        Log.d("driver_data",SharedPrefManager.getInstance(this).getId()+"   "+SharedPrefManager.getInstance(this).getName());



        DriverOrders orders = new DriverOrders();
        fragmentManager = getSupportFragmentManager();
        // replace is used without addToBackStack, so this fragment sits at the root with a
        // back-stack count of zero.
        fragmentManager.beginTransaction().replace(R.id.container, orders).commit();



    }

    @Override
    public void onBackPressed() {

        if (fragment != null && fragment instanceof DriverOrders) {
            super.onBackPressed();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // With exactly one entry, back pops to the root orders list instead of leaving.
            if (fm.getBackStackEntryCount() == 1) {
                fm.popBackStack();
            } else if (fm.getBackStackEntryCount() == 0) {

                // At the root, back becomes a logout prompt: yes clears the driver flag and opens
                // the login screen, while no only closes this activity and leaves the driver flag
                // set.
                new AlertDialog.Builder(this)

                        .setTitle(getString(R.string.want_logout))
                        .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
                            Intent intent = new Intent(DriverActivity.this, Login_Activity.class);
                            SharedPrefManager.getInstance(this).setDriver(false);
                            startActivity(intent);
                            finish();

                        })
                        .setNegativeButton(getString(R.string.no), ((dialogInterface, i) -> {
                            finish();
                        }))
                        .show();

            } else {
                // Two or more entries go to the default handling, which pops the top one.
                super.onBackPressed();
            }
        }
    }
    /**
     * Registers the push token for this driver. The body carries platform android, the current
     * language, the token and the stored driver id. Retrofit sends it off the main thread and
     * delivers the reply on it.
     */
    private void send_token(String token) {


        Api_Service client = Config.getClient().create(Api_Service.class);
        User user = new User();
        user.setType("android");
        user.setLang(lang);
        user.setDevice_token(token);
        user.setDriver_id(SharedPrefManager.getInstance(DriverActivity.this).getId());
        Call<LoginResponse> userCall = client.send_TokenDriver(user);


        userCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                LoginResponse data = response.body();
                if (data != null) {

                    data.getSuccess();

                }


            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

            }
        });




    }
}

/*
 * Signs a user in by phone and password through the login call of Api_Service, then routes by the
 * kind of account returned. Tapping the login button runs login(), which shows the progress bar,
 * builds a User from the two fields and the saved language, and enqueues the request; both
 * callbacks hide the bar again. A successful reply with a driver id is saved with saveDriver and
 * opens DriverActivity, any other successful reply is saved with saveUser and opens MainActivity.
 * A missing body or a failed call shows a toast, and the forget button opens Forget_Pass.
 */
package com.velleren.alzaeem.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.LoginResponse;
import com.velleren.alzaeem.Beans.User;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in by phone and password. A client is saved and goes home; a driver is saved and goes to
 * DriverActivity; a refused login shows the server's message.
 */
public class Login_Activity extends AppCompatActivity {

    EditText phone, password;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login_Activity.this, Forget_Pass.class));
            }
        });
    }

    private void login() {
        progressBar.setVisibility(View.VISIBLE);
        User user = new User();
        // The phone is trimmed but the password is sent exactly as typed, so spaces in it count.
        user.setPhone(phone.getText().toString().trim());
        user.setPassword(password.getText().toString());
        user.setLang(SharedPrefManager.getInstance(this).getLang());
        // enqueue runs the request in the background and Retrofit delivers onResponse or onFailure
        // back on the main thread, so the callbacks can touch the views directly.
        Config.getClient().create(Api_Service.class).login(user).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit's body() is null for a non-2xx status or an empty reply, so those cases
                // show the generic error instead of a server message.
                LoginResponse data = response.body();
                if (data == null) {
                    Toast.makeText(Login_Activity.this, getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                } else if (data.getSuccess() != 1) {
                    Toast.makeText(Login_Activity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent;
                    // A non-null driver id is what marks the account as a driver, and it decides
                    // both which save call runs and which screen opens.
                    if (data.getProduct().getDriver_id() != null) {
                        SharedPrefManager.getInstance(Login_Activity.this).saveDriver(data.getProduct());
                        intent = new Intent(Login_Activity.this, DriverActivity.class);
                    } else {
                        SharedPrefManager.getInstance(Login_Activity.this).saveUser(data.getProduct());
                        intent = new Intent(Login_Activity.this, MainActivity.class);
                    }
                    // NEW_TASK with CLEAR_TASK empties the back stack, so back from the next
                    // screen does not return to sign-in or the screens before it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network error or an unreadable reply lands here; hiding the bar lets the user
                // try again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Login_Activity.this, getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * First step of password recovery: the user picks a country from a list loaded from the server and
 * types a phone number, and the server is asked whether that number is registered. The saved
 * language is applied to the resources before the layout is inflated, and it also picks the font
 * and text alignment. getCountry fills the spinner, and each selection records the dialing code,
 * the country id and the expected number length that the submit check needs. login runs only after
 * that check passes; when the server finds the account, it opens phone verification.
 */
package com.velleren.alzaeem.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.Country;
import com.velleren.alzaeem.Beans.LookUpResponse;
import com.velleren.alzaeem.Beans.User;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.ConnectionDetection;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.adapters.CountryAdapter;
import com.velleren.alzaeem.fragments.NotificationsChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forget_Pass extends AppCompatActivity {


    ConnectionDetection connectionDetection;

    String password_;
    /**
     * phone_ holds the trimmed number read on submit and is what login sends and forwards.
     */
    String lang, phone_;
    ProgressBar progressBar;

    Typeface typeface;


    ImageView back;
    /**
     * length and country_code stay null until a country is selected in the spinner; the submit
     * check refuses input while length is null.
     */
    String length, country_code;

    EditText phone;
    @Override
    protected void onResume() {
        super.onResume();
    }

    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        lang = SharedPrefManager.getInstance(this).getLang();
        // Forces the resource locale to Arabic or English before setContentView, so the inflated
        // layout uses strings for the saved language; any value other than ar is treated as
        // English here, though the font block below handles only en and ar.
        if (lang.equals("ar")) {
            Locale locale = new Locale("ar");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);
            conf.setLayoutDirection(new Locale("ar"));

        } else {
            Locale locale = new Locale("en");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);
            conf.setLayoutDirection(new Locale("en"));
        }
        connectionDetection = new ConnectionDetection(getApplicationContext());
        setContentView(R.layout.activity_forget__pass);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        spinner = findViewById(R.id.country_spn);

        back = findViewById(R.id.back);
        if(lang.equals("ar")){
            back.setRotation(180);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        phone = findViewById(R.id.email);


        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(this,R.font.amaranth_bold);
            phone.setGravity(Gravity.LEFT);
        }

        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(this,R.font.bein_black);
            phone.setGravity(Gravity.RIGHT);

        }



        Button login = findViewById(R.id.login);
        phone.setTypeface(typeface);
        login.setTypeface(typeface);

        progressBar = findViewById(R.id.progressBar);
        // Loads countries at once; until that reply arrives and a country is selected, submitting
        // is refused.
        getCountry();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and trimmed at click time, so phone_ is the field as submitted.
                // Integer.parseInt(length) in the check below needs the server to send length as a
                // decimal string; a non-numeric value would throw NumberFormatException.
                phone_ = phone.getText().toString().trim();

                // Rejects empty input, input before a country is selected, or input shorter than
                // the selected country's length. For example, 7 digits are refused when length is
                // 8. The error is set with an empty message, so only the error marker shows.
                if(phone_.isEmpty()||phone_.length()==0||phone_.equals("")||phone_==null||length==null||phone_.length()<Integer.parseInt(length)){

                    phone.requestFocus();
                    phone.setError("");
                }
                else {
                    phone.setError(null);
                    login();}
            }
        });
    }




    /**
     * Asks the server whether the number exists; without a connection nothing is sent and only a
     * toast is shown.
     */
    public void login(){
        if(connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);


            Api_Service client = Config.getClient().create(Api_Service.class);
            User user = new User();
            // The bare number is sent without the dialing code; the code only goes on to the next
            // screen.
            user.setPhone(phone_);
            user.setLang(lang);


            Call <NotificationsChange> userCall = client.checkExist(user);
            userCall.enqueue(new Callback<NotificationsChange>() {
                @Override
                public void onResponse(Call<NotificationsChange> call, Response<NotificationsChange> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    NotificationsChange data = response.body();
                    // A null body, as from an error status, leaves the screen with no message
                    // beyond the hidden progress bar.
                    if (data != null) {
                        // Only success 1 moves on; the extras carry the client id from the reply,
                        // the number as typed and the dialing code from the spinner, with fl set
                        // to 1.
                        if (data.getSuccess()==1) {
                            Intent intent = new Intent(Forget_Pass.this, Phone_verfication.class);
                            intent.putExtra("fl", 1);
                            intent.putExtra("client_id", data.getClientData().getClientId());
                            intent.putExtra("phone", phone_);
                            intent.putExtra("phone_code", country_code);


                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_registered), Toast.LENGTH_LONG).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationsChange> call, Throwable t) {
                    // Network or parsing failure shows a retry message and hides the progress bar.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    Log.d("respooooonse",t.toString());
                }
            });
        }else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Fetches the country lookup list in the current language and wires it into the spinner; it is
     * called once, from onCreate.
     */
    private void getCountry() {

        Api_Service client = Config.getClient().create(Api_Service.class);


        Call<LookUpResponse> userCall = client.getLookUp(lang);


        userCall.enqueue(new Callback<LookUpResponse>() {
            @Override
            public void onResponse(Call<LookUpResponse> call, Response<LookUpResponse> response) {
                // The progress bar is hidden on any response, whatever its content.
                progressBar.setVisibility(View.GONE);

                LookUpResponse data = response.body();
                if (data != null) {
                    if (data.getSuccess() == 1) {


                        List<Country> countries = data.getCountries();
                        // The adapter and listener are installed only when the first country is
                        // non-null; otherwise the spinner stays empty and submission can never
                        // pass the length check.
                        if (countries.get(0) != null) {
                            CountryAdapter adapter = new CountryAdapter(Forget_Pass.this, (ArrayList<Country>) countries);
                            spinner.setAdapter(adapter);

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Each selection overwrites the dialing code, the saved
                                    // country id and the required length, so the last choice wins.
                                    country_code = adapter.getItem(i).getCode();

                                    SharedPrefManager.getInstance(Forget_Pass.this).setCountry(adapter.getItem(i).getId());


                                    length=adapter.getItem(i).getLength();

                                    // Lengths 8 and 9 get a matching asterisk hint and a
                                    // max-length filter, so a length-8 country accepts at most 8
                                    // characters and, with the submit check, needs exactly 8. Any
                                    // other length leaves the hint and filter from the previous
                                    // selection.
                                    if (adapter.getItem(i).getLength().equals("8")) {
                                        phone.setHint("********");
                                        phone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(adapter.getItem(i).getLength()))});

                                    }
                                    else if (adapter.getItem(i).getLength().equals("9"))
                                    {
                                        phone.setHint("*********");
                                        phone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(adapter.getItem(i).getLength()))});

                                    }





                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);

                    }}
                else {
                    progressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<LookUpResponse> call, Throwable t) {

                // A failed lookup only shows a toast; the list stays empty until the activity is
                // created again.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

            }
        });







    }

}

package com.velleren.alzaeem;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. Its callbacks run on the main thread, which the
 * screens update from.
 */
public class Config {

    /**
     * The shop API's address: the stand-in on this machine (see the README); tests point it at
     * the port they started.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

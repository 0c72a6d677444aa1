package com.velleren.alzaeem.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.alzaeem.R;

/**
 * Verification of a registered number on the way to a new password: it shows the number being
 * verified, with its country's phone code.
 */
public class Phone_verfication extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verfication);
        ((TextView) findViewById(R.id.phone)).setText(getIntent().getStringExtra("phone_code") + " " + getIntent().getStringExtra("phone"));
    }
}

package com.velleren.alzaeem.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;

/**
 * The payment of an online order: it shows the server's message, the order's id and the total
 * due. The payment gateway itself is not part of this app.
 */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("msg"));
        ((TextView) findViewById(R.id.order_id)).setText(getString(R.string.order_number) + " " + getIntent().getStringExtra("cart_id"));
        ((TextView) findViewById(R.id.total_price)).setText(getIntent().getStringExtra("total") + " "
                + SharedPrefManager.getInstance(this).getCountryCurrency());
    }
}

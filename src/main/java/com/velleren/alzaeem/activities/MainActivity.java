package com.velleren.alzaeem.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.fragments.Dish_Fragments;
import com.velleren.alzaeem.fragments.Slider;

/**
 * The launcher. It holds the toolbar, the cart strip and the bottom bar that the screens reach
 * into, and opens the home screen (Slider) in its container. A saved driver goes on to
 * DriverActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The cart strip's count and total, which the home screen refreshes after a country change.
     */
    public static TextView cartCount, cartTotal;
    private static TextView num;
    private static RelativeLayout yesCart, noCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefManager prefs = SharedPrefManager.getInstance(this);
        if (prefs.isDriver()) {
            startActivity(new Intent(this, DriverActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Dish_Fragments.is_guest = prefs.isLoggedIn() ? "0" : "1";
        Dish_Fragments.uuid = prefs.getUuid();
        cartCount = findViewById(R.id.cart_count);
        cartTotal = findViewById(R.id.total_cart);
        num = findViewById(R.id.num);
        yesCart = findViewById(R.id.yes_cart);
        noCart = findViewById(R.id.no_cart);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Login_Activity.class));
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Slider()).commit();
        }
    }

    /**
     * Shows the cart badge with this count; a count above 0 shows the set with the badge.
     */
    public static void setCount(String count) {
        num.setText(count);
        boolean any = Integer.parseInt(count) > 0;
        yesCart.setVisibility(any ? View.VISIBLE : View.INVISIBLE);
        noCart.setVisibility(any ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Marks the bottom bar's icon of this screen: "home" selects the home icon, anything else
     * none.
     */
    public void select_icon(String screen) {
        findViewById(R.id.home_icon).setSelected(screen.equals("home"));
    }
}

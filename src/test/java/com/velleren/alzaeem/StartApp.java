package com.velleren.alzaeem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleren.alzaeem.activities.MainActivity;

import org.junit.Test;

/**
 * The app's start under Robolectric, its host here: launches MainActivity against the shop API
 * stand-in and prints what the home screen shows. Run it with the README's start command; the
 * test suite leaves it out (its name matches no test pattern).
 */
public class StartApp extends ShopTestCase {

    @Test
    public void start() {
        signIn("1");
        MainActivity activity = launch();
        waitUntil(() -> activity.findViewById(R.id.order_lin).getVisibility() == View.VISIBLE);
        System.out.println("=== Home screen of " + activity.getString(R.string.app_name));
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), view.getId() == View.NO_ID ? indent : indent + "  ");
            }
        }
    }
}

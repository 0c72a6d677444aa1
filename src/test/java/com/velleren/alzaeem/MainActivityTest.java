/*
 * Launches MainActivity with no one signed in, then checks that Slider fills the container and the
 * toolbar title shows the app name.
 */
package com.velleren.alzaeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.fragments.Slider;

import org.junit.Test;

public class MainActivityTest extends ShopTestCase {

    @Test
    public void launcherShowsTheHomeScreen() {
        MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Slider);
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.toolbar_title1)).getText().toString());
    }
}

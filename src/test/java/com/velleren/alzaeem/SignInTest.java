/*
 * Drives Login_Activity, DriverActivity, MainActivity, Forget_Pass and Phone_verfication under
 * Robolectric against ShopTestCase's server. Robolectric does not start activities itself, so each
 * step takes the intent the current activity started through started(), checks its target class
 * and builds the next activity from it. The private signIn types a phone and password, clicks
 * login and returns that intent, while pressBack returns the dialog that back shows. Results are
 * checked through prefs(), Dish_Fragments.is_guest, toasts and the server's stored data.
 */
package com.velleren.alzaeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velleren.alzaeem.activities.DriverActivity;
import com.velleren.alzaeem.activities.Forget_Pass;
import com.velleren.alzaeem.activities.Login_Activity;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.activities.Phone_verfication;
import com.velleren.alzaeem.fragments.Dish_Fragments;
import com.velleren.alzaeem.fragments.DriverOrders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in of clients and drivers, the driver's screen and the password reset entry.
 */
public class SignInTest extends ShopTestCase {

    @Test
    public void clientSignsInFromTheMenuAndGoesHome() {
        MainActivity home = launch();
        // The menu opens Login_Activity; a client's phone and password then lead to MainActivity.
        home.findViewById(R.id.menu).performClick();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, started(home, Login_Activity.class)).setup().get();

        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, signIn(login, "33334444", "secret1", MainActivity.class)).setup().get();
        TextView greeting = signedIn.findViewById(R.id.txt_clientName);
        waitUntil(() -> greeting.getText().toString().equals("Ahmed"));
        // is_guest holds "0" for a signed-in client and "1" for a guest, as the last test also
        // shows.
        assertEquals("0", Dish_Fragments.is_guest);
        assertEquals("1", prefs().getUser().getClient_id());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // With a wrong password the server's message appears as a toast, no activity starts and
        // the user is not saved.
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.phone, "33334444");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void driverSignsInGetsHisScreenAndRegistersHisPushToken() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        DriverActivity driver = Robolectric.buildActivity(DriverActivity.class, signIn(login, "39990000", "driver1", DriverActivity.class)).setup().get();

        // The greeting joins R.string.hello and the driver's name with a space.
        assertEquals(driver.getString(R.string.hello) + " Khalid", ((TextView) driver.findViewById(R.id.name)).getText().toString());
        assertTrue(driver.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DriverOrders);
        JsonObject tokens = server.data().getAsJsonObject("driver_tokens");
        // Token registration is asynchronous, so this waits until driver 1 has an entry, then
        // compares it with the token saved in "pref1".
        waitUntil(() -> tokens.has("1"));
        String token = driver.getSharedPreferences("pref1", Context.MODE_PRIVATE).getString("token", null);
        assertEquals(token, server.data().getAsJsonObject("driver_tokens").getAsJsonObject("1").get("device_token").getAsString());
    }

    @Test
    public void driverBackAsksToLogOutAndTheLauncherRemembersHim() {
        // Client 1 is signed in first, so the end of the test can check that the driver's log-out
        // also clears him.
        signIn("1");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        Intent toDriver = signIn(login, "39990000", "driver1", DriverActivity.class);

        // Started again, the launcher takes the saved driver to his screen.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh launcher sends a saved driver to DriverActivity and finishes itself.
        started(launcher, DriverActivity.class);
        assertTrue(launcher.isFinishing());

        // No closes the screen and keeps him signed in.
        DriverActivity driver = Robolectric.buildActivity(DriverActivity.class, toDriver).setup().get();
        AlertDialog dialog = pressBack(driver);
        assertEquals(driver.getString(R.string.want_logout), shadowOf(dialog).getTitle().toString());
        // The negative button finishes the screen but keeps the driver saved.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(driver::isFinishing);
        assertTrue(prefs().isDriver());

        // Yes clears the driver and goes back to sign-in.
        DriverActivity again = Robolectric.buildActivity(DriverActivity.class, toDriver).setup().get();
        // The positive button logs out and starts Login_Activity.
        pressBack(again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(again::isFinishing);
        started(again, Login_Activity.class);
        assertFalse(prefs().isDriver());
        // The client signed in before the driver is signed out too: home greets a guest.
        MainActivity home = launch();
        assertEquals("1", Dish_Fragments.is_guest);
        assertEquals("", ((TextView) home.findViewById(R.id.txt_clientName)).getText().toString());
    }

    @Test
    public void passwordResetChecksTheNumberAndOpensVerification() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        Forget_Pass reset = Robolectric.buildActivity(Forget_Pass.class, started(login, Forget_Pass.class)).setup().get();
        Spinner countries = reset.findViewById(R.id.country_spn);
        EditText phone = reset.findViewById(R.id.email);
        // Waits until both countries have loaded into the spinner.
        waitUntil(() -> countries.getAdapter() != null && countries.getAdapter().getCount() == 2);

        // Country "2" takes nine digits: the hint and the filter follow, a shorter number is refused.
        countries.setSelection(1);
        // Country 2's hint is nine asterisks, and the field's first filter caps the input at nine
        // characters.
        waitUntil(() -> "*********".equals(String.valueOf(phone.getHint())));
        assertEquals(9, ((InputFilter.LengthFilter) phone.getFilters()[0]).getMax());
        assertEquals("2", prefs().getCountry());
        phone.setText("12345678");
        reset.findViewById(R.id.login).performClick();
        // A short number is refused with an empty error on the field.
        assertEquals("", String.valueOf(phone.getError()));

        // A number of the right length that nobody uses.
        phone.setText("987654321");
        reset.findViewById(R.id.login).performClick();
        // A nine-digit number that no client uses brings the not_registered toast.
        waitUntil(() -> reset.getString(R.string.not_registered).equals(ShadowToast.getTextOfLatestToast()));

        // A client's number of country "1" opens the verification with the client's id.
        countries.setSelection(0);
        // Switching back to country 1 sets an eight-character hint, so the client's eight-digit
        // number fits.
        waitUntil(() -> "********".equals(String.valueOf(phone.getHint())));
        phone.setText("33334444");
        reset.findViewById(R.id.login).performClick();
        Intent verify = started(reset, Phone_verfication.class);
        assertEquals("1", verify.getStringExtra("client_id"));
        assertEquals("33334444", verify.getStringExtra("phone"));
        Phone_verfication verification = Robolectric.buildActivity(Phone_verfication.class, verify).setup().get();
        // The verification screen prefixes the phone with +973 and a space.
        assertEquals("+973 33334444", ((TextView) verification.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void passwordResetRefusesANumberWhileNoCountryIsLoaded() {
        // With the server stopped before launch, loading the countries fails with errortryagain;
        // with no country loaded, any number is refused and nothing starts.
        server.stop();
        Forget_Pass reset = Robolectric.buildActivity(Forget_Pass.class).setup().get();
        waitUntil(() -> reset.getString(R.string.errortryagain).equals(ShadowToast.getTextOfLatestToast()));
        EditText phone = reset.findViewById(R.id.email);
        phone.setText("33334444");
        reset.findViewById(R.id.login).performClick();
        assertEquals("", String.valueOf(phone.getError()));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields, clicks login and returns the started intent after checking that its
     * target is next.
     */
    private static Intent signIn(Login_Activity login, String phone, String password, Class<?> next) {
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return started(login, next);
    }

    /**
     * Fails the test if the first started intent with a component targets another class, or if
     * none comes within waitUntil's 10 s.
     */
    private static Intent started(Activity activity, Class<?> next) {
        Intent intent = nextStarted(activity);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AlertDialog pressBack(DriverActivity driver) {
        // Back on the driver screen shows the log-out AlertDialog, which is read as the latest one
        // shown.
        driver.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}

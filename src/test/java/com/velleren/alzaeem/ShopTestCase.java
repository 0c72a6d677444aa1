package com.velleren.alzaeem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velleren.alzaeem.Beans.User;
import com.velleren.alzaeem.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopapi.ShopServer;

/**
 * Runs each test against a fresh shop API stand-in on a free port, with the app's Config pointed
 * at it. Retrofit's replies arrive on the main looper, so the tests idle it until the screen
 * changes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    protected ShopServer server;

    @Before
    public void startServer() throws IOException {
        server = ShopServer.start(0);
        Config.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lets the main looper (and the clock) run until the condition holds, for at most 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the next activity that the app starts, passing over the home screen's permission
     * request.
     */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    protected static SharedPrefManager prefs() {
        return SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A dish of the stand-in's data, to change before the app asks for it.
     */
    protected JsonObject dish(String id) {
        for (var dish : server.data().getAsJsonArray("dishes")) {
            if (dish.getAsJsonObject().get("sub_category_id").getAsString().equals(id)) {
                return dish.getAsJsonObject();
            }
        }
        throw new AssertionError("no dish " + id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Saves a client of the stand-in's data as signed in, as Login_Activity does.
     */
    protected void signIn(String clientId) {
        for (var client : server.data().getAsJsonArray("clients")) {
            JsonObject c = client.getAsJsonObject();
            if (c.get("client_id").getAsString().equals(clientId)) {
                User user = new User();
                user.setClient_id(clientId);
                user.setClient_name(c.get("client_name").getAsString());
                prefs().saveUser(user);
            }
        }
    }

    /**
     * Launches the app and waits for the home screen's main page and cart strip.
     */
    protected static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.categories_recycler).getVisibility() == View.VISIBLE
                && MainActivity.cartTotal.getText().toString().contains(" "));
        return activity;
    }
}

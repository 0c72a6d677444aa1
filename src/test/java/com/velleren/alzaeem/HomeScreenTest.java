/*
 * Drives MainActivity's home screen under Robolectric against the test server that ShopTestCase
 * starts. It checks section visibility and counts, the greeting, the country spinner, stored
 * location, cart navigation, reorder and ratings. Each test edits server.data() or the preferences
 * before launch(), then clicks views and idles the main looper with waitUntil or settle until
 * replies land. The small helpers read text, visibility and adapter counts by view id, and
 * orderCard waits until the first previous order has a laid-out view holder.
 */
package com.velleren.alzaeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velleren.alzaeem.Beans.Country;
import com.velleren.alzaeem.Beans.Order;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.fragments.MyCart;
import com.velleren.alzaeem.fragments.Slider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen (jobs 2 and 3): main-page sections, greeting, country spinner, location, cart
 * views, and the previous orders' reorder and ratings.
 */
public class HomeScreenTest extends ShopTestCase {

    /**
     * Set before each test by application(); file() reads the app's preferences through it.
     */
    Application app;

    @Before
    public void application() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the "alzaeem_prefs" file directly, so a test can use contains() to check whether a raw
     * key such as "country" or "latti" was written at all.
     */
    SharedPreferences file() {
        return app.getSharedPreferences("alzaeem_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Searches the whole window's decor view, so it also finds views outside the fragment shown in
     * the container.
     */
    static String text(MainActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Gives 0 while the RecyclerView has no adapter yet, so a section that was never filled counts
     * as empty instead of throwing.
     */
    static int count(MainActivity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Idles the main looper for about half a second, for replies that change nothing visible. */
    static void settle() {
        // Sets a wall-clock deadline; waitUntil idles the looper in 20 ms steps until it passes,
        // because there is no visible condition to wait on.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The laid-out card of the first previous order. */
    static View orderCard(MainActivity a) {
        RecyclerView list = a.findViewById(R.id.order_recycler);
        // An adapter can be set before layout creates its holders; without this wait the next line
        // could get null and throw.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Returns the fragment in R.id.container: Slider on the home page, MyCart after a cart view is
     * clicked.
     */
    Fragment shownFragment(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * With client 1 signed in, the test waits for order_lin as well, since launch() only waits for
     * the categories and the cart total.
     */
    @Test
    public void mainPageFillsSectionsAndGreetsTheClient() {
        signIn("1");
        MainActivity a = launch();
        waitUntil(() -> shown(a, R.id.order_lin) == View.VISIBLE);
        RecyclerView categories = a.findViewById(R.id.categories_recycler);
        // Categories are laid out three to a row.
        assertEquals(3, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
        assertEquals(3, count(a, R.id.categories_recycler));
        assertEquals(View.VISIBLE, shown(a, R.id.offer_lin));
        assertEquals(1, count(a, R.id.offer_recycler));
        assertEquals(View.VISIBLE, shown(a, R.id.new_lin));
        assertEquals(2, count(a, R.id.new_recycler));
        assertEquals(View.VISIBLE, shown(a, R.id.most_sell));
        assertEquals(5, count(a, R.id.most_recycler));
        assertEquals(View.VISIBLE, shown(a, R.id.slider));
        // The order card joins its products' names with a comma and a space.
        assertEquals("Chicken Shawarma, Mixed Grill", text(orderCard(a), R.id.order_items));
        assertEquals("Ahmed", text(a, R.id.txt_clientName));
    }

    /**
     * No one is signed in here, so the guest gets no previous orders and an empty greeting.
     */
    @Test
    public void flagsAndEmptySectionsHide() {
        // Before launch, this turns off the new and most-selling flags, stops dish 2 from being an
        // offer and empties the slider, giving each section its own reason to hide.
        JsonObject settings = server.data().getAsJsonObject("settings");
        settings.addProperty("show_new", "0");
        settings.addProperty("show_most_selling", "0");
        dish("2").addProperty("is_offer", "0");
        server.data().add("slider", new JsonArray());
        MainActivity a = launch();
        // Uses settle rather than waitUntil, because hidden sections bring no visible change to
        // wait for.
        settle();
        assertEquals(View.GONE, shown(a, R.id.new_lin));
        assertEquals(View.GONE, shown(a, R.id.most_sell));
        assertEquals(View.GONE, shown(a, R.id.offer_lin));
        assertEquals(View.GONE, shown(a, R.id.slider));
        assertEquals(View.GONE, shown(a, R.id.order_lin));
        assertEquals("", text(a, R.id.txt_clientName));
    }

    @Test
    public void countrySpinnerRestoresSilentlyThenAChoiceWritesKeysAndReloads() {
        signIn("1");
        // Home country 2 is saved before launch, so the spinner must start on Saudi Arabia.
        prefs().setCountryHome("2");
        // Sets a local cart count of 1 and a server cart for country 1 with two of size 11; the
        // strip is only checked after switching to country 1.
        prefs().add_Cart(1);
        server.data().getAsJsonObject("carts").add("1", new JsonParser().parse(
                "{cart_id:'C9',country_id:'1',lines:[{sub_category_id:'1',size_id:'11',quantity:2}]}"));
        MainActivity a = launch();
        Spinner spinner = a.findViewById(R.id.country_spn);
        waitUntil(() -> spinner.getAdapter() != null);
        settle();
        assertEquals("Saudi Arabia", ((Country) spinner.getSelectedItem()).getName());
        // Restoring the saved choice must not write the "country" or "currency_home" keys; only a
        // pick by the user writes them.
        assertFalse(file().contains("country"));
        assertFalse(file().contains("currency_home"));
        // Country 2's data has two categories and three best sellers, and Chicken Kabsa appears
        // among the new dishes.
        assertEquals(2, count(a, R.id.categories_recycler));
        assertEquals(3, count(a, R.id.most_recycler));
        DishCardTest.card(a, R.id.new_recycler, "Chicken Kabsa");

        // Picking position 0, Bahrain, must write every country key and reload the sections and
        // the cart strip.
        spinner.setSelection(0);
        // Waits for both the reloaded categories and the cart total, since they arrive from
        // separate replies.
        waitUntil(() -> count(a, R.id.categories_recycler) == 3 && MainActivity.cartTotal.getText().toString().equals("1.760 BD"));
        assertEquals(5, count(a, R.id.most_recycler));
        DishCardTest.card(a, R.id.most_recycler, "Mixed Grill");
        assertEquals("1", prefs().getCountryHome());
        assertEquals("1", prefs().getCountry());
        assertEquals("BD", prefs().getCountryCurrencyHome());
        assertEquals("BD", prefs().getCountryCurrency());
        assertEquals("Bahrain", prefs().getCountryName());
        assertTrue(prefs().getCountryImage().endsWith("/flag_bh.png"));
        assertTrue(prefs().getCountryFlag().endsWith("/flag_bh_round.png"));
        assertEquals("Bahrain", text(a, R.id.usermail));
        // The strip's count reads "1.0" and the badge num reads "1", matching the stored cart
        // count of 1.
        assertEquals("1.0", MainActivity.cartCount.getText().toString());
        assertEquals(1, prefs().get_Cart());
        assertEquals("1", text(a, R.id.num));
    }

    @Test
    public void locationIsStoredWithBothPermissions() {
        // Both location permissions are granted before launch, so no request is made and the last
        // known network fix is stored during launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.2285);
        here.setLongitude(50.586);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        MainActivity a = launch();
        // The coordinates are stored as strings under "latti" and "longi".
        assertEquals("26.2285", file().getString("latti", null));
        assertEquals("50.586", file().getString("longi", null));
        // One update listener is registered while home is shown, and leaving home for MyCart must
        // remove it.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        a.findViewById(R.id.no_cart).performClick();
        waitUntil(() -> shownFragment(a) instanceof MyCart);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationIsAskedForAndStoredWhenTheUserAllows() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.1);
        here.setLongitude(50.5);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Fine location alone is not enough: the first launch neither asks for permission nor
        // stores a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity one = launch();
        assertNull(shadowOf(one).getLastRequestedPermission());
        assertFalse(file().contains("latti"));

        // With fine location denied, the second launch requests permissions, and nothing is stored
        // until the result comes back granted.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = launch();
        var request = shadowOf(a).getLastRequestedPermission();
        assertFalse(file().contains("latti"));
        // Grants the requested permissions in the shadow application before feeding the result
        // back, so a later permission check also passes.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The result array holds two grants, one for each of the two permissions the request is
        // expected to carry.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("26.1", file().getString("latti", null));
        assertEquals("50.5", file().getString("longi", null));
    }

    @Test
    public void eachCartViewOpensMyCartAndBackReturnsHome() {
        MainActivity a = launch();
        // yes_cart, cart1 and no_cart each open MyCart; back must restore Slider with visible
        // categories every time, so the loop also proves the return home can be repeated.
        for (int id : new int[] {R.id.yes_cart, R.id.cart1, R.id.no_cart}) {
            a.findViewById(id).performClick();
            waitUntil(() -> shownFragment(a) instanceof MyCart);
            a.onBackPressed();
            waitUntil(() -> shownFragment(a) instanceof Slider && shown(a, R.id.categories_recycler) == View.VISIBLE);
        }
    }

    @Test
    public void reorderAsksFirstThenFillsTheCartAndBadge() {
        signIn("1");
        MainActivity a = launch();
        View card = orderCard(a);
        // Reorder first shows a confirm popup; No must close it and leave client 1 with no server
        // cart.
        card.findViewById(R.id.reorder).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(a.getString(R.string.sure_reorder), text(popup.getContentView(), R.id.text));
        popup.getContentView().findViewById(R.id.no).performClick();
        assertFalse(popup.isShowing());
        // Gives any request that might have been sent time to arrive before checking that no cart
        // was created.
        settle();
        assertNull(server.data().getAsJsonObject("carts").get("1"));

        // Yes merges the order's dishes into a new server cart, two of size 11 and one of size 31,
        // so the badge shows 2.
        card.findViewById(R.id.reorder).performClick();
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.yes).performClick();
        assertFalse(again.isShowing());
        waitUntil(() -> text(a, R.id.num).equals("2"));
        assertEquals(View.VISIBLE, shown(a, R.id.yes_cart));
        assertEquals(a.getString(R.string.order_restored), ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"sub_category_id\":\"1\",\"size_id\":\"11\",\"quantity\":2},"
                        + "{\"sub_category_id\":\"3\",\"size_id\":\"31\",\"quantity\":1}]",
                server.data().getAsJsonObject("carts").getAsJsonObject("1").get("lines").toString());
        assertEquals(2, prefs().get_Cart());
    }

    @Test
    public void homeShowsTheServersCartAndASoldOutReorderLeavesIt() {
        signIn("1");
        // The local count of 3 disagrees with the server's one-line cart, and home must show the
        // server's cart: 1.760 BD and one line.
        prefs().add_Cart(3);
        server.data().getAsJsonObject("carts").add("1", new JsonParser().parse(
                "{cart_id:'C9',country_id:'1',lines:[{sub_category_id:'1',size_id:'11',quantity:2}]}"));
        MainActivity a = launch();
        assertEquals("1.760 BD", MainActivity.cartTotal.getText().toString());
        assertEquals("1.0", MainActivity.cartCount.getText().toString());
        assertEquals(View.VISIBLE, shown(a, R.id.yes_cart));
        // Both of the order's dishes go out of stock after launch, so the reorder finds nothing to
        // add.
        dish("1").addProperty("stock", 0);
        dish("3").addProperty("stock", 0);
        orderCard(a).findViewById(R.id.reorder).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        settle();
        // There is no restored toast, the server cart keeps its single line, and the local count
        // is corrected to the server's 1.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data().getAsJsonObject("carts").getAsJsonObject("1").getAsJsonArray("lines").size());
        assertEquals("1", text(a, R.id.num));
        assertEquals(1, prefs().get_Cart());
    }

    @Test
    public void ratingsAreSentAndCloseTheDialogOnlyOnSuccess() {
        signIn("1");
        MainActivity a = launch();
        View card = orderCard(a);
        // The order rating dialog lists the order's product names the same way as the card does.
        card.findViewById(R.id.rate_order).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        assertEquals("Chicken Shawarma, Mixed Grill", text(order.getWindow().getDecorView(), R.id.txt1));
        ((RatingBar) order.findViewById(R.id.rating)).setRating(4);
        ((EditText) order.findViewById(R.id.add_comment)).setText("Hot and fresh");
        // Submit sends the rating and comment for order 1001; the float rating 4 is sent as "4.0",
        // and the dialog closes only after the reply.
        order.findViewById(R.id.submit).performClick();
        waitUntil(() -> !order.isShowing());
        JsonObject ratings = server.data().getAsJsonObject("ratings").getAsJsonObject("1001");
        assertEquals("{\"rate\":\"4.0\",\"comment\":\"Hot and fresh\"}", ratings.get("order").toString());
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());

        // The driver rating uses a separate dialog; dismissing it without rating records rate "-1"
        // with an empty comment.
        card.findViewById(R.id.rate_driver).performClick();
        Dialog driver = ShadowDialog.getLatestDialog();
        assertNotEquals(order, driver);
        assertEquals(a.getString(R.string.reward), text(driver.getWindow().getDecorView(), R.id.txt));
        driver.findViewById(R.id.dismiss).performClick();
        waitUntil(() -> !driver.isShowing());
        assertEquals("{\"rate\":\"-1\",\"comment\":\"\"}", ratings.get("driver").toString());

        // Moving the order to client 2 makes the server refuse the next rating, so the dialog
        // stays open and the stored order rating keeps its earlier value.
        server.data().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("client_id", "2");
        card.findViewById(R.id.rate_order).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.findViewById(R.id.dismiss).performClick();
        settle();
        assertTrue(refused.isShowing());
        assertEquals("{\"rate\":\"4.0\",\"comment\":\"Hot and fresh\"}", ratings.get("order").toString());

        ((Slider) shownFragment(a)).onRateClicked("1001", new Gson().fromJson("{order_id:'1001',product:[]}", Order.class));
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt1));
    }
}

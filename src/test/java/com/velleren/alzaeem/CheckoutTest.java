/*
 * Drives checkout through the UI: a test signs a client in, writes a cart into the JSON held by
 * server.data(), launches MainActivity, opens MyCart from the toolbar and taps a branch row for
 * pickup or an address row for delivery to reach Confirm_Order. confirmWith() and pickTime() then
 * walk the confirm chain, popups are read from the application's latest PopupWindow, and each
 * outcome is checked on the next started Intent and on the last entry of the server's orders
 * array.
 */
package com.velleren.alzaeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.activities.PaymentActivity;
import com.velleren.alzaeem.fragments.Confirm_Order;
import com.velleren.alzaeem.fragments.MyCart;
import com.velleren.alzaeem.fragments.Terms_Conditions;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Checkout: MyCart's choices, Confirm_Order's screen, coupon, the confirm chain, cash and online
 * orders, and placing a previous order again. The cart holds Chicken Shawarma x2 (1.600) and a
 * Beef Burger at 20% off (1.200): 2.800, VAT 10% 0.280.
 */
public class CheckoutTest extends ShopTestCase {

    /**
     * Set by launch() in each test; shown(), view() and started() all read it, so no helper works
     * before a test assigns it.
     */
    private MainActivity activity;
    /**
     * Set by loaded(), or directly in the reorder test; pickTime() searches this fragment's child
     * fragments, so it must be assigned first.
     */
    private Confirm_Order confirm;

    // ------------------------------------------------------------------ helpers

    /** Puts the two lines in the client's cart in the stand-in, with the stored count. */
    private void fillCart(String clientId) {
        // Replaces any cart stored under the client id with cart C7: dish 1 size 11 twice and dish
        // 2 size 21 once. Gson's parser is lenient, so the unquoted keys and single quotes are
        // accepted.
        server.data().getAsJsonObject("carts").add(clientId, new JsonParser().parse("{cart_id:'C7',country_id:'1',lines:["
                + "{sub_category_id:'1',size_id:'11',quantity:2},{sub_category_id:'2',size_id:'21',quantity:1}]}"));
        // The stored count of 2 matches the two lines; the cash test expects it back at 0 once the
        // order is placed.
        prefs().add_Cart(2);
    }

    private Fragment shown() {
        // Null until a fragment sits in the container, which is why every wait condition tests
        // instanceof before reading views.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ViewGroup list(int id) {
        return shown().getView().findViewById(id);
    }

    /** Signs in, opens MyCart from the toolbar and taps a row of one of its lists. */
    private Confirm_Order checkout(String clientId, int list, int row) {
        signIn(clientId);
        fillCart(clientId);
        activity = launch();
        activity.findViewById(R.id.yes_cart).performClick();
        // Both lists must have rows because the tapped row may be in either; the list argument
        // picks pickup from a branch or delivery to an address.
        waitUntil(() -> shown() instanceof MyCart && list(R.id.address_list).getChildCount() > 0
                && list(R.id.branch_list).getChildCount() > 0);
        list(list).getChildAt(row).performClick();
        return loaded();
    }

    /** Waits until Confirm_Order shows its totals and payment methods. */
    private Confirm_Order loaded() {
        // A filled discount text, a visible benefit option and at least one cart row mark that the
        // totals and payment methods have arrived; reading earlier would see empty fields.
        waitUntil(() -> shown() instanceof Confirm_Order && text(R.id.discount).length() > 0
                && view(R.id.benefit).getVisibility() == View.VISIBLE && ((RecyclerView) list(R.id.recycler_cart)).getChildCount() > 0);
        confirm = (Confirm_Order) shown();
        return confirm;
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Chooses the payment, checks the time box (the screen may have restored it), presses confirm. */
    private void confirmWith(int payment, int timeBox) {
        // The time box is set with setChecked rather than clicked, since a click toggles and would
        // clear a box the screen restored.
        view(payment).performClick();
        ((CheckBox) view(timeBox)).setChecked(true);
        view(R.id.continu).performClick();
    }

    /** Picks the time in the TimePickerDialog that the screen shows. */
    private void pickTime(int hour, int minute) {
        // The screen adds the picker to Confirm_Order's child fragment manager under the tag
        // "TimePickerDialog", so confirm must point at the shown Confirm_Order.
        waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag("TimePickerDialog") != null);
        TimePickerDialog dialog = (TimePickerDialog) confirm.getChildFragmentManager().findFragmentByTag("TimePickerDialog");
        // Calls the listener directly with 0 seconds, so the order time comes out as HH:MM:00:
        // (10, 5) is stored as "10:05:00".
        dialog.getOnTimeSetListener().onTimeSet(dialog, hour, minute, 0);
        dialog.dismissAllowingStateLoss();
    }

    /** Waits for a showing popup holding the view, and returns its content. */
    private static View popup(int id) {
        waitUntil(() -> {
            // Requires the popup to be showing and to hold the id, so an earlier popup that is
            // still the latest one is not mistaken for the awaited one.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popupText(int id) {
        return ((TextView) popup(id).findViewById(R.id.text)).getText().toString();
    }

    private static void click(int id) {
        popup(id).findViewById(id).performClick();
    }

    /** Waits for the next activity started by name (home's location permission request is skipped). */
    private Intent started() {
        return nextStarted(activity);
    }

    private JsonObject lastOrder() {
        // The orders array starts with one order, so a size of 1 after a test means nothing was
        // placed, and after a success the last entry is the new order.
        JsonArray orders = server.data().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        // Gson returns null for a missing key, so an absent field fails the test with a
        // NullPointerException.
        return o.get(key).getAsString();
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void cashOrderForPickupIsPlacedAndHomeRestarts() {
        signIn("1");
        fillCart("1");
        activity = launch();
        activity.findViewById(R.id.yes_cart).performClick();
        // Two addresses, two branches and two cart lines show; 3.080 BD is the 2.800 subtotal plus
        // 0.280 VAT.
        waitUntil(() -> shown() instanceof MyCart && list(R.id.address_list).getChildCount() == 2
                && list(R.id.branch_list).getChildCount() == 2 && list(R.id.cart_lines).getChildCount() == 2);
        assertEquals("3.080 BD", text(R.id.cart_total));
        assertEquals("Manama branch", ((TextView) list(R.id.branch_list).getChildAt(0)).getText().toString());
        list(R.id.branch_list).getChildAt(0).performClick();
        loaded();
        // A pickup hides the address block and the charge row (rel4), and with no coupon the
        // coupon row (rel2) is hidden too, so the payable total equals 3.080.
        assertEquals(View.GONE, view(R.id.address).getVisibility());
        assertEquals(2, ((RecyclerView) view(R.id.recycler_cart)).getChildCount());
        assertEquals("3.080", text(R.id.total_price));
        assertEquals("2.800", text(R.id.total_txt));
        assertEquals(View.GONE, view(R.id.rel2).getVisibility());
        assertEquals("0.280", text(R.id.vat_value));
        assertEquals(View.GONE, view(R.id.rel4).getVisibility());
        assertEquals("3.080", text(R.id.discount));
        assertEquals("C7", confirm.id_cart);

        // Ordering now at 10:05 places the order with the next id, 1002, empties the server cart
        // and restarts home with type "order".
        confirmWith(R.id.cash, R.id.order_now);
        pickTime(10, 5);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("order", home.getStringExtra("type"));
        assertNull(server.data().getAsJsonObject("carts").get("1"));
        JsonObject order = lastOrder();
        assertEquals("1002", str(order, "order_id"));
        assertEquals("10:05:00", str(order, "order_time"));
        // A branch pickup is sent as deliver_id 2 with branch_id 1, and cash as is_paid 1.
        assertEquals("2", str(order, "deliver_id"));
        assertEquals("1", str(order, "branch_id"));
        assertEquals("cash", str(order, "payment"));
        assertEquals("1", str(order, "is_paid"));
        assertEquals(0, prefs().get_Cart());
    }

    @Test
    public void deliveryLaterAsksForTheChargeThenOrders() {
        checkout("1", R.id.address_list, 0);
        assertEquals("Manama", text(R.id.region));
        assertEquals("5", text(R.id.flat));
        assertEquals("Near the mosque", text(R.id.note));
        assertEquals(View.VISIBLE, view(R.id.rel4).getVisibility());
        // Address row 0 adds a 0.500 charge: 3.080 + 0.500 = 3.580 for both the payable and the
        // shown total.
        assertEquals("0.500", text(R.id.charge));
        assertEquals("3.580", text(R.id.discount));
        assertEquals("3.580", text(R.id.total_price));

        confirmWith(R.id.cash, R.id.order_later);
        // Ordering later opens a date picker first; its positive button keeps the default date,
        // today, which is why order_date equals LocalDate.now().
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickTime(14, 0);
        // After the time, a popup names the 0.500 charge and must be accepted before the order is
        // sent.
        assertTrue(popupText(R.id.yes).contains("0.500"));
        click(R.id.yes);
        assertEquals("order", started().getStringExtra("type"));
        JsonObject order = lastOrder();
        assertEquals("14:00:00", str(order, "order_time"));
        assertEquals(LocalDate.now().toString(), str(order, "order_date"));
        assertEquals("2", str(order, "order_now"));
        assertEquals("1", str(order, "client_address_id"));
        assertEquals("3.580", str(order, "total_price"));
    }

    @Test
    public void everyLineOfALongCartIsShown() {
        signIn("1");
        fillCart("1");
        JsonArray lines = server.data().getAsJsonObject("carts").getAsJsonObject("1").getAsJsonArray("lines");
        // Adds one quantity-1 line for every size of every dish on top of the two fillCart lines,
        // so lines.size() counts every line the screens must show.
        for (var dish : server.data().getAsJsonArray("dishes")) {
            for (var size : dish.getAsJsonObject().getAsJsonArray("sizes")) {
                lines.add(new JsonParser().parse("{sub_category_id:'" + dish.getAsJsonObject().get("sub_category_id").getAsString()
                        + "',size_id:'" + size.getAsJsonObject().get("sub_category_size_price_id").getAsString() + "',quantity:1}"));
            }
        }
        activity = launch();
        activity.findViewById(R.id.yes_cart).performClick();
        waitUntil(() -> shown() instanceof MyCart && list(R.id.branch_list).getChildCount() > 0 && list(R.id.cart_lines).getChildCount() > 0);
        // getChildCount() counts laid-out children only, so equality means each line has its own
        // laid-out row.
        assertEquals(lines.size(), list(R.id.cart_lines).getChildCount());
        list(R.id.branch_list).getChildAt(0).performClick();
        loaded();
        assertEquals(lines.size(), ((RecyclerView) view(R.id.recycler_cart)).getChildCount());
    }

    @Test
    public void confirmRefusesMissingChoicesAndGiftSwitchesMethods() {
        checkout("1", R.id.branch_list, 0);
        view(R.id.continu).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("الدفع"));

        view(R.id.cash).performClick();
        // Checking gift hides cash and shows the phone field and debit; confirming with the phone
        // empty stops at the enter_phone toast.
        view(R.id.check_gift).performClick();
        waitUntil(() -> view(R.id.cash).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.debit).getVisibility());
        view(R.id.continu).performClick();
        assertEquals(activity.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());

        // Unchecking gift brings cash back and hides the phone field; with no time box checked the
        // toast now asks for the date.
        view(R.id.check_gift).performClick();
        waitUntil(() -> view(R.id.cash).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.phone).getVisibility());
        view(R.id.continu).performClick();
        assertEquals(activity.getString(R.string.choose_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponIsCheckedAndChangesTheTotals() {
        checkout("1", R.id.branch_list, 0);
        EditText code = (EditText) view(R.id.edit);
        // An empty code stops at a toast; NOPE gets the server's refusal in a popup and leaves the
        // coupon row hidden.
        view(R.id.apply).performClick();
        assertEquals(activity.getString(R.string.pleaseaddcopoun), ShadowToast.getTextOfLatestToast());

        code.setText("NOPE");
        view(R.id.apply).performClick();
        assertEquals("This coupon is not valid", popupText(R.id.ok));
        click(R.id.ok);
        assertEquals(View.GONE, view(R.id.rel2).getVisibility());

        code.setText("SAVE10");
        view(R.id.apply).performClick();
        assertEquals("Coupon applied: 10% off", popupText(R.id.ok));
        click(R.id.ok);
        assertEquals(View.VISIBLE, view(R.id.rel2).getVisibility());
        // SAVE10 takes 10% off the 2.800 subtotal: 2.520, VAT 0.252, payable 2.772.
        assertEquals("2.520", text(R.id.total_));
        assertEquals("0.252", text(R.id.vat_value));
        assertEquals("2.772", text(R.id.discount));

        confirmWith(R.id.cash, R.id.order_now);
        pickTime(9, 30);
        started();
        assertEquals("SAVE10", str(lastOrder(), "coupon_code"));
        assertEquals("09:30:00", str(lastOrder(), "order_time"));
    }

    @Test
    public void closedBranchAddressAsksBeforeTheTimeThenWalletOrders() {
        // Address row 1 is served by a closed branch: confirm shows a popup before any time
        // picker.
        checkout("1", R.id.address_list, 1);
        confirmWith(R.id.wallet, R.id.order_now);
        View asked = popup(R.id.arabic);
        assertTrue(popupText(R.id.arabic).contains("closed"));
        // The button ids do not name languages: arabic carries the confirm_order label and english
        // the cancell one.
        assertEquals(activity.getString(R.string.confirm_order), ((TextView) asked.findViewById(R.id.arabic)).getText().toString());
        assertEquals(activity.getString(R.string.cancell), ((TextView) asked.findViewById(R.id.english)).getText().toString());
        // Cancelling leaves no time picker; the second confirm reuses the already checked time
        // box, accepts the popup and orders with the wallet.
        click(R.id.english);
        waitUntil(() -> true);
        assertNull(confirm.getChildFragmentManager().findFragmentByTag("TimePickerDialog"));

        view(R.id.continu).performClick();
        click(R.id.arabic);
        pickTime(20, 45);
        started();
        assertEquals("20:45:00", str(lastOrder(), "order_time"));
        assertEquals("2", str(lastOrder(), "client_address_id"));
        assertEquals("wallet", str(lastOrder(), "payment"));
    }

    @Test
    public void chainStopsOnClosedOrdersEmptiedCartOrOldVersion() {
        checkout("1", R.id.branch_list, 0);
        // Each failure comes after the time is picked and stops the chain with a popup: country
        // accept_orders 0, then a removed server cart, then min_version 2.0.
        server.data().getAsJsonArray("countries").get(0).getAsJsonObject().addProperty("accept_orders", "0");
        confirmWith(R.id.cash, R.id.order_now);
        pickTime(12, 0);
        assertEquals(activity.getString(R.string.cantorder), popupText(R.id.ok));
        click(R.id.ok);

        server.data().getAsJsonArray("countries").get(0).getAsJsonObject().addProperty("accept_orders", "1");
        server.data().getAsJsonObject("carts").remove("1");
        view(R.id.continu).performClick();
        pickTime(12, 0);
        assertEquals("Your cart is empty", popupText(R.id.ok));
        click(R.id.ok);

        server.data().getAsJsonObject("settings").addProperty("min_version", "2.0");
        view(R.id.continu).performClick();
        pickTime(12, 0);
        assertEquals("Please update the app to order", popupText(R.id.ok));
        // The version failure also disables confirm, and the orders array keeps only its first
        // entry.
        assertFalse(view(R.id.continu).isEnabled());
        assertEquals(1, server.data().getAsJsonArray("orders").size());
    }

    @Test
    public void unknownClientIsLoggedOutAndTheAppRestarts() {
        checkout("1", R.id.branch_list, 0);
        // Removing client 1 from the server makes the chain log the client out and start
        // MainActivity without a type extra instead of ordering.
        server.data().getAsJsonArray("clients").remove(0);
        confirmWith(R.id.cash, R.id.order_now);
        pickTime(12, 0);
        Intent restart = started();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(restart.getStringExtra("type"));
        assertFalse(prefs().isLoggedIn());
        assertEquals(1, server.data().getAsJsonArray("orders").size());
    }

    @Test
    public void enoughPointsAreOfferedAndUsed() {
        checkout("2", R.id.address_list, 0);
        // Client 2's first address gives 4.080, a 1.000 charge on the 3.080 total, which the later
        // charge popup names.
        assertEquals("4.080", text(R.id.discount));
        confirmWith(R.id.cash, R.id.order_now);
        pickTime(13, 15);
        // The points popup comes first; accepting it brings the payable total to 0.000, then the
        // charge popup follows, and the client's points end at 84.
        assertTrue(popupText(R.id.yes).startsWith("You have 900 points"));
        click(R.id.yes);
        assertEquals("0.000", text(R.id.discount));
        assertTrue(popupText(R.id.yes).contains("1.000"));
        click(R.id.yes);
        started();
        assertEquals("0.000", str(lastOrder(), "total_price"));
        assertEquals(84, server.data().getAsJsonArray("clients").get(1).getAsJsonObject().get("points").getAsInt());
    }

    @Test
    public void pointsWithoutAThresholdAreNotOfferedAndTheOrderGoesOn() {
        checkout("2", R.id.address_list, 0);
        // Without client_points_show_pop no points popup appears, so the first popup is the charge
        // one and the total stays 4.080.
        server.data().getAsJsonObject("settings").remove("client_points_show_pop");
        confirmWith(R.id.cash, R.id.order_now);
        pickTime(13, 15);
        assertTrue(popupText(R.id.yes).startsWith(activity.getString(R.string.charge)));
        click(R.id.yes);
        started();
        assertEquals("4.080", str(lastOrder(), "total_price"));
    }

    @Test
    public void debitGiftOrderAcceptsTermsAndChargeThenOpensPayment() {
        checkout("1", R.id.address_list, 0);
        view(R.id.check_gift).performClick();
        waitUntil(() -> view(R.id.cash).getVisibility() == View.GONE);
        ((EditText) view(R.id.phone)).setText("39998888");
        // A gift order needs a phone number, which is sent as phone_number with is_gift 1.
        confirmWith(R.id.debit, R.id.order_now);
        pickTime(11, 10);
        // The total popup (confirm) comes first, then a yes popup; PaymentActivity gets the new
        // order id 1002 as cart_id, payment_id 2 for debit and the total.
        assertEquals("3.580 BD", ((TextView) popup(R.id.confirm).findViewById(R.id.total_price)).getText().toString());
        click(R.id.confirm);
        click(R.id.yes);
        Intent pay = started();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1002", pay.getStringExtra("cart_id"));
        assertEquals("2", pay.getStringExtra("payment_id"));
        assertEquals("3.580", pay.getStringExtra("total"));
        assertEquals("2", str(lastOrder(), "is_paid"));
        assertEquals("debit", str(lastOrder(), "payment"));
        assertEquals("1", str(lastOrder(), "is_gift"));
        assertEquals("39998888", str(lastOrder(), "phone_number"));

        // Builds PaymentActivity from the started intent to check it shows the order number and
        // total from its extras.
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        assertEquals("Your order has been placed", ((TextView) screen.findViewById(R.id.text)).getText().toString());
        assertEquals(activity.getString(R.string.order_number) + " 1002", ((TextView) screen.findViewById(R.id.order_id)).getText().toString());
        assertEquals("3.580 BD", ((TextView) screen.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void benefitTermsLinkOpensTermsAndPickupSkipsTheCharge() {
        checkout("1", R.id.branch_list, 0);
        confirmWith(R.id.benefit, R.id.order_now);
        pickTime(18, 20);
        // txt1 in the payment popup opens Terms_Conditions, and for benefit it shows the debit
        // terms.
        click(R.id.txt1);
        waitUntil(() -> shown() instanceof Terms_Conditions);
        assertEquals(activity.getString(R.string.terms_debit), text(R.id.text));

        activity.getOnBackPressedDispatcher().onBackPressed();
        loaded();
        confirmWith(R.id.benefit, R.id.order_now);
        pickTime(18, 20);
        // A pickup has no charge popup, so confirming goes straight to PaymentActivity with
        // payment_id 6 and the 3.080 total.
        click(R.id.confirm);
        Intent pay = started();
        assertEquals("6", pay.getStringExtra("payment_id"));
        assertEquals("3.080", pay.getStringExtra("total"));
        assertEquals("benefitPay", str(lastOrder(), "payment"));
    }

    @Test
    public void previousOrderCardPlacesTheOrderAgain() {
        signIn("1");
        activity = launch();
        // No cart is filled: tapping the first card of the home screen's order list opens
        // Confirm_Order with that order's two lines.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.order_recycler)).getChildCount() > 0);
        ((RecyclerView) activity.findViewById(R.id.order_recycler)).getChildAt(0).performClick();
        // loaded() is not used because it also waits for the discount text; confirm is set by hand
        // since pickTime() needs it.
        waitUntil(() -> shown() instanceof Confirm_Order && view(R.id.benefit).getVisibility() == View.VISIBLE
                && ((RecyclerView) list(R.id.recycler_cart)).getChildCount() == 2);
        confirm = (Confirm_Order) shown();
        assertEquals("5.560", text(R.id.total_price));

        confirmWith(R.id.cash, R.id.order_now);
        pickTime(19, 0);
        assertTrue(popupText(R.id.yes).startsWith(activity.getString(R.string.charge) + " 0.500"));
        click(R.id.yes);
        assertEquals("order", started().getStringExtra("type"));
        JsonObject order = lastOrder();
        assertEquals("1002", str(order, "order_id"));
        assertEquals("Chicken Shawarma", str(order.getAsJsonArray("items").get(0).getAsJsonObject(), "sub_category_name"));
        assertEquals("cash", str(order, "payment"));
    }
}

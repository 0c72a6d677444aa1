/*
 * Checks the dish cards of the two home lists through the running UI: each test edits the dishes
 * JSON held by server.data(), launches MainActivity and finds a laid-out card by its shown name
 * with card(). Taps go either through performClick or, with tap(), through real touch events on
 * the root view; outcomes are read from the card's views, toasts, popups, the static cart labels
 * on MainActivity and the carts and favourites JSON on the server.
 */
package com.velleren.alzaeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velleren.alzaeem.Beans.Sub_Category;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.fragments.Dish_Fragments;
import com.velleren.alzaeem.fragments.MyCart;
import com.velleren.alzaeem.fragments.Slider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The dish cards of the new-items list (NewItemAdapter) and the most-selling list
 * (MostSellAdapter) on the home screen (job 4). Seed: new = dishes 1, 3; most selling by sold =
 * 3, 1, 2, 5, 4.
 */
public class DishCardTest extends ShopTestCase {

    /**
     * Index 0 is the new-items list and 1 the most-selling one; tests pair dishes[i] with
     * LISTS[i].
     */
    static final int[] LISTS = {R.id.new_recycler, R.id.most_recycler};

    /** The laid-out card of that dish in the list. */
    static View card(MainActivity a, int list, String name) {
        RecyclerView recycler = a.findViewById(list);
        // A one-element array carries the match out of the lambda, which may only capture
        // effectively final locals.
        View[] found = new View[1];
        waitUntil(() -> {
            // Only attached children are scanned, so a card scrolled off screen is never found;
            // the first match in layout order is returned.
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (name.equals(text(recycler.getChildAt(i), R.id.dish_name))) {
                    found[0] = recycler.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the middle of the view on screen, as a finger does: the touch goes to whatever takes it there. */
    static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates of the view's centre are used because the events go to the root view,
        // which routes them by position.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Unlike performClick, DOWN then UP at the same time reaches whatever view lies on top
            // at that point, so an overlay would take the tap.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    static int heart(View card) {
        // The drawable's source resource id, compared with R.drawable.heart and full_heart.
        return shadowOf(((ImageView) card.findViewById(R.id.love)).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null" rather than a null reference.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The owner's cart lines on the stand-in, as text ("[]" for none). */
    String lines(String owner) {
        JsonElement cart = server.data().getAsJsonObject("carts").get(owner);
        // Gson prints the lines compactly with quoted keys, the same form line() builds, so the
        // two can be compared as strings.
        return cart == null ? "[]" : cart.getAsJsonObject().get("lines").toString();
    }

    static String line(String dish, String size, int quantity) {
        // Ids are quoted and the quantity is a bare number, in the key order the stored lines
        // keep: ("1", "11", 2) gives {"sub_category_id":"1","size_id":"11","quantity":2}.
        return "{\"sub_category_id\":\"" + dish + "\",\"size_id\":\"" + size + "\",\"quantity\":" + quantity + "}";
    }

    @Test
    public void cardsShowPriceDiscountAndSoldOut() {
        // The discounted dish 2 and the sold-out dish 4 come first in both lists; dish 5 and three
        // more make both lists long enough to recycle their first cards.
        dish("5").addProperty("is_new", "1");
        for (String id : new String[] {"6", "7", "8"}) {
            // deepCopy gives each Hummus copy its own object, so renaming one leaves dish 5 and
            // the other copies unchanged.
            JsonObject hummus = dish("5").deepCopy();
            hummus.addProperty("sub_category_id", id);
            hummus.addProperty("sub_category_name", "Hummus");
            server.data().getAsJsonArray("dishes").add(hummus);
        }
        dish("1").addProperty("is_new", "0");
        dish("3").addProperty("is_new", "0");
        dish("2").addProperty("is_new", "1");
        dish("4").addProperty("is_new", "1");
        dish("4").addProperty("sold", 400);
        dish("2").addProperty("sold", 500);
        MainActivity a = launch();
        for (int list : LISTS) {
            // The burger's 20% discount shows as 1.500 struck through and 1.200 below: 1.500 × 0.8
            // = 1.200.
            View discounted = card(a, list, "Beef Burger");
            TextView price = discounted.findViewById(R.id.dish_details);
            assertEquals("1.500 BD", price.getText().toString());
            assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(View.VISIBLE, discounted.findViewById(R.id.discount).getVisibility());
            assertEquals("1.200 BD", text(discounted, R.id.discount));
            assertEquals(View.GONE, discounted.findViewById(R.id.stock).getVisibility());
            assertTrue(discounted.isClickable() && discounted.findViewById(R.id.cart).isEnabled());

            // The sold-out dish keeps its plain price, shows the stock label, dims the image to
            // 0.3 and takes no taps on the card, heart or cart button.
            View soldOut = card(a, list, "Fattoush");
            assertEquals("0.900 BD", text(soldOut, R.id.dish_details));
            assertEquals(0, ((TextView) soldOut.findViewById(R.id.dish_details)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            assertEquals(View.GONE, soldOut.findViewById(R.id.discount).getVisibility());
            assertEquals(View.VISIBLE, soldOut.findViewById(R.id.stock).getVisibility());
            assertEquals(0.3f, soldOut.findViewById(R.id.dish_image).getAlpha(), 0.001);
            assertFalse(soldOut.isClickable());
            assertFalse(soldOut.findViewById(R.id.love).isClickable());
            assertFalse(soldOut.findViewById(R.id.cart).isClickable() || soldOut.findViewById(R.id.cart).isEnabled());
        }
        for (int list : LISTS) {
            View burger = card(a, list, "Beef Burger");
            // Each burger card gets its quantity box opened and raised to 2, state that must not
            // follow the card when it is rebound.
            burger.findViewById(R.id.cart).performClick();
            waitUntil(() -> burger.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
            burger.findViewById(R.id.pluss).performClick();
        }
        // Scrolling each list there and back binds recycled cards, the burger's too, to other dishes.
        for (int list : LISTS) {
            RecyclerView recycler = a.findViewById(list);
            // Twenty 40-pixel steps right and twenty back, 800 pixels each way, checking every
            // laid-out card at each step.
            for (int step = 0; step < 40; step++) {
                recycler.scrollBy(step < 20 ? 40 : -40, 0);
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    View c = recycler.getChildAt(i);
                    boolean inStock = c.findViewById(R.id.stock).getVisibility() == View.GONE;
                    // Dimming and clickability must follow each card's own stock state, whatever
                    // dish the view showed before.
                    assertEquals(inStock ? 1f : 0.3f, c.findViewById(R.id.dish_image).getAlpha(), 0.001);
                    assertEquals(inStock, c.findViewById(R.id.love).isClickable() && c.findViewById(R.id.cart).isEnabled());
                    // Other dishes must show the cart button, a closed box and quantity 1, so the
                    // burger's open box and 2 did not leak into a reused view.
                    if (!text(c, R.id.dish_name).equals("Beef Burger")) {
                        assertEquals(View.VISIBLE, c.findViewById(R.id.cart).getVisibility());
                        assertEquals(View.GONE, c.findViewById(R.id.linear).getVisibility());
                        assertEquals("1", text(c, R.id.txt_quantity));
                    }
                }
            }
        }
    }

    @Test
    public void cartButtonAddsTheLineForGuestAndClient() {
        MainActivity guest = launch();
        // A guest's cart is stored under Dish_Fragments.uuid, read before any card is tapped.
        String uuid = Dish_Fragments.uuid;
        View card = card(guest, R.id.new_recycler, "Chicken Shawarma");
        card.findViewById(R.id.cart).performClick();
        // One shawarma costs 0.800, half the cart's 1.600 for two, plus 10% VAT: 0.880 BD.
        waitUntil(() -> MainActivity.cartTotal.getText().toString().equals("0.880 BD"));
        assertEquals("[" + line("1", "11", 1) + "]", lines(uuid));
        assertEquals(View.GONE, card.findViewById(R.id.cart).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.linear).getVisibility());
        assertEquals(string(R.string.addedtocart), toast());
        assertEquals(1, prefs().get_Cart());
        assertEquals("1", text(guest.getWindow().getDecorView(), R.id.num));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.yes_cart).getVisibility());
        // The line count shows as "1.0" in cartCount and as "1" in the num badge.
        assertEquals("1.0", MainActivity.cartCount.getText().toString());

        // The same dish from the other list raises the existing line to 2, 1.760 BD, rather than
        // adding a line, so the stored count stays 1.
        card(guest, R.id.most_recycler, "Chicken Shawarma").findViewById(R.id.cart).performClick();
        waitUntil(() -> MainActivity.cartTotal.getText().toString().equals("1.760 BD"));
        assertEquals("[" + line("1", "11", 2) + "]", lines(uuid));
        assertEquals(1, prefs().get_Cart());
        assertEquals("1.0", MainActivity.cartCount.getText().toString());
        // tap() rather than performClick, so the touch lands on whatever view lies at that point
        // of the screen.
        tap(guest.findViewById(R.id.cart));
        waitUntil(() -> guest.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyCart);

        // The guest's line is not the client's: home shows the client's empty cart.
        signIn("2");
        MainActivity client = launch();
        for (int list : LISTS) {
            // Toasts are reset between lists so each wait sees the toast of its own tap; two Mixed
            // Grills at 3.000 plus 10% VAT give 6.600 BD.
            card(client, list, "Mixed Grill").findViewById(R.id.cart).performClick();
            waitUntil(() -> string(R.string.addedtocart).equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        waitUntil(() -> MainActivity.cartTotal.getText().toString().equals("6.600 BD"));
        assertEquals("[" + line("3", "31", 2) + "]", lines("2"));
        assertEquals(1, prefs().get_Cart());
        assertEquals("1", text(client.getWindow().getDecorView(), R.id.num));
    }

    @Test
    public void plusMinusAndTheQuantityField() {
        signIn("1");
        MainActivity a = launch();
        String[][] dishes = {{"1", "11", "Chicken Shawarma"}, {"3", "31", "Mixed Grill"}};
        for (int i = 0; i < 2; i++) {
            String[] d = dishes[i];
            View card = card(a, LISTS[i], d[2]);
            EditText quantity = card.findViewById(R.id.txt_quantity);
            card.findViewById(R.id.cart).performClick();
            waitUntil(() -> card.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
            // Plus raises the field and then the server line to 2; minus lowers both back to 1.
            card.findViewById(R.id.pluss).performClick();
            assertEquals("2", quantity.getText().toString());
            waitUntil(() -> lines("1").contains(line(d[0], d[1], 2)));
            card.findViewById(R.id.minuss).performClick();
            assertEquals("1", quantity.getText().toString());
            waitUntil(() -> lines("1").contains(line(d[0], d[1], 1)));
            // Minus at 1 keeps 1; an empty field makes both buttons unclickable, and typing 0
            // resets the field to 1 and re-enables them.
            card.findViewById(R.id.minuss).performClick();
            assertEquals("1", quantity.getText().toString());
            quantity.setText("");
            assertFalse(card.findViewById(R.id.pluss).isClickable() || card.findViewById(R.id.minuss).isClickable());
            quantity.setText("0");
            assertEquals("1", quantity.getText().toString());
            assertTrue(card.findViewById(R.id.pluss).isClickable() && card.findViewById(R.id.minuss).isClickable());
        }
        HomeScreenTest.settle();
        // One shawarma and one grill: (0.800 + 3.000) × 1.1 = 4.180 BD in two lines.
        waitUntil(() -> MainActivity.cartTotal.getText().toString().equals("4.180 BD"));
        assertEquals("[" + line("1", "11", 1) + "," + line("3", "31", 1) + "]", lines("1"));
        assertEquals(2, prefs().get_Cart());
        assertEquals("2.0", MainActivity.cartCount.getText().toString());
    }

    @Test
    public void heartsNeedASignInAddAndRemoveAfterAsking() {
        MainActivity guest = launch();
        for (int list : LISTS) {
            ShadowToast.reset();
            // A guest's heart tap only toasts signfirst, in both lists.
            card(guest, list, "Mixed Grill").findViewById(R.id.love).performClick();
            assertEquals(string(R.string.signfirst), toast());
        }

        signIn("1");
        MainActivity a = launch();
        String[][] dishes = {{"1", "Chicken Shawarma"}, {"3", "Mixed Grill"}};
        for (int i = 0; i < 2; i++) {
            String[] d = dishes[i];
            View card = card(a, LISTS[i], d[1]);
            assertEquals(R.drawable.heart, heart(card));
            // The heart fills at once, and the toast then confirms the dish id reached the
            // client's server favourites.
            card.findViewById(R.id.love).performClick();
            assertEquals(R.drawable.full_heart, heart(card));
            waitUntil(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.data().getAsJsonObject("favourites").get("1").toString().contains("\"" + d[0] + "\""));
            ShadowToast.reset();
        }
        View card = card(a, R.id.new_recycler, "Chicken Shawarma");
        // A filled heart asks before removing: no closes the popup and keeps it filled, yes
        // empties it and leaves only dish 3 among favourites.
        card.findViewById(R.id.love).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(string(R.string.deletefromfav), text(ask.getContentView(), R.id.text));
        ask.getContentView().findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(R.drawable.full_heart, heart(card));
        card.findViewById(R.id.love).performClick();
        PopupWindow yes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        yes.getContentView().findViewById(R.id.yes).performClick();
        assertEquals(R.drawable.heart, heart(card));
        waitUntil(() -> string(R.string.deletedfromfav).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"3\"]", server.data().getAsJsonObject("favourites").get("1").toString());

        // A fresh launch draws the hearts from the server, showing the removal and the remaining
        // favourite.
        MainActivity again = launch();
        assertEquals(R.drawable.heart, heart(card(again, R.id.new_recycler, "Chicken Shawarma")));
        assertEquals(R.drawable.full_heart, heart(card(again, R.id.most_recycler, "Mixed Grill")));
    }

    @Test
    public void aCardOpensItsDishAndBackReturnsHome() {
        MainActivity a = launch();
        String[][] dishes = {{"Chicken Shawarma", "Chicken, garlic sauce and pickles in bread", "shawarma_1"},
                {"Mixed Grill", "Kebab, tikka and lamb chops with rice", "grill_1"}};
        for (int i = 0; i < 2; i++) {
            String[] d = dishes[i];
            // A card tap replaces home with Dish_Fragments, which carries the dish as the
            // serializable "dish" argument; back returns to Slider.
            card(a, LISTS[i], d[0]).performClick();
            waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Dish_Fragments);
            Fragment dish = a.getSupportFragmentManager().findFragmentById(R.id.container);
            waitUntil(() -> dish.getView() != null);
            assertEquals(d[0], text(dish.getView(), R.id.dish_name));
            assertEquals(d[1], text(dish.getView(), R.id.dish_details));
            Sub_Category shown = (Sub_Category) dish.requireArguments().getSerializable("dish");
            // The image path's end ties the shown dish to its image name.
            assertTrue(shown.getSub_category_image().endsWith("/images/" + d[2] + ".png"));
            a.onBackPressed();
            waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Slider);
        }
    }
}

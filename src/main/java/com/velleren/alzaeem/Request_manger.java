/*
 * Runs the checkout screen's cart request and writes the result straight into that Confirm_Order's
 * public fields and views. getcart builds the service from Config.getClient(), reads the client id
 * and home country from SharedPrefManager, and enqueues getCart. Config's client posts callbacks
 * to the main looper, so both callbacks can touch the views directly.
 */
package com.velleren.alzaeem;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velleren.alzaeem.Beans.Cart_Response2;
import com.velleren.alzaeem.Beans.Item;
import com.velleren.alzaeem.adapters.Last_order_adapter;
import com.velleren.alzaeem.fragments.Confirm_Order;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests shared by the screens.
 */
public class Request_manger {

    /**
     * Loads the signed-in client's cart into the checkout screen: its lines (cart1 and the list),
     * the cart id that check and confirm_order2 send (id_cart), and the summary with the chosen
     * address's delivery charge (total1).
     */
    public static void getcart(Context context, Confirm_Order fragment, View view) {
        SharedPrefManager prefs = SharedPrefManager.getInstance(context);
        // For a guest, getUser gives a null client id, and Retrofit then leaves client_id out of
        // the query.
        Config.getClient().create(Api_Service.class).getCart(prefs.getUser().getClient_id(), fragment.lang, fragment.address_id,
                prefs.getCountryHome()).enqueue(new Callback<Cart_Response2>() {
            @Override
            public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                // The spinner is hidden first, so it disappears whether the reply is good or bad.
                fragment.progressBar.setVisibility(View.INVISIBLE);
                Cart_Response2 cart = response.body();
                // body() is null for a non-2xx reply. A success value other than 1 includes a
                // reply missing the key, which reads as 0.
                if (cart == null || cart.getSuccess() != 1) {
                    Toast.makeText(context, context.getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.cart1 = cart.getProduct();
                // An empty cart leaves id_cart as it was.
                if (fragment.cart1.size() > 0) {
                    fragment.id_cart = fragment.cart1.get(0).getCart_id();
                }
                fragment.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The list is copied because CartModel2 extends Item and the adapter takes Items;
                // an ArrayList<CartModel2> is not an ArrayList<Item>.
                fragment.recyclerView.setAdapter(new Last_order_adapter(context, new ArrayList<Item>(fragment.cart1)));
                // With no price details, total1 keeps its previous text.
                if (cart.getPrice_detials() != null) {
                    fragment.total1.setText(cart.getPrice_detials().getSummary());
                }
            }

            @Override
            public void onFailure(Call<Cart_Response2> call, Throwable t) {
                // Reached on a network error or when the body fails to parse.
                fragment.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(context, context.getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

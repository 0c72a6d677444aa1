/*
 * Lists the client's previous orders as reorder_card cards. Each bind reads the order's first
 * Product for the item names and the total, and wires three buttons that pass the order id, and
 * for rating the Order itself, to the ReorderInterface given by the screen. A tap on the card
 * itself builds a Last_order_pojo.last and the order's delivery, charge and discount into
 * arguments and replaces the container with Confirm_Order in reorder mode.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.alzaeem.Beans.Item;
import com.velleren.alzaeem.Beans.Last_order_pojo;
import com.velleren.alzaeem.Beans.Order;
import com.velleren.alzaeem.Beans.Product;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.fragments.Confirm_Order;

import java.util.ArrayList;

/**
 * The client's previous orders on the home screen. A card shows the order's id, items and total;
 * its buttons reorder into the cart and rate the order or its driver through the screen's
 * ReorderInterface, and tapping the card opens the checkout screen to place the order again.
 * The Context must be an AppCompatActivity holding R.id.container.
 */
public class ReOrderAdapter extends RecyclerView.Adapter<ReOrderAdapter.OrderHolder> {

    private final Context context;
    private final ArrayList<Order> orders;
    private final ReorderInterface listener;

    public ReOrderAdapter(Context context, ArrayList<Order> orders, ReorderInterface listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.reorder_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        Order order = orders.get(position);
        // Each order must carry at least one Product; only the first one supplies the items,
        // total, delivery type, charge and discount.
        Product product = order.getProduct().get(0);
        holder.id.setText(context.getString(R.string.order_number) + " " + order.getOrder_id());
        StringBuilder names = new StringBuilder();
        for (Item item : product.getItems()) {
            // A separator goes before every name except the first, so items A, B and C read "A, B,
            // C".
            names.append(names.length() > 0 ? ", " : "").append(item.getSubCategoryName());
        }
        holder.items.setText(names);
        // The currency comes from the home country setting, not from the country used at checkout.
        holder.total.setText(product.getTotalPrice() + " " + SharedPrefManager.getInstance(context).getCountryCurrencyHome());
        // Listeners are set again on every bind and replace those of the order the recycled holder
        // showed before, so each button acts on the order bound at this position.
        holder.reorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrderClicked(order.getOrder_id());
            }
        });
        holder.rateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRateClicked(order.getOrder_id(), order);
            }
        });
        holder.rateDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRateDriverClicked(order.getOrder_id());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckout(order, product);
            }
        });
    }

    /**
     * Opens Confirm_Order in reorder mode with the order's lines, total, delivery type, charge (as
     * "chargee", and as "charge" for the charge popup) and discount.
     */
    private void openCheckout(Order order, Product product) {
        Last_order_pojo.last last = new Last_order_pojo.last();
        // The items go into a new ArrayList, so Confirm_Order's argument does not hold the
        // product's own list object.
        last.setItems(new ArrayList<>(product.getItems()));
        last.setSummary(product.getTotalPrice());
        Bundle args = new Bundle();
        // The "reorder" flag and the "order_id" tell Confirm_Order that it is placing an existing
        // order again rather than checking out the cart.
        args.putString("reorder", "1");
        args.putString("order_id", order.getOrder_id());
        args.putString("deliver_type", product.getDeliverId());
        args.putString("chargee", product.getChargeCost());
        args.putString("charge", product.getChargeCost());
        // A null discount becomes 0; otherwise the string is parsed, so "10" gives 10.0, and a
        // non-numeric string throws NumberFormatException.
        args.putDouble("discount", product.getDiscountPercentage() == null ? 0 : Double.parseDouble(product.getDiscountPercentage()));
        args.putSerializable("order", last);
        Confirm_Order confirm = new Confirm_Order();
        // The replace goes on the back stack under "xyz", so back leaves the checkout and returns
        // to the list.
        confirm.setArguments(args);
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, confirm).addToBackStack("xyz").commit();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Holds the card's three text views and three buttons, looked up once when the card is
     * created.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView id, items, total;
        final Button reorder, rateOrder, rateDriver;

        OrderHolder(View view) {
            super(view);
            id = view.findViewById(R.id.order_id);
            items = view.findViewById(R.id.order_items);
            total = view.findViewById(R.id.order_total);
            reorder = view.findViewById(R.id.reorder);
            rateOrder = view.findViewById(R.id.rate_order);
            rateDriver = view.findViewById(R.id.rate_driver);
        }
    }
}

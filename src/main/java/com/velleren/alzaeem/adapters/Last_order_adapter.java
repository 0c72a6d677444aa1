/*
 * Binds a list of Item lines to order_line rows in a RecyclerView, as MyCart does for the cart.
 * Each LineHolder looks up its three TextViews once, when the row is created, so binding a
 * recycled row only sets text.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.alzaeem.Beans.Item;
import com.velleren.alzaeem.R;

import java.util.ArrayList;

/**
 * The lines of a cart or of a previous order: name, quantity and the line's price.
 */
public class Last_order_adapter extends RecyclerView.Adapter<Last_order_adapter.LineHolder> {

    private final Context context;
    private final ArrayList<Item> items;

    public Last_order_adapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(context).inflate(R.layout.order_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        Item item = items.get(position);
        holder.name.setText(item.getSubCategoryName());
        // The quantity gets an "x " prefix, so a quantity of 3 shows as "x 3".
        holder.quantity.setText("x " + item.getQuantity());
        // The price is shown as the item gives it; no currency is added here.
        holder.price.setText(item.getPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the name, quantity and price views of one row, found in the layout by their line_ ids.
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView name, quantity, price;

        LineHolder(View view) {
            super(view);
            name = view.findViewById(R.id.line_name);
            quantity = view.findViewById(R.id.line_quantity);
            price = view.findViewById(R.id.line_price);
        }
    }
}

/*
 * Shows ParentCategory entries in the home grid as home_card cells. Its nested CardHolder is
 * public and holds the card's image and name views with one bind method, which HomeOfferAdapter
 * and MainSliderAdapter also call. Every card in those three lists therefore looks and loads the
 * same way.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.alzaeem.Beans.ParentCategory;
import com.velleren.alzaeem.R;

import java.util.ArrayList;

/**
 * The categories grid of the home screen: each cell shows the category's image and name.
 */
public class Recycler_Home_Adapter extends RecyclerView.Adapter<Recycler_Home_Adapter.CardHolder> {

    private final Context context;
    private final ArrayList<ParentCategory> categories;

    public Recycler_Home_Adapter(Context context, ArrayList<ParentCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // Each cell takes the category's name and image URL, and CardHolder.bind does the rest.
        holder.bind(context, categories.get(position).getParentCategoryName(), categories.get(position).getParentCategoryImage());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * A card of home_card: an image and a name. The offers and the slider use it too.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        public CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.card_image);
            name = view.findViewById(R.id.card_name);
        }

        /**
         * bind sets the name, then starts a Glide load of the URL into the image view. The app
         * icon shows while the image loads and stays if the load fails. Glide.with(context) ties
         * the request to that context's lifecycle.
         */
        void bind(Context context, String text, String imageUrl) {
            name.setText(text);
            Glide.with(context).load(imageUrl).error(R.drawable.mainicon).placeholder(R.drawable.mainicon).into(image);
        }
    }
}

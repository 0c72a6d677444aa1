/*
 * Shows a list of Sub_Category offers in a RecyclerView, reusing Recycler_Home_Adapter's
 * CardHolder and the home_card layout so that offers look like the category cards. Each bind
 * passes the entry's name and image URL to CardHolder.bind, which sets the text and loads the
 * image.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.alzaeem.Beans.Sub_Category;
import com.velleren.alzaeem.R;

import java.util.ArrayList;

/**
 * The offers row of the home screen: each card shows the offered dish's image and name. The
 * home screen passes an empty title and type.
 */
public class HomeOfferAdapter extends RecyclerView.Adapter<Recycler_Home_Adapter.CardHolder> {

    private final Context context;
    private final ArrayList<Sub_Category> offers;

    public HomeOfferAdapter(Context context, ArrayList<Sub_Category> offers, String title, String type) {
        this.context = context;
        this.offers = offers;
    }

    @NonNull
    @Override
    public Recycler_Home_Adapter.CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Recycler_Home_Adapter.CardHolder(LayoutInflater.from(context).inflate(R.layout.home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Recycler_Home_Adapter.CardHolder holder, int position) {
        // Because bind uses the app icon both as placeholder and on error, an entry with a missing
        // or broken image URL still shows a picture.
        holder.bind(context, offers.get(position).getSub_category_name(), offers.get(position).getSub_category_image());
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }
}

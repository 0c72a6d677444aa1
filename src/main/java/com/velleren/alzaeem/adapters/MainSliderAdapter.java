/*
 * Supplies pages to the autoimageslider library's slider, one page per Sub_Category. Each page
 * inflates home_card and wraps a Recycler_Home_Adapter.CardHolder in a PageHolder, because the
 * slider needs its own holder type. Binding then delegates to CardHolder.bind for the name and
 * image.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.velleren.alzaeem.Beans.Sub_Category;
import com.velleren.alzaeem.R;

import java.util.List;

/**
 * The home slider's pages: one page per entry, with its image and name.
 */
public class MainSliderAdapter extends SliderViewAdapter<MainSliderAdapter.PageHolder> {

    private final Context context;
    private final List<Sub_Category> pages;

    public MainSliderAdapter(Context context, List<Sub_Category> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent) {
        return new PageHolder(new Recycler_Home_Adapter.CardHolder(LayoutInflater.from(context).inflate(R.layout.home_card, parent, false)));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.card.bind(context, pages.get(position).getSub_category_name(), pages.get(position).getSub_category_image());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Passes the card's root view to the slider's holder and keeps the CardHolder, so binding
     * reuses the views the card already looked up.
     */
    public static class PageHolder extends SliderViewAdapter.ViewHolder {
        final Recycler_Home_Adapter.CardHolder card;

        PageHolder(Recycler_Home_Adapter.CardHolder card) {
            super(card.itemView);
            this.card = card;
        }
    }
}

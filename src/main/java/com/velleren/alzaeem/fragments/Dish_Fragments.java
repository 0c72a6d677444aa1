/*
 * Shows one dish, a Sub_Category given through newInstance, with its name, description and image,
 * and writes the title into both toolbar titles of the host activity. It also holds two static
 * fields that MyCart reads to decide whose cart to request.
 */
package com.velleren.alzaeem.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velleren.alzaeem.Beans.Sub_Category;
import com.velleren.alzaeem.R;

/**
 * A dish's screen: its name, description and image. It also holds who the cart requests are made
 * for: is_guest is "1" for a guest, whose cart is kept under uuid; MainActivity sets both.
 */
public class Dish_Fragments extends Fragment {

    /**
     * Both fields stay null until MainActivity.onCreate sets them, so any screen reading them must
     * come after that call.
     */
    public static String is_guest;
    public static String uuid;

    /**
     * The dish and the title go into the arguments Bundle, so they are still there when the system
     * recreates the fragment. onCreateView reads them back, which means the fragment must be built
     * through this method.
     */
    public static Dish_Fragments newInstance(Sub_Category dish, String title) {
        Dish_Fragments fragment = new Dish_Fragments();
        Bundle args = new Bundle();
        args.putSerializable("dish", dish);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish, container, false);
        // The cast needs the "dish" argument to be a Sub_Category, as newInstance stores it.
        Sub_Category dish = (Sub_Category) getArguments().getSerializable("dish");
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(getArguments().getString("title"));
        ((TextView) getActivity().findViewById(R.id.toolbar_title1)).setText(getArguments().getString("title"));
        // This reaches into the host activity, which must contain back, toolbar_title and
        // toolbar_title1 views.
        getActivity().findViewById(R.id.back).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.dish_name)).setText(dish.getSub_category_name());
        ((TextView) view.findViewById(R.id.dish_details)).setText(dish.getSub_category_desc());
        // Glide.with(this) ties the load to the fragment, and the app icon stands in while loading
        // and on error.
        Glide.with(this).load(dish.getSub_category_image()).error(R.drawable.mainicon)
                .placeholder(R.drawable.mainicon).into((ImageView) view.findViewById(R.id.dish_image));
        return view;
    }
}

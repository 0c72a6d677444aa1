/*
 * Feeds a spinner from a list of Country objects, one row per entry, using the row's position as
 * its id. getView reuses a recycled row or inflates the platform's simple dropdown item, then sets
 * its label from text(), which subclasses override to change what a row shows.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleren.alzaeem.Beans.Country;

import java.util.ArrayList;

/**
 * Spinner rows of the countries on the password reset screen: the phone code and the name.
 */
public class CountryAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Country> countries;

    public CountryAdapter(Context context, ArrayList<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Country getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so an id names a row only as long as the list keeps its order.
        return i;
    }

    /**
     * The text of a row.
     */
    protected String text(Country country) {
        // For example, a code of "+1" and a name "X" give the label "+1 X".
        return country.getCode() + " " + country.getName();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // The cast below relies on the root of this platform layout being a TextView.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) view).setText(text(getItem(i)));
        return view;
    }
}

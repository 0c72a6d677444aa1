package com.velleren.alzaeem.adapters;

import android.content.Context;

import com.velleren.alzaeem.Beans.Country;

import java.util.ArrayList;

/**
 * Spinner rows of the countries in the home toolbar: the name alone.
 */
public class CountryAdapter2 extends CountryAdapter {

    public CountryAdapter2(Context context, ArrayList<Country> countries) {
        super(context, countries);
    }

    @Override
    protected String text(Country country) {
        return country.getName();
    }
}

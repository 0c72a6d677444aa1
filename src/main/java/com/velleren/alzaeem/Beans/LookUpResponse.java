package com.velleren.alzaeem.Beans;

import java.util.List;

/**
 * Lookup reply. Gson builds the List field as an ArrayList, which the callers cast to.
 */
public class LookUpResponse {

    private int success;
    private List<Country> countries;

    public int getSuccess() {
        return success;
    }

    public List<Country> getCountries() {
        return countries;
    }
}

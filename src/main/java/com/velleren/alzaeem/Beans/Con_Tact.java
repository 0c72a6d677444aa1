package com.velleren.alzaeem.Beans;

/**
 * The shop's contact reply; the home screen keeps a list of its entries.
 */
public class Con_Tact {

    public static class Contact {
    }
}

package com.velleren.alzaeem.Beans;

import java.util.ArrayList;

/**
 * The country's payment methods, in the order cash, debit, credit, benefit, wallet.
 */
public class PaymentResponse {

    private int success;
    private ArrayList<Paymentt> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Paymentt> getProduct() {
        return product;
    }
}

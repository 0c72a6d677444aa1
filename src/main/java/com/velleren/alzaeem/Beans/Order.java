package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A previous order on the main page, and the body of a reorder request. product holds the order
 * record with its items and totals.
 */
public class Order {

    private String order_id;
    private String client_id;
    private String lang;
    @SerializedName("product")
    private List<Product> mProduct;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<Product> getProduct() {
        return mProduct;
    }
}

package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of an order or of the cart: the dish's name, the quantity and the line's price (unit
 * price after discount times quantity), all as text.
 */
public class Item implements Serializable {

    @SerializedName("sub_category_name")
    private String mSubCategoryName;
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("price")
    private String mPrice;

    public String getSubCategoryName() {
        return mSubCategoryName;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public String getPrice() {
        return mPrice;
    }
}

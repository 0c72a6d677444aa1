package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of an order or of the cart: the dish, its size, the quantity and the line's price
 * (unit price after discount times quantity), all as text.
 */
public class Item implements Serializable {

    @SerializedName("sub_category_id")
    private String mSubCategoryId;
    @SerializedName("sub_category_name")
    private String mSubCategoryName;
    @SerializedName("size_name")
    private String mSizeName;
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("price")
    private String mPrice;

    public String getSubCategoryId() {
        return mSubCategoryId;
    }

    public String getSubCategoryName() {
        return mSubCategoryName;
    }

    public String getSizeName() {
        return mSizeName;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public String getPrice() {
        return mPrice;
    }
}

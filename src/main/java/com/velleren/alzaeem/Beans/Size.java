/*
 * Holds one size-and-price option decoded from JSON by Gson. Gson matches each field to the key in
 * its @SerializedName and writes the field directly, so the setters serve only code that builds or
 * edits an instance by hand. Every value is kept as the raw String from the payload, including
 * prices, the discount percentage and the discount flag, so callers must parse numbers themselves.
 * A key absent from the JSON leaves its field null. Instances appear as the elements of the sizes
 * list inside a slider entry.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

public class Size {

    /**
     * The m prefix is internal only and the JSON key is the annotation value, so renaming a field
     * is harmless but changing an annotation breaks decoding.
     */
    @SerializedName("date")
    private String mDate;
    @SerializedName("discount_percentage")
    private String mDiscountPercentage;
    @SerializedName("has_discount")
    private String mHasDiscount;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("price_after_discount")
    private String mPriceAfterDiscount;
    @SerializedName("sub_category_id")
    private String mSubCategoryId;
    @SerializedName("sub_category_size_name")
    private String mSubCategorySizeName;
    @SerializedName("sub_category_size_price")
    private String mSubCategorySizePrice;
    @SerializedName("sub_category_size_price_id")
    private String mSubCategorySizePriceId;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDiscountPercentage() {
        return mDiscountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        mDiscountPercentage = discountPercentage;
    }

    public String getHasDiscount() {
        return mHasDiscount;
    }

    public void setHasDiscount(String hasDiscount) {
        mHasDiscount = hasDiscount;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getPriceAfterDiscount() {
        return mPriceAfterDiscount;
    }

    public void setPriceAfterDiscount(String priceAfterDiscount) {
        mPriceAfterDiscount = priceAfterDiscount;
    }

    public String getSubCategoryId() {
        return mSubCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        mSubCategoryId = subCategoryId;
    }

    public String getSubCategorySizeName() {
        return mSubCategorySizeName;
    }

    public void setSubCategorySizeName(String subCategorySizeName) {
        mSubCategorySizeName = subCategorySizeName;
    }

    public String getSubCategorySizePrice() {
        return mSubCategorySizePrice;
    }

    public void setSubCategorySizePrice(String subCategorySizePrice) {
        mSubCategorySizePrice = subCategorySizePrice;
    }

    public String getSubCategorySizePriceId() {
        return mSubCategorySizePriceId;
    }

    public void setSubCategorySizePriceId(String subCategorySizePriceId) {
        mSubCategorySizePriceId = subCategorySizePriceId;
    }

}

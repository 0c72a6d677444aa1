/*
 * Holds a price breakdown: totals before and after discount, the discount as a percentage and a
 * value, a VAT rate and amount, a summary, a charge and a count. Implementing Serializable lets an
 * instance pass through Java serialization, for example an Android Intent extra, because every
 * field is a String or a double. Only the percentage and the count are numeric; the other figures
 * stay text and need parsing before any arithmetic.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or changing
 * fields makes earlier serialized instances unreadable.
 */
public class PriceDetails  implements Serializable {

    /**
     * check_discount is text, not a boolean; test its content with equals.
     */
    @SerializedName("check_discount")
    private String mCheckDiscount;
    /**
     * Mixing the numeric percentage with text amounts needs parsing, e.g. 10.0 percent of
     * Double.parseDouble("200") is 20.0.
     */
    @SerializedName("discount_percentage")
    private double mDiscountPercentage;
    @SerializedName("discount_value")
    private String mDiscountValue;
    @SerializedName("summary")
    private String mSummary;
    @SerializedName("total_amount")
    private String mTotalAmount;
    @SerializedName("total_amount_after_disc")
    private String mTotalAmountAfterDisc;
    @SerializedName("vat")
    private String mVat;
    @SerializedName("vat_value")
    private String mVatValue;
    /**
     * Unannotated, so cart_count and charge use their field names as keys; as a double, a count of
     * 3 reads back as 3.0.
     */
    private double cart_count;

    public double getCart_count() {
        return cart_count;
    }

    public void setCart_count(double cart_count) {
        this.cart_count = cart_count;
    }

    private String charge;

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getCheckDiscount() {
        return mCheckDiscount;
    }

    public void setCheckDiscount(String mCheckDiscount) {
        this.mCheckDiscount = mCheckDiscount;
    }

    public double getDiscountPercentage() {
        return mDiscountPercentage;
    }

    public void setDiscountPercentage(double mDiscountPercentage) {
        this.mDiscountPercentage = mDiscountPercentage;
    }

    public String getDiscountValue() {
        return mDiscountValue;
    }

    public void setDiscountValue(String mDiscountValue) {
        this.mDiscountValue = mDiscountValue;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
    }

    public String getTotalAmountAfterDisc() {
        return mTotalAmountAfterDisc;
    }

    public void setTotalAmountAfterDisc(String mTotalAmountAfterDisc) {
        this.mTotalAmountAfterDisc = mTotalAmountAfterDisc;
    }

    public String getVat() {
        return mVat;
    }

    public void setVat(String mVat) {
        this.mVat = mVat;
    }

    public String getVatValue() {
        return mVatValue;
    }

    public void setVatValue(String mVatValue) {
        this.mVatValue = mVatValue;
    }

}

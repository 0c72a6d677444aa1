/*
 * Holds one order record: id, date, status, a follow-up field, client, country and delivery ids,
 * the item list, and price figures. The price figures cover charge cost, discount percentage, net
 * price, total price and total without charge. Every scalar arrives as a String, so sums and
 * comparisons need parsing first; as text, "100" sorts before "99". Nothing in this class relates
 * the figures to one another.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    /**
     * Derive a total from charge_cost and the other figures only after parsing each, e.g. new
     * BigDecimal("12.50"), since none of them is numeric here.
     */
    @SerializedName("charge_cost")
    private String mChargeCost;
    @SerializedName("client_id")
    private String mClientId;
    @SerializedName("country_id")
    private String mCountryId;
    /**
     * deliver_id uses the same key spelling as the deliver_id field in Paymentt.
     */
    @SerializedName("deliver_id")
    private String mDeliverId;
    @SerializedName("discount_percentage")
    private String mDiscountPercentage;
    /**
     * An absent items key leaves this null; check before iterating or calling size().
     */
    @SerializedName("items")
    private List<Item> mItems;
    @SerializedName("net_price")
    private String mNetPrice;
    @SerializedName("order_date")
    private String mOrderDate;
    @SerializedName("order_follow")
    private String mOrderFollow;
    @SerializedName("order_id")
    private String mOrderId;
    /**
     * Status is free text; compare with equals, not ==, since two equal strings built at runtime
     * need not be the same object.
     */
    @SerializedName("order_status")
    private String mOrderStatus;
    @SerializedName("total_price")
    private String mTotalPrice;
    @SerializedName("total_price_without_charge")
    private String mTotalPriceWithoutCharge;

    public String getChargeCost() {
        return mChargeCost;
    }

    public void setChargeCost(String mChargeCost) {
        this.mChargeCost = mChargeCost;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getDeliverId() {
        return mDeliverId;
    }

    public void setDeliverId(String mDeliverId) {
        this.mDeliverId = mDeliverId;
    }

    public String getDiscountPercentage() {
        return mDiscountPercentage;
    }

    public void setDiscountPercentage(String mDiscountPercentage) {
        this.mDiscountPercentage = mDiscountPercentage;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> mItems) {
        this.mItems = mItems;
    }

    public String getNetPrice() {
        return mNetPrice;
    }

    public void setNetPrice(String mNetPrice) {
        this.mNetPrice = mNetPrice;
    }

    public String getOrderDate() {
        return mOrderDate;
    }

    public void setOrderDate(String mOrderDate) {
        this.mOrderDate = mOrderDate;
    }

    public String getOrderFollow() {
        return mOrderFollow;
    }

    public void setOrderFollow(String mOrderFollow) {
        this.mOrderFollow = mOrderFollow;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public void setOrderStatus(String mOrderStatus) {
        this.mOrderStatus = mOrderStatus;
    }

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }

    public String getTotalPriceWithoutCharge() {
        return mTotalPriceWithoutCharge;
    }

    public void setTotalPriceWithoutCharge(String mTotalPriceWithoutCharge) {
        this.mTotalPriceWithoutCharge = mTotalPriceWithoutCharge;
    }

}

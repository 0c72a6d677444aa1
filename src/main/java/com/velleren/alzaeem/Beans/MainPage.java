/*
 * Holds the response behind the main page: product lists, parent categories, offers, popups and
 * orders, plus section flags, app-lock fields, version data and an order awaiting rating. Gson
 * fills annotated fields from the keys named in @SerializedName and unannotated ones by their
 * exact Java names under default naming. Any key missing from the JSON leaves an object field null
 * and the int field 0. Fields are private, so callers go through the accessors and must null-check
 * each list before iterating it.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainPage {

    /**
     * Slider and offers share the element type Sub_Category, so one adapter can render either
     * list.
     */
    @SerializedName("slider")
    private List<Sub_Category> mSlider;
    @SerializedName("mostSelling")
    private List<MostSelling> mMostSelling;
    @SerializedName("newItems")
    private List<NewItem> mNewItems;
    /**
     * The JSON key is popUp with a capital U, while the accessors are named getMpopUp and
     * setMpopUp.
     */
    @SerializedName("popUp")
    private List<Popup> mpopUp;


    @SerializedName("parentCategories")
    private List<ParentCategory> mParentCategories;
    @SerializedName("offers")
    private List<Sub_Category> mOffers;
 @SerializedName("orders")
    private List<Order> mOrders;

    /**
     * Boxed Long: null when the key is absent, so check for null before unboxing, which would
     * throw NullPointerException.
     */
    @SerializedName("success")
    private Long mSuccess;

    /**
     * Typed Order, not OrderIdNotRatedData; it and the plain id string below are matched by their
     * exact names, underscores included.
     */
    private Order order_id_not_rated_data;
    private String order_id_not_rated;
    /**
     * show_most_selling and show_new are text, not booleans, so test their content with equals.
     */
    private String show_most_selling;
    private String show_new;
    private String image_popUp;
    /**
     * Primitive int, so an absent app_lock key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int app_lock;

    private String app_lock_msg;
    /**
     * Versions are text, and comparing them as text orders "1.10" before "1.9"; split on dots and
     * parse each part for a numeric check.
     */
    private String android_version;

    public List<Popup> getMpopUp() {
        return mpopUp;
    }

    public int getApp_lock() {
        return app_lock;
    }

    public void setApp_lock(int app_lock) {
        this.app_lock = app_lock;
    }

    public String getApp_lock_msg() {
        return app_lock_msg;
    }

    public void setApp_lock_msg(String app_lock_msg) {
        this.app_lock_msg = app_lock_msg;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_link() {
        return android_link;
    }

    public void setAndroid_link(String android_link) {
        this.android_link = android_link;
    }

    /**
     * Declared after its accessors, which Java allows; it is still matched by the name
     * android_link.
     */
    private String android_link;

    public void setMpopUp(List<Popup> mpopUp) {
        this.mpopUp = mpopUp;
    }

    public List<Sub_Category> getmOffers() {
        return mOffers;
    }

    public void setmOffers(List<Sub_Category> mOffers) {
        this.mOffers = mOffers;
    }

    public String getImage_popUp() {
        return image_popUp;
    }

    public void setImage_popUp(String image_popUp) {
        this.image_popUp = image_popUp;
    }

    public String getShow_new() {
        return show_new;
    }

    public void setShow_new(String show_new) {
        this.show_new = show_new;
    }

    public String getShow_most_selling() {
        return show_most_selling;
    }

    public void setShow_most_selling(String show_most_selling) {
        this.show_most_selling = show_most_selling;
    }

    public Order getOrder_id_not_rated_data() {
        return order_id_not_rated_data;
    }

    public void setOrder_id_not_rated_data(Order order_id_not_rated_data) {
        this.order_id_not_rated_data = order_id_not_rated_data;
    }

    public String getOrder_id_not_rated() {
        return order_id_not_rated;
    }

    public void setOrder_id_not_rated(String order_id_not_rated) {
        this.order_id_not_rated = order_id_not_rated;
    }

    public List<MostSelling> getMostSelling() {
        return mMostSelling;
    }

    public void setMostSelling(List<MostSelling> mMostSelling) {
        this.mMostSelling = mMostSelling;
    }

    public List<NewItem> getNewItems() {
        return mNewItems;
    }

    public void setNewItems(List<NewItem> mNewItems) {
        this.mNewItems = mNewItems;
    }

    public List< Order> getOrders() {
        return mOrders;
    }

    public void setOrders(List<Order> mOrders) {
        this.mOrders = mOrders;
    }

    public List<ParentCategory> getParentCategories() {
        return mParentCategories;
    }

    public void setParentCategories(List<ParentCategory> mParentCategories) {
        this.mParentCategories = mParentCategories;
    }

    public List<Sub_Category> getSlider() {
        return mSlider;
    }

    public void setSlider(List<Sub_Category> mSlider) {
        this.mSlider = mSlider;
    }

    public Long getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Long mSuccess) {
        this.mSuccess = mSuccess;
    }

}

/*
 * Holds one product entry from MainPage's "mostSelling" list: sub-category id, name and
 * description, parent category id and name, discount data, images, sizes, a date, and the
 * unannotated evaluate, quantity and stock. NewItem declares the same fields and keys but shares
 * no supertype with this class. Code that handles both must therefore treat them as separate types
 * or copy one into the other. Absent list keys leave images and sizes null.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MostSelling {

    @SerializedName("date")
    private String mDate;
    /**
     * Discount and its value arrive as text; parse before arithmetic, e.g.
     * Double.parseDouble("15") gives 15.0, and parseDouble throws on null or empty text.
     */
    @SerializedName("discount")
    private String mDiscount;
    @SerializedName("discount_value")
    private String mDiscountValue;
    @SerializedName("images")
    private List<Image> mImages;
    @SerializedName("parent_category_id")
    private String mParentCategoryId;
    @SerializedName("parent_category_name")
    private String mParentCategoryName;
    @SerializedName("sizes")
    private List<Size> mSizes;
    @SerializedName("sub_category_desc")
    private String mSubCategoryDesc;
    /**
     * Boxed Long so that an absent key stays null rather than 0; unbox only after a null check.
     */
    @SerializedName("sub_category_fav")
    private Long mSubCategoryFav;
    @SerializedName("sub_category_id")
    private String mSubCategoryId;
    @SerializedName("sub_category_name")
    private String mSubCategoryName;
    /**
     * Unannotated, so matched by field name; evaluate and stock default to 0.0 and 0 when absent,
     * while quantity, a String, defaults to null.
     */
    private double evaluate;
    private String quantity;
    /**
     * Stock is an int but quantity is text, so comparing them needs Integer.parseInt(quantity)
     * first, e.g. "3" against a stock of 5.
     */
    private int stock;

    public double getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(double evaluate) {
        this.evaluate = evaluate;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getDiscountValue() {
        return mDiscountValue;
    }

    public void setDiscountValue(String mDiscountValue) {
        this.mDiscountValue = mDiscountValue;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setImages(List<Image> mImages) {
        this.mImages = mImages;
    }

    public String getParentCategoryId() {
        return mParentCategoryId;
    }

    public void setParentCategoryId(String mParentCategoryId) {
        this.mParentCategoryId = mParentCategoryId;
    }

    public String getParentCategoryName() {
        return mParentCategoryName;
    }

    public void setParentCategoryName(String mParentCategoryName) {
        this.mParentCategoryName = mParentCategoryName;
    }

    public List<Size> getSizes() {
        return mSizes;
    }

    public void setSizes(List<Size> mSizes) {
        this.mSizes = mSizes;
    }

    public String getSubCategoryDesc() {
        return mSubCategoryDesc;
    }

    public void setSubCategoryDesc(String mSubCategoryDesc) {
        this.mSubCategoryDesc = mSubCategoryDesc;
    }

    public Long getSubCategoryFav() {
        return mSubCategoryFav;
    }

    public void setSubCategoryFav(Long mSubCategoryFav) {
        this.mSubCategoryFav = mSubCategoryFav;
    }

    public String getSubCategoryId() {
        return mSubCategoryId;
    }

    public void setSubCategoryId(String mSubCategoryId) {
        this.mSubCategoryId = mSubCategoryId;
    }

    public String getSubCategoryName() {
        return mSubCategoryName;
    }

    public void setSubCategoryName(String mSubCategoryName) {
        this.mSubCategoryName = mSubCategoryName;
    }

}

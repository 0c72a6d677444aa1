/*
 * Models one slider entry decoded by Gson: a sub-category with its images, description and parent
 * category id, plus a nested list of size-and-price options. Gson builds the sizes list by
 * decoding each element of the JSON array under sizes into a Size object. Evaluation and favourite
 * values use Long wrappers, so a missing or null key stays null instead of becoming zero.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Slider {

    @SerializedName("evaluate")
    private Long mEvaluate;
    @SerializedName("parent_category_id")
    private String mParentCategoryId;
    @SerializedName("sizes")
    private List<Size> mSizes;
    @SerializedName("slider_image")
    private String mSliderImage;
    @SerializedName("sub_category_desc")
    private String mSubCategoryDesc;
    @SerializedName("sub_category_fav")
    private Long mSubCategoryFav;
    @SerializedName("sub_category_id")
    private String mSubCategoryId;
    @SerializedName("sub_category_image")
    private String mSubCategoryImage;
    @SerializedName("sub_category_name")
    private String mSubCategoryName;

    /**
     * Returns the wrapper as decoded; unboxing it to a primitive long throws NullPointerException
     * when the key was absent from the JSON.
     */
    public Long getEvaluate() {
        return mEvaluate;
    }

    public void setEvaluate(Long evaluate) {
        mEvaluate = evaluate;
    }

    public String getParentCategoryId() {
        return mParentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        mParentCategoryId = parentCategoryId;
    }

    /**
     * Null when the payload has no sizes key; an empty JSON array gives an empty list instead.
     */
    public List<Size> getSizes() {
        return mSizes;
    }

    public void setSizes(List<Size> sizes) {
        mSizes = sizes;
    }

    public String getSliderImage() {
        return mSliderImage;
    }

    public void setSliderImage(String sliderImage) {
        mSliderImage = sliderImage;
    }

    public String getSubCategoryDesc() {
        return mSubCategoryDesc;
    }

    public void setSubCategoryDesc(String subCategoryDesc) {
        mSubCategoryDesc = subCategoryDesc;
    }

    public Long getSubCategoryFav() {
        return mSubCategoryFav;
    }

    public void setSubCategoryFav(Long subCategoryFav) {
        mSubCategoryFav = subCategoryFav;
    }

    public String getSubCategoryId() {
        return mSubCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        mSubCategoryId = subCategoryId;
    }

    public String getSubCategoryImage() {
        return mSubCategoryImage;
    }

    public void setSubCategoryImage(String subCategoryImage) {
        mSubCategoryImage = subCategoryImage;
    }

    public String getSubCategoryName() {
        return mSubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        mSubCategoryName = subCategoryName;
    }

}

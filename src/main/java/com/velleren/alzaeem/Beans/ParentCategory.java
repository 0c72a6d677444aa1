/*
 * Holds one parent category's name, description, image reference, date and ordering value, filled
 * through the serialized names below and read back by plain getters.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for a parent category, as MainPage lists them under "parentCategories".
 * Every field here is text, including id and arrangement, so a numeric comparison needs parsing
 * first: as strings, "10" sorts before "9".
 */
public class ParentCategory {

    /**
     * An absent key leaves this null; guard before Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    @SerializedName("arrangement")
    private String mArrangement;
    @SerializedName("date")
    private String mDate;
    @SerializedName("parent_category_desc")
    private String mParentCategoryDesc;
    /**
     * Uses the same JSON key name, parent_category_id, that MostSelling and NewItem entries carry.
     */
    @SerializedName("parent_category_id")
    private String mParentCategoryId;
    /**
     * Image reference is kept as raw text, exactly as received; nothing here resolves or validates
     * it.
     */
    @SerializedName("parent_category_image")
    private String mParentCategoryImage;
    @SerializedName("parent_category_name")
    private String mParentCategoryName;

    public String getArrangement() {
        return mArrangement;
    }

    public void setArrangement(String mArrangement) {
        this.mArrangement = mArrangement;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getParentCategoryDesc() {
        return mParentCategoryDesc;
    }

    public void setParentCategoryDesc(String mParentCategoryDesc) {
        this.mParentCategoryDesc = mParentCategoryDesc;
    }

    public String getParentCategoryId() {
        return mParentCategoryId;
    }

    public void setParentCategoryId(String mParentCategoryId) {
        this.mParentCategoryId = mParentCategoryId;
    }

    public String getParentCategoryImage() {
        return mParentCategoryImage;
    }

    public void setParentCategoryImage(String mParentCategoryImage) {
        this.mParentCategoryImage = mParentCategoryImage;
    }

    public String getParentCategoryName() {
        return mParentCategoryName;
    }

    public void setParentCategoryName(String mParentCategoryName) {
        this.mParentCategoryName = mParentCategoryName;
    }

}

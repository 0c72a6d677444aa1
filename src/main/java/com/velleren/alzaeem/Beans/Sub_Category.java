/*
 * Holds one dish, filled either by Gson from a reply or through the setters. It is Serializable so
 * that the whole object, images included, can travel in a Bundle. Only the name, description and
 * image have getters; the id, favourite flag, rating, stock and images can be set but not read
 * through this class.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dish as the slider, the offers and the dish screen see it. Serializable, because the dish
 * screen receives it in its arguments. The favourite flag and the rating are text here.
 */
public class Sub_Category implements Serializable {

    /**
     * The dish id that add_favourite, delete_favourite, edit_cart and CartModel send as
     * sub_category_id.
     */
    private String sub_category_id;
    private String sub_category_name;
    private String sub_category_desc;
    private String sub_category_image;
    private String sub_category_fav;
    private String evaluate;
    /**
     * An int, unlike the text fields, so Gson leaves it at 0 when the key is absent.
     */
    private int stock;
    /**
     * Image also implements Serializable; that is needed because serializing this object writes
     * every element of the list.
     */
    @SerializedName("images")
    private ArrayList<Image> mImages;

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getSub_category_desc() {
        return sub_category_desc;
    }

    public void setSub_category_desc(String sub_category_desc) {
        this.sub_category_desc = sub_category_desc;
    }

    public String getSub_category_image() {
        return sub_category_image;
    }

    public void setSub_category_image(String sub_category_image) {
        this.sub_category_image = sub_category_image;
    }

    public void setSub_category_fav(String sub_category_fav) {
        this.sub_category_fav = sub_category_fav;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setmImages(ArrayList<Image> mImages) {
        this.mImages = mImages;
    }
}

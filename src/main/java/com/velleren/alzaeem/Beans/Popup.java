/*
 * Pairs a type string with a Sub_Category in item_details, matching the element type of MainPage's
 * popup list.
 */
package com.velleren.alzaeem.Beans;

public class Popup {

    public Sub_Category getItem_details() {
        return item_details;
    }

    public void setItem_details(Sub_Category item_details) {
        this.item_details = item_details;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Sub_Category item_details;
    private String type;

}

package com.velleren.alzaeem.Beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a repeated order.
 */
public class Last_order_pojo extends Check {

    /**
     * A previous order's lines and its summary, handed to the checkout screen in reorder mode.
     */
    public static class last implements Serializable {
        private ArrayList<Item> items;
        private String summary;

        public ArrayList<Item> getItems() {
            return items;
        }

        public void setItems(ArrayList<Item> items) {
            this.items = items;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}

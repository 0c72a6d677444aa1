package com.velleren.alzaeem.Beans;

import java.util.ArrayList;

/**
 * Reply of the cart calls (get, add, coupon). Keys map by field name; "price_detials" is spelled
 * as the server sends it. code_status and code_message answer a coupon check.
 */
public class Cart_Response2 extends Check {

    private ArrayList<CartModel2> product;
    private PriceDetails price_detials;
    private int code_status;
    private String code_message;

    public ArrayList<CartModel2> getProduct() {
        return product;
    }

    public PriceDetails getPrice_detials() {
        return price_detials;
    }

    public int getCode_status() {
        return code_status;
    }

    public String getCode_message() {
        return code_message;
    }

    /**
     * One cart line. cart_count is "1" when an add made a new line and "0" when it raised an
     * existing one; cart_id is the id of the whole cart.
     */
    public static class CartModel2 extends Item {
        private String cart_count;
        private String cart_id;

        public String getCart_count() {
            return cart_count;
        }

        public String getCart_id() {
            return cart_id;
        }
    }
}

/*
 * Covers both sides of placing an order. Order_model is the JSON body that confirm_order2 and
 * re_Order send, and the outer class is the confirm_order2 reply, which adds the new order's id to
 * Check's success and message. Gson maps every field by its exact name, so the field names are the
 * wire keys. The body has only setters.
 */
package com.velleren.alzaeem.Beans;

import java.util.List;

/**
 * Reply of a placed order; product holds the new order's id.
 */
public class Order_respose extends Check {

    /**
     * A JSON list; the new id is read from its first entry, so check that the list is non-null and
     * non-empty first.
     */
    private List<OrderId> product;

    public List<OrderId> getProduct() {
        return product;
    }

    /**
     * Gson fills each entry by field name.
     */
    public static class OrderId {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }

    /**
     * Body of a new order (confirm_order) or of a repeated one (re_Order, by order_id).
     */
    public static class Order_model {
        /**
         * Set only for re_Order. Gson skips null fields by default, so any field left unset is
         * left out of the body entirely.
         */
        private String order_id;
        private String client_id;
        /**
         * All fields are Strings, so numbers and flags go out as JSON strings.
         */
        private String payment;
        /**
         * Takes an AddressResponse.Address id; branch_id below takes a BranchResponse.Branch id.
         */
        private String client_address_id;
        private String deliver_id;
        private String branch_id;
        /**
         * The id from CartModel2.getCart_id, which Request_manger stores in the checkout screen as
         * id_cart.
         */
        private String cart_id;
        private String lang;
        private String device_type;
        private String country_id;
        /**
         * use_points and coupon_code should carry the same choices as the getPoints and
         * checkCoupon calls that priced the cart.
         */
        private String use_points;
        private String coupon_code;
        private String is_gift;
        private String phone_number;
        /**
         * Version text of the kind SharedPrefManager.getMobileVersion returns.
         */
        private String mobile_version;
        private String order_time;
        private String order_date;
        private String order_now;
        private String is_paid;

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setClient_address_id(String client_address_id) {
            this.client_address_id = client_address_id;
        }

        public void setDeliver_id(String deliver_id) {
            this.deliver_id = deliver_id;
        }

        public void setBranch_id(String branch_id) {
            this.branch_id = branch_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setUse_points(String use_points) {
            this.use_points = use_points;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setMobile_version(String mobile_version) {
            this.mobile_version = mobile_version;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public void setOrder_now(String order_now) {
            this.order_now = order_now;
        }

        public void setIs_paid(String is_paid) {
            this.is_paid = is_paid;
        }
    }
}

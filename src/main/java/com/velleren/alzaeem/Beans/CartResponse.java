package com.velleren.alzaeem.Beans;

/**
 * Holds the request body of an add to cart.
 */
public class CartResponse {

    /**
     * One line to add: the dish, its size, the quantity and who adds it (a client id, or a guest
     * uuid with is_guest "1").
     */
    public static class CartModel {
        private String sub_category_id;
        private String is_guest;
        private String client_id;
        private String quantity;
        private String lang;
        private String note;
        private String size_id;
        private String country_id;
        private String offer_id;

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public void setIs_guest(String is_guest) {
            this.is_guest = is_guest;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSize_id(String size_id) {
            this.size_id = size_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setOffer_id(String offer_id) {
            this.offer_id = offer_id;
        }
    }
}

/*
 * Holds the parsed getAddresses reply: a success flag and the client's saved addresses. Gson fills
 * each field by its name, and every address part is text.
 */
package com.velleren.alzaeem.Beans;

import java.util.ArrayList;

/**
 * The signed-in client's delivery addresses.
 */
public class AddressResponse {

    /**
     * Gson leaves this at 0 when the key is absent.
     */
    private int success;
    /**
     * Null when the reply has no product key, so check it before iterating.
     */
    private ArrayList<Address> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Address> getProduct() {
        return product;
    }

    /**
     * One address; charge is its delivery charge, as text.
     */
    public static class Address {
        /**
         * The id that getCart, check_order, checkBranch and the Copoun and Order_model bodies send
         * as the address.
         */
        private String address_id;
        private String region;
        private String block;
        private String road;
        private String building;
        private String flat;
        private String note;
        private String postal_code;
        private String additional_code;
        /**
         * Text, so parse it before doing arithmetic with it.
         */
        private String charge;

        public String getAddress_id() {
            return address_id;
        }

        public String getRegion() {
            return region;
        }

        public String getBlock() {
            return block;
        }

        public String getRoad() {
            return road;
        }

        public String getBuilding() {
            return building;
        }

        public String getFlat() {
            return flat;
        }

        public String getNote() {
            return note;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public String getAdditional_code() {
            return additional_code;
        }

        public String getCharge() {
            return charge;
        }
    }
}

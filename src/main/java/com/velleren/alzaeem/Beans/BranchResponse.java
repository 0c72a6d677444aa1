/*
 * Holds the parsed getBranches reply: a success flag and the branches, each an id and a display
 * name.
 */
package com.velleren.alzaeem.Beans;

import java.util.ArrayList;

/**
 * The branches of a country, for pickup.
 */
public class BranchResponse {

    private int success;
    private ArrayList<Branch> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Branch> getProduct() {
        return product;
    }

    public static class Branch {
        /**
         * The id that check_order, order_exist_branch and Order_model.setBranch_id send.
         */
        private String branch_id;
        private String branch_name;

        public String getBranch_id() {
            return branch_id;
        }

        public String getBranch_name() {
            return branch_name;
        }
    }
}

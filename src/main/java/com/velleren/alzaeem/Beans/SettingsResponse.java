package com.velleren.alzaeem.Beans;

import java.util.ArrayList;

public class SettingsResponse {

    /**
     * Primitive int, so an absent success reads as 0.
     */
    private int success;
    private ArrayList<Settings> product;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<Settings> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Settings> product) {
        this.product = product;
    }

    /**
     * Non-static inner class: creating one in code needs an enclosing SettingsResponse, as in
     * response.new Settings(), unlike the static Payment_Response.Payment.
     */
    public class Settings {

      /**
       * The version is text; compare it part by part after splitting on dots, because "2.10" sorts
       * before "2.9" as text.
       */
      private String android_version;
        private String copyright_name;
       private String copyright_link;


        public String getAndroid_version() {
            return android_version;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public String getCopyright_name() {
            return copyright_name;
        }

        public void setCopyright_name(String copyright_name) {
            this.copyright_name = copyright_name;
        }

        public String getCopyright_link() {
            return copyright_link;
        }

        public void setCopyright_link(String copyright_link) {
            this.copyright_link = copyright_link;
        }

    }
}

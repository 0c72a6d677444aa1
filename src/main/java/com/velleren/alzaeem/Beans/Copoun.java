package com.velleren.alzaeem.Beans;

/**
 * Body of a coupon check: the code, the client, the delivery address and whether points are used.
 */
public class Copoun {

    private String code;
    private String lang;
    private String client_id;
    private String client_address_id;
    private String use_points;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_address_id(String client_address_id) {
        this.client_address_id = client_address_id;
    }

    public void setUse_points(String use_points) {
        this.use_points = use_points;
    }
}

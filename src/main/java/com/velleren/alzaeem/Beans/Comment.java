package com.velleren.alzaeem.Beans;

/**
 * A rating of an order or of its driver. rate is "-1" when the client dismissed the dialog.
 */
public class Comment {

    private String rate;
    private String client_id;
    private String lang;
    private String comment;
    private String order_id;

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}

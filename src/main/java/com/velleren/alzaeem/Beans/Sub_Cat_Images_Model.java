package com.velleren.alzaeem.Beans;

/**
 * A plain reply: success is 0 when its key is absent, message is the server's text.
 */
public class Sub_Cat_Images_Model {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

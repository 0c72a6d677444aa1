package com.velleren.alzaeem.Beans;

/**
 * Reply of login and of the driver token call. Success is 0 when its key is absent; product is
 * the signed-in client or driver.
 */
public class LoginResponse {

    private int success;
    private String message;
    private User product;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public User getProduct() {
        return product;
    }
}

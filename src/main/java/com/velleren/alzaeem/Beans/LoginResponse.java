package com.velleren.alzaeem.Beans;

/**
 * Reply of login and of the driver token call. Success is 0 when its key is absent; product is
 * the signed-in client or driver.
 */
public class LoginResponse extends Check {

    private User product;

    public User getProduct() {
        return product;
    }
}

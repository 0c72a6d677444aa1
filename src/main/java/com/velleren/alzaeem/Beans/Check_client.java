package com.velleren.alzaeem.Beans;

import java.util.List;

/**
 * Reply of the client check; exist is 0 for a client the server no longer knows.
 */
public class Check_client {

    private int success;
    private List<Client> product;

    public int getSuccess() {
        return success;
    }

    public List<Client> getProduct() {
        return product;
    }

    public static class Client {
        private int exist;

        public int getExist() {
            return exist;
        }
    }
}

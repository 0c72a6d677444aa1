package com.velleren.alzaeem.Beans;

import java.io.Serializable;

/**
 * One image of a dish; key is its URL.
 */
public class Image implements Serializable {

    private String key;

    public String getKey() {
        return key;
    }
}

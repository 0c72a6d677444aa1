package com.velleren.alzaeem.Beans;

/**
 * A client or a driver, as sent to and returned by login, check_exist and the driver token call.
 * Fields map by name; a signed-in client has client_id, a driver has driver_id.
 */
public class User {

    private String client_id;
    private String client_name;
    private String driver_id;
    private String driver_name;
    private String phone;
    private String password;
    private String type;
    private String lang;
    private String device_token;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}

package com.velleren.alzaeem.fragments;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the phone check on the password reset screen: success 1 with the client's id when the
 * number is registered.
 */
public class NotificationsChange {

    private int success;
    private String message;
    @SerializedName("client_data")
    private ClientData mClientData;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ClientData getClientData() {
        return mClientData;
    }

    public static class ClientData {
        @SerializedName("client_id")
        private String mClientId;

        public String getClientId() {
            return mClientId;
        }
    }
}

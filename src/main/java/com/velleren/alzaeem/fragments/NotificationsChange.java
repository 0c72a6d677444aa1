package com.velleren.alzaeem.fragments;

import com.google.gson.annotations.SerializedName;
import com.velleren.alzaeem.Beans.Check;

/**
 * Reply of the phone check on the password reset screen: success 1 with the client's id when the
 * number is registered.
 */
public class NotificationsChange extends Check {

    @SerializedName("client_data")
    private ClientData mClientData;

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

/*
 * Carries a wallet reply decoded by Gson: the balance as the raw String from the payload and a
 * numeric success flag held as a nullable Long.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

public class WalletResponse {

    @SerializedName("balance")
    private String mBalance;
    @SerializedName("success")
    private Long mSuccess;

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String balance) {
        mBalance = balance;
    }

    public Long getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Long success) {
        mSuccess = success;
    }

}

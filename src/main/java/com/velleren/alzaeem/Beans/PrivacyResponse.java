/*
 * Wraps a list of Privacy entries, read from the key "product", together with a success code.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacyResponse {

    @SerializedName("product")
    private List<Privacy> mProduct;
    /**
     * Boxed Long: null rather than 0 when success is missing.
     */
    @SerializedName("success")
    private Long mSuccess;

    public List<Privacy> getProduct() {
        return mProduct;
    }

    public void setProduct(List<Privacy> mProduct) {
        this.mProduct = mProduct;
    }

    public Long getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Long mSuccess) {
        this.mSuccess = mSuccess;
    }

}

/*
 * Carries a single theme string from the key "ramadan_theme" alongside a success code.
 */
package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

public class RamadanResponse {

    @SerializedName("ramadan_theme")
    private String mRamadanTheme;
    /**
     * Boxed, so a missing success key yields null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("success")
    private Long mSuccess;

    public String getRamadanTheme() {
        return mRamadanTheme;
    }

    public void setRamadanTheme(String mRamadanTheme) {
        this.mRamadanTheme = mRamadanTheme;
    }

    public Long getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Long mSuccess) {
        this.mSuccess = mSuccess;
    }

}

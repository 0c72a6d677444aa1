package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

/**
 * One country of the lookup list. length is the number of digits of a local phone number, as
 * text ("8" or "9"); code is the international phone code.
 */
public class Country {

    private String id;
    private String name;
    private String code;
    private String length;
    private String flag;
    @SerializedName("currency_symbol")
    private String mCurrencySymbol;
    @SerializedName("second_flag")
    private String mSecondFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLength() {
        return length;
    }

    public String getFlag() {
        return flag;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public String getSecondFlag() {
        return mSecondFlag;
    }
}

package com.velleren.alzaeem.Beans;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the points call: the client's balance, the balance from which the popup is offered,
 * whether points are on ("1"), and the prices that apply when they are used.
 */
public class LoyaltyPointsResponse extends Check {

    @SerializedName("client_points")
    private String mClientPoints;
    @SerializedName("client_points_show_pop")
    private String mClientPointsShowPop;
    private String points_status;
    private PriceDetails price_detials;

    public String getClientPoints() {
        return mClientPoints;
    }

    public String getClientPointsShowPop() {
        return mClientPointsShowPop;
    }

    public String getPoints_status() {
        return points_status;
    }

    public PriceDetails getPrice_detials() {
        return price_detials;
    }
}

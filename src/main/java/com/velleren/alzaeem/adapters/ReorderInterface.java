package com.velleren.alzaeem.adapters;

import com.velleren.alzaeem.Beans.Order;

/**
 * What a previous order's card hands back to its screen: reorder, rate the order, rate the
 * driver.
 */
public interface ReorderInterface {

    void onOrderClicked(String order_id);

    void onRateClicked(String order_id, Order order);

    void onRateDriverClicked(String order_id);
}

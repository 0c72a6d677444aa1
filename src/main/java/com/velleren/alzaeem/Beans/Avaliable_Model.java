package com.velleren.alzaeem.Beans;

import java.util.List;

/**
 * Reply of the availability check and of the order-exists checks. not_exist is "0" when nothing
 * blocks a new order.
 */
public class Avaliable_Model extends Check {

    private String not_exist;
    private List<Avaliable> product;

    public String getNot_exist() {
        return not_exist;
    }

    public List<Avaliable> getProduct() {
        return product;
    }

    /**
     * Whether the country takes orders ("1") and its discount percentage, both as text.
     */
    public static class Avaliable {
        private String accept_orders;
        private String discount_percentage;

        public String getAccept_orders() {
            return accept_orders;
        }

        public String getDiscount_percentage() {
            return discount_percentage;
        }
    }
}

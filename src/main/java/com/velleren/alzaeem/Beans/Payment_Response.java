/*
 * Holds an int success code and a list of Payment entries, each carrying only a payment id.
 */
package com.velleren.alzaeem.Beans;

import java.util.ArrayList;

public class Payment_Response {

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<Payment> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Payment> product) {
        this.product = product;
    }

    int success;
    ArrayList<Payment> product;


   /**
    * Static nested, so it needs no Payment_Response instance; under default naming its JSON key is
    * PaymentID, capitalized as the field.
    */
   public static class Payment{
        String PaymentID;

        public String getPaymentID() {
            return PaymentID;
        }

        public void setPaymentID(String paymentID) {
            PaymentID = paymentID;
        }
    }
}

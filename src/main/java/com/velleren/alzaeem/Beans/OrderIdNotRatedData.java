/*
 * Declares an empty type: no fields and no methods, so an instance carries no data.
 */
package com.velleren.alzaeem.Beans;

public class OrderIdNotRatedData {

}

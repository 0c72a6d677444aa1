/*
 * Holds a single phone number as text in a package-private field.
 */
package com.velleren.alzaeem.Beans;

public class Phone_Num {

public String getPhone_number() {
return phone_number;
}

public void setPhone_number(String phone_number) {
this.phone_number = phone_number;
}

String phone_number;
}

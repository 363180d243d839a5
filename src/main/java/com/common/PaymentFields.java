/*
 * Holds the card, expiry, postal code, name, CVV and phone entries as strings.
 */
package com.common;

public class PaymentFields {
    public String cardNumber;
    public String expField;
    public String zip;
    public String name;
    public String cvv;
    public String phone;


    public PaymentFields () {
    }
}

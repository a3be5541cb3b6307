/*
 * Holds the remittance service's endpoint addresses and domain as static strings for use across
 * the app.
 */
package com.beltabex.extra;

public class Constant {
    public static  final String checkremitter="https://remit.example/checkRemitterAndroid";
    public static String registerremitter="https://remit.example/registrationRemitterAndroid";
    public static String domain = "remit.example";
}

/*
 * Gson reply to a bundled payment: a status, a message and the list of booked transfers under
 * "BundledPayment". If that key is absent, the list stays null.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BundlePayReceipt {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("BundledPayment")
    @Expose
    private ArrayList<BundlePayemntResponce> bundledPayment;

    public String getStatus() {
        return status;
    }

    public ArrayList<BundlePayemntResponce> getBundledPayment() {
        return bundledPayment;
    }
}

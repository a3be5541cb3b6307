/*
 * Gson reply to a recharge with status, message and the closing balance.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeResponce {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive double, so an absent closingBalance reads as 0.0, not null.
     */
    @SerializedName("closingBalance")
    @Expose
    private double closingBalance;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getClosingBalance() {
        return closingBalance;
    }
}

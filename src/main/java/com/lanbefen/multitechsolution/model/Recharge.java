/*
 * Recharge request part sent inside RequestInput: amount, mobile number, the operator's inCode and
 * the serviceType, all strings set once by the constructor; only amount and mobile can be read
 * back.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recharge {

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("inCode")
    @Expose
    private String inCode;

    @SerializedName("serviceType")
    @Expose
    private String serviceType;

    public Recharge(String amount, String mobile, String inCode, String serviceType) {
        this.amount = amount;
        this.mobile = mobile;
        this.inCode = inCode;
        this.serviceType = serviceType;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }
}

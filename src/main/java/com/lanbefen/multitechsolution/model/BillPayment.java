package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A utility bill to pay: consumer or policy number, amount and the operator's in-code.
 */
public class BillPayment {

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("inCode")
    @Expose
    private String inCode;

    public BillPayment(String number, String amount, String inCode) {
        this.number = number;
        this.amount = amount;
        this.inCode = inCode;
    }
}

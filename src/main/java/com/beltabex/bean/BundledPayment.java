/*
 * Request body for one payment, written only: the constructor sets all ten fields and Gson
 * serializes each under its annotated key, so the amount, the IDs and the IPIN all travel as
 * strings.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One IMPS payment to a registered beneficiary, authorised by the remitter's IPIN.
 */
public class BundledPayment {

    @SerializedName("beneficiaryId")
    @Expose
    private String beneficiaryId;

    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryName;

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("consumerId")
    @Expose
    private String consumerId;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("remark")
    @Expose
    private String remark;

    /**
     * The IPIN is sent as the caller gives it; this class applies no transformation.
     */
    @SerializedName("ipin")
    @Expose
    private String ipin;

    @SerializedName("acountName")
    @Expose
    private String acountName;

    /**
     * There are ten string parameters of the same type, so the compiler cannot catch a swapped
     * argument. A caller must pass them in exactly this order, from beneficiaryId through
     * acountName.
     */
    public BundledPayment(String beneficiaryId, String beneficiaryName, String accountNumber, String contactNumber,
                          String amount, String consumerId, String type, String remark, String ipin, String acountName) {
        this.beneficiaryId = beneficiaryId;
        this.beneficiaryName = beneficiaryName;
        this.accountNumber = accountNumber;
        this.contactNumber = contactNumber;
        this.amount = amount;
        this.consumerId = consumerId;
        this.type = type;
        this.remark = remark;
        this.ipin = ipin;
        this.acountName = acountName;
    }
}

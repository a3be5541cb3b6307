/*
 * Sends the five request values set by the constructor to the server. From the reply it takes back
 * the status, the message, the transaction and session IDs, and the echoed beneficiary ID.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request to verify a beneficiary, and the reply that opens the OTP step. The request carries
 * "beneficiaryID"; the reply names the beneficiary under "beneficiaryId".
 */
public class VerifyBeneficiary {

    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryName;

    @SerializedName("consumerId")
    @Expose
    private String consumerId;

    @SerializedName("beneficiaryID")
    @Expose
    private String beneficiaryID;

    @SerializedName("acountName")
    @Expose
    private String acountName;

    @SerializedName("remitter")
    @Expose
    private String remitter;

    /**
     * These five reply fields are null on a freshly constructed request; Gson skips null fields by
     * default, so they are not sent.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("transId")
    @Expose
    private String transId;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    @SerializedName("beneficiaryId")
    @Expose
    private String beneficiaryId;

    public VerifyBeneficiary(String beneficiaryName, String consumerId, String beneficiaryID, String acountName, String remitter) {
        this.beneficiaryName = beneficiaryName;
        this.consumerId = consumerId;
        this.beneficiaryID = beneficiaryID;
        this.acountName = acountName;
        this.remitter = remitter;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getConsumerId() {
        return consumerId;
    }

    /**
     * Reads the request-side field. getBeneficiaryId below reads the reply-side one, and the two
     * names differ only in the case of the final letter.
     */
    public String getBeneficiaryID() {
        return beneficiaryID;
    }

    public String getAcountName() {
        return acountName;
    }

    public String getRemitter() {
        return remitter;
    }

    public String getStatus() {
        return status;
    }

    public String getTransId() {
        return transId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Null unless the reply carried "beneficiaryId"; the request's own ID is not copied here.
     */
    public String getBeneficiaryId() {
        return beneficiaryId;
    }
}

/*
 * One class serves both directions of the OTP confirmation: the constructor fills the five request
 * fields, and status and message are filled only when Gson reads the reply.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmVerificationAndroid {

    @SerializedName("transId")
    @Expose
    private String transId;

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    @SerializedName("beneId")
    @Expose
    private String beneId;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Null on a freshly built request; Gson omits null fields by default, so these are not sent.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public ConfirmVerificationAndroid(String transId, String otp, String sessionId, String beneId, String type) {
        this.transId = transId;
        this.otp = otp;
        this.sessionId = sessionId;
        this.beneId = beneId;
        this.type = type;
    }

    public String getBeneId() {
        return beneId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

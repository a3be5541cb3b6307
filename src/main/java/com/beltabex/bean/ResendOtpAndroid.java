/*
 * Request to resend an OTP, built from a session ID and a type; status and message stay null until
 * Gson fills them from the reply.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendOtpAndroid {

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public ResendOtpAndroid(String sessionId, String type) {
        this.sessionId = sessionId;
        this.type = type;
    }

    public String getStatus() {
        return status;
    }
}

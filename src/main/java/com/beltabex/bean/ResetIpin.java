/*
 * Sends a consumerId as JSON and reads a message back; the constructor sets only consumerId, so
 * message stays null until a response fills it.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetIpin {
    @SerializedName("message")
    @Expose
    String message;
    @SerializedName("consumerId")
    @Expose
    String consumerId;

    public String getMessage() {
        return message;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public ResetIpin(String consumerId) {

        this.consumerId = consumerId;
    }


}

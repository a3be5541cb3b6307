/*
 * Sends a remitter value and name as JSON and reads a message and status back into the same
 * object; the constructor sets only the two outgoing fields, so message and status are null until
 * Gson fills them.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemitterRegistration    {

    @SerializedName("remitter")
    @Expose
    private String remitter;

    @SerializedName("remitterName")
    @Expose
    private String remitterName;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private String status;


    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public RemitterRegistration(String remitter, String remitterName) {
        this.remitter = remitter;
        this.remitterName = remitterName;
    }

    public String getRemitter() {
        return remitter;
    }

    public String getRemitterName() {
        return remitterName;
    }
}

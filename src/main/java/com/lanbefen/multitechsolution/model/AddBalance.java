/*
 * Gson model for adding balance to a user. The constructor fills the four request fields. status
 * and message stay null until Gson fills them while reading a reply into this class.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request part (amount, remark, userId, roleId) and reply (status, message) of addUserBalance.
 */
public class AddBalance {

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("roleId")
    @Expose
    private String roleId;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Leaves status and message null, so a request built here sends only the four fields passed
     * in.
     */
    public AddBalance(String amount, String remark, String userId, String roleId) {
        this.amount = amount;
        this.remark = remark;
        this.userId = userId;
        this.roleId = roleId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

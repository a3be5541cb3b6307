/*
 * Sent with only serviceTypeId set, since the constructor fills nothing else; Gson fills status,
 * message and the operator list from the reply.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request part (serviceTypeId) and reply (status, message, operator list) of getOperators.
 */
public class Getoperator {

    @SerializedName("serviceTypeId")
    @Expose
    private String serviceTypeId;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("operator")
    @Expose
    private ArrayList<Operator> operator;

    public Getoperator(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply has no operator key, so check before iterating.
     */
    public ArrayList<Operator> getOperator() {
        return operator;
    }
}

/*
 * Gson reply for a recharge report: status and message plus the list of RechargeReport records
 * under report.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RechargeReportResponce {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("report")
    @Expose
    private ArrayList<RechargeReport> report;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null, not empty, when the reply has no report key.
     */
    public ArrayList<RechargeReport> getReport() {
        return report;
    }
}

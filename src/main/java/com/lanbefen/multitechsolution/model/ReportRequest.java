package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Report period, dates as dd-MM-yyyy. A null number asks for every number.
 */
public class ReportRequest {

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("number")
    @Expose
    private String number;

    public ReportRequest(String startDate, String endDate, String number) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.number = number;
    }
}

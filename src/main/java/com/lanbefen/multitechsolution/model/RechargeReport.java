/*
 * Gson reads each recharge record of a report into this class, and Parcelable lets it move between
 * Android components. Every field, balances included, is a String. The Parcel form is therefore
 * eleven writeString calls with no flag bytes, which the Parcel constructor reads back in the same
 * order.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recharge of the report. validation is "SUCCESS", "FAILED" or "PENDING".
 */
public class RechargeReport implements Parcelable {

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Opening and closing balances come as text, not numbers, so any arithmetic needs parsing
     * first.
     */
    @SerializedName("openBal")
    @Expose
    private String openBal;

    @SerializedName("closeBal")
    @Expose
    private String closeBal;

    @SerializedName("tid")
    @Expose
    private String tid;

    @SerializedName("oid")
    @Expose
    private String oid;

    @SerializedName("comm")
    @Expose
    private String comm;

    @SerializedName("serviceProvider")
    @Expose
    private String serviceProvider;

    /**
     * Holds the outcome text exactly as the server sends it; no value is checked here.
     */
    @SerializedName("validation")
    @Expose
    private String validation;

    /**
     * Order must match writeToParcel: amount, mobile, date, time, openBal, closeBal, tid, oid,
     * comm, serviceProvider, validation. A swap on one side only puts values in the wrong fields.
     */
    protected RechargeReport(Parcel in) {
        amount = in.readString();
        mobile = in.readString();
        date = in.readString();
        time = in.readString();
        openBal = in.readString();
        closeBal = in.readString();
        tid = in.readString();
        oid = in.readString();
        comm = in.readString();
        serviceProvider = in.readString();
        validation = in.readString();
    }

    /**
     * CREATOR is the entry Android uses to rebuild a record from a Parcel.
     */
    public static final Creator<RechargeReport> CREATOR = new Creator<RechargeReport>() {
        @Override
        public RechargeReport createFromParcel(Parcel in) {
            return new RechargeReport(in);
        }

        @Override
        public RechargeReport[] newArray(int size) {
            return new RechargeReport[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getOpenBal() {
        return openBal;
    }

    public String getCloseBal() {
        return closeBal;
    }

    public String getTid() {
        return tid;
    }

    public String getOid() {
        return oid;
    }

    public String getComm() {
        return comm;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getValidation() {
        return validation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString keeps null, so a field missing from the reply comes back null after the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(mobile);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(openBal);
        dest.writeString(closeBal);
        dest.writeString(tid);
        dest.writeString(oid);
        dest.writeString(comm);
        dest.writeString(serviceProvider);
        dest.writeString(validation);
    }
}

/*
 * Carries one bill-payment record that Gson fills from the server's JSON and that Android can pass
 * between components as a Parcelable. writeToParcel writes the eleven string fields in a fixed
 * order. The Parcel constructor, which CREATOR.createFromParcel calls, reads them back in that
 * same order. The two sequences must stay aligned, because a Parcel holds values by position and
 * not by name. Every field is a string, amounts and dates included, so any parsing is left to
 * callers.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One utility bill payment. status is "SUCCESS", "FAILED" or pending.
 */
public class UtilityReport implements Parcelable {

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("submitDate")
    @Expose
    private String submitDate;

    @SerializedName("submitTime")
    @Expose
    private String submitTime;

    @SerializedName("customerName")
    @Expose
    private String customerName;

    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    @SerializedName("operatorId")
    @Expose
    private String operatorId;

    @SerializedName("billDueDate")
    @Expose
    private String billDueDate;

    @SerializedName("serviceName")
    @Expose
    private String serviceName;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field here without the same change there shifts every later value into the wrong field.
     */
    protected UtilityReport(Parcel in) {
        amount = in.readString();
        mobile = in.readString();
        submitDate = in.readString();
        submitTime = in.readString();
        customerName = in.readString();
        accountNo = in.readString();
        transactionId = in.readString();
        operatorId = in.readString();
        billDueDate = in.readString();
        serviceName = in.readString();
        status = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates arrays of the right type and size.
     */
    public static final Creator<UtilityReport> CREATOR = new Creator<UtilityReport>() {
        @Override
        public UtilityReport createFromParcel(Parcel in) {
            return new UtilityReport(in);
        }

        @Override
        public UtilityReport[] newArray(int size) {
            return new UtilityReport[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special content such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeString accepts null, so a field
        // missing from the JSON survives the round trip as null.
        dest.writeString(amount);
        dest.writeString(mobile);
        dest.writeString(submitDate);
        dest.writeString(submitTime);
        dest.writeString(customerName);
        dest.writeString(accountNo);
        dest.writeString(transactionId);
        dest.writeString(operatorId);
        dest.writeString(billDueDate);
        dest.writeString(serviceName);
        dest.writeString(status);
    }
}

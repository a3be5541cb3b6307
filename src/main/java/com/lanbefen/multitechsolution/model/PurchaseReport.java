/*
 * Gson reads each purchase record from a reply into this class, and Parcelable lets a record move
 * between Android components. writeToParcel writes the nine fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them in that order. The two Double balances
 * travel as a flag byte plus a value, so null comes back as null.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet purchase. status is "success" or "failed".
 */
public class PurchaseReport implements Parcelable {

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("narration")
    @Expose
    private String narration;

    @SerializedName("transferAmount")
    @Expose
    private String transferAmount;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Boxed Double, so a balance missing from the reply stays null rather than 0.0.
     */
    @SerializedName("fromOpenBal")
    @Expose
    private Double fromOpenBal;

    @SerializedName("fromClosingBal")
    @Expose
    private Double fromClosingBal;

    @SerializedName("transferId")
    @Expose
    private String transferId;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Reads must follow writeToParcel field by field; changing the order on one side only moves
     * later values into the wrong fields.
     */
    protected PurchaseReport(Parcel in) {
        number = in.readString();
        narration = in.readString();
        transferAmount = in.readString();
        date = in.readString();
        time = in.readString();
        // Byte 0 means null and no double follows; any other byte means a double follows.
        fromOpenBal = in.readByte() == 0 ? null : in.readDouble();
        fromClosingBal = in.readByte() == 0 ? null : in.readDouble();
        transferId = in.readString();
        status = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild records, and newArray to allocate typed arrays of the given
     * size.
     */
    public static final Creator<PurchaseReport> CREATOR = new Creator<PurchaseReport>() {
        @Override
        public PurchaseReport createFromParcel(Parcel in) {
            return new PurchaseReport(in);
        }

        @Override
        public PurchaseReport[] newArray(int size) {
            return new PurchaseReport[size];
        }
    };

    public String getNumber() {
        return number;
    }

    public String getNarration() {
        return narration;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public Double getFromOpenBal() {
        return fromOpenBal;
    }

    public Double getFromClosingBal() {
        return fromClosingBal;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(narration);
        dest.writeString(transferAmount);
        dest.writeString(date);
        dest.writeString(time);
        writeNullableDouble(dest, fromOpenBal);
        writeNullableDouble(dest, fromClosingBal);
        dest.writeString(transferId);
        dest.writeString(status);
    }

    /**
     * Writes 0 alone for null, or 1 then the value; for example, 99.0 becomes byte 1 followed by
     * double 99.0.
     */
    private static void writeNullableDouble(Parcel dest, Double value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(value);
        }
    }
}

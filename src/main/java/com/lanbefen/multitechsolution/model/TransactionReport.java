/*
 * Gson reads each ledger entry of a report into this class, and Parcelable lets it move between
 * Android components. Unlike the transfer and purchase records, the two nullable Double fields
 * here are credit and debit. They sit third and fourth in the Parcel, each sent as a flag byte and
 * then a value, while the balances are plain strings.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet ledger entry. A credit of 0 marks a debit entry; status is "success" or "failed".
 */
public class TransactionReport implements Parcelable {

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("narration")
    @Expose
    private String narration;

    /**
     * Boxed Double, so null (key absent) and 0.0 stay distinct; test both when telling entry kinds
     * apart.
     */
    @SerializedName("credit")
    @Expose
    private Double credit;

    @SerializedName("debit")
    @Expose
    private Double debit;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Balances arrive as text, unlike credit and debit, so sums need parsing first.
     */
    @SerializedName("openingBal")
    @Expose
    private String openingBal;

    @SerializedName("closingBal")
    @Expose
    private String closingBal;

    @SerializedName("transId")
    @Expose
    private String transId;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Read order is number, narration, credit, debit, then six strings; it must equal the write
     * order in writeToParcel.
     */
    protected TransactionReport(Parcel in) {
        number = in.readString();
        narration = in.readString();
        // Byte 0 means null with no double after it; any other byte means a double follows.
        credit = in.readByte() == 0 ? null : in.readDouble();
        debit = in.readByte() == 0 ? null : in.readDouble();
        date = in.readString();
        time = in.readString();
        openingBal = in.readString();
        closingBal = in.readString();
        transId = in.readString();
        status = in.readString();
    }

    /**
     * CREATOR lets Android rebuild an entry from a Parcel and allocate arrays of entries.
     */
    public static final Creator<TransactionReport> CREATOR = new Creator<TransactionReport>() {
        @Override
        public TransactionReport createFromParcel(Parcel in) {
            return new TransactionReport(in);
        }

        @Override
        public TransactionReport[] newArray(int size) {
            return new TransactionReport[size];
        }
    };

    public String getNumber() {
        return number;
    }

    public String getNarration() {
        return narration;
    }

    public Double getCredit() {
        return credit;
    }

    public Double getDebit() {
        return debit;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getOpeningBal() {
        return openingBal;
    }

    public String getClosingBal() {
        return closingBal;
    }

    public String getTransId() {
        return transId;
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
        writeNullableDouble(dest, credit);
        writeNullableDouble(dest, debit);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(openingBal);
        dest.writeString(closingBal);
        dest.writeString(transId);
        dest.writeString(status);
    }

    /**
     * Writes 0 alone for null, or 1 and then the value; for example, debit 50.0 becomes byte 1
     * then double 50.0.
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

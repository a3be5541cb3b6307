/*
 * Parcelable per-transfer result of a payment, filled by Gson from the receipt's "BundledPayment"
 * list and passable to other components through CREATOR.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transfer of a payment as the server booked it.
 */
public class BundlePayemntResponce implements Parcelable {

    /**
     * The amount, the status and both references are kept as the server's text, with no number
     * parsing.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("bankRefNo")
    @Expose
    private String bankRefNo;

    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    /**
     * Reads the four strings in the order writeToParcel writes them: amount, status, bank
     * reference, transaction ID. The two methods must change together.
     */
    protected BundlePayemntResponce(Parcel in) {
        amount = in.readString();
        status = in.readString();
        bankRefNo = in.readString();
        transactionId = in.readString();
    }

    public static final Creator<BundlePayemntResponce> CREATOR = new Creator<BundlePayemntResponce>() {
        @Override
        public BundlePayemntResponce createFromParcel(Parcel in) {
            return new BundlePayemntResponce(in);
        }

        @Override
        public BundlePayemntResponce[] newArray(int size) {
            return new BundlePayemntResponce[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel allows null strings, and they come back as null.
        dest.writeString(amount);
        dest.writeString(status);
        dest.writeString(bankRefNo);
        dest.writeString(transactionId);
    }
}

/*
 * Receives a response through Gson, with status, message, IFSC and beneficiary lists, remitter,
 * consumerId, dob and limit, and can be passed between Android components as a Parcelable. There
 * is no public constructor, so instances come from Gson or from CREATOR rebuilding a parcel
 * written by writeToParcel. The getters return the stored lists themselves, so changes made
 * through them alter this object.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponceOutput implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Starts null and stays null when the key is absent from the response, so callers must check
     * before iterating.
     */
    @SerializedName("ifscCodeList")
    @Expose
    private ArrayList<IfscCodeList> ifscCodeList = null;

    @SerializedName("remitter")
    @Expose
    private String remitter;

    @SerializedName("BeneficiaryDetails")
    @Expose
    private ArrayList<BeneficiaryDetail> beneficiaryDetails = null;

    @SerializedName("consumerId")
    @Expose
    private String consumerId;
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * A boxed Double, so a missing limit stays null rather than becoming 0.0.
     */
    @SerializedName("limit")
    @Expose
    private Double limit;

    /**
     * Reads in the same order writeToParcel writes: status, message, the IFSC list, remitter, the
     * beneficiary list, consumerId, dob, then the limit flag and value.
     */
    protected ResponceOutput(Parcel in) {
        status = in.readString();
        message = in.readString();
        ifscCodeList = in.createTypedArrayList(IfscCodeList.CREATOR);
        remitter = in.readString();
        beneficiaryDetails = in.createTypedArrayList(BeneficiaryDetail.CREATOR);
        consumerId = in.readString();
        dob=in.readString();
        // A 0 flag means writeToParcel wrote no double, so none is read and limit stays null.
        if (in.readByte() == 0) {
            limit = null;
        } else {
            limit = in.readDouble();
        }
    }


    public static final Creator<ResponceOutput> CREATOR = new Creator<ResponceOutput>() {
        @Override
        public ResponceOutput createFromParcel(Parcel in) {
            return new ResponceOutput(in);
        }

        @Override
        public ResponceOutput[] newArray(int size) {
            return new ResponceOutput[size];
        }
    };
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<IfscCodeList> getIfscCodeList()
    {
        return ifscCodeList;
    }

    public String getRemitter() {
        return remitter;
    }

    public ArrayList<BeneficiaryDetail> getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public String getConsumerId() {
        return consumerId;
    }
    public String getDob() {
        return dob;
    }
    public Double getLimit() {
        return limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeTypedList(ifscCodeList);
        parcel.writeString(remitter);
        parcel.writeTypedList(beneficiaryDetails);
        parcel.writeString(consumerId);
        parcel.writeString(dob);
        // The flag byte marks whether a double follows: a limit of 250.0 writes 1 and then 250.0,
        // while null writes only 0, which the reading constructor turns back into null.
        if (limit == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(limit);
        }
    }
}

/*
 * Parcelable pair of a bank name and an IFSC code, filled by Gson from JSON and passable between
 * components.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bank and the IFSC code used for it.
 */
public class IfscCodeList implements Parcelable {

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

    /**
     * The bank name is read before the IFSC code, the same order writeToParcel writes them.
     * Reversing only one side would swap the two values on every copy.
     */
    protected IfscCodeList(Parcel in) {
        bankName = in.readString();
        ifscCode = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<IfscCodeList> CREATOR = new Creator<IfscCodeList>() {
        @Override
        public IfscCodeList createFromParcel(Parcel in) {
            return new IfscCodeList(in);
        }

        @Override
        public IfscCodeList[] newArray(int size) {
            return new IfscCodeList[size];
        }
    };

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(ifscCode);
    }
}

/*
 * Parcelable beneficiary record that Gson fills from JSON and that can be passed between Android
 * components. Its only constructor reads a Parcel, and writeToParcel writes the same eight fields
 * in the same order, which is what lets CREATOR rebuild an equal copy.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A beneficiary registered for the remitter, as the remitter check returns it.
 */
public class BeneficiaryDetail implements Parcelable {

    /**
     * The ID arrives as a JSON number and is held as an int, unlike the string beneficiary IDs in
     * the BundledPayment and VerifyBeneficiary bodies.
     */
    @SerializedName("beneficiaryID")
    @Expose
    private int beneficiaryID;

    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryName;

    @SerializedName("acountName")
    @Expose
    private String acountName;

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;

    @SerializedName("verified")
    @Expose
    private boolean verified;

    /**
     * Read order must stay exactly that of writeToParcel: the int ID, six strings, then one byte.
     * Adding a field means adding it at the same place in both.
     */
    protected BeneficiaryDetail(Parcel in) {
        beneficiaryID = in.readInt();
        beneficiaryName = in.readString();
        acountName = in.readString();
        accountNumber = in.readString();
        ifscCode = in.readString();
        bankName = in.readString();
        contactNumber = in.readString();
        // The flag was written as 1 or 0, so any non-zero byte reads back as true.
        verified = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BeneficiaryDetail> CREATOR = new Creator<BeneficiaryDetail>() {
        @Override
        public BeneficiaryDetail createFromParcel(Parcel in) {
            return new BeneficiaryDetail(in);
        }

        @Override
        public BeneficiaryDetail[] newArray(int size) {
            return new BeneficiaryDetail[size];
        }
    };

    public int getBeneficiaryID() {
        return beneficiaryID;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getAcountName() {
        return acountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public boolean getVerified() {
        return verified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(beneficiaryID);
        dest.writeString(beneficiaryName);
        dest.writeString(acountName);
        dest.writeString(accountNumber);
        dest.writeString(ifscCode);
        dest.writeString(bankName);
        dest.writeString(contactNumber);
        dest.writeByte((byte) (verified ? 1 : 0));
    }
}

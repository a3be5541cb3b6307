/*
 * Plain holder of nine beneficiary strings with no JSON annotations. The no-argument constructor
 * and the setters let a parser fill it field by field, and the Parcelable half writes and reads
 * all nine in one fixed order.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A beneficiary read from the XML replies of the remit server.
 */
public class Benificiary implements Parcelable {

    /**
     * Every value, the ID included, is kept as a string exactly as read; nothing here parses or
     * checks it.
     */
    private String benificiary_id;
    private String mobile;
    private String account_name;
    private String name;
    private String acc_no;
    private String ifsc_code;
    private String bank_name;
    private String benif_stat;
    private String ben_mes;

    public Benificiary() {
    }

    /**
     * Read order must match writeToParcel field for field. Because all nine are strings, swapping
     * two lines would silently move values between fields.
     */
    protected Benificiary(Parcel in) {
        benificiary_id = in.readString();
        mobile = in.readString();
        account_name = in.readString();
        name = in.readString();
        acc_no = in.readString();
        ifsc_code = in.readString();
        bank_name = in.readString();
        benif_stat = in.readString();
        ben_mes = in.readString();
    }

    /**
     * Used by Android to rebuild a Benificiary, or an array of them, from a Parcel.
     */
    public static final Creator<Benificiary> CREATOR = new Creator<Benificiary>() {
        @Override
        public Benificiary createFromParcel(Parcel in) {
            return new Benificiary(in);
        }

        @Override
        public Benificiary[] newArray(int size) {
            return new Benificiary[size];
        }
    };

    public String getBenificiary_id() {
        return benificiary_id;
    }

    public void setBenificiary_id(String benificiary_id) {
        this.benificiary_id = benificiary_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBenif_stat(String benif_stat) {
        this.benif_stat = benif_stat;
    }

    public String getBen_mes() {
        return ben_mes;
    }

    public void setBen_mes(String ben_mes) {
        this.ben_mes = ben_mes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives null back, so fields a reply never
        // set survive the round trip as null.
        dest.writeString(benificiary_id);
        dest.writeString(mobile);
        dest.writeString(account_name);
        dest.writeString(name);
        dest.writeString(acc_no);
        dest.writeString(ifsc_code);
        dest.writeString(bank_name);
        dest.writeString(benif_stat);
        dest.writeString(ben_mes);
    }
}

/*
 * Holds a consumer record with its remitter details, limit, message and beneficiaries, and lets
 * Android pass it between components as a Parcelable. Values are set through the setters after the
 * no-arg constructor; writeToParcel then flattens them, and CREATOR rebuilds a copy through
 * Consumer(Parcel), so both methods must keep the same field order. amt and narr are never written
 * to the parcel, so a rebuilt copy has them null.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Consumer implements Parcelable {

    String amt;
    String narr;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getNarr() {
        return narr;
    }

    public void setNarr(String narr) {
        this.narr = narr;
    }

    public String getBen_exists() {
        return ben_exists;
    }

    public void setBen_exists(String ben_exists) {
        this.ben_exists = ben_exists;
    }

    String ben_exists;

    public String getStat() {
        return stat;
    }

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public Consumer() {

    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    String stat;

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    String consumer_id;

    public String getRemitter_mobile() {
        return remitter_mobile;
    }

    public void setRemitter_mobile(String remitter_mobile) {
        this.remitter_mobile = remitter_mobile;
    }

    String remitter_mobile;

    public String getRemitter_name() {
        return remitter_name;
    }

    public void setRemitter_name(String remitter_name) {
        this.remitter_name = remitter_name;
    }

    String remitter_name;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    String email;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    String dob;

    public String getAvail_limit() {
        return avail_limit;
    }

    public void setAvail_limit(String avail_limit) {
        this.avail_limit = avail_limit;
    }

    String avail_limit;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String message;

    public Benificiary getBenificiary() {
        return benificiary;
    }

    public void setBenificiary(Benificiary benificiary) {
        this.benificiary = benificiary;
    }

    Benificiary benificiary;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field needs its read and
     * its write at the same position in both, or every later value shifts.
     */
    public Consumer(Parcel in) {
        stat = in.readString();
        consumer_id = in.readString();
        remitter_mobile = in.readString();
        remitter_name = in.readString();
        email = in.readString();
        dob = in.readString();
        avail_limit = in.readString();
        message = in.readString();
        // A null beneficiary written by writeParcelable comes back null here; the class loader
        // lets the parcel find the Benificiary class.
        benificiary = in.readParcelable(Benificiary.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so a null listparcel
        // stays null across the round trip.
        listparcel = in.createTypedArrayList(Benificiary.CREATOR);
        // ben_exists comes after the list in the stream, matching its place as the last write.
        ben_exists=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stat);
        dest.writeString(consumer_id);
        dest.writeString(remitter_mobile);
        dest.writeString(remitter_name);
        dest.writeString(email);
        dest.writeString(dob);
        dest.writeString(avail_limit);
        dest.writeString(message);
        dest.writeParcelable(benificiary, flags);
        dest.writeTypedList(listparcel);
        dest.writeString(ben_exists);
    }

    public List<Benificiary> getListparcel() {
        return listparcel;
    }

    public void setListparcel(List<Benificiary> listparcel) {
        this.listparcel = listparcel;
    }

    List<Benificiary> listparcel;


    /**
     * Android looks up this static CREATOR to rebuild a Consumer from a Parcel; newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<Consumer> CREATOR = new Creator<Consumer>() {
        @Override
        public Consumer createFromParcel(Parcel in) {
            return new Consumer(in);
        }

        @Override
        public Consumer[] newArray(int size) {
            return new Consumer[size];
        }
    };

}

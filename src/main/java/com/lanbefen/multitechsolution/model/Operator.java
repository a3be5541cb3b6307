/*
 * One operator as Gson reads it from the operator list of Getoperator, also passable between
 * components through Parcelable. With no public constructor, instances come only from Gson or from
 * CREATOR. Its inCode matches the key that Recharge and BillPayment send.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Operator implements Parcelable {

    @SerializedName("serviceProvider")
    @Expose
    private String serviceProvider;

    @SerializedName("inCode")
    @Expose
    private String inCode;

    @SerializedName("serviceType")
    @Expose
    private String serviceType;

    /**
     * Reads the three strings in the order writeToParcel writes them: serviceProvider, inCode,
     * serviceType.
     */
    protected Operator(Parcel in) {
        serviceProvider = in.readString();
        inCode = in.readString();
        serviceType = in.readString();
    }

    public static final Creator<Operator> CREATOR = new Creator<Operator>() {
        @Override
        public Operator createFromParcel(Parcel in) {
            return new Operator(in);
        }

        @Override
        public Operator[] newArray(int size) {
            return new Operator[size];
        }
    };

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getInCode() {
        return inCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceProvider);
        dest.writeString(inCode);
        dest.writeString(serviceType);
    }
}

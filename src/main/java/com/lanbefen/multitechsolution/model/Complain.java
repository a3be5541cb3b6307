/*
 * Serves two directions. The four-argument constructor builds the complaint that RequestInput
 * sends through Gson, while Gson or CREATOR yields stored complaints with every field. The Parcel
 * constructor and writeToParcel must keep the same field order, with id carried as a flag byte and
 * an int so that a null id survives.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A complaint. The constructor builds the request part (subject, complain, complainType,
 * transactionId); a stored complaint also carries id, status ("SUCCESS", "FAILED" or pending),
 * the admin's reply, date, time and firm name.
 */
public class Complain implements Parcelable {

    /**
     * Boxed Integer, so a complaint built for sending has no id; only records read from a reply or
     * Parcel fill it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("complain")
    @Expose
    private String complain;

    @SerializedName("complainType")
    @Expose
    private String complainType;

    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("adminMessage")
    @Expose
    private String adminMessage;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("firmName")
    @Expose
    private String firmName;

    /**
     * Leaves id, status, adminMessage, date, time and firmName null, so Gson sends only the four
     * fields given here.
     */
    public Complain(String subject, String complain, String complainType, String transactionId) {
        this.subject = subject;
        this.complain = complain;
        this.complainType = complainType;
        this.transactionId = transactionId;
    }

    protected Complain(Parcel in) {
        // Byte 0 means the id was null and no int follows; otherwise an int follows.
        id = in.readByte() == 0 ? null : in.readInt();
        subject = in.readString();
        complain = in.readString();
        complainType = in.readString();
        transactionId = in.readString();
        status = in.readString();
        adminMessage = in.readString();
        date = in.readString();
        time = in.readString();
        firmName = in.readString();
    }

    public static final Creator<Complain> CREATOR = new Creator<Complain>() {
        @Override
        public Complain createFromParcel(Parcel in) {
            return new Complain(in);
        }

        @Override
        public Complain[] newArray(int size) {
            return new Complain[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getComplain() {
        return complain;
    }

    public String getComplainType() {
        return complainType;
    }

    public String getStatus() {
        return status;
    }

    public String getAdminMessage() {
        return adminMessage;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getFirmName() {
        return firmName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 alone for a null id, or 1 followed by the int; for example, id 42 becomes byte
        // 1 then int 42, and the Parcel constructor reads this pair first.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // The strings then follow in the order the Parcel constructor reads them: subject,
        // complain, complainType, transactionId, status, adminMessage, date, time, firmName.
        dest.writeString(subject);
        dest.writeString(complain);
        dest.writeString(complainType);
        dest.writeString(transactionId);
        dest.writeString(status);
        dest.writeString(adminMessage);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(firmName);
    }
}

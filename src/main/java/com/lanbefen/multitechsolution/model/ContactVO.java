/*
 * Carries a contact's display name and its numbers between Android components through Parcelable.
 * It has no Gson annotations, so it is not one of the JSON models here. The name is written before
 * the list and read back in that order.
 */
package com.lanbefen.multitechsolution.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A phone contact: its display name and its numbers.
 */
public class ContactVO implements Parcelable {

    private String contactName;
    /**
     * The list passed in is stored as given, not copied, so later changes by the caller show
     * through getContactNumbers.
     */
    private List<String> contactNumbers;

    public ContactVO(String contactName, List<String> contactNumbers) {
        this.contactName = contactName;
        this.contactNumbers = contactNumbers;
    }

    protected ContactVO(Parcel in) {
        contactName = in.readString();
        contactNumbers = in.createStringArrayList();
    }

    public static final Creator<ContactVO> CREATOR = new Creator<ContactVO>() {
        @Override
        public ContactVO createFromParcel(Parcel in) {
            return new ContactVO(in);
        }

        @Override
        public ContactVO[] newArray(int size) {
            return new ContactVO[size];
        }
    };

    public String getContactName() {
        return contactName;
    }

    public List<String> getContactNumbers() {
        return contactNumbers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeStringList(contactNumbers);
    }
}

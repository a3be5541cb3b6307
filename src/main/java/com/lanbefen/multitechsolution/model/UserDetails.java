/*
 * Holds one user record that Gson fills from a server reply: each exposed field is bound to the
 * JSON key named in its @SerializedName, and the getters hand the values to callers such as
 * SessionManager.updateUserData, which copies them into preferences. Only the password has a
 * setter. Because it is transient, Gson skips it in both directions, so a value set on it lives
 * only in this object until it is saved elsewhere.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the server sends it. The password is not part of the reply: the login screen sets it
 * before the details are saved, and it is never serialized.
 */
public class UserDetails {

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("firmName")
    @Expose
    private String firmName;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("roleId")
    @Expose
    private String roleId;

    /**
     * balance is a primitive double, so a reply without "balance" leaves it at 0.0 rather than
     * null. SessionManager stores it as text through String.valueOf, so 0.0 is saved as "0.0".
     */
    @SerializedName("balance")
    @Expose
    private double balance;

    private transient String password;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getRoleId() {
        return roleId;
    }

    public double getBalance() {
        return balance;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

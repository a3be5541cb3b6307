/*
 * Gson reply carrying a message and a nested userDetails object; each getter returns null when its
 * key is missing from the reply.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("userDetails")
    @Expose
    private UserDetails userDetails;

    public String getMessage() {
        return message;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }
}

/*
 * The constructor sets userId and roleId, while status, message and users are filled only when
 * Gson parses a viewUser reply. getStatus and getUsers return null if the reply lacks those keys.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request part (userId, roleId) and reply (status, message, users) of viewUser.
 */
public class ViewUser {

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("roleId")
    @Expose
    private String roleId;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("users")
    @Expose
    private List<UserDetails> users;

    public ViewUser(String userId, String roleId) {
        this.userId = userId;
        this.roleId = roleId;
    }

    public String getStatus() {
        return status;
    }

    public List<UserDetails> getUsers() {
        return users;
    }
}

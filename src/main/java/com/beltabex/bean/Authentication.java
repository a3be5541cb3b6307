/*
 * Login body whose username and password fields Gson serializes under those same keys; only the
 * username can be read back.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Authentication {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public Authentication(String userid, String pass) {
        this.username = userid;
        this.password = pass;
    }

    public String getUsername() {
        return username;
    }
}

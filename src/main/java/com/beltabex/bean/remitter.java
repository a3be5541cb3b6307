/*
 * Request body holding a single mobile number, which Gson serializes under the "mobile" key.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class remitter {

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public remitter(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}

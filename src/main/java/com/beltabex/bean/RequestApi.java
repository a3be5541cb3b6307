/*
 * Wraps each request's input under the "RequestInput" key; this is the body type every APIService
 * call sends.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestApi {

    @SerializedName("RequestInput")
    @Expose
    private RequestInput requestInput;

    public RequestApi(RequestInput requestInput) {
        this.requestInput = requestInput;
    }

    public RequestInput getRequestInput() {
        return requestInput;
    }
}

/*
 * Wraps a tokenId string for the token slot of RequestInput; Gson writes it under the key tokenId.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("tokenId")
    @Expose
    private String tokenId;

    public Token(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenId() {
        return tokenId;
    }
}

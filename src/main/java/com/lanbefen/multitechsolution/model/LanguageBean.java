/*
 * Gson reply holding a list of strings under text; getText returns null when that key is absent.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageBean {

    @SerializedName("text")
    @Expose
    private List<String> text;

    public List<String> getText() {
        return text;
    }
}

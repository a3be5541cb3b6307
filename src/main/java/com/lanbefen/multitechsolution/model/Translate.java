package com.lanbefen.multitechsolution.model;

/**
 * One string resource: its name, the source text and the translated text.
 */
public class Translate {

    private String name;
    private String origin;
    private String result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

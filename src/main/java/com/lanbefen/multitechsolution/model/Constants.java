package com.lanbefen.multitechsolution.model;

public class Constants {
    /**
     * API key sent to the translation service; set at run time.
     */
    public static String key = "";
}

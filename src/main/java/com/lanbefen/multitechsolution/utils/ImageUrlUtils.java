package com.lanbefen.multitechsolution.utils;

public class ImageUrlUtils {

    /**
     * Where operator logos live, one PNG per key.
     */
    public static String LOGO_BASE_URL = "https://recharge.example/logo/";

    /**
     * key is the operator name in lower case without spaces or hyphens, e.g. "jioprepaid".
     */
    public static String getOperatorLogo(String key) {
        return LOGO_BASE_URL + key + ".png";
    }
}

package com.beltabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Read side of the signed-in user's session: the host app stores the user in the preferences
 * file named PREF_NAME, and the IMPS screens read its id, password and balance from there.
 */
public class ImpsSession {

    public static final String PREF_NAME = "multitech_session";

    private final SharedPreferences pref;

    public ImpsSession(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("userid", pref.getString("userid", null));
        user.put("pass", pref.getString("pass", null));
        user.put("balance", pref.getString("balance", null));
        return user;
    }
}

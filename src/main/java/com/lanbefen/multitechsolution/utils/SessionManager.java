/*
 * Keeps the signed-in user as string entries in a private SharedPreferences file whose name comes
 * from ImpsSession.PREF_NAME. updateUserData writes a whole UserDetails at once, and updateBalance
 * and updatePassword later overwrite single entries. getUserDetails reads every user entry back
 * into a map keyed by the KEY_ constants. logoutUser removes those same entries; the token entry
 * lies outside that set, so it stays. Writes use apply, which saves to disk in the background but
 * updates the in-memory values at once, so a read right after a write sees the new data.
 */
package com.lanbefen.multitechsolution.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltabex.utils.ImpsSession;
import com.lanbefen.multitechsolution.model.UserDetails;

import java.util.HashMap;
import java.util.UUID;

/**
 * The signed-in user, kept in the preferences file the IMPS module reads too. A missing entry
 * reads as null.
 */
public class SessionManager {

    private static final String KEY_NAME = "name";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASS = "pass";
    private static final String KEY_USERID = "userid";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_UROLE = "urole";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIRMNAME = "firmname";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_PINCODE = "pincode";
    private static final String KEY_TOKEN = "token";

    /**
     * getUserDetails reads exactly these keys and logoutUser removes exactly these. KEY_TOKEN is
     * absent, which is what lets a logout keep the device token, and any new user entry must be
     * added here to be read and cleared.
     */
    private static final String[] USER_KEYS = {KEY_NAME, KEY_MOBILE, KEY_PASS, KEY_USERID, KEY_BALANCE,
            KEY_UROLE, KEY_EMAIL, KEY_FIRMNAME, KEY_ADDRESS, KEY_CITY, KEY_STATE, KEY_PINCODE};

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(ImpsSession.PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : USER_KEYS) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    /**
     * The device token sent with each login. It is made once, on first use, and kept across
     * logouts.
     */
    public String getToken() {
        // Reads the stored token; a missing entry comes back as null and triggers the branch
        // below.
        String token = pref.getString(KEY_TOKEN, null);
        if (token == null || token.isEmpty()) {
            // A random UUID is stored and then returned. Every later call finds it and returns the
            // same value until the entry is removed.
            token = UUID.randomUUID().toString();
            pref.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public void updateUserData(UserDetails userDetails) {
        pref.edit()
                .putString(KEY_NAME, userDetails.getName())
                .putString(KEY_MOBILE, userDetails.getMobile())
                .putString(KEY_PASS, userDetails.getPassword())
                .putString(KEY_USERID, userDetails.getUserId())
                .putString(KEY_BALANCE, String.valueOf(userDetails.getBalance()))
                .putString(KEY_UROLE, String.valueOf(userDetails.getRoleId()))
                .putString(KEY_EMAIL, userDetails.getEmail())
                .putString(KEY_FIRMNAME, userDetails.getFirmName())
                .putString(KEY_ADDRESS, userDetails.getAddress())
                .putString(KEY_CITY, userDetails.getCity())
                .putString(KEY_STATE, userDetails.getState())
                .putString(KEY_PINCODE, userDetails.getPincode())
                .apply();
    }

    public void updateBalance(double closingBalance) {
        // The balance is kept as text, for example 125.5 is saved as "125.5", so readers must
        // parse it back.
        pref.edit().putString(KEY_BALANCE, String.valueOf(closingBalance)).apply();
    }

    public void updatePassword(String password) {
        pref.edit().putString(KEY_PASS, password).apply();
    }

    /**
     * Forgets the user but keeps the device token. The caller opens the login screen.
     */
    public void logoutUser() {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}

/*
 * Persists the session token and two boolean flags in one private SharedPreferences file through a
 * lazily created process-wide instance obtained from getInstance. Writes go through apply, which
 * returns before the data reaches disk, while reads see the new values at once. The token is
 * stored raw, and getBearerToken adds the authorization prefix on read.
 */
package com.lanlenex.humanaclubapp.Networking;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class TokenManager {
    private static final String PREFERENCES_NAME = "TOKEN_MANAGER";
    private static final String IS_DOCTOR_PREFERENCES_NAME = "IS_DOCTOR_PREFERENCES_NAME";
    private static final String IS_FIRST_TIME_USE = "IS_FIRST_TIME_USE_NAME";
    private static TokenManager instance;
    private final SharedPreferences preferences;

    /**
     * Only the first call's context opens the preferences; later calls return that same instance
     * whatever context they pass.
     */
    public static TokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new TokenManager(context);
        }
        return instance;
    }

    private TokenManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveIsDoctor(boolean isDoctor) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_DOCTOR_PREFERENCES_NAME, isDoctor);
        editor.apply();
    }

    public boolean getIsDoctor() {
        return preferences.getBoolean(IS_DOCTOR_PREFERENCES_NAME, false);
    }

    public void setAfterFirstTimeUse() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_FIRST_TIME_USE, false);
        editor.apply();
    }

    /**
     * Returns true until setAfterFirstTimeUse has stored false, including on a fresh install.
     */
    public boolean isFirstTimeUse() {
        return preferences.getBoolean(IS_FIRST_TIME_USE, true);
    }

    public void saveToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constants.SESSION_TOKEN_NAME, token);
        editor.apply();
    }

    public String getToken() {
        return preferences.getString(Constants.SESSION_TOKEN_NAME, null);
    }

    /**
     * A stored token "abc" yields "Bearer abc"; with no token saved, or after deleteToken, it
     * returns null rather than a bare prefix.
     */
    public String getBearerToken() {
        String token = preferences.getString(Constants.SESSION_TOKEN_NAME, null);
        if (token == null) {
            return null;
        } else {
            return "Bearer " + token;
        }
    }

    @SuppressWarnings("unused")
    public void deleteToken() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Constants.SESSION_TOKEN_NAME);
        editor.apply();
    }
}

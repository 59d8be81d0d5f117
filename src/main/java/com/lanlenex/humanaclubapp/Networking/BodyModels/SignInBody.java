/*
 * Gson request body for sign-in that sends an email and password under the keys "email" and
 * "password". Both fields are final, so a body never changes after it is built.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class SignInBody {

    private static final String TAG = "SignInBody";
    @SerializedName("email")
    private final String email;
    @SerializedName("password")
    private final String password;

    public SignInBody(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        Log.e(TAG, "Email: " + this.email);
        return this.email;
    }

    public String getPassword() {
        return this.password;
    }
}

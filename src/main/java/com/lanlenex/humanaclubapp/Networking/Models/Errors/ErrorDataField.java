/*
 * Gson-mapped holder for the error part of a server reply: a message read from the "msg" key and a
 * list of strings read from the "email" key, both read-only after construction.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Errors;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorDataField {

    @SerializedName("msg")
    private String message;

    /**
     * Stays null when the reply has no "email" key, so check it before iterating.
     */
    @SerializedName("email")
    private List<String> email;



    public ErrorDataField(String message, List<String> email) {
        this.message = message;
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "ErrorDataField{" +
                "message='" + message + '\'' +
                ", email=" + email +
                '}';
    }

}

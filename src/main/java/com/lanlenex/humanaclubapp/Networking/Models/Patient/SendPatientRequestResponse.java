/*
 * Carries the server's reply text for a patient request, mapping the msg key to message and
 * keeping warning separately. Either field is null when its key is absent.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Patient;

import com.google.gson.annotations.SerializedName;

public class SendPatientRequestResponse {

    @SerializedName("msg")
    private String message;

    @SerializedName("warning")
    private String warning;

    public SendPatientRequestResponse(String message, String warning) {
        this.message = message;
        this.warning = warning;
    }

    public String getMessage() {
        return message;
    }

    public String getWarning() {
        return warning;
    }

}

package com.lanlenex.humanaclubapp.Networking.BodyModels.PatientSearch;

import com.google.gson.annotations.SerializedName;

/**
 * Body for "search-patient"; an empty string leaves that field out of the match.
 */
public class PatientSearchBody {

    /**
     * The Java names differ from the keys: firstName is sent as "name" and lastName as "lastname".
     */
    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("idNumber")
    private String idNumber;

    public PatientSearchBody(String firstName, String lastName, String idNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.idNumber = idNumber;
    }
}

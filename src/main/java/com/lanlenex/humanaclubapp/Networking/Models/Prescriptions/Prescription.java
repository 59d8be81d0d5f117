/*
 * Gson model of one prescription record: a numeric id, user and doctor ids held as strings, body
 * text, a slug, creation and update times kept as raw strings, and a nested Doctor object. Values
 * are set once, by the constructor or by Gson, and the getters return them with no conversion.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Prescriptions;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.google.gson.annotations.SerializedName;

public class Prescription {
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private String userID;
    @SerializedName("doctor_id")
    private String doctorID;
    @SerializedName("body")
    private String body;
    @SerializedName("slug")
    private String slug;
    /**
     * Timestamps are not parsed here, so callers receive the server's text as it arrived.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Nested object read from the "doctor" key, and null when the reply leaves that key out.
     */
    @SerializedName("doctor")
    private Doctor doctor;

    public Prescription(int id, String userID, String doctorID, String body, String slug, String createdAt, String updatedAt, Doctor doctor) {
        this.id = id;
        this.userID = userID;
        this.doctorID = doctorID;
        this.body = body;
        this.slug = slug;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.doctor = doctor;
    }

    public int getId() {
        return id;
    }

    public String getUserID() {
        return userID;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getBody() {
        return body;
    }

    public String getSlug() {
        return slug;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Doctor getDoctor() {
        return doctor;
    }
}

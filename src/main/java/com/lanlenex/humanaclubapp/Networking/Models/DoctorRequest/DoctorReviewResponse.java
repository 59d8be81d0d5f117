/*
 * Pairs one doctor with that doctor's list of reviews, as Gson reads them from the "doctor" and
 * "reviews" keys. Either field is null if its key is absent.
 */
package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorReviewResponse {

    @SerializedName("doctor")
    private Doctor doctor;

    @SerializedName("reviews")
    private List<Review> reviews;

    public DoctorReviewResponse(Doctor doctor, List<Review> reviews) {
        this.doctor = doctor;
        this.reviews = reviews;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}

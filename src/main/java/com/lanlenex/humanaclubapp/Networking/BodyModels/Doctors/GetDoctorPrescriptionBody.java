/*
 * Request body for the prescriptions list call, with the doctor under "doctor_id" and the user
 * under "id", the same keys AddPrescriptionBody uses.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class GetDoctorPrescriptionBody {

    @SerializedName("doctor_id")
    private int doctorID;

    @SerializedName("id")
    private int userID;

    public GetDoctorPrescriptionBody(int doctorID, int userID) {
        this.doctorID = doctorID;
        this.userID = userID;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public int getUserID() {
        return userID;
    }
}

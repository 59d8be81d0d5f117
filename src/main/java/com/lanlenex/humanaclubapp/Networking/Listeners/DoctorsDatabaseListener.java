/*
 * Defines callbacks for doctor and patient results: patient requests, reviews and ratings, patient
 * searches and prescriptions. Every method defaults to an empty body. An implementer receives only
 * the events it overrides, and the rest are silently dropped.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.DoctorReviewResponse;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.RateDoctorResponse;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.Review;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.Prescription;

import java.util.List;

public interface DoctorsDatabaseListener {

    /**
     * Sending, accepting and declining a patient request all deliver the same
     * SendPatientRequestResponse type.
     */
    default void patientRequestWasSent (SendPatientRequestResponse response){};

    default void requestsWereFetched (List<Doctor> doctors){};

    default void patientRequestWasAccepted (SendPatientRequestResponse response){};

    default void patientRequestWasDeclined (SendPatientRequestResponse response){};

    /**
     * A new review arrives as a list of Review objects rather than a single one.
     */
    default void doctorReviewWasMade (List<Review> review){};

    default void doctorWasRated (RateDoctorResponse response){};

    default void doctorReviewsWereFetched (DoctorReviewResponse response){};

    default void patientSearchDone (List<Patient> patients){};

    default void futurePatientsWereFetched(List<Patient> patients){};

    default void doctorPrescriptionsWasFetched(List<Prescription> prescriptions){};

    default void singlePrescriptionWasFetched(Prescription prescription){};

    default void privatePrescriptionsWereFetched(List<Prescription> prescriptions){};

    /**
     * Adding a prescription likewise reports a list.
     */
    default void prescriptionWasAdded(List<Prescription> prescription){};



}

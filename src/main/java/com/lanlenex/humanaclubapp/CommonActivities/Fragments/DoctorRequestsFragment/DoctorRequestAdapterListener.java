package com.lanlenex.humanaclubapp.CommonActivities.Fragments.DoctorRequestsFragment;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;

/**
 * All methods are default no-ops, so an implementer overrides only what it needs.
 */
public interface DoctorRequestAdapterListener {
    default void doctorRequestWasAccepted(Doctor doctor) {}
    default void doctorRequestWasDeclined(Doctor doctor) {}
    default void doctorRequestAnswerWasGiven() {} // if they want to do something additional in general after answering the request
}

/*
 * Callback an adapter uses to report which patient the user chose to add.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments;

import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;

public interface SearchPatientAdapterListener {
    void patientShouldBeAdded(Patient patient);
}

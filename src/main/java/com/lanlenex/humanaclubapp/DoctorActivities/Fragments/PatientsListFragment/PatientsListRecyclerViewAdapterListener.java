/*
 * Callbacks a patient row raises when its prescriptions or chat button is tapped, each given that
 * row's patient.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientsListFragment;

import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;

public interface PatientsListRecyclerViewAdapterListener {
    void prescriptionsTapped(Patient patient);

    void chatTapped(Patient patient);
}

/*
 * Callback the chat user list uses to report which patient row was tapped.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.ChatUserFragment;

import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;

public interface ChatUserRecyclerViewAdapterListener {
    void patientTapped(Patient patient);
}

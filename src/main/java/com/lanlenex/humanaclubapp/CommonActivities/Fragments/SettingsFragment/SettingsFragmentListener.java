/*
 * Callback through which the settings adapter reports the tapped row's ID.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.SettingsFragment;

public interface SettingsFragmentListener {
    void settingClicked(int id);
}

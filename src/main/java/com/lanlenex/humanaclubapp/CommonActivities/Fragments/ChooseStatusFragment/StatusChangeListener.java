/*
 * Receives the index of the card whose back or forward button was tapped in ChooseStatusFragment.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment;

public interface StatusChangeListener {
    void backButtonClicked(int position);
    void forwardButtonClicked(int position);
}

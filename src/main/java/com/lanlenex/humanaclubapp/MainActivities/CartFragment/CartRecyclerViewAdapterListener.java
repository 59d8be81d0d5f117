/*
 * Row tap callbacks, each given the tapped row's adapter position.
 */
package com.lanlenex.humanaclubapp.MainActivities.CartFragment;

public interface CartRecyclerViewAdapterListener {
    void plusButtonTapped(int position);
    void minusButtonTapped(int position);
}

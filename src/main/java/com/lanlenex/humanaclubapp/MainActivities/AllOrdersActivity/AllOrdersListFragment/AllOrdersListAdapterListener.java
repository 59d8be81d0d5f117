/*
 * Row tap callbacks from the orders adapter: expand a tapped position, or collapse the expanded
 * row.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment;

public interface AllOrdersListAdapterListener {
    void shouldChangeViewToList(int position);
    void shouldChangeListBackToView();
}

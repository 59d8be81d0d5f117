/*
 * Callback from a shop list adapter that carries a clicked item's position.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity;

public interface ShopRecyclerViewAdapterInterface {
    void itemClicked(int pos);
}

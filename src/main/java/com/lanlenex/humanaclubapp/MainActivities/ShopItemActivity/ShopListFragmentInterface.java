/*
 * Callback that carries the list position of a clicked product.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity;

public interface ShopListFragmentInterface {
    void productClicked(int pos);
}

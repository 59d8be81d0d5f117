/*
 * Receives the full cart list after each local quantity change or removal.
 */
package com.lanlenex.humanaclubapp.MainActivities.CartFragment;

import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartItem;

import java.util.List;

public interface CartListFragmentListener {
    void cartWasUpdated(List<CartItem> cartItemList);
}

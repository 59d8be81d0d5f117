/*
 * Defines callbacks for cart results, with empty defaults so implementers override only what they
 * need.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartItem;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityMessage;

import java.util.List;

public interface CartDatabaseListener {

    default void wholeCartWasFetched (List<CartItem> cartItems) {}

    /**
     * The add, remove and update callbacks share one shape: the server message plus a boolean
     * flag.
     */
    default void productWasAdded (ChangeCartQuantityMessage message, boolean flag) {}

    default void productWasRemoved (ChangeCartQuantityMessage message, boolean flag) {}

    default void cartWasEmptied (List<CartItem> cartItems) {}

    default void cartWasUpdated(ChangeCartQuantityMessage message, boolean flag) {}
}

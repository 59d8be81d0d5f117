/*
 * Holds the list of cart items that Gson reads from the "cart" key and hands it back unchanged
 * through its getter.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartData {

    @SerializedName("cart")
    private List<CartItem> cartItemList;

    public CartData(List<CartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public List<CartItem> getCartItemList() {
        return cartItemList;
    }
}

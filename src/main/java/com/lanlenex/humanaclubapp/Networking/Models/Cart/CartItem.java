/*
 * Models one cart line as Gson reads it: an id, a quantity kept as a string, the product and a
 * refresh token. getQuantity and setQuantity convert between that string and an int.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Cart;

import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.google.gson.annotations.SerializedName;

public class CartItem {

    @SerializedName("id")
    private int id;

    @SerializedName("qty")
    private String quantity;

    @SerializedName("product")
    private Product product;

    @SerializedName("refreshToken")
    private String refreshToken;

    public CartItem(int id, String quantity, Product product, String refreshToken) {
        this.id = id;
        this.quantity = quantity;
        this.product = product;
        this.refreshToken = refreshToken;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns 0 when the stored quantity is null or not a whole number. For example, "3" gives 3,
     * but "2.5" or an empty string gives 0.
     */
    public int getQuantity() {
        int result = 0;
        try {
            result = Integer.parseInt(quantity);
        } catch (Exception e) {
        }
        return result;
    }

    public Product getProduct() {
        return product;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Stores the number back as its decimal string, so getQuantity reads the same value
     * afterwards.
     */
    public void setQuantity(int newQuantity) {
        this.quantity =  String.valueOf(newQuantity);
    }
}

package com.lanlenex.humanaclubapp.Networking.BodyModels.Cart;

import com.google.gson.annotations.SerializedName;

/**
 * Body for the add, remove and update cart calls: which product and how many.
 */
public class ChangeCartQuantityBody {

    @SerializedName("product_id")
    private int productId;

    @SerializedName("qty")
    private int quantity;

    /**
     * The same two fields serve every cart call; Gson reads them directly, with no getters.
     */
    public ChangeCartQuantityBody(int productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }
}

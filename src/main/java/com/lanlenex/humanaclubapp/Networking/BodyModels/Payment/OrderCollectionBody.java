/*
 * Request body carrying one integer under the "count" key; unlike MultipleProductsBody, no
 * negative value is mapped to null.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Payment;

import com.google.gson.annotations.SerializedName;

public class OrderCollectionBody {

    @SerializedName("count")
    private int count;

    public OrderCollectionBody(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

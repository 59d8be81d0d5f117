/*
 * Request body that identifies one order by an integer sent under the plain "id" key.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Payment;

import com.google.gson.annotations.SerializedName;

public class SingleOrderBody {

    @SerializedName("id")
    private int orderID;

    public SingleOrderBody(int orderID) {
        this.orderID = orderID;
    }

    public int getOrderID() {
        return orderID;
    }
}

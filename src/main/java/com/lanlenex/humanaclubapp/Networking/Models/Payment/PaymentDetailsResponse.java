/*
 * Holds the payment-details payload that Gson reads from the "status" and "payed" JSON keys, a
 * status string and an integer, which the getters return as stored.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Payment;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("payed")
    private int payed;

    public PaymentDetailsResponse(String status, int payed) {
        this.status = status;
        this.payed = payed;
    }

    public String getStatus() {
        return status;
    }

    public int getPayed() {
        return payed;
    }
}

/*
 * Payment payload that Gson fills from "redirectUrl" and "transaction_id". The Java field names
 * differ from those keys, so the @SerializedName values, not the field names, must match the
 * server's JSON.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Payment;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    @SerializedName("redirectUrl")
    private String redirectURL;
    @SerializedName("transaction_id")
    private String transactionID;

    public PaymentResponse(String redirectURL, String transactionID) {
        this.redirectURL = redirectURL;
        this.transactionID = transactionID;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getTransactionID() {
        return transactionID;
    }
}

/*
 * Request body for fetching a chat, serialized with the JSON keys "partner_id" and
 * "getLastMessages".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Chat;

import com.google.gson.annotations.SerializedName;

public class GetChatBody {

    @SerializedName("partner_id")
    private int partnerID;

    @SerializedName("getLastMessages")
    private int numMessages;

    /**
     * Without a count argument, "getLastMessages" is sent as 100000.
     */
    public GetChatBody(int partnerID) {
        this.partnerID = partnerID;
        // The two constructors differ only in this value; the second passes the caller's count
        // through unchanged.
        this.numMessages = 100000;
    }

    public GetChatBody(int partnerID, int numMessages) {
        this.partnerID = partnerID;
        this.numMessages = numMessages;
    }

    public int getPartnerID() {
        return partnerID;
    }

    public int getNumMessages() {
        return numMessages;
    }
}

/*
 * Request body for sending a text chat message under "partner_id", "body" and "getLastMessages",
 * the last using the same key and the same 100000 default as GetChatBody.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Chat;

import com.google.gson.annotations.SerializedName;

public class SendMessageBody {

    @SerializedName("partner_id")
    private int partnerID;

    @SerializedName("body")
    private String body;

    /**
     * Sent with every text message; the multipart image upload in ChatAPI sends this same key as a
     * form part.
     */
    @SerializedName("getLastMessages")
    private int numMessages;

    public SendMessageBody(int partnerID, String body) {
        this.partnerID = partnerID;
        this.body = body;
        this.numMessages = 100000;
    }

    public SendMessageBody(int partnerID, String body, int numMessages) {
        this.partnerID = partnerID;
        this.body = body;
        this.numMessages = numMessages;
    }

    public int getPartnerID() {
        return partnerID;
    }

    public String getBody() {
        return body;
    }

    public int getNumMessages() {
        return numMessages;
    }
}

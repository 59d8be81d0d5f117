/*
 * Holds per-field error texts for a chat request. Gson puts the "partner_id" and "body" messages
 * into two string lists, and each list is null when its key is absent.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatErrors {

    @SerializedName("partner_id")
    private List<String> partnerID;
    @SerializedName("body")
    private List<String> body;

    public ChatErrors(List<String> partnerID, List<String> body) {
        this.partnerID = partnerID;
        this.body = body;
    }

    public List<String> getPartnerID() {
        return partnerID;
    }

    public List<String> getBody() {
        return body;
    }
}

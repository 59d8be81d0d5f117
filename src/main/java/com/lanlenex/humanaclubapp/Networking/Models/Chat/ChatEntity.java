/*
 * Envelope for a chat response whose payload is a list of messages. Unlike the cart, category,
 * check and doctor envelopes, its errors use the chat-specific ChatErrors type.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatEntity {

    @SerializedName("data")
    private List<Message> data;

    /**
     * Errors are parsed per field, into lists of texts for partner_id and body, rather than into
     * ErrorDataField.
     */
    @SerializedName("errors")
    private ChatErrors errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public ChatEntity(List<Message> data, ChatErrors errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<Message> getData() {
        return data;
    }

    public ChatErrors getErrors() {
        return errors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

/*
 * Models one chat message as Gson reads it, with ids kept as strings and image paths kept as a
 * list. getUserID and getSenderID parse the ids into ints and fall back to -1. isOutgoing compares
 * the parsed sender id with a given user id. getFirstImageURL turns the first image path into a
 * full link.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Chat;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Message {

    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private String userID;

    @SerializedName("partner_id")
    private String partnerID;

    @SerializedName("images")
    private List<String> imageURLs;

    @SerializedName("body")
    private String body;

    @SerializedName("sender_id")
    private String senderID;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public Message(int id,
                   String userID,
                   String partnerID,
                   List<String> imageURLs,
                   String body,
                   String senderID,
                   String createdAt,
                   String updatedAt) {
        this.id = id;
        this.userID = userID;
        this.partnerID = partnerID;
        this.imageURLs = imageURLs;
        this.body = body;
        this.senderID = senderID;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns -1 when user_id is null or not a whole number, so -1 stands for an unknown id. For
     * example, "42" gives 42 and "abc" gives -1.
     */
    public int getUserID() {
        int result = -1;
        try {
            result = Integer.parseInt(userID);
        } catch(Exception e) {
        }
        return result;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public List<String> getImageURLs() {
        return imageURLs;
    }

    /**
     * Joins Constants.CHANGE_PROFILE_IMAGE_URL with the first path, or returns "" when the list is
     * empty. It expects imageURLs to be non-null.
     */
    public String getFirstImageURL() {
        if (imageURLs.size() > 0) {
            return Constants.CHANGE_PROFILE_IMAGE_URL + imageURLs.get(0);
        }
        return "";
    }

    public String getBody() {
        return body;
    }

    /**
     * Uses the same -1 fallback as getUserID, here for sender_id.
     */
    public int getSenderID() {
        int result = -1;
        try {
            result = Integer.parseInt(senderID);
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * True when the parsed sender id equals userId. A sender id that cannot be parsed gives -1,
     * which matches only a userId of -1.
     */
    public boolean isOutgoing(int userId) {
        return getSenderID() == userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}

package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user who wrote a comment.
 */
public class CommentAuthor implements Serializable {

    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("image")
    private String image;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * The stored value is a path relative to the profile image host.
     */
    public String getImage() {
        // A null image still gives a string: the host followed by "null".
        return Constants.PROFILE_IMAGES_URL + image;
    }
}

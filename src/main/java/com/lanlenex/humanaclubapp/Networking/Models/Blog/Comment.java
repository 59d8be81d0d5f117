/*
 * Holds one blog comment, filled from the "body", "created_at" and "author" JSON keys.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parcelable, but only the text and creation date are written to the parcel. Serializable too, as
 * a Blog that holds it is.
 */
public class Comment implements Parcelable, Serializable {
    @SerializedName("body")
    private String comment;
    @SerializedName("created_at")
    private String creationDate;
    @SerializedName("author")
    private CommentAuthor author;

    public Comment(String comment, String creationDate, CommentAuthor author) {
        this.comment = comment;
        this.creationDate = creationDate;
        this.author = author;
    }


    /**
     * Reads the strings in the same order writeToParcel writes them, text then date. Changing one
     * order without the other would swap the two values. The author stays null on a comment
     * rebuilt from a parcel.
     */
    protected Comment(Parcel in) {
        comment = in.readString();
        creationDate = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR, which Android uses to rebuild Comment
     * instances and arrays from a parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getComment() {
        return comment;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public CommentAuthor getAuthor() {
        return author;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(creationDate);
    }
}

/*
 * Represents one blog post with Georgian and English variants of its title, body and slug, a
 * server-relative image path, timestamps kept as raw strings, a liked flag and its comments. Most
 * getters return stored values as they are. The two description getters shorten long bodies, and
 * getImageURL builds a full address from Constants. It implements Serializable, so its Comment
 * list must be serializable too, which Comment provides.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Blog implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title_ka")
    private String titleGE;
    @SerializedName("title_en")
    private String titleEN;
    @SerializedName("body_ka")
    private String blogDescriptionGE;
    @SerializedName("body_en")
    private String blogDescriptionEN;
    @SerializedName("image")
    private String imageURL;
    @SerializedName("slug_ka")
    private String slugGE;
    @SerializedName("slug_en")
    private String slugEN;
    @SerializedName("created_at")
    private String creationDate;
    @SerializedName("updated_at")
    private String updateDate;
    /**
     * This is the only field with a setter, so it can change after decoding while every other
     * field stays as received.
     */
    @SerializedName("liked")
    private boolean isLiked;
    @SerializedName("comments")
    private List<Comment> commentList;


    public Blog(int id, String titleGE, String titleEN, String blogDescriptionGE, String blogDescriptionEN, String imageURL, String slugGE, String slugEN, String creationDate, String updateDate, boolean isLiked, List<Comment> commentList) {
        this.id = id;
        this.titleGE = titleGE;
        this.titleEN = titleEN;
        this.blogDescriptionGE = blogDescriptionGE;
        this.blogDescriptionEN = blogDescriptionEN;
        this.imageURL = imageURL;
        this.slugGE = slugGE;
        this.slugEN = slugEN;
        this.creationDate = creationDate;
        this.updateDate = updateDate;
        this.isLiked = isLiked;
        this.commentList = commentList;
    }

    public int getId() {
        return id;
    }

    public String getGeorgianTitle() {
        return titleGE;
    }

    public String getEnglishTitle() {
        return titleEN;
    }

    /**
     * Returns the Georgian body cut to its first 250 characters plus "...": a 300-character body
     * becomes 253 characters, and a body of exactly 250 is returned unchanged. The body must be
     * non-null, since length() is called on it.
     */
    public String getGeorgianDescription() {

        if (blogDescriptionGE.length() > 250) {
            return blogDescriptionGE.substring(0, 250) + "...";
        }

        return blogDescriptionGE;
    }

    /**
     * Applies the same 250-character rule as the Georgian description, here to the English body.
     */
    public String getEnglishDescription() {
        if (blogDescriptionEN.length() > 250) {
            return blogDescriptionEN.substring(0, 250) + "...";
        }

        return blogDescriptionEN;
    }

    /**
     * The server sends a relative path; this prefixes IMAGES_URL, so a null image yields a URL
     * ending in "null".
     */
    public String getImageURL() {
        return Constants.IMAGES_URL + imageURL;
    }

    public String getSlugGeo() {
        return slugGE;
    }

    /**
     * Changes only the local flag; nothing in this class sends the new value to the server.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getSlugENG() {
        return slugEN;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Returns the stored list itself, which is null when the response has no "comments" key.
     */
    public List<Comment> getCommentList() {
        return commentList;
    }

    @Override
    public String toString() {
        return "Blog{" +
                "id=" + id +
                ", titleGE='" + titleGE + '\'' +
                ", titleEN='" + titleEN + '\'' +
                ", blogDescriptionGE='" + blogDescriptionGE + '\'' +
                ", blogDescriptionEN='" + blogDescriptionEN + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", slugGE='" + slugGE + '\'' +
                ", slugEN='" + slugEN + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", isLiked=" + isLiked +
                ", commentList=" + commentList +
                '}';
    }
}

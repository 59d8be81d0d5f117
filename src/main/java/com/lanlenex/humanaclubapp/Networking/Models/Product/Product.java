/*
 * Gson model of a catalogue product that implements Serializable, so the nested Category must also
 * be serializable before a Product can pass through Java serialization. Most values are stored as
 * strings, and only getPrice and getImage do any work when read. getPrice parses the price text
 * into a Double. getImage puts Constants.IMAGES_URL in front of the stored image value.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Product;

import android.util.Log;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.Models.Category.Category;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {
    /**
     * Log tag that getPrice uses when parsing fails.
     */
    private static final String TAG = "PRODUCT_TAG";

    @SerializedName("id")
    private int productID;
    @SerializedName("title")
    private String title;
    @SerializedName("slug")
    private String slug;
    @SerializedName("body")
    private String body;
    @SerializedName("body_additional")
    private String additionalBody;
    /**
     * Kept as the server's text, and getPrice gives the numeric value.
     */
    @SerializedName("price")
    private String price;
    /**
     * Stored without the images base, which getImage adds in front.
     */
    @SerializedName("image")
    private String image;
    /**
     * Held as a single string, not a list, and nothing here splits it.
     */
    @SerializedName("gallery_images")
    private String galleryImages;
    @SerializedName("popular_index_position")
    private String popularIndex;
    @SerializedName("position")
    private String position;
    @SerializedName("category")
    private Category category;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public Product(int productID, String title, String slug, String body, String additionalBody, String price, String image, String galleryImages, String popularIndex, String position, Category category, String createdAt, String updatedAt) {
        this.productID = productID;
        this.title = title;
        this.slug = slug;
        this.body = body;
        this.additionalBody = additionalBody;
        this.price = price;
        this.image = image;
        this.galleryImages = galleryImages;
        this.popularIndex = popularIndex;
        this.position = position;
        this.category = category;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public int getProductID() {
        return productID;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getBody() {
        return body;
    }

    public String getAdditionalBody() {
        return additionalBody;
    }

    /**
     * Parses on every call with no caching. For example, "12.50" gives 12.5. "12,50" or "" makes
     * Double.parseDouble throw NumberFormatException, and a null price throws
     * NullPointerException. In each failure case the error is logged under TAG and null is
     * returned, so callers must check for null before unboxing the result.
     */
    public Double getPrice() {
        Double priceDouble = null;
        try {
            priceDouble = Double.parseDouble(price);
        }catch (NumberFormatException | NullPointerException e){
            Log.e(TAG, "Couldn't parse product price");
        }
        return priceDouble;
    }

    /**
     * Plain string concatenation, so a null image gives the base followed by the text "null" and
     * never returns null.
     */
    public String getImage() {
        return Constants.IMAGES_URL + image;
    }

    public String getGalleryImages() {
        return galleryImages;
    }

    public String getPopularIndex() {
        return popularIndex;
    }

    public String getPosition() {
        return position;
    }

    public Category getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Shows the raw price string and the stored image value, not what getPrice and getImage
     * return.
     */
    @Override
    public String toString() {
        return "Product{" +
                "productID=" + productID +
                ", title='" + title + '\'' +
                ", slug='" + slug + '\'' +
                ", body='" + body + '\'' +
                ", additionalBody='" + additionalBody + '\'' +
                ", price='" + price + '\'' +
                ", image='" + image + '\'' +
                ", galleryImages='" + galleryImages + '\'' +
                ", popularIndex='" + popularIndex + '\'' +
                ", position='" + position + '\'' +
                ", category=" + category +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}

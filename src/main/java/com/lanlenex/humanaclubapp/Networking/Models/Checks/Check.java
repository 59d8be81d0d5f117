package com.lanlenex.humanaclubapp.Networking.Models.Checks;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded check. The image is a relative path that the list prefixes with its host.
 */
public class Check {

    @SerializedName("image")
    private String image;

    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @SerializedName("upload_date")
    private String uploadDate;

    @SerializedName("status")
    private String status;

    public String getImage() {
        return image;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public String getStatus() {
        return status;
    }
}

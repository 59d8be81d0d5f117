package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One review of a doctor: its author and text. Parcelable so a list of reviews fits in a Bundle.
 */
public class Review implements Parcelable {

    @SerializedName("user")
    private ReviewUser reviewUser;

    @SerializedName("body")
    private String body;

    /**
     * Reads must follow the order in writeToParcel: author, then text.
     */
    protected Review(Parcel in) {
        // ReviewUser's class loader lets the nested parcelable be found when it is rebuilt.
        reviewUser = in.readParcelable(ReviewUser.class.getClassLoader());
        body = in.readString();
    }

    /**
     * Android finds this public static final CREATOR field to rebuild a Review from a Parcel.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    public ReviewUser getReviewUser() {
        return reviewUser;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the order the Parcel constructor reads: author, then text.
        dest.writeParcelable(reviewUser, flags);
        dest.writeString(body);
    }
}

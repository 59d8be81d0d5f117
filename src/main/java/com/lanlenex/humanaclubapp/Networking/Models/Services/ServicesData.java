/*
 * Holds the list Gson reads from the JSON key "services", exposed through getData and not changed
 * after construction.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicesData {

    @SerializedName("services") private List<Services> data;

    public ServicesData(List<Services> data) {
        this.data = data;
    }

    public List<Services> getData() {
        return data;
    }
}

/*
 * Inner wrapper that Gson fills from the nested "data" key, which holds the list of checks.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Checks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("data")
    private List<Check> data;

    public Data(List<Check> data) {
        this.data = data;
    }

    public List<Check> getData() {
        return data;
    }
}

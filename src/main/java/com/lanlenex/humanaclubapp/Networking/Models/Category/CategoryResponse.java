package com.lanlenex.humanaclubapp.Networking.Models.Category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "categories" array inside "data"; null when the key is missing.
 */
public class CategoryResponse {

    @SerializedName("categories")
    private List<Category> categoryList;

    /**
     * Returned exactly as read; callers must handle a null list.
     */
    public List<Category> getCategoryList() {
        return categoryList;
    }
}

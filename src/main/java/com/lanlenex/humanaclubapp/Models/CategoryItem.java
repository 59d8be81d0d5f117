/*
 * Holds a category's name, id and selection flag, all set at construction; only the flag can
 * change afterwards.
 */
package com.lanlenex.humanaclubapp.Models;

public class CategoryItem {
    private String categoryName;
    private boolean isSelected;
    private int categoryID;

    public CategoryItem(String categoryName, int categoryID, boolean isSelected) {
        this.categoryName = categoryName;
        this.categoryID = categoryID;
        this.isSelected = isSelected;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Inverts the flag on each call, so two calls in a row restore the original state.
     */
    public void toggleSelected() {
        this.isSelected = !this.isSelected;
    }
}

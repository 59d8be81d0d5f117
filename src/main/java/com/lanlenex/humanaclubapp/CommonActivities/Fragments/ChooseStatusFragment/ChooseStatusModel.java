/*
 * Fixed data for one status card: its title, image resource, zero-based position and the total
 * number of cards. It is Serializable so ChooseStatusFragment can carry it in its arguments
 * Bundle.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment;

import java.io.Serializable;

public class ChooseStatusModel implements Serializable {

    private final String title;
    private final int imageResourceID;
    private final int index;
    /**
     * Compared with index to find the last card, whose index is numTotalItems - 1.
     */
    private final int numTotalItems; // end of the list to navigate

    public ChooseStatusModel(String title, int imageResourceID, int index, int numTotalItems) {
        this.title = title;
        this.imageResourceID = imageResourceID;
        this.index = index;
        this.numTotalItems = numTotalItems;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResourceID() {
        return imageResourceID;
    }

    public int getIndex() {
        return index;
    }

    public int getNumTotalItems() {
        return numTotalItems;
    }
}

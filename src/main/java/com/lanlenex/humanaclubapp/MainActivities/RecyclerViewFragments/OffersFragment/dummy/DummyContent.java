/*
 * Holds a static list of five sample items with ids "1" to "5", filled once when the class loads.
 */
package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment.dummy;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder items for this package's offer list, which shows no real offers.
 */
public class DummyContent {

    public static final List<DummyItem> ITEMS = new ArrayList<>();

    /**
     * The loop runs from 1 to COUNT inclusive, so COUNT is the number of items.
     */
    private static final int COUNT = 5;

    static {
        for (int i = 1; i <= COUNT; i++) {
            ITEMS.add(new DummyItem(String.valueOf(i), "Item " + i, "Details about Item: " + i));
        }
    }

    public static class DummyItem {
        public final String id;
        public final String content;
        public final String details;

        public DummyItem(String id, String content, String details) {
            this.id = id;
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            // Anything that prints an item shows only its content, for example "Item 3".
            return content;
        }
    }
}

/*
 * A single callback that reports which shop item was tapped, passed as an int offer id.
 */
package com.lanlenex.humanaclubapp.MainActivities.TabBarActivityInterface;

public interface ShopPageFragmentInterface {
    void shopItemClicked(int offerID);
}

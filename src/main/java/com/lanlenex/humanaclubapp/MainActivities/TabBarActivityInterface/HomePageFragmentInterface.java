/*
 * Callbacks a home page fires on taps: the top navigation icon, all orders, all blogs, and one
 * offer identified by its id.
 */
package com.lanlenex.humanaclubapp.MainActivities.TabBarActivityInterface;

public interface HomePageFragmentInterface {

    @SuppressWarnings("EmptyMethod")
    void homePageTopNavigationIconClicked();

    @SuppressWarnings("EmptyMethod")
    void allOrdersClicked();

    void offerClicked(int itemID);

    @SuppressWarnings("EmptyMethod")
    void allBlogClicked();
}

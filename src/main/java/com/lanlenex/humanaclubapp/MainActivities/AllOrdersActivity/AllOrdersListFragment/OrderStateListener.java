/*
 * Callbacks from the orders list to its host: an order to open, and whether the fetch came back
 * null or empty.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment;

import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;

public interface OrderStateListener {
    void goToInfoPage(OrderCollectionItem orderItem);
    void orderListIsEmpty(boolean isEmptyList);
}

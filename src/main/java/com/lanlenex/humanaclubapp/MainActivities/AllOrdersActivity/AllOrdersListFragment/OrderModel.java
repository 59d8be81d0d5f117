/*
 * Pairs one OrderCollectionItem with the isListShown flag that chooses its row layout in the
 * orders adapter; a model starts collapsed, and an optional SingleOrder list can be attached.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment;

import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.SingleOrder;

import java.util.List;

public class OrderModel {
    private List<SingleOrder> orderList;
    private OrderCollectionItem orderCollectionItem;
    /**
     * Changed only by the list fragment, which must then notify the adapter so the row switches
     * layout.
     */
    private boolean isListShown = false;

    public OrderModel() {
    }

    public OrderModel(OrderCollectionItem orderCollectionItem) {
        // Leaves orderList null and the flag false.
        this();
        this.orderCollectionItem = orderCollectionItem;
    }

    public OrderCollectionItem getOrderCollectionItem() {
        return orderCollectionItem;
    }

    public void setOrderCollectionItem(OrderCollectionItem orderCollectionItem) {
        this.orderCollectionItem = orderCollectionItem;
    }

    public List<SingleOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<SingleOrder> orderList) {
        this.orderList = orderList;
    }

    public void setListShown(boolean listShown) {
        isListShown = listShown;
    }

    public boolean isListShown() {
        return isListShown;
    }
}

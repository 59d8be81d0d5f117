/*
 * Defines callbacks for shop results: product lists, one product and categories. Each method has
 * an empty default, so implementers override only what they need.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.Category.Category;
import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;

import java.util.List;

public interface ShopDatabaseListener {

    default void multipleProductsFetched(List<Product> products){};

    default void singleProductFetched(Product product){};

    default void categoriesFetched(List<Category> category){};
}

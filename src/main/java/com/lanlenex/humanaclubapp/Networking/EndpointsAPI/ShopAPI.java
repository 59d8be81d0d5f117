/*
 * Declares Retrofit calls for the shop: the product list, the category list and one product's
 * details. All three are sent as POST with the token in the Authorization header.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Product.SingleProductBody;
import com.lanlenex.humanaclubapp.Networking.Models.Category.CategoryEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Product.MultipleProductsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Product.SingleProductsEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ShopAPI {


    @POST("products")
    Call<MultipleProductsEntity> getAllProducts(@Header("Authorization") String token);

    @POST("categories")
    Call<CategoryEntity> getCategories(@Header("Authorization") String token);

    /**
     * The product to fetch is chosen by the SingleProductBody sent as the request body.
     */
    @POST("product")
    Call<SingleProductsEntity> getSingleProduct(@Body SingleProductBody body, @Header("Authorization") String token
    );

}

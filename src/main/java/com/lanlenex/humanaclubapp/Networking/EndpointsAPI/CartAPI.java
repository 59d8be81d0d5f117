/*
 * Retrofit interface for the shopping cart: two calls return the whole CartEntity, while adding,
 * removing and updating share one ChangeCartQuantityBody type and one ChangeCartQuantityResponse
 * type. Every call sends the token as the Authorization header.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Cart.ChangeCartQuantityBody;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CartAPI {

    @POST("cart")
    Call<CartEntity> getWholeCart(@Header("Authorization") String token);

    /**
     * The three quantity calls differ only in path, so the same kind of body object serves all of
     * them.
     */
    @POST("add-cart")
    Call<ChangeCartQuantityResponse> addProductToCart(@Body ChangeCartQuantityBody changeCartQuantityBody,
                                                      @Header("Authorization") String token);

    @POST("remove-cart")
    Call<ChangeCartQuantityResponse> removeProductFromCart(@Body ChangeCartQuantityBody changeCartQuantityBody,
                                                           @Header("Authorization") String token);

    @POST("update-cart")
    Call<ChangeCartQuantityResponse> updateCart(@Body ChangeCartQuantityBody changeCartQuantityBody,
                                                @Header("Authorization") String token);

    @POST("empty-cart")
    Call<CartEntity> emptyCart(@Header("Authorization") String token);
}

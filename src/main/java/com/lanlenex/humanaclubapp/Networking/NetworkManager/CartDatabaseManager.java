/*
 * Sends shopping cart requests for the signed-in user and reports the results to a
 * CartDatabaseListener. Each public method first reads the bearer token from the TokenManager
 * singleton, and with no token it returns without sending anything or calling back. Requests run
 * through Retrofit's enqueue and answer later on the callback. The whole-cart calls hand over the
 * cart item list or null. The quantity-change calls hand over the reply data together with a flag
 * that is true only when the body exists, statusCode is 200 and data is non-null. Failed requests
 * are logged under TAG before the listener is told.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Cart.ChangeCartQuantityBody;
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.CartAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityResponse;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CartDatabaseManager {

    private static CartDatabaseManager instance;

    private static final String TAG = "CartDatabaseManager";

    private final TokenManager tokenManager;
    private final CartAPI      APICaller;

    /**
     * Creates the single manager on the first call. Later calls return that manager and ignore the
     * Context they pass.
     */
    public static CartDatabaseManager getInstance(Context context) {
        if (instance != null)
            return instance;

        instance = new CartDatabaseManager(context);
        return instance;
    }

    /**
     * The Retrofit client points at Constants.URL_HOST and uses Gson, so replies arrive as
     * CartEntity or ChangeCartQuantityResponse objects.
     */
    private CartDatabaseManager(Context context) {
        this.tokenManager = TokenManager.getInstance(context);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APICaller = retrofit.create(CartAPI.class);
    }

    /**
     * Fetches the full cart and passes its item list to wholeCartWasFetched. It passes null for a
     * missing body, a statusCode other than 200, missing data, or a failed request.
     */
    public void getWholeCart(CartDatabaseListener cartFetchListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        APICaller.getWholeCart(bearerToken).enqueue(new Callback<CartEntity>() {
            @Override
            public void onResponse(Call<CartEntity> call, Response<CartEntity> response) {
                CartEntity cart = response.body();

                if (cart == null || cart.getStatusCode() != 200) {
                    cartFetchListener.wholeCartWasFetched(null);
                    return;
                }

                // A 200 reply without data is treated as a failure, so getCartItemList is never
                // called on null.
                if (cart.getData() == null) {
                    cartFetchListener.wholeCartWasFetched(null);
                    return;
                }

                cartFetchListener.wholeCartWasFetched(cart.getData().getCartItemList());
            }

            @Override
            public void onFailure(Call<CartEntity> call, Throwable t) {
                Log.e(TAG, "Whole cart fetch Call Was Unsuccessful: Reason " + t.getMessage());
                cartFetchListener.wholeCartWasFetched(null);
            }
        });
    }

    /**
     * Sends productId and productQuantity together in a ChangeCartQuantityBody. For example,
     * productId 12 with quantity 2 sends both values in one body. productWasAdded then gets the
     * reply data with true, or null with false.
     */
    public void addProductToCart(int productId, int productQuantity, CartDatabaseListener cartDatabaseListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        ChangeCartQuantityBody body = new ChangeCartQuantityBody(productId, productQuantity);

        APICaller.addProductToCart(body, bearerToken).enqueue(new Callback<ChangeCartQuantityResponse>() {
            @Override
            public void onResponse(Call<ChangeCartQuantityResponse> call, Response<ChangeCartQuantityResponse> response) {
                ChangeCartQuantityResponse changedProductEntity = response.body();

                // In this callback, null data and a false flag always travel together, and
                // non-null data always comes with true. Listeners can therefore branch on the flag
                // alone.
                if (changedProductEntity == null || changedProductEntity.getStatusCode() != 200) {
                    cartDatabaseListener.productWasAdded(null, false);
                    return;
                }

                if (changedProductEntity.getData() == null) {
                    cartDatabaseListener.productWasAdded(null, false);
                    return;
                }

                cartDatabaseListener.productWasAdded(changedProductEntity.getData(), true);
            }

            @Override
            public void onFailure(Call<ChangeCartQuantityResponse> call, Throwable t) {
                // The failure reason is logged before the listener hears of it. The request itself
                // is not retried.
                Log.e(TAG, "Product addition Call Was Unsuccessful: Reason " + t.getMessage());
                cartDatabaseListener.productWasAdded(null, false);
            }
        });
    }

    /**
     * Removes a product using the same body shape as addProductToCart. Results go to
     * productWasRemoved, with the same rule that null data pairs with false.
     */
    public void removeProductFromCart(int productId, int productQuantity, CartDatabaseListener cartDatabaseListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        ChangeCartQuantityBody body = new ChangeCartQuantityBody(productId, productQuantity);

        APICaller.removeProductFromCart(body, bearerToken).enqueue(new Callback<ChangeCartQuantityResponse>() {
            @Override
            public void onResponse(Call<ChangeCartQuantityResponse> call, Response<ChangeCartQuantityResponse> response) {
                // Checks the Response object itself as well as its body. Either one being null
                // ends in a failure report.
                if (response == null) {
                    cartDatabaseListener.productWasRemoved(null, false);
                    return;
                }

                ChangeCartQuantityResponse changedCartEntity = response.body();

                if (changedCartEntity == null || changedCartEntity.getStatusCode() != 200) {
                    cartDatabaseListener.productWasRemoved(null, false);
                    return;
                }

                // A 200 reply with no data still counts as a failed removal.
                if (changedCartEntity.getData() == null) {
                    cartDatabaseListener.productWasRemoved(null, false);
                    return;
                }

                cartDatabaseListener.productWasRemoved(changedCartEntity.getData(), true);
            }

            @Override
            public void onFailure(Call<ChangeCartQuantityResponse> call, Throwable t) {
                Log.e(TAG, "Product remove Call Was Unsuccessful: Reason " + t.getMessage());
                cartDatabaseListener.productWasRemoved(null, false);
            }
        });
    }

    /**
     * Empties the cart and passes the item list from the CartEntity reply to cartWasEmptied. On a
     * missing body, a statusCode other than 200, missing data or a failed request, it passes null.
     */
    public void emptyCart(CartDatabaseListener cartDatabaseListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        APICaller.emptyCart(bearerToken).enqueue(new Callback<CartEntity>() {
            @Override
            public void onResponse(Call<CartEntity> call, Response<CartEntity> response) {
                CartEntity entity = response.body();

                if (entity == null || entity.getStatusCode() != 200) {
                    cartDatabaseListener.cartWasEmptied(null);
                    return;
                }

                if (entity.getData() == null) {
                    cartDatabaseListener.cartWasEmptied(null);
                    return;
                }

                cartDatabaseListener.cartWasEmptied(entity.getData().getCartItemList());
            }

            @Override
            public void onFailure(Call<CartEntity> call, Throwable t) {
                Log.e(TAG, "Cart Emptying Call Was Unsuccessful: Reason " + t.getMessage());
                cartDatabaseListener.cartWasEmptied(null);
            }
        });
    }

    /**
     * Sets a product's quantity through the updateCart endpoint, using the same
     * ChangeCartQuantityBody shape as add and remove. On success cartWasUpdated gets the data with
     * true. Every failure path gives null with false.
     */
    public void updateCart(int productId, int quantity, CartDatabaseListener cartDatabaseListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        ChangeCartQuantityBody body = new ChangeCartQuantityBody(productId, quantity);

        APICaller.updateCart(body, bearerToken).enqueue(new Callback<ChangeCartQuantityResponse>() {
            @Override
            public void onResponse(Call<ChangeCartQuantityResponse> call, Response<ChangeCartQuantityResponse> response) {
                ChangeCartQuantityResponse entity = response.body();

                // Logs the entity, the raw Response and the requested quantity at error level on
                // every reply, before any of the checks below run.
                Log.e(TAG, "Entity: " + entity);
                Log.e(TAG, "Response: " + response);
                Log.e(TAG, "Quantity: " + quantity);

                if (entity == null || entity.getStatusCode() != 200) {
                    cartDatabaseListener.cartWasUpdated(null, false);
                    return;
                }

                // Data must be present for success, so a listener given true can use the first
                // argument without a null check.
                if (entity.getData() == null) {
                    cartDatabaseListener.cartWasUpdated(null, false);
                    return;
                }

                cartDatabaseListener.cartWasUpdated(entity.getData(), true);
            }

            @Override
            public void onFailure(Call<ChangeCartQuantityResponse> call, Throwable t) {
                // Network or conversion failures end here. They are logged, then reported as null
                // with false.
                Log.e(TAG, "Cart update Call Was Unsuccessful: Reason " + t.getMessage());
                cartDatabaseListener.cartWasUpdated(null, false);
            }
        });
    }

}

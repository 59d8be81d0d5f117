/*
 * Fetches shop products and categories from the backend and reports the results to a
 * ShopDatabaseListener. It follows the same pattern as the payment manager: a lazily created
 * single instance holds a TokenManager and a Retrofit-built ShopAPI, and each method reads the
 * bearer token, queues one request, and unwraps the data only when the body's status code is 200.
 * Missing data and transport errors are reported to the listener as null.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Product.SingleProductBody;
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.ShopAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.ShopDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Category.CategoryEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Product.MultipleProductsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Product.SingleProductsEntity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShopDatabaseManager {

    private static ShopDatabaseManager instance = null;
    /**
     * Retrofit proxy for ShopAPI, built once against Constants.URL_HOST with Gson conversion and
     * shared by all three requests.
     */
    private final ShopAPI APICaller;
    private final TokenManager tokenManager;
    private static final String TAG = "ShopDatabaseManager";

    private ShopDatabaseManager(Context context) {
        tokenManager = TokenManager.getInstance(context);
        APICaller = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ShopAPI.class);
    }

    /**
     * Lazy singleton: the first caller's context builds the instance, and any context passed later
     * is ignored.
     */
    public static ShopDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShopDatabaseManager(context);
        }
        return instance;
    }

    /**
     * The page argument is not sent; the request carries only the bearer token.
     */
    public void getAllProducts( int page, ShopDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        // Logs the proxy object's string form at error level before each request.
        Log.e(TAG, "Request being made is: " + APICaller.toString());
        APICaller.getAllProducts(bearerToken).enqueue(new Callback<MultipleProductsEntity>() {
            @Override
            public void onResponse(@NonNull Call<MultipleProductsEntity> call, @NonNull Response<MultipleProductsEntity> response) {
                if(response == null) {
                    listener.multipleProductsFetched(null);
                    return;
                }
                MultipleProductsEntity multipleProductsEntity = response.body();
                if(multipleProductsEntity == null || multipleProductsEntity.getStatusCode() != 200 || multipleProductsEntity.getData() == null) {
                    listener.multipleProductsFetched(null);
                    return;
                }
                // Unwraps the product list from the response data, so the listener receives the
                // list rather than the wrapper.
                listener.multipleProductsFetched(multipleProductsEntity.getData().getProducts());
            }

            @Override
            public void onFailure(@NonNull Call<MultipleProductsEntity> call,@NonNull Throwable t) {
                // Logs the full stack trace as one array string, then reports null so the listener
                // still gets an answer.
                Log.e(TAG, "Failure to fetch multiple products. Reason : " + Arrays.toString(t.getStackTrace()));
                listener.multipleProductsFetched(null);
            }
        });
    }

    /**
     * Sends the product id in a SingleProductBody and delivers the single product object taken
     * from the response data.
     */
    public void getSingleProduct(String productId, ShopDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
        APICaller.getSingleProduct(new SingleProductBody(productId), bearerToken ).enqueue(new Callback<SingleProductsEntity>() {
            @Override
            public void onResponse(@NonNull Call<SingleProductsEntity> call, @NonNull Response<SingleProductsEntity> response) {
                if(response == null) {
                    listener.singleProductFetched(null);
                    return;
                }
                SingleProductsEntity singleProductsEntity = response.body();
                if(singleProductsEntity == null || singleProductsEntity.getStatusCode() != 200||  singleProductsEntity.getData() == null) {
                    listener.singleProductFetched(null);
                    return;
                }
                listener.singleProductFetched(singleProductsEntity.getData().getProduct());
            }

            @Override
            public void onFailure(@NonNull Call<SingleProductsEntity> call,@NonNull Throwable t) {
                Log.e(TAG, "Failure to fetch single product. Reason : " + Arrays.toString(t.getStackTrace()));
                listener.singleProductFetched(null);
            }
        });
    }

    /**
     * Fetches all categories; there is no paging parameter.
     */
    public void getCategories( ShopDatabaseListener listener) {
        String bearerToken = tokenManager.getBearerToken();
        if (bearerToken == null) return;
                APICaller.getCategories(bearerToken).enqueue(new Callback<CategoryEntity>() {
            @Override
            public void onResponse(@NonNull Call<CategoryEntity> call, @NonNull Response<CategoryEntity> response) {
                if(response == null) {
                    listener.categoriesFetched(null);
                    return;
                }
                CategoryEntity categoryEntity = response.body();
                if(categoryEntity == null || categoryEntity.getStatusCode() != 200|| categoryEntity.getData() == null) {
                    listener.categoriesFetched(null);
                    return;
                }
                // The listener receives the category list taken out of the data wrapper, or null
                // from the branches above.
                listener.categoriesFetched(categoryEntity.getData().getCategoryList());
            }

            @Override
            public void onFailure(@NonNull Call<CategoryEntity> call,@NonNull Throwable t) {
                Log.e(TAG, "Failure to fetch categories. Reason : " + Arrays.toString(t.getStackTrace()));
                listener.categoriesFetched(null);
            }
        });
    }
}

/*
 * Fetches the offer list with the stored bearer token and hands it to an OffersFetchListener. A
 * single cached instance holds a TokenManager and an OffersAPI Retrofit client built once on
 * Constants.URL_HOST.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.OffersAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.OffersFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Offers.AllOffers;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OffersDatabaseManager {

    private static final String TAG = "OffersDatabaseManager";

    // Singleton

    private static OffersDatabaseManager instance;

    /**
     * The context is used only on the first call, which creates the cached instance.
     */
    public static OffersDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersDatabaseManager(context);
        }
        return instance;
    }

    // Fields

    private final TokenManager tokenManager;
    private final OffersAPI APICaller;

    private OffersDatabaseManager(Context context) {

        tokenManager = TokenManager.getInstance(context);

        APICaller = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(OffersAPI.class);
    }

    /**
     * With no stored token this returns without calling the listener.
     */
    public void downloadAllOffers(OffersFetchListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) return;

        APICaller.getAllOffers(token).enqueue(new Callback<AllOffers>() {
            @Override
            public void onResponse(Call<AllOffers> call, Response<AllOffers> response) {
                AllOffers bodyResponse = response.body();
                // Null is passed when there is no body, the status field is not 200, or the data
                // is missing. Otherwise the offers list inside the data is passed.
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200 || bodyResponse.getData() == null) {
                    listener.offersFetched(null);
                    return;
                }
                listener.offersFetched(bodyResponse.getData().getOffers());
            }

            @Override
            public void onFailure(Call<AllOffers> call, Throwable t) {
                // A network or parse failure also passes null, so the listener cannot tell it
                // apart from an empty server reply.
                listener.offersFetched(null);
                Log.e(TAG, "Offers couldn't be fetched: Reason " + t.getLocalizedMessage());
            }
        });
    }

}

/*
 * Declares the Retrofit call that fetches all offers, using POST with only an Authorization header
 * and no body.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.Models.Offers.AllOffers;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OffersAPI {

    @POST("offers")
    Call<AllOffers> getAllOffers(
            @Header("Authorization") String token
    );
}

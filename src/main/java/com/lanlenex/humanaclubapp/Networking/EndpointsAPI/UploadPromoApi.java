/*
 * Declares the Retrofit call that submits a doctor promo code.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangeImageResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadPromoApi {

    /**
     * Sent as multipart with a single text part named code and no file part; the reply is parsed
     * as ChangeImageResponse.
     */
    @Multipart
    @POST("use-doctor-promo-code")
    Call<ChangeImageResponse> UploadPromo(
            @Part("code") RequestBody code,
            @Header("Authorization") String token
    );
}

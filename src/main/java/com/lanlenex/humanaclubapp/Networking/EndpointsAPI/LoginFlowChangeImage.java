/*
 * Declares the Retrofit call that sends a new profile image to the server as a multipart POST.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangeImageResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface LoginFlowChangeImage {

    /**
     * The id travels as a named text part, while the image part carries its own name and filename
     * inside MultipartBody.Part.
     */
    @Multipart
    @POST("upload-profile-image")
    Call<ChangeImageResponse> changeProfileImage(
            @Part("id") RequestBody id,
            @Part MultipartBody.Part image,
            @Header("Authorization") String token
    );
}

/*
 * Declares the Retrofit call that uploads a check image as a multipart POST.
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

public interface UploadCheckApi {

    /**
     * The upload date goes as a text part named upload_date, and the reply reuses
     * ChangeImageResponse, the profile-image response type.
     */
    @Multipart
    @POST("upload-check")
    Call<ChangeImageResponse> UploadCheck(
            @Part("upload_date") RequestBody date,
            @Part MultipartBody.Part image,
            @Header("Authorization") String token
    );
}

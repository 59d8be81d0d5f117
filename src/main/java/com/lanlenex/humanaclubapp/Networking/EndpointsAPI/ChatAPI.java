/*
 * Retrofit interface for chat: fetching and sending text post JSON bodies, while uploadImage posts
 * a multipart form to the same send-message path, and all three return a ChatEntity.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Chat.GetChatBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Chat.SendMessageBody;
import com.lanlenex.humanaclubapp.Networking.Models.Chat.ChatEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ChatAPI {

    @POST("get-chat")
    Call<ChatEntity> getChat(@Body GetChatBody getChatBody,
                             @Header("Authorization") String token);

    @POST("send-message")
    Call<ChatEntity> sendMessage(@Body SendMessageBody sendMessageBody,
                                 @Header("Authorization") String token);

    /**
     * Form part names match the JSON keys of SendMessageBody; the image part has no name here
     * because a MultipartBody.Part carries its own.
     */
    @Multipart
    @POST("send-message")
    Call<ChatEntity> uploadImage(@Part("partner_id") RequestBody partnerID,
                                        @Part("getLastMessages") RequestBody numMessages,
                                        @Part MultipartBody.Part image,
                                        @Header("Authorization") String token);

}

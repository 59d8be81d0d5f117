/*
 * Sends chat requests for the signed-in user, covering text messages, chat history and image
 * uploads, and reports each outcome to a ChatDatabaseListener. Each public method reads the bearer
 * token from the TokenManager singleton and returns without sending anything or calling back when
 * there is none. Requests pass through an OkHttp client that carries a logging interceptor, and
 * are queued with enqueue. All three callbacks give the listener the ChatEntity data on success.
 * They give null when the body is missing, statusCode is not 200, data is absent, or the request
 * fails.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Chat.GetChatBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Chat.SendMessageBody;
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.ChatAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.ChatDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Chat.ChatEntity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatDatabaseManager {

    private static final String TAG = "ChatDatabaseManager";

    private static ChatDatabaseManager instance;

    private final TokenManager tokenManager;
    private final ChatAPI      APICaller;

    /**
     * Creates the single manager on the first call. Later calls return it and ignore the Context
     * they pass.
     */
    public static ChatDatabaseManager getInstance(Context context) {
        if (instance != null)
            return instance;

        instance = new ChatDatabaseManager(context);
        return instance;
    }

    private ChatDatabaseManager(Context context) {
        tokenManager = TokenManager.getInstance(context);

        // BASIC logs request lines only, keeping the bearer token out of the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The interceptor sees requests only because it is added to this custom OkHttpClient,
        // which is then attached to Retrofit through client().
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(logging);

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        APICaller = retrofit.create(ChatAPI.class);
    }

    public void sendMessage(int sender, int chatUUID, String messageContent, ChatDatabaseListener chatListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        // SendMessageBody takes chatUUID, messageContent and sender in that order, which differs
        // from this method's parameter order. Reordering either side must keep this mapping.
        SendMessageBody body = new SendMessageBody(chatUUID, messageContent, sender);

        APICaller.sendMessage(body, bearerToken).enqueue(new Callback<ChatEntity>() {
            @Override
            public void onResponse(Call<ChatEntity> call, Response<ChatEntity> response) {
                ChatEntity chat = response.body();

                if (chat == null || chat.getStatusCode() != 200) {
                    chatListener.messageWasSent(null);
                    return;
                }

                // A 200 reply without data counts as a failed send, so messageWasSent receives
                // null.
                if (chat.getData() == null) {
                    chatListener.messageWasSent(null);
                    return;
                }

                chatListener.messageWasSent(chat.getData());
            }

            @Override
            public void onFailure(Call<ChatEntity> call, Throwable t) {
                Log.e(TAG, "Message Send Call Was Unsuccessful: Reason " + t.getMessage());
                chatListener.messageWasSent(null);
            }
        });
    }

    /**
     * Fetches the chat for the given user and chat and reports it through chatWasFetched.
     */
    public void getChat(int userUUID, int chatUUID, ChatDatabaseListener chatListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        // GetChatBody takes chatUUID first and userUUID second, the reverse of this method's
        // parameters.
        GetChatBody body = new GetChatBody(chatUUID, userUUID);

        APICaller.getChat(body, bearerToken).enqueue(new Callback<ChatEntity>() {
            @Override
            public void onResponse(Call<ChatEntity> call, Response<ChatEntity> response) {
                ChatEntity chat = response.body();

                if (chat == null || chat.getStatusCode() != 200) {
                    chatListener.chatWasFetched(null);
                    return;
                }

                if (chat.getData() == null) {
                    chatListener.chatWasFetched(null);
                    return;
                }

                chatListener.chatWasFetched(chat.getData());
            }

            @Override
            public void onFailure(Call<ChatEntity> call, Throwable t) {
                Log.e(TAG, "Chat fetch Call Was Unsuccessful: Reason " + t.getMessage());
                chatListener.chatWasFetched(null);
            }
        });
    }

    /**
     * Uploads one image file as a multipart request and reports the resulting chat data through
     * imageWasSent.
     */
    public void sendImagesToChat(int chatUUID, File file, ChatDatabaseListener chatListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        Log.e(TAG, "Comes inside here");

        // Wraps the file as the form part named "image", keeping the file's own name. Every part
        // built here is typed multipart/form-data.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // The chat id is sent as a plain text part. For example, chat 42 is sent as the string
        // "42".
        RequestBody _chatUUID = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(chatUUID));
        // Fills the "getLastMessages" part: the last 100000 messages come back, as with GetChatBody.
        RequestBody _numMessages = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(100000));

        APICaller.uploadImage(_chatUUID, _numMessages, body, bearerToken).enqueue(new Callback<ChatEntity>() {
            @Override
            public void onResponse(Call<ChatEntity> call, Response<ChatEntity> response) {
                ChatEntity chat = response.body();

                // Logs the raw Response on every reply, before the checks below.
                Log.e(TAG, "Image Upload Response was. " + response);

                if (chat == null || chat.getStatusCode() != 200) {
                    chatListener.imageWasSent(null);
                    return;
                }

                if (chat.getData() == null) {
                    chatListener.imageWasSent(null);
                    return;
                }

                chatListener.imageWasSent(chat.getData());
            }

            @Override
            public void onFailure(Call<ChatEntity> call, Throwable t) {
                // On failure, the request, the call, the stack trace and the message are logged,
                // and then the listener gets null.
                Log.e(TAG, "Call is: Request " + call.request());
                Log.e(TAG, "Call is: " + call);
                Log.e(TAG, "Throwable is: " + t.getStackTrace());
                Log.e(TAG, "Chat image upload Call Was Unsuccessful: Reason " + t.getMessage());
                chatListener.imageWasSent(null);
            }
        });
    }
}

package com.lanlenex.humanaclubapp.Utilities;

import android.content.Context;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows Firebase push messages as system notifications and keeps the backend informed of new
 * device tokens. A message without a notification part is ignored; otherwise a notification is
 * built, its channel is created and it is posted. When Firebase issues a new token it is sent
 * through LoginManager only if a session token is stored, and the outcome comes back through the
 * LoginStateListener callback.
 */
public class HumanaFirebaseMessagingService extends FirebaseMessagingService implements LoginStateListener {
    private static final String TAG = "FirebaseService";



    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        Log.e(TAG,"Remote Message was received: " +message);

        // data-only messages carry no notification payload
        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null)
            return;

        // The channel ID must match the one created below, or the notification will not show on
        // Android 8 and later; BigTextStyle lets a long body expand.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"channel_id")
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.club_logo_android)
                .setAutoCancel(true);


        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only on a channel that exists; creating it again is a no-op.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("channel_id",
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build());
        // The notification ID is always 0, so each new message replaces the one still shown
        // instead of adding another.
        notificationManager.notify(0,builder.build());

    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // The application context is passed so that the token managers are not bound to the
        // service instance.
        setNewDeviceToken(s, getApplicationContext());
    }

    public void setNewDeviceToken (String newToken, Context context) {
        // Without a stored session token the new device token is not sent from here.
        if (TokenManager.getInstance(context).getToken() != null) {
            LoginManager.getInstance(context).setDeviceToken(newToken, this);
        }
    }

    /**
     * Called by LoginManager when setting the token ends, with its success only logged.
     */
    @Override
    public void setDeviceTokenWasSuccessful(boolean wasSuccessful) {
        Log.e(TAG,"Token was set successfully: " + wasSuccessful);
    }
}

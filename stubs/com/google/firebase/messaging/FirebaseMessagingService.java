package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

/**
 * Stand-in for Firebase Messaging's FirebaseMessagingService, which no registry serves: a plain
 * Service whose subclass overrides the two callbacks. With no push channel here, a message is
 * handed in through deliver.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    /**
     * Not in Firebase; tests hand messages here.
     */
    public final void deliver(@NonNull RemoteMessage message) {
        onMessageReceived(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

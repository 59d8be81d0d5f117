/*
 * Process-wide singleton that fetches the current Firebase messaging token and sends it to the
 * backend. setFCMToken asks Firebase asynchronously; on success a non-null token goes through
 * sendTokenToDatabase to LoginManager, and the result is reported back through the
 * LoginStateListener callback, where it is only logged.
 */
package com.lanlenex.humanaclubapp.Utilities;

import android.content.Context;
import android.util.Log;

import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationManager implements LoginStateListener {
    private static final String TAG = "NotificationManager";

    private static NotificationManager instance;

    private final Context context;
    @Override
    public void setDeviceTokenWasSuccessful(boolean wasSuccessful) {
        Log.e(TAG, "Setting Token Was: . " + wasSuccessful );
    }

    /**
     * The first call creates the instance with the application context; later calls return that
     * instance and ignore their argument.
     */
    public static NotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    private NotificationManager(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the token arrives later in the success listener, and no listener is
     * registered here for failure.
     */
    public void setFCMToken() {

        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    sendTokenToDatabase(s);
                    Log.e(TAG, "Token Was: . received" );
                }

                else {
                    Log.e(TAG, "Token Was null. " );
                }

            }
        });
    }


    /**
     * This instance is passed as the listener, so setDeviceTokenWasSuccessful receives the result.
     */
    private void sendTokenToDatabase(String newToken) {
        LoginManager.getInstance(context).setDeviceToken(newToken,this);
    }
}

package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Messaging's FirebaseMessaging, which no registry serves: only the members
 * the app calls. The device token is made once per process and kept in memory, because
 * getInstance takes no Context that could reach storage; the app asks for the token at each login
 * and sends it to the server then, so the server always holds the current one.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Already complete; its listeners run on the main thread.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}

/*
 * Tests that the app's device push token ends up on the server, and how the messaging service
 * handles incoming messages. keptDeviceToken asks the server's "me" endpoint over plain HTTP, with
 * the app's stored bearer token, which token it holds for the user. deviceToken reads the token
 * the messaging library hands the app. The tests wait until the two match after sign-up, after
 * sign-in and after onNewToken. The service must post a notification on its own channel only for
 * messages that carry a notification part.
 */
package com.lanlenex.humanaclubapp.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.SuccessFailureActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class PushTest extends AppTest {

    /** The device token that the server keeps for the signed-in user, as "me" tells it. */
    private static String keptDeviceToken() {
        try {
            // Calls the server directly, not through app code, so the check sees what the server
            // really kept.
            HttpURLConnection me = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/me").openConnection();
            me.setRequestMethod("POST");
            me.setRequestProperty("Authorization", TokenManager.getInstance(RuntimeEnvironment.getApplication()).getBearerToken());
            try (InputStreamReader answer = new InputStreamReader(me.getInputStream(), StandardCharsets.UTF_8)) {
                JsonElement token = JsonParser.parseReader(answer).getAsJsonObject().getAsJsonObject("data")
                        .getAsJsonObject("user").get("device_token");
                // A missing or JSON-null device_token gives null, so a comparison with deviceToken
                // stays false until the app has sent one.
                return token == null || token.isJsonNull() ? null : token.getAsString();
            }
        } catch (java.io.IOException e) {
            // A network failure fails the test instead of reading as a mismatch.
            throw new AssertionError(e);
        }
    }

    private static String deviceToken() {
        // getResult needs an already complete task. On an unfinished one the Tasks API throws
        // IllegalStateException.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    @Test
    public void signUpAndSignInSendTheDeviceToken() {
        // Sign-up ends on the success screen, which sends the token before going on to the tabs.
        newPatient("3");
        // A plain Activity that is never set up serves only as the context whose started intent is
        // captured.
        Activity registration = Robolectric.buildActivity(Activity.class).get();
        SuccessFailureActivity.start(registration, true, false);
        SuccessFailureActivity success = Robolectric.buildActivity(SuccessFailureActivity.class,
                shadowOf(registration).getNextStartedActivity()).setup().get();
        // Runs main-looper work posted up to two seconds ahead, after which the success screen
        // must have moved on to the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TabBarActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> deviceToken().equals(keptDeviceToken()));

        // Dropping the session first lets newPatient make and sign in a second account.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).deleteToken();
        String email = newPatient("1");
        // Dropping it again means only the sign-in below can give the app a session and cause the
        // token to be sent.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).deleteToken();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("secret12");
        login.findViewById(R.id.sign_in_button).performClick();
        // Waits for both the new session and the server's record of the device token.
        waitFor(() -> TokenManager.getInstance(login).getToken() != null && deviceToken().equals(keptDeviceToken()));
    }

    @Test
    public void theServiceSendsANewTokenAndShowsAMessageOnItsChannel() {
        newPatient("1");
        // Created but never bound or started, so callbacks are called on it directly.
        HumanaFirebaseMessagingService service = Robolectric.buildService(HumanaFirebaseMessagingService.class).create().get();
        service.onNewToken("rotated-token");
        waitFor(() -> "rotated-token".equals(keptDeviceToken()));

        android.app.NotificationManager notifications = service.getSystemService(android.app.NotificationManager.class);
        // A message without a notification part must post nothing.
        service.deliver(new RemoteMessage(null)); // data only: nothing to show
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        service.deliver(new RemoteMessage(new RemoteMessage.Notification("ექიმი", "New message")));
        Notification shown = shadowOf(notifications).getNotification(0);
        // The notification must be posted on "channel_id", and a channel with that id must exist.
        assertEquals("channel_id", shown.getChannelId());
        assertEquals("channel_id", notifications.getNotificationChannel("channel_id").getId());
        assertEquals("ექიმი", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New message", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}

package com.lanlenex.humanaclubapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.NetworkManager.BlogDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.ChatDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.OffersDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.ShopDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.Utilities.NotificationManager;

import com.lanlenex.humanaclubapp.Networking.BodyModels.RegisterBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.SignInBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Base of the app's tests: each test starts as a fresh install, as the app's singletons would be
 * in a new process, against the API stand-in, which the hosts setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so it starts once when the class loads, and the server property is set before any
     * test touches the app.
     */
    protected static final PortalServer server = startServer();

    private static PortalServer startServer() {
        // Retrofit answers on the main thread only on Android's VM, which Robolectric stands in for.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            PortalServer started = PortalServer.start(0);
            System.setProperty("humanaclub.server", started.baseUrl());
            return started;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in last sent by "SMS" to this phone. */
    public static String lastSms(String phone) {
        List<String> log = server.log();
        // Searched from the newest entry back, so a code sent again wins over an older one.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS to " + phone + ": ")) {
                // The code is what follows the last ": ", so a message that itself holds ": "
                // yields only its tail.
                return log.get(i).substring(log.get(i).lastIndexOf(": ") + 2);
            }
        }
        throw new AssertionError("no SMS to " + phone);
    }

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // Each listed class must declare a static field named exactly instance, or
        // getDeclaredField throws and every test fails in setup.
        for (Class<?> singleton : new Class<?>[]{TokenManager.class, NotificationManager.class, LoginManager.class,
                BlogDatabaseManager.class, CartDatabaseManager.class, ChatDatabaseManager.class, DoctorsDatabaseManager.class,
                OffersDatabaseManager.class, PaymentDatabaseManager.class, ShopDatabaseManager.class}) {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Signs in through the app's LoginManager, as LoginActivity does, so the session is stored
     * (past the first-use introduction). The seeded accounts are in stubs/portal/portal-data.json.
     */
    public static void signIn(String email, String password) {
        boolean[] doctor = new boolean[1];
        TokenManager tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
        // The old token goes first, so the wait below sees the new session and not a previous
        // account's.
        tokens.setAfterFirstTimeUse();
        tokens.deleteToken();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).signIn(new SignInBody(email, password),
                new LoginStateListener() {
                    @Override
                    public void signInWasSuccessful(boolean signedIn, boolean isDoctor) {
                        doctor[0] = isDoctor;
                    }
                });
        waitFor(() -> tokens.getToken() != null);
        // The listener only reports the doctor flag; it is stored here as LoginActivity would
        // store it.
        tokens.saveIsDoctor(doctor[0]);
    }

    /** Whether the stand-in takes this e-mail and password, asked through the app's LoginManager. */
    public static boolean signsIn(String email, String password) {
        // Boxed, so null means no answer yet and false a refused sign-in.
        Boolean[] signedIn = new Boolean[1];
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).signIn(new SignInBody(email, password),
                new LoginStateListener() {
                    @Override
                    public void signInWasSuccessful(boolean wasSuccessful, boolean isDoctor) {
                        signedIn[0] = wasSuccessful;
                    }
                });
        waitFor(() -> signedIn[0] != null);
        return signedIn[0];
    }

    private static int accounts;
    /** The phone of the account that newPatient made last. */
    public static String lastPhone;

    /**
     * Registers and signs in a new patient of this status ("1" parent, "3" pregnant), for tests
     * that change an account; returns its e-mail. The password is "secret12".
     */
    public static String newPatient(String status) {
        accounts++;
        // The counter keeps e-mails distinct within a run and the clock keeps them distinct across
        // runs.
        String email = "patient" + accounts + "-" + System.nanoTime() + "@humana.test";
        // Each account gets its own block of a thousand numbers: the second account with a clock
        // ending in 345 gets 590002345.
        String phone = lastPhone = String.valueOf(590000000 + accounts * 1000 + System.nanoTime() % 1000);
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).register(
                new RegisterBody("Test", "Patient" + accounts, email, status, "secret12", phone), new LoginStateListener() {});
        TokenManager tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> tokens.getToken() != null);
        // Marked only after the token arrives, so the account starts past the first-use
        // introduction.
        tokens.setAfterFirstTimeUse();
        return email;
    }

    /** The list in this view (or the view itself), laid out large enough to hold all its rows. */
    public static RecyclerView laidOut(View view) {
        while (!(view instanceof RecyclerView)) view = ((ViewGroup) view).getChildAt(0);
        // An exact 1000 by 5000 size makes the list bind every row that fits; rows below 5000 px
        // stay unbound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 5000);
        return (RecyclerView) view;
    }

    /** How many views a container under root shows, one when a screen holds one copy of its part. */
    public static int shownIn(View root, int container) {
        // Counts direct children only; an id missing under root ends in a NullPointerException.
        return ((ViewGroup) root.findViewById(container)).getChildCount();
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, ten seconds from the call.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, where the network answers arrive, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives the network threads time to deliver before the looper runs again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }
}

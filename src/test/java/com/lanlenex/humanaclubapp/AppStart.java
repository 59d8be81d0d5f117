/*
 * Starts the app once inside Robolectric so its first screens can be read on the console; it
 * checks nothing. main runs this class through JUnitCore and exits with 0 when the run succeeds
 * and 1 otherwise. The single test starts a local PortalServer, puts its base URL in the
 * humanaclub.server property and builds the activity that the package manager gives as the launch
 * target. If that activity started another one while being set up, the test builds that one too.
 * Each built screen's visible text is then printed depth-first, and the server is stopped.
 */
package com.lanlenex.humanaclubapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/**
 * Starts the app on this machine, where Robolectric is its host: the API stand-in, then the
 * launcher activity that the manifest names, and prints what the screen on top shows. It is no
 * test: README's start command runs it through its main.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Retrofit picks its Android platform, which delivers answers on the main looper, only
        // when the VM name is Dalvik, so this is set before anything creates a Retrofit client.
        System.setProperty("java.vm.name", "Dalvik");
        PortalServer server = PortalServer.start(0);
        System.setProperty("humanaclub.server", server.baseUrl());
        System.out.println("API stand-in: " + server.baseUrl());
        // The launch intent is the manifest's MAIN/LAUNCHER activity; when there is none this is
        // null and the next statement throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // This takes the first intent the launcher started during setup, such as a redirect to
        // another screen; null means it started nothing and only the launcher is printed.
        Intent onTop = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        print(screen);
        if (onTop != null) {
            print(Robolectric.buildActivity(Class.forName(onTop.getComponent().getClassName())
                    .asSubclass(Activity.class), onTop).setup().get());
        }
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * A view that is GONE or INVISIBLE is skipped together with its whole subtree. Buttons and
     * EditTexts are TextViews, so they print too. Empty text prints the hint in brackets, for
     * example "EditText: [Email]". Line breaks become spaces so each view stays on one line.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

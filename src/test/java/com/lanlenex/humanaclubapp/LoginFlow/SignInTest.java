/*
 * Signs in through the real login form and checks where LoginActivity goes next. Patients reach
 * TabBarActivity and doctors reach DoctorsTabBarActivity. A wrong password gives an error toast,
 * red email text, no token and no started screen. signInOnScreen fills and submits the form, and
 * started waits for the next started intent and takes it.
 */
package com.lanlenex.humanaclubapp.LoginFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsTabBarActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    private LoginActivity signInOnScreen(String email, String password) {
        // Marking first use done stops the form from starting the introduction, which would
        // otherwise be the next started activity.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).setAfterFirstTimeUse();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    private String started(LoginActivity login) {
        // Sign-in is answered asynchronously, so started waits until some activity has been
        // recorded before taking it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void aPatientSignsInToTheTabs() {
        LoginActivity login = signInOnScreen("mother@humana.test", "mother123");
        EditText password = login.findViewById(R.id.password_edit_text);
        // getTransformation returns what the field displays rather than what it holds. The first
        // nine shown characters of the nine-letter password must be asterisks.
        CharSequence shown = password.getTransformationMethod().getTransformation(password.getText(), password);
        assertEquals("*********", new StringBuilder(shown.subSequence(0, 9)).toString());
        assertEquals(TabBarActivity.class.getName(), started(login));
        assertNotNull(TokenManager.getInstance(login).getToken());
    }

    @Test
    public void aDoctorSignsInToTheDoctorsTabs() {
        LoginActivity login = signInOnScreen("doctor@humana.test", "doctor123");
        assertEquals(DoctorsTabBarActivity.class.getName(), started(login));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = signInOnScreen("mother@humana.test", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("შეყვანილი მონაცემები არასწორია", ShadowToast.getTextOfLatestToast());
        EditText email = login.findViewById(R.id.email_edit_text);
        // A refused sign-in turns the email text red. It also leaves TokenManager without a token
        // and starts nothing.
        assertEquals(login.getColor(R.color.red), email.getCurrentTextColor());
        assertNull(TokenManager.getInstance(login).getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

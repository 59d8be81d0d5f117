/*
 * Checks the two ways LoginActivity can start. On first use it starts IntroductionActivity;
 * pressing forward on its third page closes the introduction and records that first use is over.
 * With a stored token it skips the form and starts the patient or doctor tabs, chosen by the saved
 * doctor flag, and finishes itself. The second test calls only create(), so that redirect happens
 * in onCreate.
 */
package com.lanlenex.humanaclubapp.LoginFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsTabBarActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.IntroductionActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void firstUseShowsTheIntroductionAndItsLastForwardReturnsToTheLoginForm() {
        // First use is not marked done here, so the login form starts the introduction as soon as
        // it is built.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intro = shadowOf(login).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        // The login form is still built underneath, ready for when the introduction closes.
        assertNotNull(login.findViewById(R.id.sign_in_button));

        IntroductionActivity introduction = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
        ViewPager2 pager = introduction.findViewById(R.id.intro_fragment_container);
        for (int page = 0; page < 3; page++) {
            // Idling lets the pager settle, so getCurrentItem and the fragment tagged "f" plus the
            // page number both refer to the current page.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertFalse(introduction.isFinishing());
            Fragment shown = introduction.getSupportFragmentManager().findFragmentByTag("f" + page);
            // On pages 0 and 1 the forward button moves the pager on. On page 2 it finishes the
            // activity instead.
            shown.requireView().findViewById(R.id.intro_forward_button).performClick();
        }
        assertTrue(introduction.isFinishing());
        // Leaving the introduction clears the first-use flag, the same state the other tests set
        // with setAfterFirstTimeUse.
        assertFalse(TokenManager.getInstance(login).isFirstTimeUse());
    }

    @Test
    public void aStoredTokenGoesStraightToThePatientOrTheDoctorTabs() {
        TokenManager tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
        tokens.setAfterFirstTimeUse();
        // Any stored token value makes LoginActivity skip the form.
        tokens.saveToken("stored");
        LoginActivity patient = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertEquals(TabBarActivity.class.getName(), shadowOf(patient).getNextStartedActivity().getComponent().getClassName());
        assertTrue(patient.isFinishing());

        // The token stays the same, so only the doctor flag changes the target screen.
        tokens.saveIsDoctor(true);
        LoginActivity doctor = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertEquals(DoctorsTabBarActivity.class.getName(), shadowOf(doctor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(doctor.isFinishing());
    }
}

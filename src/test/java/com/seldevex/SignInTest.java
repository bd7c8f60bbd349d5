/*
 * Checks sign-in through the Login screen against the server TestSupport starts: the seed teacher
 * reaches home with a filled session, a login whose activity is destroyed before the reply still
 * completes, and wrong credentials show the server's message. Tests that build Login directly
 * first start the server and initialise FirebaseApp; the first test leaves both to
 * TestSupport.signIn.
 */
package com.seldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.seldevex.helpers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void seedTeacherReachesHomeWithTheSessionLaterScreensRead() {
        HomeActivity home = TestSupport.signIn();
        // The teacher's name view only exists once the home fragment is laid out.
        TestSupport.waitFor(() -> home.findViewById(R.id.home_frag_name_tv) != null);
        assertEquals("Sara Ahmed", ((TextView) home.findViewById(R.id.home_frag_name_tv)).getText().toString());
        SessionManager session = new SessionManager(home);
        assertTrue(session.isUserLoggedIn());
        // Ids from the sign-in reply, stored in the session for the requests later screens make.
        assertEquals("11", session.getteacher_id());
        assertEquals("1", session.getSchoolid());
        assertEquals("4", session.getacademicid());
        assertEquals("1", session.getteacher_defaultclass_id());
        assertEquals("1", session.getteacher_defaultsection_id());
        assertEquals("3", session.getclassid());
        assertEquals("5", session.getsectionid());
        assertEquals(TestSupport.TEACHER_MOBILE, session.getemailid());
        assertEquals(TestSupport.TEACHER_PASSWORD, session.getPwd());
        assertEquals("sara.ahmed@school.example", session.getPayEmail());
        // The raw login object is kept as well, including its school details.
        assertTrue(session.getlog_obj().contains("school_details"));
    }

    @Test
    public void loginLeftBeforeItsAnswerStillSignsIn() {
        TestSupport.server();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        TestSupport.type(login.get(), R.id.email, TestSupport.TEACHER_MOBILE);
        TestSupport.type(login.get(), R.id.password, TestSupport.TEACHER_PASSWORD);
        login.get().findViewById(R.id.login_tv).performClick();
        // The activity is destroyed right after the click, yet the reply must still start
        // HomeActivity and save the session.
        login.pause().stop().destroy();
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(login.get()).getComponent().getClassName());
        assertTrue(new SessionManager(login.get()).isUserLoggedIn());
    }

    @Test
    public void wrongPasswordOrUnknownNumberShowsTheServersWrongCredentialsText() {
        TestSupport.server();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // One known number with a wrong password and one unknown number; both must get the same
        // message.
        for (String[] tried : new String[][] {{TestSupport.TEACHER_MOBILE, "wrong-password"}, {"0551234567", "secret77"}}) {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            // The dialog from before the click is saved, so the wait only ends on a newer dialog
            // that has the message view.
            Dialog before = ShadowDialog.getLatestDialog();
            TestSupport.type(login, R.id.email, tried[0]);
            TestSupport.type(login, R.id.password, tried[1]);
            login.findViewById(R.id.login_tv).performClick();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_msg_tv) != null);
            Dialog alert = ShadowDialog.getLatestDialog();
            String shown = ((TextView) alert.findViewById(R.id.dialog_alert_ok_msg_tv)).getText().toString();
            assertEquals("The mobile number or password you entered is incorrect.", shown);
            // A refused login leaves the session signed out.
            assertEquals(false, new SessionManager(login).isUserLoggedIn());
        }
    }
}

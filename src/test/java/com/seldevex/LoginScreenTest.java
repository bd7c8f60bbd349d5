/*
 * Robolectric tests of sign-in and session handling against a SchoolServer started by
 * TestSupport.server(). They cover input checks, forgotten password, the language switch, the
 * terms page, splash routing, sign-outs, the academic-year popup and tapped chat notifications.
 * Several tests sign in under the normal seed, then call restartWith to serve altered seed text,
 * so the app's later requests meet changed data. openLogin makes a default FirebaseApp before
 * Login is built, and signIn types the seed teacher's credentials and returns the intent Login
 * starts. tap, clickText and forgot drive views the way a user would.
 */
package com.seldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.seldevex.chat.ChatActivity;
import com.seldevex.helpers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Seed fragments swapped by restartWith. Replacing teacher 11's id and login removes the
     * signed-in teacher from the server's data.
     */
    private static final String TEACHER_11 = "\"teacher_id\": \"11\", \"login\": \"9876543210\"";
    private static final String TEACHER_GONE = "\"teacher_id\": \"19\", \"login\": \"9876543219\"";
    /**
     * Turned into "end_days": -1, it makes the academic-year popup appear.
     */
    private static final String YEAR_END = "\"end_days\": 210";

    @Test
    public void loginChecksShowTheirAlertAndSendNothing() {
        SchoolServer server = TestSupport.server();
        Login login = openLogin();
        // Each row holds the mobile, the password and the alert the app must show. The checks run
        // in this order: empty mobile, a mobile too short ("98765"), empty password, then a
        // password too short ("teach").
        String[][] cases = {{"", "teach123", login.getString(R.string.please_enter_mobile_number)},
                {"98765", "teach123", login.getString(R.string.please_enter_valid_mobile_number)},
                {TestSupport.TEACHER_MOBILE, "", login.getString(R.string.please_enter_pwd)},
                {TestSupport.TEACHER_MOBILE, "teach", login.getString(R.string.please_enter_valid_pwd)}};
        for (String[] c : cases) {
            TestSupport.type(login, R.id.email, c[0]);
            TestSupport.type(login, R.id.password, c[1]);
            login.findViewById(R.id.login_tv).performClick();
            // Every invalid pair is stopped locally with an OK alert whose message view is
            // dialog_alert_ok_msg_tv.
            assertEquals(c[2], text(ShadowDialog.getLatestDialog(), R.id.dialog_alert_ok_msg_tv));
        }
        // Idling a full second gives any late request time to appear before asserting that the
        // server got no parameters and no activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.lastParams().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsTheTypedNumber() {
        SchoolServer server = TestSupport.server();
        Login login = openLogin();
        login.findViewById(R.id.tv_frgtpass).performClick();
        // The forgot-password link reveals the panel login_forpwd_ll2 inside Login, not a new
        // screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_forpwd_ll2).getVisibility());
        forgot(login, "");
        assertEquals(login.getString(R.string.please_enter_mobile_number), text(ShadowDialog.getLatestDialog(), R.id.dialog_alert_ok_msg_tv));
        // "12-34" is rejected as an invalid number, and nothing reaches the server for either bad
        // input.
        forgot(login, "12-34");
        assertEquals(login.getString(R.string.please_enter_valid_mobile_number), text(ShadowDialog.getLatestDialog(), R.id.dialog_alert_ok_msg_tv));
        assertTrue(server.lastParams().isEmpty());
        forgot(login, TestSupport.TEACHER_MOBILE);
        TestSupport.waitFor(() -> login.getString(R.string.pwd_send_tomail).equals(ShadowToast.getTextOfLatestToast()));
        // The typed mobile travels to the server under the parameter name "email".
        assertEquals(TestSupport.TEACHER_MOBILE, server.lastParams().get("email"));
        forgot(login, "0500000000");
        // An unknown number gets its toast text from the server's answer.
        TestSupport.waitFor(() -> "No teacher is registered with this mobile number".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void languageSwitchesOnLoginAndSettingsApplyTheirTextsAndLaterRequestsCarryThem() {
        SchoolServer server = TestSupport.server();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        // Login starts in Arabic: the first tap switches it to English ("Login"), and the second
        // switches it back to "دخول".
        tap(login.get().findViewById(R.id.content_toggle_lan_switch));
        assertEquals("Login", text(login.get(), R.id.login_tv));
        tap(login.get().findViewById(R.id.content_toggle_lan_switch));
        assertEquals("دخول", text(login.get(), R.id.login_tv));
        Intent next = signIn(login.get());
        // A sign-in made in Arabic sends language "2".
        assertEquals("2", server.lastParams().get("language"));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // Home opened from that sign-in shows its texts in Arabic.
        assertTrue(TestSupport.texts(home.get().getWindow().getDecorView()).contains("محادثة أولياء الأمور"));
        home.get().findViewById(R.id.settingsIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen has its own language switch, and it stores "en" under
        // selected_language.
        tap(home.get().findViewById(R.id.content_toggle_lan_switch));
        assertEquals("en", new SessionManager(home.get()).getStringData("selected_language"));
        home.get().Home_view(null); // left within the half second before the screen refreshes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the switch, the home screen's next request carries language "1", and its texts
        // come back in English.
        TestSupport.waitFor(() -> "1".equals(server.lastParams().get("language")));
        assertTrue(TestSupport.texts(home.get().getWindow().getDecorView()).contains("Chat with Parents"));
    }

    @Test
    public void termsOfUseOpensTheAboutPageWhoseBackButtonClosesIt() {
        Login login = openLogin();
        login.findViewById(R.id.login_about_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        WebView page = about.findViewById(R.id.about_us_wv);
        // The terms link opens AboutUsActivity, which loads the Arabic about page in its WebView.
        assertEquals("https://school-portal.example/aboutus_arabic.html", shadowOf(page).getLastLoadedUrl());
        clickText(about, R.string.back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void splashWithAStoredSessionOpensHome() {
        // Signing in leaves a stored session, so Splash goes straight to HomeActivity instead of
        // Login.
        TestSupport.signIn();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void unauthorisedAnswerSignsOutToLogin() {
        HomeActivity home = TestSupport.signIn();
        // Teacher 11 no longer exists on the restarted server, so requests for that teacher are
        // turned away.
        restartWith(TEACHER_11, TEACHER_GONE);
        home.findViewById(R.id.settingsIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.setting_logout_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        // Confirming logout against that server must still reach Login, with the session cleared.
        assertEquals(Login.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        assertFalse(new SessionManager(home).isUserLoggedIn());
    }

    @Test
    public void academicYearNotStartedAtSignInShowsThePopupWhoseOkSignsOut() {
        restartWith(YEAR_END, "\"end_days\": -1");
        Login login = openLogin();
        // A year that has not started does not block sign-in: HomeActivity opens, and the popup
        // shows over Login.
        assertEquals(HomeActivity.class.getName(), signIn(login).getComponent().getClassName());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.academic_year_not_started), text(popup, R.id.dialog_title2));
        // The session lasts until the popup is acknowledged.
        assertTrue(new SessionManager(login).isUserLoggedIn());
        popup.findViewById(R.id.alert_ok2).performClick();
        Intent out = TestSupport.nextStarted(login);
        assertEquals(Login.class.getName(), out.getComponent().getClassName());
        // OK opens Login with FLAG_ACTIVITY_CLEAR_TASK, so back cannot return to a signed-in
        // screen, and the session is cleared.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new SessionManager(login).isUserLoggedIn());
    }

    @Test
    public void homesBackgroundChecksKeepTheFlagsAndShowTheAcademicYearPopup() {
        TestSupport.server();
        Intent next = signIn(openLogin());
        // Sign-in ran under the normal seed. The restart ends the year and turns section 1's
        // attendance and diary flags to "0", so only requests that HomeActivity makes on startup
        // see the change.
        restartWith(YEAR_END, "\"end_days\": -1",
                "\"default_section_id\": \"1\", \"attendance\": \"1\", \"dairy\": \"1\"",
                "\"default_section_id\": \"1\", \"attendance\": \"0\", \"dairy\": \"0\"");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        SessionManager session = new SessionManager(home);
        // The check polls until both flags are stored as "0" and the year popup is showing; these
        // arrive from background requests in no fixed order.
        TestSupport.waitFor(() -> session.getAttenSisableStatus().equals("0") && session.getDairyDisableStatus().equals("0")
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title2) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(text(popup, R.id.dialog_title2).contains("Next Academic Year has not started yet."));
        home.findViewById(R.id.settingsIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going to settings and back to home redraws the tiles, and the stored "0" flags show the
        // disabled icons.
        clickText(home, R.string.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homefragment_attendance_disable_iv).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homefragment_school_diary_disable_iv).getVisibility());
        popup.findViewById(R.id.alert_ok2).performClick();
        assertEquals(Login.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        assertFalse(session.isUserLoggedIn());
    }

    @Test
    public void homesReLoginSignsOutATeacherTheServerNoLongerAccepts() {
        TestSupport.server();
        Intent next = signIn(openLogin());
        // With the seed password changed, the stored credentials fail when HomeActivity signs in
        // again on startup. The app then opens Login and clears the session.
        restartWith("\"password\": \"teach123\"", "\"password\": \"changed1\"");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(Login.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        assertFalse(new SessionManager(home).isUserLoggedIn());
    }

    @Test
    public void tappedChatNotificationOpensTheConversationOrLogin() {
        Push_notifications signedOut = Robolectric.buildActivity(Push_notifications.class, chatTapped()).setup().get();
        // Signed out, a tapped chat notification leads to Login.
        assertEquals(Login.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        TestSupport.signIn();
        Push_notifications signedIn = Robolectric.buildActivity(Push_notifications.class, chatTapped()).setup().get();
        Intent chat = shadowOf(signedIn).getNextStartedActivity();
        // Signed in, it opens a chat whose "reciver_id" extra is the message's sender_id.
        assertEquals("102", chat.getStringExtra("reciver_id"));
        ChatActivity conversation = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The conversation loads from the server, so the check polls for a message from the seed.
        TestSupport.waitFor(() -> TestSupport.texts(conversation.getWindow().getDecorView()).contains("She has a doctor's appointment"));
    }

    @Test
    public void unauthorisedAnswerToAnActivitysRequestSignsOutToo() {
        TestSupport.signIn();
        // The request that is turned away here is made by ChatActivity, not by home, and it signs
        // out the same way.
        restartWith(TEACHER_11, TEACHER_GONE);
        Push_notifications tapped = Robolectric.buildActivity(Push_notifications.class, chatTapped()).setup().get();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(tapped).getNextStartedActivity()).setup().get();
        assertEquals(Login.class.getName(), TestSupport.nextStarted(chat).getComponent().getClassName());
        assertFalse(new SessionManager(chat).isUserLoggedIn());
    }

    /** A tapped notification of a message from the parent of student 102 to the seed teacher. */
    private static Intent chatTapped() {
        return new Intent(RuntimeEnvironment.getApplication(), Push_notifications.class).putExtra("not_type", "new_chat")
                .putExtra("response", "{\"chat_id\":\"6\",\"sender_id\":\"102\",\"receiver_id\":\"11\",\"class_id\":\"1\","
                        + "\"section_id\":\"1\",\"sender_name\":\"Hassan Ali\",\"message\":\"Mariam will be late tomorrow.\"}");
    }

    private static Login openLogin() {
        // Login is built only after a default FirebaseApp exists in the Robolectric application.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /** Signs in as the seed teacher on an open Login (the server started) and returns what it opens. */
    private static Intent signIn(Login login) {
        TestSupport.type(login, R.id.email, TestSupport.TEACHER_MOBILE);
        TestSupport.type(login, R.id.password, TestSupport.TEACHER_PASSWORD);
        login.findViewById(R.id.login_tv).performClick();
        // Returns whatever Login starts after the click, the home screen on success.
        return TestSupport.nextStarted(login);
    }

    /** Starts the server's stand-in anew from its seed with the given texts replaced, pairwise. */
    private static SchoolServer restartWith(String... fromTo) {
        try {
            // The seed is read relative to the test's working directory.
            String seed = Files.readString(Path.of("stubs/server/seed.json"));
            // fromTo is read in pairs, so an odd count fails at fromTo[i + 1]. replace swaps every
            // occurrence, not just the first.
            for (int i = 0; i < fromTo.length; i += 2) {
                // A from-text that is absent fails the test here, instead of leaving the seed
                // unchanged without notice.
                assertTrue(seed.contains(fromTo[i]));
                seed = seed.replace(fromTo[i], fromTo[i + 1]);
            }
            Path file = Files.createTempFile("seed", ".json");
            Files.writeString(file, seed);
            // The property is set only around the server() call and cleared in finally, even on
            // failure, so later servers start from the usual seed.
            System.setProperty("seldevex.seed", file.toString());
            return TestSupport.server();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            System.clearProperty("seldevex.seed");
        }
    }

    /** A person's tap: the view is pressed while it handles the click; then what it posted runs. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Idling after the click runs what the view posted to the main looper, such as the delayed
        // language refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, and only
        // the first match is clicked. An empty result fails with IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void forgot(Login login, String number) {
        // The link is clicked on every call, so the panel is open whatever the last call left.
        login.findViewById(R.id.tv_frgtpass).performClick();
        TextView field = login.findViewById(R.id.login_forpwd_et);
        field.setText(number);
        // A synthetic ACTION_UP one pixel inside the field's right edge, at y = 1, submits the
        // number. No separate send button is clicked.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Login login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests of the signed-in home screen. They cover the teacher's name and picture, which
 * tiles show under the session's feature flags, picking a date, opening the notice board and
 * chats, and where the back button leads. Each test starts from home(), which signs in through
 * TestSupport and waits until the home fragment's views exist. shown() folds the six tiles'
 * visibilities into one string, so a whole tile layout is checked in one assertion. back() opens a
 * screen through a HomeActivity method, presses back, checks the tag of the fragment left in the
 * frame and returns home.
 */
package com.seldevex;

import static com.seldevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seldevex.attcalendar.SettingSubActivity;
import com.seldevex.chat.ChatListFragment;
import com.seldevex.helpers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheTeacherAndOpensTheDateNoticeBoardAndChats() throws Exception {
        HomeActivity home = home();
        assertEquals("Sara Ahmed", ((TextView) home.findViewById(R.id.home_frag_name_tv)).getText().toString());
        SessionManager session = new SessionManager(home);
        // The object Glide keeps under its custom view-target tag is read by reflection: its
        // declared field "model" holds what was requested for the image view. The view itself
        // exposes no URL.
        Object picture = home.findViewById(R.id.home_frag_user_iv).getTag(R.id.glide_custom_view_target_tag);
        Field model = picture.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://school.example/uploads/staff/11.png", model.get(picture));
        // With the flags as seeded, the attendance and diary active icons show and their disabled
        // twins are invisible. Chat is visible and settings is gone.
        assertEquals("VISIBLE INVISIBLE VISIBLE INVISIBLE VISIBLE GONE ", shown(home));

        // Picking day 1 in the calendar under home_cal_ll updates two things: the label shows the
        // day in display form, and the session stores the same day as yyyy-MM-dd.
        AttendanceTest.pick(home, R.id.home_cal_ll, 1);
        assertEquals(AttendanceTest.day(1), ((TextView) home.findViewById(R.id.date_tv)).getText().toString());
        assertEquals(AttendanceTest.day(1, "yyyy-MM-dd"), session.getApiDate());

        // The notice board is not a fragment of home: it opens SettingSubActivity, and the
        // "type_from" extra selects what that activity shows.
        home.findViewById(R.id.homefragment_notbrd_iv).performClick();
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingSubActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("NoticeBoardFragment", board.getStringExtra("type_from"));

        home.findViewById(R.id.homefragment_chat_parent_rl).performClick();
        // The chat tile swaps the fragment in the frame asynchronously, so the check polls until
        // ChatListFragment is there.
        waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame) instanceof ChatListFragment);
    }

    @Test
    public void flagsOtherThanOneDisableIconsAndChatZeroShowsSettings() {
        HomeActivity home = home();
        SessionManager session = new SessionManager(home);
        // Both "0" and the empty string count as off. Only the changed flags are set, and
        // Home_view redraws the home fragment from them.
        session.setAttenSisableStatus("0");
        session.setDairyDisableStatus("");
        session.setChatWithParentStatus("0");
        home.Home_view(null);
        // Disabled icons replace the active ones, and chat "0" hides the chat tile and shows
        // settings in its place, the reverse of the seeded layout.
        waitFor(() -> "INVISIBLE VISIBLE INVISIBLE VISIBLE GONE VISIBLE ".equals(shown(home)));
    }

    @Test
    public void backGoesWhereItsTagRoutesAndTwiceOnHomeLeaves() {
        HomeActivity home = home();
        // Screens opened from home return to Homefragment. Password and terms return to
        // SettingsFragment, and homework and general comments return to SchoolDiaryFragment.
        back(home, h -> h.startChatWithParent(null), "Homefragment");
        back(home, h -> h.atten(null), "Homefragment");
        back(home, h -> h.sett(null), "Homefragment");
        back(home, h -> h.add_def_cls(null), "Homefragment");
        back(home, h -> h.school(null), "Homefragment");
        back(home, h -> h.chng_pswd(null), "SettingsFragment");
        back(home, h -> h.termsConditions(null), "SettingsFragment");
        back(home, h -> h.hom_wrk(null), "SchoolDiaryFragment");
        back(home, h -> h.gen_com(null), "SchoolDiaryFragment");

        home.Home_view(null);
        waitFor(() -> true);
        // On home itself, the first back press only warns with a toast.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms lets the two-second window lapse, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse("a back after 2 s only warns again", home.isFinishing());
        // The third press falls inside the window of the second and leaves the app. While it runs,
        // any exit request throws SecurityException instead of stopping the test JVM, and
        // checkPermission is opened so nothing else is refused.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
        } finally {
            // The previous manager comes back in finally even if the press throws, so later tests
            // run under the usual manager.
            System.setSecurityManager(before);
        }
        assertTrue(home.isFinishing());
        // Leaving starts an intent with CATEGORY_HOME, which brings up the launcher.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    static HomeActivity home() {
        HomeActivity home = TestSupport.signIn();
        // signIn returns before the home fragment's views are attached, so callers would otherwise
        // find null views.
        waitFor(() -> home.findViewById(R.id.home_frag_name_tv) != null);
        return home;
    }

    static void back(HomeActivity home, Consumer<HomeActivity> open, String tag) {
        // The opening call runs first and the back press only after the waitFor step. Home_view at
        // the end returns to home, so back() can be called again straight away.
        open.accept(home);
        waitFor(() -> true);
        home.onBackPressed();
        // The tag of the fragment in R.id.frame tells where back routed. If the frame is empty,
        // getTag fails on null.
        waitFor(() -> tag.equals(home.getFragmentManager().findFragmentById(R.id.frame).getTag()));
        home.Home_view(null);
    }

    /** Attendance, its disabled icon, diary, its disabled icon, chat and settings tiles. */
    static String shown(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.homefragment_attendance_iv, R.id.homefragment_attendance_disable_iv,
                R.id.homefragment_school_diary_iv, R.id.homefragment_school_diary_disable_iv,
                R.id.homefragment_chat_parent_rl, R.id.homefragment_settings_rl}) {
            int v = home.findViewById(id).getVisibility();
            // Any value other than VISIBLE or INVISIBLE prints as GONE. Each entry ends in a
            // space, which is why the expected strings carry a trailing space.
            out.append(v == View.VISIBLE ? "VISIBLE " : v == View.INVISIBLE ? "INVISIBLE " : "GONE ");
        }
        return out.toString();
    }
}

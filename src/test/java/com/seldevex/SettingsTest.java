/*
 * Drives the teacher app's Settings screen end to end under Robolectric. Each test signs in
 * through TestSupport, opens Settings from the home screen, taps a row and checks the screen,
 * dialog or intent that follows. The helpers at the bottom carry the shared flow: settings() waits
 * for the Settings fragment in the home frame, open() taps a row and returns the intent it started
 * so a test can build SettingSubActivity from it, and awaitReply() blocks until the latest dialog
 * hides. awaitReply must come right after the click that shows the loading dialog, because it
 * watches whichever dialog is latest at that moment.
 */
package com.seldevex;

import static com.seldevex.TestSupport.nextStarted;
import static com.seldevex.TestSupport.texts;
import static com.seldevex.TestSupport.type;
import static com.seldevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.attcalendar.CalendarFragment;
import com.seldevex.attcalendar.SettingSubActivity;
import com.seldevex.helpers.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import billing.PaymentActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsTest {
    /**
     * Resource ids of the present, absent and leave icons, in the order of the three counters the
     * attendance test keeps; indexOf on an icon's source id picks its counter.
     */
    private static final List<Integer> ICONS = List.of(R.mipmap.att_present_green, R.mipmap.att_absent_red, R.mipmap.att_leave_orange);

    @Test
    public void settingsRowsOpenTheirScreensWithHeaderAndBack() {
        HomeActivity home = TestSupport.signIn();
        // Each pair is a Settings row id and the string its sub screen's header must show; entry i
        // matches shown[i].
        int[][] rows = {{R.id.setting_atten_rl, R.string.my_attendancee}, {R.id.setting_inapp_rl, R.string.in_app_purchase},
                {R.id.setting_notbrd_ll, R.string.notice_board}, {R.id.setting_defclass_rl, R.string.default_class}};
        Class<?>[] shown = {CalendarFragment.class, InAppPurchaseFragment.class, NoticeBoardFragment.class, Add_Default_Cls.class};
        View settings = settings(home);
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i][0]).performClick();
            // The sub screen is built from the intent the row click started, so its header and
            // fragment come from that intent alone.
            SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, nextStarted(home)).setup().get();
            TextView head = sub.findViewById(R.id.setting_sub_head_tv);
            assertEquals(sub.getString(rows[i][1]), text(sub, R.id.setting_sub_head_tv));
            assertTrue(shown[i].isInstance(sub.getFragmentManager().findFragmentById(R.id.set_sub_fl)));
            ((ViewGroup) head.getParent()).getChildAt(0).performClick();
            // The back control is taken to be the header's first sibling in its parent; clicking
            // it must finish the sub activity.
            assertTrue(sub.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "land") // sideways the grid scrolls, and its cells are reused
    public void myAttendanceShowsTheMonthAndMovesOnlyWithinTheAcademicYear() {
        // The default zone is JVM-wide, so it is saved here and restored in finally; otherwise the
        // tests after this one would run in the changed zone.
        TimeZone zone = TimeZone.getDefault();
        // Ahead of GMT, where a day read at local midnight is still the day before in GMT.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"));
        try {
            HomeActivity home = TestSupport.signIn();
            SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, open(home, R.id.setting_atten_rl)).setup().get();
            // Waits for the first month's attendance reply before the grid is read.
            awaitReply();
            Calendar month = Calendar.getInstance();
            int today = month.get(Calendar.DAY_OF_MONTH);
            // Months are counted as year * 12 + month from 1, e.g. March 2024 gives 2024 * 12 + 3
            // = 24291, the same scale used for the session's yyyy-MM bounds below.
            int now = month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) + 1;
            // blanks is the number of empty cells before the 1st, so day d sits at adapter
            // position blanks + d - 1.
            int blanks = assertGrid(sub, month);
            RecyclerView grid = sub.findViewById(R.id.calendar_rv);
            int[] counts = new int[3];
            for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                View cell = cell(grid, blanks + day - 1);
                ImageView icon = cell.findViewById(R.id.row_att_date_iv);
                month.set(Calendar.DAY_OF_MONTH, day);
                // The stand-in keeps a record for each day up to today but Fridays.
                boolean recorded = day <= today && month.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY;
                assertEquals(recorded, icon.getVisibility() == View.VISIBLE);
                if (recorded) {
                    // The resource the drawable was created from selects which of the three
                    // counters to bump.
                    counts[ICONS.indexOf(shadowOf(icon.getDrawable()).getCreatedFromResId())]++;
                }
                // Only today's date cell carries a background.
                assertEquals(day == today, ((TextView) cell.findViewById(R.id.row_att_date_tv)).getBackground() != null);
            }
            // The three totals are compared as one space-joined string, so a mismatch shows all
            // three counts at once.
            assertEquals(counts[0] + " " + counts[1] + " " + counts[2], text(sub, R.id.calendar_pres_tv) + " "
                    + text(sub, R.id.calendar_absent_tv) + " " + text(sub, R.id.calendar_leave_tv));
            // The day goes back to the 1st so each month step below lands on the 1st of the next
            // month.
            month.set(Calendar.DAY_OF_MONTH, 1);

            SessionManager session = new SessionManager(sub);
            // End bound first, then start: the first pass clicks forward to the end month, the
            // second clicks back to the start month, and now carries over between the passes.
            for (String bound : new String[] {session.getCheckEndDate(), session.getCheckStartDate()}) {
                // Reads the year from characters 0-3 and the month from 5-6, e.g. a bound starting
                // "2025-06" gives 2025 * 12 + 6; if that is the current month the inner loop runs
                // zero times.
                int last = Integer.parseInt(bound.substring(0, 4)) * 12 + Integer.parseInt(bound.substring(5, 7));
                // Moves forward when the bound lies after the current month, otherwise backward.
                int step = last > now ? 1 : -1;
                View button = sub.findViewById(step > 0 ? R.id.cal_next_rl : R.id.cal_prev_rl);
                for (; now != last; now += step) {
                    button.performClick();
                    awaitReply();
                    month.add(Calendar.MONTH, step);
                    assertEquals(DateFormat.format("MMMM yyyy", month).toString(), text(sub, R.id.cal_month_tv));
                    assertGrid(sub, month);
                }
                // One click past the bound must show the academic-year toast and leave the month
                // title where it was.
                button.performClick();
                assertEquals(sub.getString(R.string.cal_acad_year_completed), ShadowToast.getTextOfLatestToast());
                assertEquals(DateFormat.format("MMMM yyyy", month).toString(), text(sub, R.id.cal_month_tv));
            }
            session.setteacher_id("0"); // a refused request still ends the loading
            // The next month is still allowed from the start bound, so this click sends a request
            // that the server refuses; awaitReply then needs the loading dialog to close anyway.
            sub.findViewById(R.id.cal_next_rl).performClick();
            awaitReply();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void productsShowPriceAndDescriptionAndStayUnpaidAfterTheBillingStandIn() {
        HomeActivity home = TestSupport.signIn();
        // The controller is kept so the activity can later be cycled from pause through resume.
        ActivityController<SettingSubActivity> list = Robolectric.buildActivity(SettingSubActivity.class,
                open(home, R.id.setting_inapp_rl)).setup();
        awaitReply();
        RecyclerView products = list.get().findViewById(R.id.inapp_rv);
        assertEquals(2, products.getAdapter().getItemCount());
        View row = products.getLayoutManager().findViewByPosition(0);
        // Expected text of the first row while unpaid: product name, price and the pay-now label.
        String unpaid = "Digital school diary\n5.000\n" + list.get().getString(R.string.pay_now) + "\n";
        assertEquals(unpaid, texts(row));
        // The first tap on the main row shows the description and the second hides it again, down
        // to GONE.
        row.findViewById(R.id.row_inapp_main_ll).performClick();
        assertTrue(texts(row).endsWith("Homework and notices for the whole year.\n"));
        row.findViewById(R.id.row_inapp_main_ll).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.row_inapp_desc_ll).getVisibility());

        row.findViewById(R.id.row_inapp_prod_action_tv).performClick();
        // The pay action must start PaymentActivity with the product id, the price and the payment
        // email from the session.
        Intent pay = nextStarted(list.get());
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("product_id"));
        assertEquals("5.000", pay.getStringExtra("term_amount"));
        assertEquals("sara.ahmed@school.example", pay.getStringExtra("email"));
        // PaymentActivity finishes at once with RESULT_CANCELED, so the product must stay unpaid.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());

        // Cycling the activity through stop and restart starts a new load, awaited next; the first
        // row must still read unpaid.
        list.pause().stop().restart().start().resume();
        awaitReply();
        assertEquals(unpaid, texts(products.getLayoutManager().findViewByPosition(0)));
    }

    @Test
    public void defaultClassIsSentAndTheNextSignInReturnsIt() throws Exception {
        HomeActivity home = TestSupport.signIn();
        SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, open(home, R.id.setting_defclass_rl)).setup().get();
        Spinner classes = sub.findViewById(R.id.def_tv_spin1);
        Spinner sections = sub.findViewById(R.id.def_tv_spin2);
        // A selected section item shows that the class and section lists have arrived.
        waitFor(() -> sections.getSelectedItem() != null);
        // The teacher's saved default class and section are preselected.
        assertEquals("Grade 1", classes.getSelectedItem());
        assertEquals("A", sections.getSelectedItem());
        // Picking another class resets the section spinner to its select-section prompt.
        classes.setSelection(2);
        assertEquals(sub.getString(R.string.select_section), sections.getSelectedItem());
        sections.setSelection(2);
        sub.findViewById(R.id.default_submit).performClick();
        // Submitting the default class sends the user back to HomeActivity.
        assertEquals(HomeActivity.class.getName(), nextStarted(sub).getComponent().getClassName());

        // Signing in again refreshes the stored login object, whose details must now hold the
        // picked class id 2 and section id 4.
        signInAgain(TestSupport.TEACHER_PASSWORD);
        JSONObject details = new JSONObject(new SessionManager(sub).getlog_obj()).getJSONObject("details");
        assertEquals("2", details.getString("teacher_defaultclass_id"));
        assertEquals("4", details.getString("teacher_defaultsection_id"));
    }

    @Test
    public void changePasswordChecksEachInputThenSignInTakesTheNewOne() {
        HomeActivity home = TestSupport.signIn();
        openChangePassword(home);
        String current = TestSupport.TEACHER_PASSWORD;
        // Each row holds the current, new and confirm input and the alert expected for it: empty
        // current, wrong current, empty new, a five-character new one, empty confirm, then a
        // confirm that differs.
        Object[][] wrong = {{"", "", "", R.string.current_password}, {"teach124", "", "", R.string.please_enter_valid_pwd},
                {current, "", "", R.string.newpassword}, {current, "abc12", "", R.string.please_enter_valid_pwd},
                {current, "newpass1", "", R.string.confirm_password}, {current, "newpass1", "newpass2", R.string.please_enter_valid_pwd}};
        for (Object[] input : wrong) {
            fillPasswords(home, (String) input[0], (String) input[1], (String) input[2]);
            assertEquals(home.getString((Integer) input[3]), alertText());
            // Each alert is dismissed before the next attempt.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // With the server stopped, the change below cannot reach it, so the old password must
        // still be valid afterwards.
        TestSupport.server().stop(); // a change lost on the network keeps the old password
        fillPasswords(home, current, "newpass1", "newpass1");
        awaitReply();
        // Calling server() again brings the server back before the retry with the same current
        // password.
        TestSupport.server();
        // Goes back to the home view so openChangePassword starts from a new trip to Settings.
        home.Home_view(null);
        openChangePassword(home);
        fillPasswords(home, current, "newpass1", "newpass1");
        // On success the alert shows and the frame returns to Settings; back from there leads to
        // Homefragment.
        waitFor(() -> home.getString(R.string.password_changed_success).equals(alertText()));
        assertTrue(shown(home) instanceof SettingsFragment);
        home.onBackPressed();
        waitFor(() -> shown(home) instanceof Homefragment);

        // Signing in with the new password must reach HomeActivity.
        assertEquals(HomeActivity.class.getName(), signInAgain("newpass1").getComponent().getClassName());
    }

    @Test
    public void aCurrentPasswordTheServerNoLongerTakesShowsTheIncorrectDialog() throws Exception {
        HomeActivity home = TestSupport.signIn();
        openChangePassword(home);
        // Lets a second pass after the screen opens before the password is changed outside the
        // app.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // The password is changed from another device meanwhile.
        HttpURLConnection other = (HttpURLConnection) new URL(System.getProperty("seldevex.server") + "change_password").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("email=9876543210&password=teach123&new_password=elsewhere1".getBytes());
        }
        // The direct request must have been accepted before the app tries its own change.
        assertTrue(new String(other.getInputStream().readAllBytes()).contains("success"));

        // The app submits the password that is no longer valid, so the refusal must show the
        // incorrect-password alert and keep Change_password_new in the frame.
        fillPasswords(home, TestSupport.TEACHER_PASSWORD, "newpass1", "newpass1");
        waitFor(() -> home.getString(R.string.password_entered_incorrect).equals(alertText()));
        assertTrue(shown(home) instanceof Change_password_new);
    }

    @Test
    public void termsShowTheBundledPageAndBackReturnsToSettings() throws Exception {
        HomeActivity home = TestSupport.signIn();
        // row() finds the Terms row by its visible text.
        row(settings(home), R.string.terms_of_use).performClick();
        waitFor(() -> shown(home) instanceof TermsAndConditions);
        // The WebView must have loaded the page bundled in the app's assets.
        assertEquals("file:///android_asset/tandc.html", shadowOf((WebView) home.findViewById(R.id.terms_condi_webview)).getLastLoadedUrl());
        // Opening and closing the asset checks that tandc.html exists; open throws if it does not.
        home.getAssets().open("tandc.html").close();
        home.findViewById(R.id.terms_backbutton).performClick();
        waitFor(() -> shown(home) instanceof SettingsFragment);
    }

    @Test
    public void logoutAsksFirstAndYesSendsTeacherLogoutAndOpensLogin() {
        HomeActivity home = TestSupport.signIn();
        View settings = settings(home);
        SessionManager session = new SessionManager(home);
        settings.findViewById(R.id.setting_logout_rl).performClick();
        // Logout first shows a confirmation dialog with the logout question.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.alert_logut), ((TextView) ask.findViewById(R.id.text_logout)).getText().toString());
        // No closes the dialog, keeps the session and starts nothing.
        ask.findViewById(R.id.noTv).performClick();
        assertFalse(ask.isShowing());
        assertTrue(session.isUserLoggedIn());
        assertNull(shadowOf(home).getNextStartedActivity());

        settings.findViewById(R.id.setting_logout_rl).performClick();
        // Yes must start Login, finish home and clear the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        assertEquals(Login.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(session.isUserLoggedIn());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks the blanks before the 1st (weeks start on Saturday) and the day numbers; returns the blanks. */
    private static int assertGrid(SettingSubActivity sub, Calendar month) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so % 7 gives Saturday 0 blanks, Sunday
        // 1, up to Friday 6; a month starting on Wednesday (4) has 4 blanks.
        int blanks = first.get(Calendar.DAY_OF_WEEK) % 7;
        RecyclerView grid = sub.findViewById(R.id.calendar_rv);
        // The adapter holds one cell per blank plus one per day of the month.
        assertEquals(blanks + first.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getItemCount());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View day = cell(grid, i).findViewById(R.id.row_att_date_tv);
            // Blank cells show empty text and the others show their day number.
            assertEquals(i < blanks ? "" : String.valueOf(i - blanks + 1), texts(day).trim());
        }
        return blanks;
    }

    /** The grid's cell at a position, scrolled to as a person scrolls the month. */
    private static View cell(RecyclerView grid, int position) {
        View cell;
        // Scrolls 50 pixels at a time toward the position, up when it lies before the first
        // attached child and down otherwise, until the layout manager has a view for it.
        while ((cell = grid.getLayoutManager().findViewByPosition(position)) == null) {
            grid.scrollBy(0, position < grid.getChildAdapterPosition(grid.getChildAt(0)) ? -50 : 50);
        }
        return cell;
    }

    /**
     * The fragment currently in the home activity's main frame.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Waits for the home layout's Settings entry, taps it, waits until SettingsFragment fills the
     * frame and returns its view.
     */
    private static View settings(HomeActivity home) {
        waitFor(() -> home.findViewById(R.id.settingsLl) != null);
        home.findViewById(R.id.settingsLl).performClick();
        waitFor(() -> shown(home) instanceof SettingsFragment);
        return shown(home).getView();
    }

    /** Taps a Settings row and returns the intent it starts. */
    private static Intent open(HomeActivity home, int row) {
        settings(home).findViewById(row).performClick();
        return nextStarted(home);
    }

    /**
     * Takes the first view whose text equals the string and returns its parent as the tappable
     * row; get(0) throws when nothing matches.
     */
    private static View row(View screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, screen.getResources().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    /** Waits until the latest dialog, the loading one, is hidden. */
    private static void awaitReply() {
        // The dialog is captured once, so the wait keeps watching this one even if another dialog
        // appears later.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /**
     * Returns null when there is no dialog or the dialog has no dialog_title2 view, so waitFor
     * comparisons simply stay false.
     */
    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_title2);
        return text == null ? null : text.getText().toString();
    }

    private static void openChangePassword(HomeActivity home) {
        row(settings(home), R.string.change_Password).performClick();
        waitFor(() -> shown(home) instanceof Change_password_new);
    }

    /**
     * All three fields are typed before submit, so each attempt replaces the previous input.
     */
    private static void fillPasswords(HomeActivity home, String current, String fresh, String confirm) {
        type(home, R.id.cpw_text_et1, current);
        type(home, R.id.cpw_text_et2, fresh);
        type(home, R.id.cpw_text_et3, confirm);
        home.findViewById(R.id.sub_chng).performClick();
    }

    /** Signs in again (unlike TestSupport.signIn, the stand-in keeps its state). */
    private static Intent signInAgain(String password) {
        // Builds a new Login activity instead of calling TestSupport.signIn, so the server's
        // changed state is what the login sees.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, TestSupport.TEACHER_MOBILE);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_tv).performClick();
        return nextStarted(login);
    }
}

/*
 * Robolectric tests that sign in through TestSupport and drive the attendance screen of
 * HomeActivity. They switch grades and sections, mark students, pick dates, submit and read the
 * dialogs that follow. The helpers below find a student's row by name, read the mark from which
 * icon has no colour filter, and use waitFor to wait for the list to load again. Expectations
 * depend on the fixture data: four students in grade 1 section A, one of whom has a leave request.
 * On Fridays the screen refuses both marking and submitting, so several checks branch on FRIDAY.
 */
package com.seldevex;

import static com.seldevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldevex.helpers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Evaluated once when the class loads, from the device calendar. On a Friday, the tests expect
     * changes to be refused with the sunday_popup_attendance toast.
     */
    static final boolean FRIDAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    /**
     * row() compares these names by exact equality with the name text shown in each row.
     */
    static final String OMAR = "Omar Khalid", MARIAM = "Mariam Hassan", YOUSEF = "Yousef Saleh", LAYLA = "Layla Nasser";

    @Test
    public void takingAttendanceSendsTheMarksAndTheyComeBack() {
        HomeActivity home = TestSupport.signIn();
        SessionManager session = new SessionManager(home);
        session.clearChangeDate(); // no date stored yet: today's is shown, loaded and taken
        session.setApiDate("");
        open(home, OMAR);
        assertEquals(day(0), ((TextView) home.findViewById(R.id.dateOfDay)).getText().toString());
        assertEquals("Grade 1", ((Spinner) home.findViewById(R.id.attend_tv_spin1)).getSelectedItem());
        Spinner section = home.findViewById(R.id.attend_tv_spin2);
        assertEquals("A", section.getSelectedItem());
        // The initial marks are all present except YOUSEF, whose leave request shows as a leave
        // mark.
        assertEquals("p p l p ", marks(home, OMAR, MARIAM, YOUSEF, LAYLA));
        Spinner grade = home.findViewById(R.id.attend_tv_spin1);
        // Changing the grade reloads its sections and resets the section spinner to its first
        // entry. The wait requires both, so the next selection is not applied to the old list.
        grade.setSelection(2);
        waitFor(() -> section.getCount() == 3 && section.getSelectedItemPosition() == 0);
        section.setSelection(1);
        waitFor(() -> row(home, "Fatima Saeed") != null);
        grade.setSelection(1);
        waitFor(() -> "A".equals(section.getSelectedItem()) && row(home, OMAR) != null);
        section.setSelection(2);
        waitFor(() -> row(home, "Noura Ali") != null);
        section.setSelection(1);
        // Each spinner change triggers another load, so the test waits for every load to finish
        // before tapping rows.
        settle(home, OMAR);

        tap(home, YOUSEF, R.id.row_att_leave_list_ll);
        Dialog leave = ShadowDialog.getLatestDialog();
        // The leave popup shows name, roll number, start date (yesterday), end date (tomorrow) and
        // leave type, in that order.
        assertEquals(YOUSEF + "\n3\n" + day(-1) + "\n" + day(1) + "\nSick leave\n", texts(leave, R.id.att_name_tv,
                R.id.att_rollno_tv, R.id.att_from_tv, R.id.att_to_tv, R.id.att_sub_tv));
        leave.findViewById(R.id.att_ok_tv).performClick();
        tap(home, OMAR, R.id.row_att_absent_list_ll);
        home.findViewById(R.id.sub_attendance).performClick();
        // On a Friday the absent tap is refused: OMAR stays present, submit shows only a toast,
        // and the latest dialog is still the leave popup.
        if (FRIDAY) {
            assertEquals("p ", marks(home, OMAR));
            assertEquals(home.getString(R.string.sunday_popup_attendance), ShadowToast.getTextOfLatestToast());
            assertSame(leave, ShadowDialog.getLatestDialog());
            return;
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Present 2, absent 1 and leave 1 add up to the four students. Each name list puts names
        // in parentheses and ends with a full stop.
        assertEquals("2\n1\n1\n(Omar Khalid).\n(Yousef Saleh).\n", texts(confirm, R.id.popup_total_pres_stud,
                R.id.popup_total_absent_stud, R.id.popup_total_leave_stud,
                R.id.popup_total_absent_stud_list, R.id.popup_total_leave_stud_list));
        confirm.findViewById(R.id.alert3_pos).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok2) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.atten_update_suc) + "\n", texts(done, R.id.dialog_title2));
        done.findViewById(R.id.alert_ok2).performClick();
        waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame) instanceof Homefragment);
        // The first back press only shows the exit prompt and leaves the activity open.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        open(home, OMAR);
        // Reopening loads the marks again after the submission, so OMAR's absence must have been
        // saved.
        assertEquals("a p l p ", marks(home, OMAR, MARIAM, YOUSEF, LAYLA));
    }

    @Test
    public void anotherDateShowsItsStudentsAndBlocksChanges() {
        HomeActivity home = TestSupport.signIn();
        home.atten_back(); // student details before any list was stored
        waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame2) instanceof Attendance_details);
        open(home, YOUSEF);
        // Picking a date two days back shows that day's list, and there marks cannot be changed.
        pick(home, R.id.atten_cal_ll, -2);
        assertEquals(day(-2), ((TextView) home.findViewById(R.id.dateOfDay)).getText().toString());
        waitFor(() -> "p ".equals(marks(home, YOUSEF)));
        tap(home, OMAR, R.id.row_att_absent_list_ll);
        assertEquals("p ", marks(home, OMAR));
        assertEquals(home.getString(R.string.att_not_update), ShadowToast.getTextOfLatestToast());
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.sub_attendance).performClick();
        assertEquals(home.getString(R.string.att_not_update), ShadowToast.getTextOfLatestToast());
        // A refused submit opens no confirm dialog, so the latest dialog is the same one as
        // before.
        assertSame(before, ShadowDialog.getLatestDialog());

        pick(home, R.id.atten_cal_ll, 0);
        // Back on today, YOUSEF's leave mark returns once the list for today has loaded.
        waitFor(() -> "l ".equals(marks(home, YOUSEF)));
        ShadowToast.reset();
        tap(home, OMAR, R.id.row_att_absent_list_ll);
        assertEquals(FRIDAY ? "p " : "a ", marks(home, OMAR));
        assertEquals(FRIDAY ? home.getString(R.string.sunday_popup_attendance) : null,
                ShadowToast.getTextOfLatestToast());

        // A refused submission shows the server's reason (the popup's yes calls this; not on Fridays).
        SessionManager session = new SessionManager(home);
        session.setSchoolid("0");
        ((Add_attendance) home.getFragmentManager().findFragmentById(R.id.frame)).submit_attendance();
        waitFor(() -> "Unknown school".equals(ShadowToast.getTextOfLatestToast()));
        // A default class no longer taught leaves the class prompt chosen.
        session.setteacher_defaultclass_id("9");
        home.atten(null);
        waitFor(() -> ((Spinner) home.findViewById(R.id.attend_tv_spin1)).getSelectedItemPosition() == 0);
    }

    @Test
    public void popupCountsNamesAndLeaveRules() {
        HomeActivity home = TestSupport.signIn();
        open(home, YOUSEF);
        Dialog start = ShadowDialog.getLatestDialog();
        // Tapping the leave icon twice gives OMAR a leave mark that stays to the end. No popup
        // opens, because he has no leave request.
        tap(home, OMAR, R.id.row_att_leave_list_ll);
        tap(home, OMAR, R.id.row_att_leave_list_ll);
        assertSame("no leave popup without leave details", start, ShadowDialog.getLatestDialog());
        if (FRIDAY) {
            assertEquals("p ", marks(home, OMAR));
            // Even when marking is refused on a Friday, a student who has a leave request still
            // gets the details popup.
            tap(home, YOUSEF, R.id.row_att_leave_list_ll);
            assertNotSame("leave popup even when blocked", start, ShadowDialog.getLatestDialog());
            return;
        }
        tap(home, MARIAM, R.id.row_att_absent_list_ll);
        tap(home, LAYLA, R.id.row_att_absent_list_ll);
        // With two absent and two on leave, present is 0, and each list names both of its
        // students.
        assertEquals("0\n2\n2\n(Mariam Hassan), (Layla Nasser).\n(Omar Khalid), (Yousef Saleh).\n", submit(home));
        tap(home, MARIAM, R.id.row_att_present_list_ll);
        tap(home, LAYLA, R.id.row_att_present_list_ll);
        // Once no one is absent, the absent-names line adds nothing, so only four lines remain.
        assertEquals("2\n0\n2\n(Omar Khalid), (Yousef Saleh).\n", submit(home));

        home.findViewById(R.id.sub_attendance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert3_pos).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok2) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok2).performClick();
        open(home, OMAR);
        assertEquals("a leave mark without a request is kept", "l p l p ", marks(home, OMAR, MARIAM, YOUSEF, LAYLA));
    }

    /** Opens the attendance tile from the home screen and waits until the named students are listed. */
    static void open(HomeActivity home, String name) {
        waitFor(() -> home.findViewById(R.id.homefragment_attendance_iv) != null);
        home.findViewById(R.id.homefragment_attendance_iv).performClick();
        settle(home, name);
    }

    /** The spinners report their selections on later frames, each loading the list again: lets
     *  those frames come and their answers arrive, then waits until the named student is listed. */
    static void settle(HomeActivity home, String name) {
        waitFor(() -> row(home, name) != null);
        // Advances the main looper's clock by one second, which runs the delayed posts for the
        // spinner selections.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Then waits at least half a second of real time, so any load still in flight can arrive
        // before the row is checked.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled && row(home, name) != null);
    }

    /** Taps a calendar row and picks today plus the given days. */
    static void pick(HomeActivity home, int row, int days) {
        home.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // DatePickerDialog months start at 0, just like Calendar.MONTH, so no conversion is
        // needed.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Taps submit; the confirm popup's shown counts and names, then cancels it. */
    static String submit(HomeActivity home) {
        home.findViewById(R.id.sub_attendance).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String shown = texts(confirm, R.id.popup_total_pres_stud, R.id.popup_total_absent_stud,
                R.id.popup_total_leave_stud, R.id.popup_total_absent_stud_list, R.id.popup_total_leave_stud_list);
        confirm.findViewById(R.id.alert3_neg).performClick();
        return shown;
    }

    static String day(int days) {
        // The same day-month-year text that the screen shows in dateOfDay.
        return day(days, "dd-MM-yyyy");
    }

    static String day(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // English digits match the app's own date strings, so the comparisons also hold under an
        // Arabic locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    static View row(HomeActivity home, String name) {
        ListView list = home.findViewById(R.id.attendance_list_view);
        if (list == null) {
            return null;
        }
        // Lays the list out at a fixed size so that ListView creates its rows without a real
        // screen. Only rows that fit in the 2000 pixels become children, so a student placed
        // further down would not be found.
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.row_att_name_list)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    static void tap(HomeActivity home, String name, int id) {
        // The student must be listed; if not, row returns null and the lookup throws
        // NullPointerException.
        row(home, name).findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** The marks shown for the named students: the one icon left without grey is the mark. */
    static String marks(HomeActivity home, String... names) {
        StringBuilder out = new StringBuilder();
        for (String name : names) {
            View row = row(home, name);
            // The first icon without a filter decides the letter: present gives "p", otherwise
            // absent gives "a", and if both are filtered the mark is "l".
            out.append(((ImageView) row.findViewById(R.id.row_att_present_list)).getColorFilter() == null ? "p"
                    : ((ImageView) row.findViewById(R.id.row_att_absent_list)).getColorFilter() == null ? "a" : "l");
            out.append(' ');
        }
        return out.toString();
    }

    static String texts(Dialog dialog, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // The fields are joined in the order of the ids. The expected strings in the tests
            // show each field followed by a newline.
            out.append(TestSupport.texts(dialog.findViewById(id)));
        }
        return out.toString();
    }
}

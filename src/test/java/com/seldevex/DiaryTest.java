/*
 * Robolectric tests for the school diary opened from the home screen: choosing the session date,
 * sending homework with an optional picture, and sending general comments to chosen students.
 * diary() signs in, keeps TestSupport's server in the server field for checks on what homework and
 * comments were recorded, and opens the diary tile. homework() and comments() open their fragment
 * in the home frame by its label and wait for the spinners and roster to load before handing it
 * back. The tests change fragment fields and views directly, and read each OK alert through
 * alertText, which closes the alert so the next read waits for a new one.
 */
package com.seldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.PicSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Test
    public void diaryCalendarRowPicksTheSessionDate() {
        HomeActivity home = diary();
        TextView date = home.findViewById(R.id.diary_date_tv);
        // Before any pick, the diary shows the current date as AppUtils formats it.
        assertEquals(AppUtils.setCurDateDDMMYY(home), date.getText().toString());
        home.findViewById(R.id.dairy_cal_ll).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        // The picker is moved one day ahead, so the result differs from the date already shown.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // The screen shows the picked day as day-month-year with two-digit day and month.
        assertEquals(String.format(Locale.ENGLISH, "%02d-%02d-%d", c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR)), date.getText().toString());
        // The session keeps the same day as year-month-day, the form the tests compare against in
        // requests.
        assertEquals(String.format(Locale.ENGLISH, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DATE)), new SessionManager(home).getApiDate());
    }

    @Test
    public void homeworkWithAPictureIsSentForTheSessionDate() throws Exception {
        HomeActivity home = diary();
        Add_homework hw = homework(home);
        // Homework opens with Grade 1 and section A already chosen.
        assertEquals("Grade 1", hw.binding.addhwTvSpin1.getSelectedItem());
        assertEquals("A", hw.binding.addhwTvSpin2.getSelectedItem());
        // Granting both permissions lets the picture flow go on to the picker without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // drops the starts recorded before (the sign-in's), so the next one is the picker's
        }
        // The fab opens a choice dialog, and its positive button picks the camera, as the
        // type_from extra then shows.
        hw.binding.picFab.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PicSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("camera", pick.intent.getStringExtra("type_from"));
        // A 300-byte file stands for the picture, so the size sent can be checked.
        File picture = new File(home.getCacheDir(), "worksheet.jpg");
        Files.write(picture.toPath(), new byte[300]);
        // Returning the picker's result to home reaches the homework fragment, which shows the
        // attachment card with the file name.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_image_path", picture.getPath()));
        assertEquals(View.VISIBLE, hw.binding.addHomeworkAttachCv.getVisibility());
        assertEquals("worksheet.jpg", hw.binding.addHomeworkShowAttachTv.getText().toString());

        hw.binding.addhwTvSpin3.setSelection(2);
        hw.binding.hwTvEt.setText("Page 12, exercises 1-4");
        hw.binding.subWork.performClick();
        // Subject at index 2 is sent for all four students of Grade 1, A.
        assertEquals("Homework sent to 4 students", alertText());
        Map<String, Object> sent = server.homework().get(0);
        // The recorded request carries class 1, section 1, subject 2, AppUtils.setCurDateYYDDMM()
        // as the date, and the text.
        assertEquals(List.of("1", "1", "2", AppUtils.setCurDateYYDDMM(), "Page 12, exercises 1-4"),
                List.of(sent.get("class_id"), sent.get("section_id"), sent.get("subject_id"), sent.get("date"),
                        sent.get("homework")));
        // The attachment arrives with the file's name and its 300-byte size.
        assertEquals(Map.of("name", "worksheet.jpg", "size", 300), sent.get("attachment"));
    }

    @Test
    public void commentsGoToTheChosenStudentsAndReturnWithTheDate() {
        HomeActivity home = diary();
        GeneralCommentsFragment gen = comments(home);
        gen.gen_sub_indv_spin3.setSelection(1);
        // Builds the list's child views so its rows can be clicked.
        shadowOf(gen.list_general).populateItems();
        // The first two students are selected; Yousef, not clicked, must not be included.
        gen.list_general.getChildAt(0).performClick();
        gen.list_general.getChildAt(1).performClick();
        submit(gen);
        // The comment form opens in a second frame over the home frame.
        Add_comments add = (Add_comments) home.getFragmentManager().findFragmentById(R.id.frame3back_homework);
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame3back_homework).getVisibility());
        String shown = TestSupport.texts(add.getView());
        assertTrue(shown, shown.contains("Arabic") && shown.contains("Omar Khalid")
                && shown.contains("Mariam Hassan") && !shown.contains("Yousef"));

        add.add_com_et.setText("Well done in the reading test");
        add.getView().findViewById(R.id.add_com_submit).performClick();
        assertEquals("Comments sent to 2 students", alertText());
        Map<String, Object> sent = server.comments().get(0);
        // The request carries subject 1 and the selected students' ids as a list, "101" and "102".
        assertEquals(List.of("1", "1", "1", List.of("101", "102"), "Well done in the reading test"),
                List.of(sent.get("class_id"), sent.get("section_id"), sent.get("subject_id"),
                        sent.get("studentids"), sent.get("general_comments")));
        // After sending, the overlay frame hides, the main frame shows again, and the date resets
        // to today.
        assertEquals(View.GONE, home.findViewById(R.id.frame3back_homework).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame).getVisibility());
        assertEquals(AppUtils.setCurDateDDMMYY(home), gen.crntdate1.getText().toString());
    }

    @Test
    public void homeworkNeedsSubjectAndTextAndFollowsTheChosenClass() {
        HomeActivity home = diary();
        Add_homework hw = homework(home);
        // The subject is checked before the text, so that alert comes first.
        hw.binding.subWork.performClick();
        assertEquals(home.getString(R.string.validate_plz_select_subject), alertText());
        hw.binding.addhwTvSpin3.setSelection(1);
        // Text of only spaces counts as empty.
        hw.binding.hwTvEt.setText("  ");
        hw.binding.subWork.performClick();
        assertEquals(home.getString(R.string.alert_enter_message), alertText());

        // Grade 2 has not the default section: its first one is chosen, and its own subjects come.
        hw.binding.addhwTvSpin1.setSelection(1);
        // The subject spinner refills for Grade 2; the test waits for "English" at index 3.
        TestSupport.waitFor(() -> "English".equals(hw.binding.addhwTvSpin3.getItemAtPosition(3)));
        assertEquals("A", hw.binding.addhwTvSpin2.getSelectedItem());
        // Delivers a picture result straight to the fragment with request code 101, without going
        // through the picker.
        hw.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("selected_image_path", "/tmp/old.jpg"));
        assertEquals(View.VISIBLE, hw.binding.addHomeworkAttachCv.getVisibility());
        // Removing the attachment hides the card, and the request sent afterwards carries no
        // attachment.
        hw.binding.addHomeworkRemoveAttachLl.performClick();
        assertEquals(View.GONE, hw.binding.addHomeworkAttachCv.getVisibility());
        hw.binding.addhwTvSpin3.setSelection(3);
        hw.binding.hwTvEt.setText("Read chapter 2");
        hw.binding.subWork.performClick();
        assertEquals("Homework sent to 3 students", alertText());
        Map<String, Object> sent = server.homework().get(0);
        // Grade 2 is sent as class 2 with section 3, its first section, and subject 6.
        assertEquals(List.of("2", "3", "6"), List.of(sent.get("class_id"), sent.get("section_id"), sent.get("subject_id")));
        assertNull(sent.get("attachment"));

        hw.binding.imgBackLl.performClick();
        TestSupport.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame) instanceof SchoolDiaryFragment);
    }

    @Test
    public void commentsNeedStudentsAndTextAndBackReturns() {
        HomeActivity home = diary();
        GeneralCommentsFragment gen = comments(home);
        gen.gen_sub_indv_spin3.setSelection(2);
        submit(gen);
        assertEquals(home.getString(R.string.please_select_students), alertText());

        // Select-all shows the deselect control, and deselect-all clears the choice again.
        gen.sel.performClick();
        assertEquals(View.VISIBLE, gen.desel.getVisibility());
        gen.desel.performClick();
        submit(gen);
        assertEquals(home.getString(R.string.please_select_students), alertText());
        gen.sel.performClick();
        submit(gen);
        Add_comments add = (Add_comments) home.getFragmentManager().findFragmentById(R.id.frame3back_homework);
        // Select-all passes every roster id joined by commas.
        assertEquals("101,102,103,104", add.studentids);
        add.getView().findViewById(R.id.add_com_submit).performClick();
        assertEquals(home.getString(R.string.alert_enter_message), alertText());
        // The empty-text alert stops the send, so the server has recorded no comments.
        assertTrue(server.comments().isEmpty());

        clickText(add.getView(), home.getString(R.string.back));
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.frame3back_homework).getVisibility());

        // Grade 2 lacks the default section, so its section prompt stays chosen: the roster is
        // refused, and select-all finds no students.
        gen.gen_indv_spin1.setSelection(2);
        // The roster counts as empty when the adapter is absent or has no items.
        TestSupport.waitFor(() -> gen.list_general.getAdapter() == null || gen.list_general.getAdapter().getCount() == 0);
        gen.sel.performClick();
        assertEquals(0, gen.list_general.getAdapter().getCount());
    }

    /**
     * Set by diary() in each test, and read by later assertions on what was sent.
     */
    private SchoolServer server;

    /** Signs in and opens the diary from the home screen's tile. */
    private HomeActivity diary() {
        HomeActivity home = TestSupport.signIn();
        server = TestSupport.server();
        // The diary tile may appear only after the home fragment loads, so the test waits before
        // tapping it.
        TestSupport.waitFor(() -> home.findViewById(R.id.homefragment_school_diary_iv) != null);
        home.findViewById(R.id.homefragment_school_diary_iv).performClick();
        TestSupport.waitFor(() -> home.findViewById(R.id.diary_date_tv) != null);
        return home;
    }

    private Add_homework homework(HomeActivity home) {
        // Opens homework by clicking the label shown in the diary frame.
        clickText(home.findViewById(R.id.frame), home.getString(R.string.homework));
        TestSupport.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame) instanceof Add_homework);
        Add_homework hw = (Add_homework) home.getFragmentManager().findFragmentById(R.id.frame);
        // Waits until the subject spinner has its four entries, so tests can pick indexes 1 to 3.
        TestSupport.waitFor(() -> hw.binding.addhwTvSpin3.getCount() == 4);
        return hw;
    }

    private GeneralCommentsFragment comments(HomeActivity home) {
        clickText(home.findViewById(R.id.frame), home.getString(R.string.general_comments));
        TestSupport.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame) instanceof GeneralCommentsFragment);
        GeneralCommentsFragment gen = (GeneralCommentsFragment) home.getFragmentManager().findFragmentById(R.id.frame);
        // The class spinner's own selection reloads the subjects: wait until it has come too.
        TestSupport.waitFor(() -> gen.gen_indv_spin1_pos > 0 && gen.gen_sub_indv_spin3.getCount() == 4 && gen.list_general.getAdapter() != null
                && gen.list_general.getAdapter().getCount() == 4);
        return gen;
    }

    /** Taps submit; the app blocks this button on Fridays, so on a Friday its check runs directly. */
    private static void submit(GeneralCommentsFragment gen) {
        gen.gen_add_hw_submit.performClick();
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            gen.submit_general();
        }
        TestSupport.waitFor(() -> true);
    }

    /** Waits for an OK alert to show, closes it and returns its text. */
    private static String alertText() {
        // Waits until the latest dialog is showing and holds the OK alert's message view, which
        // skips other dialogs.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_msg_tv) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        // The dialog is closed before reading; its view can still be read afterwards.
        alert.dismiss();
        return ((TextView) alert.findViewById(R.id.dialog_alert_ok_msg_tv)).getText().toString();
    }

    /** Clicks the shown view holding this text, or the nearest clickable parent of it. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        // Climbs parents until one is clickable; if the text is not found, v is null and the loop
        // throws.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.waitFor(() -> true);
    }

    private static View find(View view, String text) {
        // Texts must match exactly, case included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth-first in child order and returns the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the notice-board composer, which the home icon and the settings row open in
 * SettingSubActivity. They cover its category, class and section spinners, the students picker
 * NotbrdStudentsActivity, pictures through PicSelectActivity, and posting to the school server.
 * Robolectric records activities started for a result without running them. The helpers therefore
 * build each started activity from the recorded intent and hand its result back with
 * receiveResult. openBoard, pickStudents and pickPicture chain these steps, so a test can compose
 * a whole notice and read what the server stored.
 */
package com.seldevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.attcalendar.SettingSubActivity;
import com.seldevex.utils.PicSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    /** Signs in and opens the notice board from the home screen's icon. */
    private static SettingSubActivity openBoard() {
        // Each test signs in afresh, so the board starts from the seeded session and server.
        HomeActivity home = TestSupport.signIn();
        TestSupport.waitFor(() -> home.findViewById(R.id.homefragment_notbrd_iv) != null);
        home.findViewById(R.id.homefragment_notbrd_iv).performClick();
        Intent started = TestSupport.nextStarted(home);
        // Empties the remaining recorded starts, so later getNextStartedActivityForResult calls
        // see only what the board starts.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // drops earlier starts
        }
        return Robolectric.buildActivity(SettingSubActivity.class, started).setup().get();
    }

    private static void select(Activity board, int spinner, int position) {
        ((Spinner) board.findViewById(spinner)).setSelection(position);
        // A spinner reports a new selection through a posted callback, so the looper is idled
        // before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown, when the latest is dismissed, or when it has no
        // OK-alert message view, such as the picture chooser.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_alert_ok_msg_tv);
        return message == null ? null : message.getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView binds rows only once it is laid out. The raw 1000 is an UNSPECIFIED
        // measure spec, and layout then fixes a 1000 by 1000 box. A position with no bound row
        // makes findViewHolderForAdapterPosition return null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens the students picker, ticks the rows, submits and brings the choice back. */
    private static NotbrdStudentsActivity pickStudents(SettingSubActivity board, int... rows) {
        click(board, R.id.notbrd_student_ll);
        IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        NotbrdStudentsActivity picker = Robolectric.buildActivity(NotbrdStudentsActivity.class, started.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.notbrd_student_rv);
        // Rows come from the server, so ticking waits until the adapter has any.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int position : rows) {
            // Rows are ticked through their row_notbrd_check_ll container, not the checkbox
            // itself.
            row(list, position, R.id.row_notbrd_check_ll).performClick();
        }
        click(picker, R.id.notbrd_student_submit_tv);
        // The picker finishes only when at least one student is ticked; otherwise it alerts and
        // stays open. Its result goes back to the board only after it has finished.
        if (picker.isFinishing()) {
            shadowOf(board).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        return picker;
    }

    /** Adds a picture through the chooser and PicSelectActivity, the camera or gallery answering. */
    private static PicSelectActivity pickPicture(SettingSubActivity board, boolean camera, boolean ok) throws IOException {
        click(board, R.id.notbrd_img_iv);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button picks the camera and the negative one the gallery.
        chooser.getButton(camera ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        PicSelectActivity pic = Robolectric.buildActivity(PicSelectActivity.class, started.intent).setup().get();
        // PicSelectActivity does not return a picture by itself: it starts the camera or gallery
        // intent and waits for that result.
        Intent asked = shadowOf(pic).getNextStartedActivityForResult().intent;
        Intent answer = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            if (ok) {
                // The camera writes into the app's file behind the content Uri it was given.
                Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The file name is the last path segment of the output Uri, and four bytes make
                // its size easy to check.
                Files.write(new File(pic.getFilesDir(), out.getLastPathSegment()).toPath(), new byte[]{1, 2, 3, 4});
            }
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
            // The gallery answer is a three-byte temporary file passed as a file Uri. It is sent
            // even with RESULT_CANCELED, so a cancel with data is also covered.
            File picked = File.createTempFile("picked", ".png");
            Files.write(picked.toPath(), new byte[]{5, 6, 7});
            answer = new Intent().setData(Uri.fromFile(picked));
        }
        shadowOf(pic).receiveResult(asked, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        // PicSelectActivity finishes whether the answer was OK or cancelled, and its result, if
        // any, is passed on to the board.
        assertTrue(pic.isFinishing());
        shadowOf(board).receiveResult(started.intent, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return pic;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(View box) {
        return ((CheckBox) box).isChecked();
    }

    private static void grantPictures(Activity board) {
        // Both permissions are needed before the chooser appears; the permission test shows they
        // are asked for one at a time.
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void homeIconAndSettingsRowOpenTheNoticeBoard() {
        HomeActivity home = TestSupport.signIn();
        TestSupport.waitFor(() -> home.findViewById(R.id.settingsIv) != null);
        click(home, R.id.settingsIv);
        click(home, R.id.setting_notbrd_ll);
        Intent fromSettings = TestSupport.nextStarted(home);
        assertEquals(SettingSubActivity.class.getName(), fromSettings.getComponent().getClassName());
        assertEquals("NoticeBoardFragment", fromSettings.getStringExtra("type_from"));

        SettingSubActivity board = openBoard();
        assertEquals(board.getString(R.string.notice_board), text(board, R.id.setting_sub_head_tv));
        assertTrue(board.getFragmentManager().findFragmentById(R.id.set_sub_fl) instanceof NoticeBoardFragment);
        // The category spinner holds 7 entries and the class spinner 4, from the seed.
        assertEquals(7, ((Spinner) board.findViewById(R.id.notbrd_cat_sp)).getCount());
        assertEquals(4, ((Spinner) board.findViewById(R.id.notbrd_class_sp)).getCount());
        View add = board.findViewById(R.id.notbrd_add_tv);
        assertEquals(View.GONE, add.getVisibility());
        // The add button stays hidden until both a category and a class are chosen.
        select(board, R.id.notbrd_cat_sp, 1);
        assertEquals(View.GONE, add.getVisibility());
        select(board, R.id.notbrd_class_sp, 2);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Class 2 fills the section spinner with 2 entries.
        assertEquals(2, ((Spinner) board.findViewById(R.id.notbrd_section_sp)).getCount());
        View studentsRow = board.findViewById(R.id.notbrd_student_ll);
        assertEquals(View.GONE, studentsRow.getVisibility());
        // Category 5 shows the students row and category 4 hides it; category 6 also shows it, as
        // the posting test checks.
        select(board, R.id.notbrd_cat_sp, 5);
        assertEquals(View.VISIBLE, studentsRow.getVisibility());
        select(board, R.id.notbrd_cat_sp, 4);
        assertEquals(View.GONE, studentsRow.getVisibility());
    }

    @Test
    public void studentsRowPicksStudentsOfTheClassFromTheServer() {
        SettingSubActivity board = openBoard();
        select(board, R.id.notbrd_cat_sp, 5);
        click(board, R.id.notbrd_student_ll);
        // Without a class there is nothing to list: an alert shows and no picker starts.
        assertEquals(board.getString(R.string.please_select_class), latestAlert());
        assertNull(shadowOf(board).getNextStartedActivityForResult());

        select(board, R.id.notbrd_class_sp, 1);
        select(board, R.id.notbrd_section_sp, 1);
        // A submit with nothing ticked alerts and leaves the picker open.
        NotbrdStudentsActivity picker = pickStudents(board);
        assertEquals(board.getString(R.string.alert_enter_select_students), latestAlert());
        assertFalse(picker.isFinishing());
        // Select-all ticks all three students of class 1, section 1. Unticking one row then clears
        // the select-all box.
        click(picker, R.id.notbrd_student_selectall_ll);
        RecyclerView list = picker.findViewById(R.id.notbrd_student_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ahmed Fahad", ((TextView) row(list, 0, R.id.row_notbrd_studen_name_tv)).getText().toString());
        assertTrue(checked(row(list, 2, R.id.row_notbrd_studen_cb)));
        row(list, 1, R.id.row_notbrd_check_ll).performClick();
        assertFalse(checked(picker.findViewById(R.id.notbrd_student_selectall_cb)));
        click(picker, R.id.notbrd_student_submit_tv);
        // The picker reports result code 1, not RESULT_OK. pickStudents could not deliver it
        // because the first submit failed, so it is handed to the board here.
        assertEquals(1, shadowOf(picker).getResultCode());
        shadowOf(board).receiveResult(picker.getIntent(), 1, shadowOf(picker).getResultIntent());
        // The chosen names are joined by a bare comma, in row order: rows 0 and 2 give "Ahmed
        // Fahad,Hamad Rashid".
        assertEquals("Ahmed Fahad,Hamad Rashid", text(board, R.id.selected_student_tv));

        NotbrdStudentsActivity again = pickStudents(board);
        RecyclerView ticked = again.findViewById(R.id.notbrd_student_rv);
        // Reopening the picker keeps the earlier choice ticked.
        assertTrue(checked(row(ticked, 0, R.id.row_notbrd_studen_cb)));
        assertFalse(checked(row(ticked, 1, R.id.row_notbrd_studen_cb)));
    }

    @Test
    public void cameraPictureShowsAsARemovableThumbnail() throws IOException {
        SettingSubActivity board = openBoard();
        grantPictures(board);
        click(board, R.id.notbrd_img_iv);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser is a plain AlertDialog with a message and camera on the positive button. It
        // is dismissed here, and pickPicture opens it again.
        assertEquals(board.getString(R.string.choose_one), shadowOf(chooser).getMessage().toString());
        assertEquals(board.getString(R.string.camera), chooser.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        chooser.dismiss();

        PicSelectActivity pic = pickPicture(board, true, true);
        assertEquals("camera", pic.getIntent().getStringExtra("type_from"));
        // PicSelectActivity is started with "type_from" "camera" and without an animation.
        assertTrue((pic.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        File kept = new File(shadowOf(pic).getResultIntent().getStringExtra("selected_image_path"));
        // The kept picture lies under the app's files directory and holds the four bytes the
        // camera wrote.
        assertTrue(kept.getPath().startsWith(board.getFilesDir().getPath()));
        assertEquals(4, kept.length());
        RecyclerView thumbs = board.findViewById(R.id.notbrd_add_rv);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        // The cancel control on a thumbnail removes that picture from the list.
        row(thumbs, 0, R.id.add_image_cancel_ll).performClick();
        assertEquals(0, thumbs.getAdapter().getItemCount());
    }

    @Test
    public void postingSendsTheNoticeWithStudentsAndPictures() throws IOException {
        SettingSubActivity board = openBoard();
        // The server restarts after sign-in, so its notice list holds only what this test posts.
        SchoolServer server = TestSupport.server(); // anew from its seed, on the port the app uses
        select(board, R.id.notbrd_cat_sp, 6);
        assertEquals(View.VISIBLE, board.findViewById(R.id.notbrd_student_ll).getVisibility());
        select(board, R.id.notbrd_class_sp, 1);
        click(board, R.id.notbrd_add_tv);
        // Posting checks the message first, then the students of a students category.
        assertEquals(board.getString(R.string.alert_enter_message), latestAlert());
        TestSupport.type(board, R.id.notbrd_message_et, "Well done in the science fair");
        click(board, R.id.notbrd_add_tv);
        assertEquals(board.getString(R.string.alert_enter_select_students), latestAlert());

        // Rows 0 and 2 of class 1's default section are students 101 and 103.
        pickStudents(board, 0, 2);
        grantPictures(board);
        pickPicture(board, false, true);
        click(board, R.id.notbrd_add_tv);
        // The success alert counts the students the server reports, and the check polls because
        // posting is asynchronous.
        TestSupport.waitFor(() -> "Notice posted to 2 students".equals(latestAlert()));
        Map<String, Object> notice = server.notices().get(0); // the stand-in keeps the notice with its pictures
        assertEquals("Well done in the science fair", notice.get("message"));
        assertEquals("6", notice.get("category_id"));
        // studentids arrives as a list of id strings, and the one gallery picture as its three
        // bytes.
        assertEquals(List.of("101", "103"), notice.get("studentids"));
        List<?> pictures = (List<?>) notice.get("pictures");
        assertEquals(1, pictures.size());
        assertEquals(3, ((Map<?, ?>) pictures.get(0)).get("size"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_tv).performClick();
        // OK on the success alert closes the board.
        assertTrue(board.isFinishing());
    }

    @Test
    public void pictureAsksPermissionsFirstIgnoresCancelAndHoldsFourAtMost() throws IOException {
        SettingSubActivity board = openBoard();
        shadowOf(board.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(board, R.id.notbrd_img_iv);
        // With both permissions denied, the camera permission is requested first. Once the camera
        // is granted, the storage permission is requested next.
        assertEquals(Manifest.permission.CAMERA, shadowOf(board).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(board, R.id.notbrd_img_iv);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(board).getLastRequestedPermission().requestedPermissions[0]);

        grantPictures(board);
        PicSelectActivity cancelled = pickPicture(board, false, false);
        // A cancelled gallery pick returns no result intent and adds no thumbnail.
        assertNull(shadowOf(cancelled).getResultIntent());
        RecyclerView thumbs = board.findViewById(R.id.notbrd_add_rv);
        assertEquals(0, thumbs.getAdapter().getItemCount());

        for (int i = 0; i < 4; i++) {
            PicSelectActivity pic = pickPicture(board, false, true);
            File copy = new File(shadowOf(pic).getResultIntent().getStringExtra("selected_image_path"));
            // Every pick hands back a readable copy of the three picked bytes.
            assertArrayEquals(new byte[]{5, 6, 7}, Files.readAllBytes(copy.toPath()));
        }
        assertEquals(4, thumbs.getAdapter().getItemCount());
        // At four pictures the add icon is hidden; removing one shows it again.
        assertEquals(View.GONE, board.findViewById(R.id.notbrd_img_iv).getVisibility());
        row(thumbs, 3, R.id.add_image_cancel_ll).performClick();
        assertEquals(3, thumbs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, board.findViewById(R.id.notbrd_img_iv).getVisibility());
    }

    @Test
    public void chosenStudentsDropOnSectionChangeAndGoOnlyWithStudentCategories() {
        SettingSubActivity board = openBoard();
        select(board, R.id.notbrd_cat_sp, 5);
        select(board, R.id.notbrd_class_sp, 1);
        pickStudents(board, 0);
        // Row 0 of class 1's default section is "Omar Khalid".
        assertEquals("Omar Khalid", text(board, R.id.selected_student_tv));
        select(board, R.id.notbrd_section_sp, 1);
        // Changing the section drops the chosen students, and the label returns to the plain
        // "students" text.
        assertEquals(board.getString(R.string.students), text(board, R.id.selected_student_tv));
        TestSupport.type(board, R.id.notbrd_message_et, "Sports day on Thursday");
        click(board, R.id.notbrd_add_tv);
        // So the post is stopped again for want of students.
        assertEquals(board.getString(R.string.alert_enter_select_students), latestAlert());

        select(board, R.id.notbrd_section_sp, 0);
        pickStudents(board, 1);
        // Category 1 hides the students row, so the student picked in section 0 does not limit the
        // post.
        select(board, R.id.notbrd_cat_sp, 1);
        assertEquals(View.GONE, board.findViewById(R.id.notbrd_student_ll).getVisibility());
        SchoolServer server = TestSupport.server();
        click(board, R.id.notbrd_add_tv);
        TestSupport.waitFor(() -> "Notice posted to 4 students".equals(latestAlert()));
        // The notice goes to all four students 101 to 104, with category "1".
        assertEquals(List.of("101", "102", "103", "104"), server.notices().get(0).get("studentids"));
        assertEquals("1", server.notices().get(0).get("category_id"));
    }
}

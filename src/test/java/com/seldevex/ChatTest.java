/*
 * Robolectric tests that drive the teacher app's chat screens through their views: the
 * recent-conversation list inside HomeActivity, a ChatActivity conversation, and the
 * ChatParentActivity form that starts a new chat. Each test signs in through TestSupport, opens
 * the list from the home tile with openList, and checks rows and messages by the text they show.
 * The server() helper reads what the SchoolServer recorded through TestSupport's static field
 * "server". The helpers expect an order: openList comes before openChat or rows, and each helper
 * ends in settle so queued frames and request answers have run before the next assertion.
 */
package com.seldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldevex.chat.ChatActivity;
import com.seldevex.chat.ChatListFragment;
import com.seldevex.chat.ChatParentActivity;
import com.seldevex.database.DbParamModel;
import com.seldevex.database.TeacherDb;
import com.seldevex.database.TeacherDbNames;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ChatTest {

    @Test
    public void chatTileListsEachConversationWithNameMessageAgoTimeClassAndUnread() {
        RecyclerView list = openList(TestSupport.signIn(), 3);
        // Each entry joins one row's visible texts in the order the expected value shows: name,
        // class and section, last message, time ago, unread count.
        List<String> rows = rows(list);
        // The app starts in Arabic: "an hour ago".
        assertEquals("Saeed Rashed\nGrade 2, A\nSigned, sorry for the delay.\nقبل ساعة واحدة\n1\n", rows.get(0));
        assertTrue(rows.get(1).startsWith("Hassan Ali\nGrade 1, A\nShe has a doctor's appointment in the morning.\n"));
        assertTrue(rows.get(2).startsWith("Khalid Omar\nGrade 1, A\nThank you, we will.\n"));
        // The third row's green unread badge shows, so it has unread messages.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.unread_messages_cout_green_tv).getVisibility());
    }

    @Test
    public void searchKeepsTheConversationsWhoseShownNameHasTheTextElseShowsNoData() throws Exception {
        HomeActivity home = TestSupport.signIn();
        teacherSends("101", "Thanks"); // the row then names its receiver
        RecyclerView list = openList(home, 3);
        SearchView search = home.findViewById(R.id.recentSearch);
        // An upper-case query still matches "Khalid Omar", so the filter ignores case.
        search.setQuery("KHALID", false);
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("Khalid Omar\n"));
        // No shown name contains "sara": the list empties and the no-data text appears.
        search.setQuery("sara", false);
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noDataTv).getVisibility());
        // Every one of the three names contains an "a", so all rows come back and the no-data text
        // hides again.
        search.setQuery("a", false);
        assertEquals(3, rows(list).size());
        assertEquals(View.GONE, home.findViewById(R.id.noDataTv).getVisibility());
    }

    @Test
    public void swipingARowRevealsDeleteWhereNoKeepsItAndYesDeletesIt() throws Exception {
        HomeActivity home = TestSupport.signIn();
        SchoolServer server = server();
        RecyclerView list = openList(home, 3);
        View row = list.getChildAt(0);
        // A leftward swipe along the row at y=20, from 10 px short of its right edge to x=10.
        drag(row, row.getWidth() - 10, 20, 10, 20);
        // The row's main layout moves left, uncovering the delete view behind it.
        assertTrue(row.findViewById(R.id.row_chat_room_main_ll).getTranslationX() < 0);
        row.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.noTv).performClick();
        assertEquals(3, rows(list).size());
        // The row is not dragged again; its delete view is clicked a second time after the first
        // dialog was refused.
        row.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        TestSupport.waitFor(() -> rows(list).size() == 2);
        assertFalse(rows(list).get(0).contains("Saeed Rashed"));
        // Deleting also clears teacher 11's messages with "201" on the server, the conversation of
        // the removed row.
        assertTrue(server.messages("11", "201").isEmpty());

        SearchView search = home.findViewById(R.id.recentSearch);
        // The second deletion happens while a filter is applied, so it must act on the filtered
        // row.
        search.setQuery("khal", false);
        assertTrue(rows(list).get(0).startsWith("Khalid Omar\n"));
        View found = list.getChildAt(0);
        drag(found, found.getWidth() - 10, 20, 10, 20);
        found.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        TestSupport.waitFor(() -> rows(list).isEmpty());
        assertTrue(server.messages("11", "101").isEmpty());
        // With the query cleared, only Hassan Ali is left: the deletion made under the filter
        // removed Khalid from the full list too.
        search.setQuery("", false);
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("Hassan Ali\n"));
    }

    @Test
    public void tappingARowOpensTheConversationToReadSendAndReceive() throws Exception {
        HomeActivity home = TestSupport.signIn();
        SchoolServer server = server();
        // Row 2 is Khalid Omar's conversation, which loads with 3 messages.
        ChatActivity chat = openChat(home, openList(home, 3), 2, 3);
        RecyclerView messages = chat.findViewById(R.id.chatRv);
        assertEquals("Khalid Omar", text(chat, R.id.parentNameTv));
        assertTrue(message(messages, 0).startsWith("Thank you, we will."));
        assertTrue(message(messages, 2).startsWith("Good morning, how is Omar doing in mathematics?"));
        // Adapter position 0 is the newest message, yet it sits lower on screen than position 2,
        // so newer messages are drawn below older ones.
        assertTrue(messages.getLayoutManager().findViewByPosition(0).getTop()
                > messages.getLayoutManager().findViewByPosition(2).getTop());

        TestSupport.type(chat, R.id.messageEt, "See you at the meeting");
        chat.findViewById(R.id.chatSendIv).performClick();
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 4);
        assertTrue(message(messages, 0).startsWith("See you at the meeting"));
        // The server keeps this conversation oldest first, so the sent text is its fourth entry,
        // index 3.
        assertEquals("See you at the meeting", server.messages("11", "101").get(3).get("message"));

        // The emoji keyboard opens once the soft keyboard is up; the system tells that by insets.
        chat.findViewById(R.id.emojiIv).performClick();
        // A bottom inset of 800 px reports a soft keyboard, which lets the emoji popup open.
        chat.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 800)).build());
        settle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // While the emoji popup shows, the button turns into a keyboard icon; a second tap hides
        // the popup and restores the smiley icon.
        assertEquals(R.drawable.ic_keyboard, icon(chat));
        chat.findViewById(R.id.emojiIv).performClick();
        settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(R.drawable.emoji_ios_category_smileysandpeople, icon(chat));

        // A new_chat broadcast from another sender ("102") must not be added to Khalid's
        // conversation.
        newChat(chat, "102", "From another parent");
        newChat(chat, "101", "Hello from Khalid");
        // The four messages plus only Khalid's broadcast make five, and the newest takes position
        // 0.
        assertEquals(5, messages.getAdapter().getItemCount());
        assertTrue(message(messages, 0).startsWith("Hello from Khalid"));

        chat.findViewById(R.id.backRl).performClick();
        assertTrue(chat.isFinishing());
        // Back from a conversation opened from the list only finishes it: no activity is started,
        // and home still shows ChatListFragment.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame) instanceof ChatListFragment);
    }

    @Test
    public void newChatSendsTheFirstMessageToTheChosenStudentsParentAndOpensIt() throws Exception {
        HomeActivity home = TestSupport.signIn();
        SchoolServer server = server();
        openList(home, 3);
        home.findViewById(R.id.startChatTv).performClick();
        // The form is built from the intent that home started when startChatTv was tapped.
        ChatParentActivity form = Robolectric.buildActivity(ChatParentActivity.class, TestSupport.nextStarted(home)).setup().get();
        // Submitting before a student is chosen gives the please_select_student alert, and nothing
        // is sent.
        form.findViewById(R.id.sub_work).performClick();
        assertEquals(form.getString(R.string.please_select_student), alert());
        choose(form, R.id.addhw_tv_spin1, "Grade 1");
        choose(form, R.id.addhw_tv_spin2, "B");
        Spinner students = form.findViewById(R.id.addhw_tv_spin3);
        // Choosing Grade 1 and section B loads the student spinner; the test waits until it holds
        // four entries.
        TestSupport.waitFor(() -> students.getCount() == 4);
        choose(form, R.id.addhw_tv_spin3, "Ahmed Fahad");
        form.findViewById(R.id.sub_work).performClick();
        // With a student chosen but no text typed, the alert asks for a message.
        assertEquals(form.getString(R.string.alert_enter_message), alert());
        TestSupport.type(form, R.id.hw_tv_et, "Welcome to Grade 1");
        form.findViewById(R.id.sub_work).performClick();

        Intent open = TestSupport.nextStarted(form);
        assertTrue(form.isFinishing());
        assertEquals("Welcome to Grade 1", server.messages("11", "105").get(0).get("message"));
        // The extras are joined with spaces: receiver "105" and the class and section ids "1" and
        // "2" of the choices made above.
        assertEquals("105 1 2", open.getStringExtra("reciver_id") + " " + open.getStringExtra("class_id") + " "
                + open.getStringExtra("section_id"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chatRv);
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // The header shows "Fahad Ahmed", the same name the list row shows at the end of the test.
        assertEquals("Fahad Ahmed", text(chat, R.id.parentNameTv));
        chat.findViewById(R.id.backRl).performClick();
        // Unlike back from a conversation opened from the list, back here starts a new
        // HomeActivity, which the test builds from that intent.
        HomeActivity back = Robolectric.buildActivity(HomeActivity.class, TestSupport.nextStarted(chat)).setup().get();
        // The list now holds four conversations, and the new one comes first with the sent text as
        // its last message.
        assertTrue(rows(openList(back, 4)).get(0).startsWith("Fahad Ahmed\nGrade 1, B\nWelcome to Grade 1\n"));
    }

    @Test
    public void settingsIconOpensSettings() {
        HomeActivity home = TestSupport.signIn();
        openList(home, 3);
        home.findViewById(R.id.settingsIv).performClick();
        settle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame) instanceof SettingsFragment);
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void pullingDownAtTheOldestLoadsTheOlderPageWithoutRepeatsAndStopsAtTheCount() throws Exception {
        HomeActivity home = TestSupport.signIn();
        // The form body is not URL-encoded, so each "+" arrives as a space: the server stores
        // "Note 1" to "Note 22", and Khalid's conversation grows from 3 to 25 messages.
        for (int i = 1; i <= 22; i++) {
            teacherSends("101", "Note+" + i);
        }
        // After those sends Khalid's conversation is the first row, and it opens with one page of
        // 10 messages: Note 22 down to Note 13.
        ChatActivity chat = openChat(home, openList(home, 3), 0, 10);
        RecyclerView messages = chat.findViewById(R.id.chatRv);
        // One swipe, a drag and its fling, up to the oldest message loaded; then the pull.
        drag(messages, 100, 10, 100, 700);
        // The swipe reached the top, where pulling down asks for older messages instead of
        // scrolling.
        assertFalse(messages.canScrollVertically(-1));
        pull(chat);
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 20);
        // The second page holds Note 12 to Note 3, at positions 10 to 19.
        assertTrue(message(messages, 10).startsWith("Note 12"));
        assertTrue(message(messages, 19).startsWith("Note 3"));
        // A message sent now moves the server's pages on by one: the older page repeats one shown.
        TestSupport.type(chat, R.id.messageEt, "Note 23");
        chat.findViewById(R.id.chatSendIv).performClick();
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 21);
        messages.scrollToPosition(20);
        settle();
        pull(chat);
        // The server now holds 26 messages, and the older page from offset 20 is Note 3, Note 2,
        // Note 1 and the three first messages. Note 3 is already shown, so five are added: 21 + 5
        // = 26, with Note 2 at position 21 and the oldest at 25.
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 26);
        assertTrue(message(messages, 21).startsWith("Note 2"));
        assertTrue(message(messages, 25).startsWith("Good morning, how is Omar doing in mathematics?"));
        // All 26 messages are loaded, so a further pull must send no history request and the
        // refresh spinner stops.
        long requests = requests();
        pull(chat);
        assertEquals(requests, requests());
        assertFalse(((SwipeRefreshLayout) chat.findViewById(R.id.chatSrl)).isRefreshing());
    }

    @Test
    public void withoutANetworkTheListAndConversationKeptInTheDatabaseShow() {
        HomeActivity home = TestSupport.signIn();
        ChatActivity online = openChat(home, openList(home, 3), 2, 3);
        online.findViewById(R.id.backRl).performClick();
        // Clearing the active network makes the app treat the device as offline from here on.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Tapping the home tile reloads the home screen, this time offline.
        home.findViewById(R.id.img_home_ll).performClick();
        settle();
        RecyclerView list = openList(home, 3);
        // The list rows come from what the database kept while online.
        assertTrue(rows(list).get(2).startsWith("Khalid Omar\n"));
        ChatActivity chat = openChat(home, list, 2, 3);
        assertTrue(message(chat.findViewById(R.id.chatRv), 0).startsWith("Thank you, we will."));
        // Hassan Ali's conversation was never opened online, so offline it opens with no messages;
        // only Khalid's was kept.
        assertEquals(0, openChat(home, list, 1, 0).<RecyclerView>findViewById(R.id.chatRv).getAdapter().getItemCount());

        // A later version of the store opens over this one, starts empty, and saves and finds rows.
        TeacherDb newer = new TeacherDb(home, TeacherDbNames.dbNames.DATABASE_NAME, null, TeacherDbNames.dbNames.DATABASE_VERSION + 1);
        ContentValues row = new ContentValues();
        // A row keyed by api_name "chat_list", the same key the lookup below filters on.
        row.put("api_name", "chat_list");
        newer.saveResponsetoDb(row);
        ArrayList<DbParamModel> where = new ArrayList<>();
        where.add(new DbParamModel("api_name", "chat_list"));
        // Exactly one row is found, so the new version started with no rows of that key.
        assertEquals(1, newer.getResponsefromDb(where).getCount());
    }

    private static RecyclerView openList(HomeActivity home, int count) {
        // The chat tile may appear only after the home fragment loads, so the test waits for it
        // before tapping.
        TestSupport.waitFor(() -> home.findViewById(R.id.homefragment_chat_parent_rl) != null);
        home.findViewById(R.id.homefragment_chat_parent_rl).performClick();
        TestSupport.waitFor(() -> home.findViewById(R.id.chatRoomRecentRv) != null);
        RecyclerView list = home.findViewById(R.id.chatRoomRecentRv);
        // The given count must match the adapter's item count or the wait never succeeds, so
        // callers pass the number of conversations they expect.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        settle();
        return list;
    }

    private static ChatActivity openChat(HomeActivity home, RecyclerView list, int row, int count) {
        // The tap goes to the row's recent-message text, which opens the conversation.
        list.getChildAt(row).findViewById(R.id.row_chat_recent_msg_tv).performClick();
        // Robolectric does not launch the started intent itself, so the test builds the
        // ChatActivity from it.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, TestSupport.nextStarted(home)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chatRv);
        // The count is the number of messages expected in the first load: 3 for Khalid online, 10
        // for a long conversation, 0 when none were kept.
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == count);
        settle();
        return chat;
    }

    /** Lets later frames and the answers of the requests they send come in. */
    private static void settle() {
        // Runs the main looper's tasks due within 600 ms of virtual time, which covers animations
        // and posted frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Then lets 300 ms of real time pass, so answers arriving on other threads can reach the
        // screen.
        long end = System.currentTimeMillis() + 300;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Reads only the attached child views, not every adapter item, so the count depends on what
     * the screen lays out.
     */
    private static List<String> rows(RecyclerView list) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(TestSupport.texts(list.getChildAt(i).findViewById(R.id.row_chat_room_main_ll)));
        }
        return rows;
    }

    /** What the message row at an adapter position shows. */
    @SuppressWarnings("unchecked")
    private static String message(RecyclerView messages, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = messages.getAdapter();
        // A fresh holder is created and bound, so positions scrolled off screen can be read as
        // well.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(messages, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return TestSupport.texts(holder.itemView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ChatActivity chat) {
        // Gives the resource id the emoji button's drawable was created from, so icons can be
        // compared by id.
        return shadowOf(((ImageView) chat.findViewById(R.id.emojiIv)).getDrawable()).getCreatedFromResId();
    }

    private static String alert() {
        // Reads the latest dialog's message without closing it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_ok_msg_tv)).getText().toString();
    }

    private static void choose(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects the item that equals the text; if none matches, the selection stays as it
            // was.
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
        // Selecting a class or section starts a load of the next spinner, which settle lets
        // arrive.
        settle();
    }

    private static void newChat(ChatActivity chat, String from, String message) throws Exception {
        // Builds the payload of a pushed message to teacher "11"; the chat_id is "9" followed by
        // the sender, so it differs for each sender used here.
        JSONObject result = new JSONObject().put("chat_id", "9" + from).put("sender_id", from).put("receiver_id", "11")
                .put("message", message).put("chat_person", "parent").put("created_dt", "2024-01-01 10:00:00");
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("new_chat").putExtra("result", result.toString()));
        settle();
    }

    /** A finger drag across the view, from one point to another in 10 steps. */
    private static void drag(View view, int x0, int y0, int x1, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i lies i tenths of the way and 20 ms later; for example, x from 100 to 100 and
            // y from 10 to 310 gives y = 40, 70 and so on up to 310.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f, 0));
        }
        // The up event comes 300 ms after the down, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    private static void pull(ChatActivity chat) throws Exception {
        SwipeRefreshLayout srl = chat.findViewById(R.id.chatSrl);
        // A 300 px drag down from near the top, enough to trigger the refresh when the list is at
        // its oldest message.
        drag(srl, 100, 10, 100, 310);
        // If the drag did not start a refresh, the test fails here, before the listener is called.
        assertTrue(srl.isRefreshing());
        // The layout tells its listener when the spinner's animation ends, at a drawn frame;
        // Robolectric draws none, so the test tells it.
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(srl)).onRefresh();
        settle();
    }

    /** History requests the screen has sent, as it logs them. */
    private static long requests() {
        // Counts ChatActivity's log lines that contain "min=", so the test can tell whether
        // another pull sent a request.
        return ShadowLog.getLogsForTag("ChatActivity").stream().filter(item -> item.msg.contains("min=")).count();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Makes a private field readable; the tests use it for SwipeRefreshLayout's listener and
        // TestSupport's server.
        field.setAccessible(true);
        return field;
    }

    private static SchoolServer server() throws Exception {
        // The field is static, so it is read with a null target.
        return (SchoolServer) field(TestSupport.class, "server").get(null);
    }

    /** Sends through the stand-in as another device of the teacher would. */
    private static void teacherSends(String student, String message) throws Exception {
        // The server's base URL comes from the seldevex.server system property, with send_chat
        // appended.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("seldevex.server") + "send_chat").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("sender_id=11&receiver_id=" + student + "&message=" + message).getBytes());
        // Reading the answer completes the request, so the message is stored before the test goes
        // on.
        c.getInputStream().readAllBytes();
    }
}

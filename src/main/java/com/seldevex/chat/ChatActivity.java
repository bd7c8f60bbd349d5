/*
 * Shows one chat thread between the signed-in teacher and one receiver, loaded in pages from a
 * chat-history endpoint and cached per page in a local database. onCreate reads the thread's ids
 * from the launching intent and wires the UI. onResume resets the page window to 0–10, clears the
 * list and calls getChatHistory, which posts to the server or, when offline, replays the cached
 * response for that window. Replies are routed by API name in onAsyncHttpResponseGet: history
 * pages are appended, sent messages are inserted at the front, and messages arriving by a local
 * "new_chat" broadcast are inserted at the front while the activity is started. All three paths
 * share one list, deduplicated by chat_id and shown in a reverse layout, so index 0 sits at the
 * bottom.
 */
package com.seldevex.chat;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.loopj.android.http.RequestParams;
import com.seldevex.HomeActivity;
import com.seldevex.R;
import com.seldevex.application.BaseActivity;
import com.seldevex.database.DbParamModel;
import com.seldevex.database.TeacherDb;
import com.seldevex.databinding.ActivityChatBinding;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.ChatMessageAdapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.model.ChatModel;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.AppStrings;
import com.seldevex.utils.Appintegers;
import com.seldevex.volley.RestApis;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements AsyncHttpResponse.AsyncHttpResponseListener {

    private static final String TAG = "ChatActivity";
    ActivityChatBinding binding;
    /**
     * Backing list of the adapter, shared by the history, send and broadcast paths. History pages
     * are appended at the end; sent and pushed messages go in at index 0.
     */
    ArrayList<ChatModel> arrayList;
    ChatMessageAdapter adapter;
    SessionManager sessionManager;
    /**
     * Total record count from the last history response's "count". The swipe refresh stops asking
     * the server once the list size equals it.
     */
    int search_count = 0;
    /**
     * min and max form the paging window. They are sent as request params and also serve as part
     * of the cache key. min grows by 10 in the scroll listener, max stays 10, and onResume resets
     * both.
     */
    int min = 0;
    int max = 10;
    LinearLayoutManager linearLayoutManager;
    BroadcastReceiver broadcastReceiver;
    EmojiPopup emojiPopup;
    String receiver_id = "";
    String chat_id = "";
    String class_id = "";
    String section_id = "";
    String sender_name = "";
    String pic_path = "";
    /**
     * Refreshed on every scroll event; the keyboard listener reads pastVisiblesItems to decide
     * whether to jump back to the bottom.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate for the scroll listener, so min advances at most once per loaded page.
     */
    private boolean loading = true;
    /**
     * Taken from the intent; the back handler compares it with "new_chat" to decide whether to
     * reopen HomeActivity.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Intent data must be read before initUI, because initUI shows sender_name and pic_path
        // and the listeners use the ids.
        getIntentData();
        initUI();
    }

    /**
     * Copies the thread's ids and display data out of the launching intent. Absent extras come
     * back as null from getStringExtra and overwrite the empty-string defaults.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            receiver_id = intent.getStringExtra("reciver_id");
            chat_id = intent.getStringExtra("chat_id");
            class_id = intent.getStringExtra("class_id");
            section_id = intent.getStringExtra("section_id");
            sender_name = intent.getStringExtra("sender_name");
            pic_path = intent.getStringExtra("pic_path");
            type = intent.getStringExtra("type");
            Log.e(TAG, "getIntentData:receiver_id is :  " + receiver_id);
            Log.e(TAG, "getIntentData:chat_id is :  " + chat_id);
            Log.e(TAG, "getIntentData:class_id is :  " + class_id);
            Log.e(TAG, "getIntentData:section_id is :  " + section_id);
            Log.e(TAG, "getIntentData:sender_name is :  " + sender_name);
            Log.e(TAG, "getIntentData:pic_path is :  " + pic_path);
        }
    }

    /**
     * Does nothing for empty input. When offline it shows a toast and keeps the text. The field is
     * cleared only after sendChatApiCall, because that method reads messageEt to build the
     * "message" param; clearing first would send an empty message.
     */
    private void sendChat() {
        if (binding.messageEt.getText().length() > 0) {
            if (AppUtils.isConnectingToInternet(this)) {
                sendChatApiCall();
                binding.messageEt.setText("");
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_inter_net));
            }
        }

    }

    /**
     * Used by insertToDb and updateResponseDb; getdbdata and updateApiData open and close their
     * own local instances instead.
     */
    private TeacherDb parentDb;


    private void initUI() {

        parentDb = new TeacherDb(this);
        sessionManager = new SessionManager(this);
        binding.chatSendIv.setOnClickListener(v -> sendChat());

        binding.emojiIv.setOnClickListener(v -> emojiPopup.toggle());

        // Routes the back icon through backRl's listener, so both controls share one back path.
        binding.backChat.setOnClickListener(v -> {
            try {
                binding.backRl.performClick();
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        // For a thread opened as "new_chat", HomeActivity is started before finishing; otherwise
        // the activity just finishes. getChtBack then posts one more history request, whose reply
        // goes to an empty listener.
        binding.backRl.setOnClickListener(v -> {
            if(type.equals("new_chat")){
                startActivity(new Intent(ChatActivity.this, HomeActivity.class));
                finish();
            }else {
                finish();
            }
            getChtBack();
        });
        arrayList = new ArrayList<>();
        adapter = new ChatMessageAdapter(arrayList, ChatActivity.this);
        linearLayoutManager = new LinearLayoutManager(ChatActivity.this);
        // Reverse layout with stack-from-end draws position 0 at the bottom, so scrollTopostion(0)
        // shows the newest inserted messages and higher indexes move up toward older ones.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        binding.chatRv.setLayoutManager(linearLayoutManager);
        binding.chatRv.setAdapter(adapter);
        recylerMinMaxFunctionality();
        // When the keyboard opens while the first visible position is below 5 (near the bottom),
        // the list is redrawn and scrolled to position 0 so recent messages stay in view above the
        // keyboard.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {

            @Override
            public void onVisibilityChanged(boolean isOpen) {
                Log.e(TAG, "onVisibilityChanged: " + isOpen);
                Log.e(TAG, "firstVisiblePosition:--> " + pastVisiblesItems);
                if (isOpen) {
                    if (pastVisiblesItems < 5) {
                        adapter.notifyDataSetChanged();
                        scrollTopostion(0);
                    }
                }
            }
        });

        // An empty list always fetches. Otherwise a fetch happens only while the loaded count
        // differs from the server count: with count 25 and 25 messages loaded, the spinner just
        // stops.
        binding.chatSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (arrayList.size() == 0) {
                    getChatHistory();
                } else {
                    if (arrayList.size() == search_count) {
                        AppLog.LOGE("No data");
                        binding.chatSrl.setRefreshing(false);
                    } else {
                        getChatHistory();
                    }
                }
            }
        });

        binding.chatSendPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Each broadcast carries one message as JSON in "result". It is registered in onStart and
        // unregistered in onStop, so messages are only picked up while the activity is started.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "onReceive: ");
                String data = intent.getStringExtra("result");
                setChatDataResponse(data, RestApis.get_chat_history);
            }
        };


        binding.parentNameTv.setText(sender_name);
        AppUtils.setRoundImage(this, pic_path, binding.parentPicIv);
        // The result is not used here; the internet check is repeated wherever it matters.
        AppUtils.isConnectingToInternet(this);
        setUpEmojiPopup();
    }

    /**
     * The listener only moves the window; the next fetch (from swipe refresh) uses the new min.
     * Because min advances while search_count exceeds it, a count of 25 moves min 0→10→20→30 and
     * then stops.
     */
    public void recylerMinMaxFunctionality() {
        binding.chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    // This fires when the last visible position reaches the end of the adapter,
                    // which with reverse layout is the oldest message at the top. loading makes it
                    // fire once per loaded page, and getChatListResponse re-arms it.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        if (search_count > min) {
                            min = min + 10;
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the same history request as getChatHistory with the current window, but its listener
     * ignores the reply, so nothing is added to the list or the cache.
     */
    private void getChtBack() {
        AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse(ChatActivity.this, Appintegers.prog_type_no);
        RequestParams params = new RequestParams();
        params.put("sender_id", sessionManager.getteacher_id());
        params.put("receiver_id", receiver_id);
        params.put("min", min);
        params.put("max", max);
        params.put("platform","2");
        // The language param is "1" when the stored selected_language is "en" and "2" for anything
        // else.
        if(sessionManager.getStringData("selected_language").equals("en")){
            params.put("language","1");
        } else {
            params.put("language","2");
        }
        Log.e(TAG, "getChatHistory:params is :  " + params);
        asyncHttpResponse.postAsyncHttp(RestApis.get_chat_history, params, "YOUR_API_KEY");
        asyncHttpResponse.setApiResponseListener(new AsyncHttpResponse.AsyncHttpResponseListener() {
            @Override
            public void onAsyncHttpResponseGet(String result, String api_name) {

            }
        });
    }

    /**
     * When online, posts the current window to the history endpoint. When offline, reads the
     * cached response for this receiver and window and feeds it through getChatListResponse as if
     * the server had sent it.
     */
    public void getChatHistory() {

        boolean isData = AppUtils.isConnectingToInternet(this);
        if (!isData) {
            getdbdata(receiver_id, RestApis.get_chat_history, String.valueOf(min), String.valueOf(max));
        } else {
            AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse(ChatActivity.this, Appintegers.prog_type_no);
            RequestParams params = new RequestParams();
            params.put("sender_id", sessionManager.getteacher_id());
            params.put("receiver_id", receiver_id);
            params.put("min", min);
            params.put("max", max);
            params.put("platform","2");
            if(sessionManager.getStringData("selected_language").equals("en")){
                params.put("language","1");
            } else {
                params.put("language","2");
            }
            Log.e(TAG, "getChatHistory:params is :  " + params);
            asyncHttpResponse.postAsyncHttp(RestApis.get_chat_history, params, "YOUR_API_KEY");
        }
    }

    /**
     * Sends the typed text as a type "1" message, with the class, section and chat ids taken from
     * the intent; the reply is handled by setSendChat.
     */
    public void sendChatApiCall() {
        AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse(ChatActivity.this, Appintegers.prog_type_no);
        RequestParams params = new RequestParams();
        params.put("sender_id", sessionManager.getteacher_id());
        params.put("receiver_id", receiver_id);
        params.put("class_id", class_id);
        params.put("section_id", section_id);
        params.put("type", "1");
        params.put("message", binding.messageEt.getText().toString());
        params.put("chat_id", chat_id);
        params.put("platform","2");
        if(sessionManager.getStringData("selected_language").equals("en")){
            params.put("language","1");
        } else {
            params.put("language","2");
        }
        Log.e(TAG, "getChatHistory:params is :  " + params);
        asyncHttpResponse.postAsyncHttp(RestApis.send_chat, params, "YOUR_API_KEY");

    }


    /**
     * Dispatches on the API name the request was posted with; replies from any other API are
     * ignored.
     */
    @Override
    public void onAsyncHttpResponseGet(String result, String api_name) throws JSONException {
        Log.e(TAG, "onAsyncHttpResponseGet: response is : " + result);
        if (api_name.equals(RestApis.get_chat_history)) {
            getChatListResponse(result, api_name);
        } else if (api_name.equals(RestApis.send_chat)) {
            setSendChat(result);
        }

    }

    /**
     * Parses one history page. search_count is updated from "count" even when the status is not
     * success. Each "data" entry becomes a ChatModel appended to the end of the list, then
     * duplicates are dropped and the raw page is cached.
     */
    public void getChatListResponse(String result, String api_name) {
        AppLog.LOGE("getChatListResponse--->" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // getString throws when "status" or "message" is missing. The catch below then drops
            // the whole response and stops the refresh spinner.
            jsonObject.getString("message");


            int totalRecord = jsonObject.optInt("count");
            jsonObject.optInt("unread_count");
            // Stored before the status check, so the swipe-refresh comparison uses this count even
            // for a failed page.
            search_count = totalRecord;

            if (status.equalsIgnoreCase("success")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("chat_history");
                JSONArray resultArray = jsonObject1.optJSONArray("data");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject jsonObject2 = resultArray.getJSONObject(i);
                    ChatModel chatModel = new ChatModel();
                    chatModel.setChat_id(jsonObject2.optString("chat_id"));
                    chatModel.setSender_id(jsonObject2.optString("sender_id"));
                    chatModel.setReceiver_id(jsonObject2.optString("receiver_id"));
                    chatModel.setSender_pic(jsonObject2.optString("sender_pic"));
                    chatModel.setReceiver_pic(jsonObject2.optString("receiver_pic"));
                    chatModel.setReceiver_name(jsonObject2.optString("receiver_name"));
                    chatModel.setMessage(jsonObject2.optString("message"));
                    chatModel.setSender_name(jsonObject2.optString("sender_name"));
                    chatModel.setCreated_dt(jsonObject2.optString("created_dt"));
                    chatModel.setChat_person(jsonObject2.optString("chat_person"));
                    // Only chat_person "teacher" is drawn on the right; any other value, including
                    // a missing one (empty string from optString), is drawn on the left.
                    if (chatModel.getChat_person().equals("teacher")) {
                        chatModel.setChatshow_type(AppStrings.Constants.chat_right);
                    } else {
                        chatModel.setChatshow_type(AppStrings.Constants.chat_left);
                    }
                    arrayList.add(chatModel);

                }
                // The first occurrence is kept, so when a page overlaps messages already shown,
                // the copies already in the list survive and the new ones are dropped.
                removeDuplicates(arrayList);
                // The window moves on once this page's oldest message shows.
                loading = true;
                // Caches the raw response under receiver_id, this window and the API name, which
                // is the key getdbdata reads when offline.
                updateApiData(receiver_id, String.valueOf(min), String.valueOf(max), api_name, result);
                binding.chatSrl.setRefreshing(false);
            } else {
                binding.chatSrl.setRefreshing(false);
            }

            adapter.notifyDataSetChanged();
            // With fewer than 11 items the list scrolls to the bottom (position 0). Otherwise it
            // scrolls to the last index, the oldest loaded message at the top; for 15 items that
            // is position 14.
            if (arrayList.size() < 11) {
                scrollTopostion(0);
            } else {
                scrollTopostion(arrayList.size() - 1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            binding.chatSrl.setRefreshing(false);
        }
    }

    /**
     * The send reply carries a chat_history data array. Entries are inserted at index 0 one after
     * another, so data [a, b] becomes [b, a, …older…]. The dedup that follows keeps these front
     * copies and drops older duplicates further back. The redraw and the scroll to the bottom run
     * even when parsing fails.
     */
    private void setSendChat(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            jsonObject.getString("message");
            if (status.equalsIgnoreCase("success")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("chat_history");
                JSONArray resultArray = jsonObject1.optJSONArray("data");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject jsonObject2 = resultArray.getJSONObject(i);
                    ChatModel chatModel = new ChatModel();
                    chatModel.setChat_id(jsonObject2.optString("chat_id"));
                    chatModel.setSender_id(jsonObject2.optString("sender_id"));
                    chatModel.setReceiver_id(jsonObject2.optString("receiver_id"));
                    chatModel.setSender_pic(jsonObject2.optString("sender_pic"));
                    chatModel.setReceiver_pic(jsonObject2.optString("receiver_pic"));
                    chatModel.setReceiver_name(jsonObject2.optString("receiver_name"));
                    chatModel.setMessage(jsonObject2.optString("message"));
                    chatModel.setSender_name(jsonObject2.optString("sender_name"));
                    chatModel.setCreated_dt(jsonObject2.optString("created_dt"));
                    chatModel.setChat_person(jsonObject2.optString("chat_person"));
                    if (chatModel.getChat_person().equals("teacher")) {
                        chatModel.setChatshow_type(AppStrings.Constants.chat_right);
                    } else {
                        chatModel.setChatshow_type(AppStrings.Constants.chat_left);
                    }
                    arrayList.add(0, chatModel);
                }
                removeDuplicates(arrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        scrollTopostion(0);
    }

    /**
     * The scroll waits for the next global layout, so it lands after the adapter's new items are
     * laid out. The listener removes itself, so it runs once per call. The list is made visible
     * 500 ms later on the current thread's looper.
     */
    private void scrollTopostion(final int update_position) {
        Log.e(TAG, "scrollTopostion: 3333333");

        binding.chatRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.chatRv.scrollToPosition(update_position);
                binding.chatRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.chatRv.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    // Drops every message whose chat_id already appeared earlier in the list
    private void removeDuplicates(List<ChatModel> lst) {

        // Holds the ids seen so far; contains is a linear search, so the pass is quadratic in list
        // size. Example: ids [5, 4, 5] become [5, 4].
        List<String> compareList = new ArrayList<String>();

        Iterator<ChatModel> itr = lst.iterator();
        while (itr.hasNext()) {
            ChatModel chatModel = itr.next();

            String chatId = chatModel.getChat_id();

            if (compareList.contains(chatId)) {
                itr.remove();
            } else {
                compareList.add(chatId);
            }
        }
    }

    /**
     * student_id receives receiver_id from getChatHistory. The loop walks every matching row but
     * keeps only the last row's first column. That single response goes through
     * getChatListResponse; when there are no rows, nothing is loaded.
     */
    private void getdbdata(String student_id, String apiname, String min, String max) {
        Log.e(TAG, "getdbdata: ");
        try {
            TeacherDb parentDb = new TeacherDb(this);
            ArrayList<DbParamModel> arrayList = stringToArray(student_id, apiname, min, max);
            Cursor cursor = parentDb.getResponsefromDb(arrayList);
            Log.e(TAG, "getdbdata:getCount is :  " + cursor.getCount());
            if (cursor.getCount() >= 1 && cursor.moveToFirst()) {
                String response;
                do {
                    response = cursor.getString(0);

                } while (cursor.moveToNext());

                getChatListResponse(response, RestApis.get_chat_history);

            }
            cursor.close();
            // This local instance is closed here; the field parentDb stays open for the insert and
            // update helpers.
            parentDb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps at most one cached response per key. It counts the rows for (student_id, min, max,
     * api_name), inserts when there are none and updates otherwise. The lookup uses its own
     * TeacherDb, closed before the write goes through the field instance.
     */
    private void updateApiData(String student_id, String min, String max, String api_name, String response) {
        Log.d(TAG, "updateApiData() called with: student_id = [" + student_id + "], min = [" + min + "], max = [" + max + "], api_name = [" + api_name + "], response = [" + response + "]");
        try {
            TeacherDb parentDb = new TeacherDb(this);
            ArrayList<DbParamModel> arrayList = stringToArray(student_id, api_name, min, max);
            Cursor cursor = parentDb.getResponsefromDb(arrayList);
            int count = cursor.getCount();
            cursor.close();
            parentDb.close();
            if (count < 1) {
                Log.e(TAG, "updateApiData: 222222222");
                insertToDb(student_id, min, max, api_name, response);
            } else {
                Log.e(TAG, "updateApiData: 111111111");
                updateResponseDb(student_id, min, max, api_name, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a new cache row with the same four key columns the lookups match on, plus the raw
     * response.
     */
    private void insertToDb(String student_id, String min, String max, String api_name, String response) {
        Log.d(TAG, "insertToDb() called with: student_id = [" + student_id + "], api_name = [" + api_name + "], response = [" + response + "], min = [" + min + "], max = [" + max + "]");
        ContentValues contentValues = new ContentValues();
        contentValues.put("student_id", student_id);
        contentValues.put("min", min);
        contentValues.put("max", max);
        contentValues.put("api_name", api_name);
        contentValues.put("response", response);
        parentDb.saveResponsetoDb(contentValues);
    }


    /**
     * Overwrites the columns of the rows matching the same key list used for the lookup.
     */
    private void updateResponseDb(String student_id, String min, String max, String api_name, String response) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("student_id", student_id);
        contentValues.put("min", min);
        contentValues.put("max", max);
        contentValues.put("api_name", api_name);
        contentValues.put("response", response);
        ArrayList<DbParamModel> paramModelArrayList = stringToArray(student_id, api_name, min, max);
        parentDb.updateResponseDb(contentValues, paramModelArrayList);
    }


    /**
     * Builds the column/value pairs for cache lookups in the order student_id, min, max, api_name;
     * every cache read and update uses this list.
     */
    private ArrayList<DbParamModel> stringToArray(String student_id, String api_name, String min, String max) {
        ArrayList<DbParamModel> paramModels = new ArrayList<>();
        paramModels.add(new DbParamModel("student_id", student_id));
        paramModels.add(new DbParamModel("min", min));
        paramModels.add(new DbParamModel("max", max));
        paramModels.add(new DbParamModel("api_name", api_name));
        return paramModels;
    }

    /**
     * Parses a single pushed message object, not a chat_history page. It is added at index 0 only
     * when its sender_id equals this thread's receiver_id, so messages from other people are
     * dropped. Either way the list is redrawn and scrolled to the bottom. No dedup runs on this
     * path.
     */
    public void setChatDataResponse(String result, String api_name) {
        Log.e(TAG, "getChatDataResponse: response is : " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            ChatModel chatModel = new ChatModel();
            chatModel.setChat_id(jsonObject.optString("chat_id"));
            chatModel.setSender_id(jsonObject.optString("sender_id"));
            chatModel.setReceiver_id(jsonObject.optString("receiver_id"));
            chatModel.setSender_pic(jsonObject.optString("sender_pic"));
            chatModel.setReceiver_pic(jsonObject.optString("receiver_pic"));
            chatModel.setReceiver_name(jsonObject.optString("receiver_name"));
            chatModel.setMessage(jsonObject.optString("message"));
            chatModel.setSender_name(jsonObject.optString("sender_name"));
            chatModel.setCreated_dt(jsonObject.optString("created_dt"));
            chatModel.setChat_person(jsonObject.optString("chat_person"));
            if (chatModel.getChat_person().equals("teacher")) {
                chatModel.setChatshow_type(AppStrings.Constants.chat_right);
            } else {
                chatModel.setChatshow_type(AppStrings.Constants.chat_left);
            }
            Log.e(TAG, "setChatDataResponse: receiver_id is : " + receiver_id);
            Log.e(TAG, "setChatDataResponse: model.getSender_id() is : " + chatModel.getSender_id());
            if (receiver_id.equals(chatModel.getSender_id())) {
                arrayList.add(0, chatModel);
            }
            adapter.notifyDataSetChanged();
            scrollTopostion(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onStart() {
        // Pairs with the unregister in onStop, so the receiver is registered once for each time
        // the activity is started.
        LocalBroadcastManager.getInstance(ChatActivity.this).registerReceiver(broadcastReceiver,
                new IntentFilter("new_chat"));
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(ChatActivity.this).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

    /**
     * Each return to the foreground restarts paging at 0–10 with an empty list and refetches, so
     * pages loaded earlier are not kept. The launcher badge count is then cleared; each step has
     * its own try so one failure does not skip the other.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            min = 0;
            max = 10;
            arrayList.clear();
            adapter.notifyDataSetChanged();
            getChatHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ShortcutBadger.removeCount(ChatActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the emoji popup over the root view, attached to messageEt; emojiIv toggles it. The
     * icon shows the keyboard drawable while the popup is shown and switches back when it is
     * dismissed. The other listeners only log.
     */
    private void setUpEmojiPopup() {

        emojiPopup = EmojiPopup.Builder.fromRootView(binding.rootView)
                .setOnEmojiBackspaceClickListener(v -> Log.d(TAG, "Clicked on Backspace"))
                .setOnEmojiClickListener((imageView, emoji) -> Log.d(TAG, "Clicked on emoji"))
                .setOnEmojiPopupShownListener(() -> binding.emojiIv.setImageResource(R.drawable.ic_keyboard))
                .setOnSoftKeyboardOpenListener(keyBoardHeight -> Log.d(TAG, "Opened soft keyboard"))
                .setOnEmojiPopupDismissListener(() -> binding.emojiIv.setImageResource(R.drawable.emoji_ios_category_smileysandpeople))
                .setOnSoftKeyboardCloseListener(() -> Log.d(TAG, "Closed soft keyboard"))
                .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
                .build(binding.messageEt);
    }

    /**
     * After the default back handling, the back row's click path also runs, so a "new_chat" thread
     * still opens HomeActivity and getChtBack still posts its request.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        binding.backRl.performClick();
    }

}

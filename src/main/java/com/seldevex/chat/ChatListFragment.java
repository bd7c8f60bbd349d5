/*
 * Shows the teacher's list of chat conversations, loaded from the server when online or from a
 * locally cached copy of the last server response when offline. Each resume clears the list and
 * calls getChatList; an online reply reaches getChatListResponse through onAsyncHttpResponseGet,
 * while the offline path reads the cached JSON in getdbdata and feeds it to the same parser. The
 * parser rebuilds arrayList, drops repeated chat ids and saves the raw response for later offline
 * use. All display refreshes hand the adapter a filtered copy of arrayList that matches the
 * current search text. A local "new_chat" broadcast triggers a reload while the fragment is
 * started, and deleting a chat posts a request and removes the row once the server reports
 * success.
 */
package com.seldevex.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.loopj.android.http.RequestParams;
import com.seldevex.BaseFragment;
import com.seldevex.HomeActivity;
import com.seldevex.R;
import com.seldevex.database.DbParamModel;
import com.seldevex.database.TeacherDb;
import com.seldevex.databinding.ActivityChatListBinding;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.ChatListAdapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.model.ChatListModel;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Appintegers;
import com.seldevex.volley.RestApis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * use to manage teacher chat list  UI.
 */
public class ChatListFragment extends BaseFragment implements SearchView.OnQueryTextListener, AsyncHttpResponse.AsyncHttpResponseListener {

    private static final String TAG = "ChatListFragment";

    ActivityChatListBinding binding;
    TeacherDb parentDb;
    SessionManager sessionManager;
    /**
     * Full, unfiltered list from the last parsed response; the adapter is built on this list, but
     * later refreshes pass it lists filtered from it by the search query.
     */
    ArrayList<ChatListModel> arrayList;
    ChatListAdapter adapter;
    /**
     * Reloads the chat list on a "new_chat" local broadcast; it is registered in onStart and
     * unregistered in onStop.
     */
    BroadcastReceiver broadcastReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself and the
        // framework attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_chat_list, container, false);
        initUI();

        return binding.getRoot();
    }

    /**
     * use to initialize ui components.
     */
    private void initUI(){

        // Kept for inserts and updates of the cached response; reads in updateApiData and
        // getdbdata open their own short-lived TeacherDb instances.
        parentDb = new TeacherDb(getActivity());
        sessionManager = new SessionManager(getActivity());

        arrayList = new ArrayList<>();

        adapter = new ChatListAdapter(arrayList, ChatListFragment.this);
        binding.chatRoomRecentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.chatRoomRecentRv.setAdapter(adapter);


        // Each change to the search text refilters the list through onQueryTextChange.
        binding.recentSearch.setOnQueryTextListener(ChatListFragment.this);


        binding.startChatTv.setOnClickListener(view -> {
            startChatWithParent();
        });

        binding.settingsLl.setOnClickListener(view -> {
            settingsRedirection();
        });
        binding.settingsIv.setOnClickListener(view -> {
            settingsRedirection();
        });

        // The search box's inner text field is a platform view, so its id is looked up by resource
        // name at runtime to recolor its text and hint.
        int searchTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText mCursorView = (EditText) binding.recentSearch.findViewById(searchTextId);
        mCursorView.setTextColor(Color.BLACK);
        mCursorView.setHintTextColor(Color.GRAY);

        int closeButtonId = getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButtonImage = binding.recentSearch.findViewById(closeButtonId);
        // Replaces the close button's handling: hides the keyboard, empties the query without
        // submitting it and drops focus; the empty query reaches onQueryTextChange, and an empty
        // string is contained in every name, so all rows show again.
        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppUtils.hideSoftKeyboard(getActivity());
                binding.recentSearch.setQuery("", false);
                binding.recentSearch.clearFocus();

            }
        });

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "result" extra is read but not used; any broadcast reloads the whole list.
                String result = intent.getStringExtra("result");
                getChatList();

            }
        };
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // fragment is started; the two calls must stay paired.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("new_chat"));
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

    /**
     * use to check search filter data.
     */
    public void searchData(String s) {
        // The no-data text shows whenever nothing matches, which also covers a full list that is
        // itself empty.
        List<ChatListModel> filteredList = filter(arrayList, s);
        if (filteredList.size() == 0) {

            binding.noDataTv.setVisibility(View.VISIBLE);

        } else {
            binding.noDataTv.setVisibility(View.GONE);

        }
        adapter.setFilter(filteredList);

    }

    /**
     * use to check filter data list.
     */
    private List<ChatListModel> filter(List<ChatListModel> models, String query) {
        // Matching ignores case because both the query and each name are lowercased; for example,
        // query "AN" becomes "an" and matches the name "Dan".
        query = query.toLowerCase();

        final List<ChatListModel> filteredModeList = new ArrayList<>();
        for (ChatListModel model : models) {
            // The searched name is the other party's: the receiver's when chat_person is
            // "teacher", otherwise the sender's, the same rule used in showDeleteChatAlert.
            final String text = (model.getChat_person().equals("teacher") ? model.getReceiver_name() : model.getSender_name()).toLowerCase();

            if (text.contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        //filter here
        searchData(s);
        // Returning false leaves the SearchView's default handling in place; filtering happens on
        // every change, so submit needs no action.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }


    /**
     * use to show dialogue for delete chat from chat list and chat history.
     */
    public void showDeleteChatAlert(int pos, String senderId, String receiverId, String chatId, String chatPerson) {

        // The other party's id: the receiver when the teacher is recorded as chat_person
        // "teacher", else the sender.
        String recid_selected = "";
        if (chatPerson.equals("teacher")) {
            recid_selected = receiverId;
        } else {
            recid_selected = senderId;
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.alert_dialogue_yes_no);

        // Reuses the yes/no dialog layout; its title view is hidden and the message text is
        // replaced with the delete prompt.
        TextView title = dialog.findViewById(R.id.title_logout);
        title.setText(R.string.logout);
        title.setVisibility(View.INVISIBLE);
        TextView noButton = dialog.findViewById(R.id.noTv);
        TextView yesButton = dialog.findViewById(R.id.yesTv);

        TextView textLogout = dialog.findViewById(R.id.text_logout);
        textLogout.setText(getResources().getString(R.string.dele_chat));

        String finalRecid_selected = recid_selected;
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the connectivity check, so with no connection only a
                // toast is shown and nothing is deleted.
                dialog.cancel();

                if (AppUtils.isConnectingToInternet(getActivity())) {

                    deleteChat(senderId, finalRecid_selected, chatId);
                } else {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.no_inter_net));
                }

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        dialog.show();
    }


    /**
     * use to send delete chat api request.
     */
    public void deleteChat(String senderId, String receiverId, String chatId) {
        AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse(ChatListFragment.this, Appintegers.prog_type_no);
        RequestParams params = new RequestParams();
        // The sender sent is the session's teacher id; receiverId is the other party picked in
        // showDeleteChatAlert.
        params.put("sender_id", sessionManager.getteacher_id());
        params.put("receiver_id", receiverId);
        params.put("platform", "2");
        // Language code "1" is sent when the stored language is "en", and "2" for any other value,
        // as in getChatList.
        if (sessionManager.getStringData("selected_language").equals("en")) {
            params.put("language", "1");
        } else {
            params.put("language", "2");
        }
        // The reply is handled by the listener set below, which carries chatId to gtDeleteResponse
        // so the matching row can be found.
        asyncHttpResponse.postAsyncHttp(RestApis.delete_chat, params, "YOUR_API_KEY");
        asyncHttpResponse.setApiResponseListener((response, responseUrl) -> {
            gtDeleteResponse(response, chatId);
        });

    }


    /**
     * use to parse delete chat response and remove item from list.
     */
    public void gtDeleteResponse(String response, String chatId) {
        try {
            Log.e(TAG, "gtDeleteResponse: response is : " + response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            // The row is removed only on a "success" status; if the chat id is no longer in the
            // list, pos is -1 and nothing changes.
            if (status.equalsIgnoreCase("success")) {
                int pos = getRemoveChatRowPos(chatId);
                if (pos >= 0) {
                    arrayList.remove(getRemoveChatRowPos(chatId));
                    // Refiltering with the current query keeps an active search in effect after
                    // the removal.
                    adapter.setFilter(filter(arrayList, binding.recentSearch.getQuery().toString()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * use to get position of removed chat in list, or -1.
     */
    public int getRemoveChatRowPos(String chatId) {
        // Every row is scanned and the last match wins, so for ids [a, b, a] the result for "a" is
        // 2; a missing id returns -1.
        int pos = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getChat_id().equalsIgnoreCase(chatId)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * use to send chat list api request
     */
    public void getChatList() {
        // Offline, the cached response stored under this teacher id and API url is shown instead;
        // if none is cached, the list stays as it is.
        if (!AppUtils.isConnectingToInternet(getActivity())) {
            String url = RestApis.chat_list;
            String teacher_id = sessionManager.getteacher_id();
            getdbdata(teacher_id, url);
        } else {

            AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse(ChatListFragment.this, Appintegers.prog_type_no);
            RequestParams params = new RequestParams();
            params.put("teacher_id", sessionManager.getteacher_id());
            params.put("platform", "2");
            if (sessionManager.getStringData("selected_language").equals("en")) {
                params.put("language", "1");
            } else {
                params.put("language", "2");
            }

            Log.e(TAG, "getChatHistory:params is :  " + params);
            // The reply arrives at onAsyncHttpResponseGet, which routes it by url.
            asyncHttpResponse.postAsyncHttp(RestApis.chat_list, params, "YOUR_API_KEY");
        }
    }


    @Override
    public void onAsyncHttpResponseGet(String response, String api_url) throws JSONException {
        Log.e(TAG, "onAsyncHttpResponseGet: response is : " + response);
        // Only chat-list replies are parsed here; delete replies are handled through the listener
        // set in deleteChat.
        if (api_url.equals(RestApis.chat_list)) {
            getChatListResponse(response, api_url);
        }
    }

    /**
     * use to parse chat list api .
     */
    public void getChatListResponse(String response, String api_url) {
        AppLog.LOGE("getChatListResponse--->" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when "status" or "message" is missing; the catch below then leaves
            // the current rows as they are.
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");


            if (status.equalsIgnoreCase("success")) {
                // The list is cleared only on a successful status, so a failed reply keeps the
                // previous rows.
                arrayList.clear();
                adapter.setFilter(filter(arrayList, binding.recentSearch.getQuery().toString()));
                JSONArray jResults = jsonObject.optJSONArray("chat_history");

                for (int i = 0; i < jResults.length(); i++) {

                    JSONObject json_data = jResults.getJSONObject(i);
                    ChatListModel chatListModel = new ChatListModel();
                    // optString returns an empty string for missing fields, so a partial entry
                    // still becomes a row.
                    chatListModel.setChat_id(json_data.optString("chat_id"));
                    chatListModel.setSender_id(json_data.optString("sender_id"));
                    chatListModel.setReceiver_id(json_data.optString("receiver_id"));
                    chatListModel.setSender_pic(json_data.optString("sender_pic"));
                    chatListModel.setReceiver_pic(json_data.optString("receiver_pic"));
                    chatListModel.setMessage(json_data.optString("message"));
                    chatListModel.setSender_name(json_data.optString("sender_name"));
                    chatListModel.setCreated_dt(json_data.optString("created_dt"));
                    chatListModel.setClass_id(json_data.optString("class_id"));
                    chatListModel.setSection_id(json_data.optString("section_id"));
                    chatListModel.setReceiver_name(json_data.optString("receiver_name"));
                    chatListModel.setUnread_count(json_data.optString("unread_count"));
                    chatListModel.setChat_person(json_data.optString("chat_person"));
                    chatListModel.setClass_name(json_data.optString("class_name"));
                    chatListModel.setSection_name(json_data.optString("section_name"));
                    arrayList.add(chatListModel);

                }

                // Keeps the first entry for each chat_id; the raw response is cached unchanged, so
                // an offline reload removes duplicates again.
                removeDuplicates(arrayList);
                // This also runs when the response came from the cache through getdbdata,
                // rewriting the same cached row.
                updateApiData(sessionManager.getteacher_id(), RestApis.chat_list, response);

            }
            // Refreshes the adapter whether or not the status was success, applying the current
            // search text.
            adapter.setFilter(filter(arrayList, binding.recentSearch.getQuery().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * use to redirect to parent list screen.
     */
    public void startChatWithParent() {
        startActivity(new Intent(getActivity(), ChatParentActivity.class));
    }


    /**
     * use to redirect to settings screen.
     */
    public void settingsRedirection() {
        ((HomeActivity) getActivity()).settingsRedirection();
    }

    /**
     * use to redirect to chat histroy screen and pass chat details.
     */
    public void startChart(String sender_id, String receiver_id, String chat_id, String class_id, String section_id, String sender_name, String receiver_name, String receiver_pic, String sender_pic, String chat_person) {

        // These stay empty when chat_person is neither "teacher" nor "parent", so ChatActivity
        // then receives empty extras.
        String recid_selected = "";
        String sender_name_selected = "";
        String pic_selected = "";

        Log.e(TAG, "startChart: chat_person is : " + chat_person);
        // For "teacher", the other party is the receiver; for "parent", it is the sender, so the
        // id, name and picture all come from the same side.
        if (chat_person.equals("teacher")) {
            Log.e(TAG, "startChart: 1111111 is : " + chat_person);
            recid_selected = receiver_id;
            sender_name_selected = receiver_name;
            pic_selected = receiver_pic;
        } else if (chat_person.equals("parent")) {
            Log.e(TAG, "startChart: 222222 is : " + chat_person);
            recid_selected = sender_id;
            sender_name_selected = sender_name;
            pic_selected = sender_pic;
        }

        Intent chartintent = new Intent(getActivity(), ChatActivity.class);
        chartintent.putExtra("teacher_id", sessionManager.getteacher_id());
        chartintent.putExtra("reciver_id", recid_selected);
        chartintent.putExtra("chat_id", chat_id);
        chartintent.putExtra("class_id", class_id);
        chartintent.putExtra("section_id", section_id);
        chartintent.putExtra("sender_name", sender_name_selected);
        chartintent.putExtra("pic_path", pic_selected);
        chartintent.putExtra("type", "2");
        startActivity(chartintent);

    }

    /**
     * use to save data into database.
     */
    private void insertToDb(String teacher_id, String api_name, String response) {
        Log.d(TAG, "insertToDb() called with: teacher_id = [" + teacher_id + "], api_name = [" + api_name + "], response = [" + response + "]");
        ContentValues contentValues = new ContentValues();
        // The cache key column is named student_id but holds the teacher id; stringToArray builds
        // the same pair for lookups.
        contentValues.put("student_id", teacher_id);
        contentValues.put("api_name", api_name);
        contentValues.put("response", response);
        parentDb.saveResponsetoDb(contentValues);
    }

    /**
     * use to update data into database.
     */
    private void updateResponseDb(String teacher_id, String api_name, String response) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("student_id", teacher_id);
        contentValues.put("api_name", api_name);
        contentValues.put("response", response);
        parentDb.updateResponseDb(contentValues, stringToArray(teacher_id, api_name));

    }

    /**
     * Builds the column/value pairs that TeacherDb uses to find the cached row for one teacher and
     * one API url.
     */
    private ArrayList<DbParamModel> stringToArray(String teacher_id, String api_name) {
        ArrayList<DbParamModel> arrayList = new ArrayList<>();
        arrayList.add(new DbParamModel("student_id", teacher_id));
        arrayList.add(new DbParamModel("api_name", api_name));
        return arrayList;
    }

    /**
     * use to check for data  in database.
     */
    private void updateApiData(String teacher_id, String api_name, String response) {
        Log.d(TAG, "updateApiData() called with: teacher_id = [" + teacher_id + "], api_name = [" + api_name + "], response = [" + response + "]");
        try {
            TeacherDb db = new TeacherDb(getActivity());
            // The cursor is needed only for its row count, so it and its own database handle are
            // closed before writing.
            Cursor cursor = db.getResponsefromDb(stringToArray(teacher_id, api_name));
            int count = cursor.getCount();
            cursor.close();
            db.close();
            // A count of 0 inserts a new cached row on the first save; later saves update the
            // existing row instead of adding more.
            if (count >= 1) {
                Log.e(TAG, "updateApiData: 111111111");
                updateResponseDb(teacher_id, api_name, response);
            } else {
                Log.e(TAG, "updateApiData: 222222222");
                insertToDb(teacher_id, api_name, response);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * use to remove duplicate chats from list.
     */
    private void removeDuplicates(List<ChatListModel> users) {
        // chatIds records each id already seen; for [a, b, a, c], the second "a" is removed,
        // leaving [a, b, c].
        List<String> chatIds = new ArrayList<>();

        Iterator<ChatListModel> itr = users.iterator();


        while (itr.hasNext()) {

            String chatId = (itr.next()).getChat_id();
            if (chatIds.contains(chatId)) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // iteration.
                itr.remove();

            } else {
                chatIds.add(chatId);

            }
        }

    }

    /**
     * use to get data from database.
     */

    private void getdbdata(String teacher_id, String api_name) {
        Log.e(TAG, "getdbdata: ");
        try {
            TeacherDb db = new TeacherDb(getActivity());
            Cursor cursor = db.getResponsefromDb(stringToArray(teacher_id, api_name));
            Log.e(TAG, "getdbdata:getCount is :  " + cursor.getCount());
            // When several rows match, the loop leaves response holding column 0 of the last row.
            if (cursor.getCount() >= 1) {
                String response = "";
                if (cursor.moveToFirst()) {
                    do {
                        response = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                // The cached JSON goes through the same parser as a live reply, which also
                // re-saves it through updateApiData.
                getChatListResponse(response, RestApis.chat_list);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment; the list is emptied and shown empty
        // before reloading, so stale rows are not displayed during the request.
        arrayList.clear();
        adapter.setFilter(filter(arrayList, binding.recentSearch.getQuery().toString()));

        getChatList();
    }


}

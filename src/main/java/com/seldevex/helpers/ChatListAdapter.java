/*
 * Shows the recent chat rooms in a RecyclerView, one data-bound row_chat_room_recent row per
 * ChatListModel. onBindViewHolder aligns the name by the saved language and picks whose name and
 * picture to show from chat_person. It also switches between the unread count and a green marker,
 * and registers the swipe layout with a ViewBinderHelper. Taps on most parts of the row call
 * ChatListFragment.startChart with the row's ids, names and pictures, while the delete views call
 * showDeleteChatAlert and close the swipe. setFilter swaps in a new list and redraws every row.
 */
package com.seldevex.helpers;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.R;
import com.seldevex.chat.ChatListFragment;
import com.seldevex.databinding.RowChatRoomRecentBinding;
import com.seldevex.model.ChatListModel;
import com.seldevex.utils.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.AdapterHolder> {
    private static final String TAG = "ChatListAdapter";
    /**
     * One helper shared by all rows; each row's swipe layout is registered with it under that
     * row's adapter position.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater layoutInflater;
    ArrayList<ChatListModel> arrayList;
    ChatListFragment fragment;
    SessionManager sessionManager;

    public ChatListAdapter(ArrayList<ChatListModel> arrayList, ChatListFragment fragment) {
        this.arrayList = arrayList;
        this.fragment = fragment;
    }

    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        RowChatRoomRecentBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_chat_room_recent, parent, false);
        return new AdapterHolder(binding);
    }

    @Override
    public void onBindViewHolder(final AdapterHolder holder, final int position) {
        final ChatListModel chatData = arrayList.get(position);
        // A new SessionManager is built on each bind from the fragment's activity and is used here
        // to read the saved language.
        sessionManager = new SessionManager(fragment.getActivity());

        // Any language value other than "en" gets right-aligned names.
        if (sessionManager.getStringData("selected_language").equals("en")) {
            holder.binding.rowChatRecentNameTv.setGravity(Gravity.LEFT);
        } else {
            holder.binding.rowChatRecentNameTv.setGravity(Gravity.RIGHT);
        }
        // Keyed by the adapter position as a string; for example, row 3 registers under "3".
        binderHelper.bind(holder.binding.swipeLayout, String.valueOf(holder.getAdapterPosition()));

        holder.binding.rowChatRecentMsgTv.setText(chatData.getMessage());
        // The count text is set here and blanked again below when nothing is unread.
        holder.binding.unreadMessagesCoutTv.setText(chatData.getUnread_count());

        // When chat_person is "teacher" the row shows the receiver's name and picture; any other
        // value shows the sender's.
        if (chatData.getChat_person().equals("teacher")) {
            holder.binding.rowChatRecentNameTv.setText(chatData.getReceiver_name());
            AppUtils.setRoundImage(fragment.getActivity(), chatData.getReceiver_pic(), holder.binding.chatUserIv);
        } else {
            AppUtils.setRoundImage(fragment.getActivity(), chatData.getSender_pic(), holder.binding.chatUserIv);
            holder.binding.rowChatRecentNameTv.setText(chatData.getSender_name());
        }

        // Both "0" and "" mean nothing unread, so the numeric badge is hidden and the green one
        // shown. For example, "5" shows the badge with 5 and hides the green one.
        if (chatData.getUnread_count().equals("0") || chatData.getUnread_count().equals("")) {
            holder.binding.unreadMessagesCoutTv.setText("");
            holder.binding.unreadMessagesCoutGreenTv.setVisibility(View.VISIBLE);
            holder.binding.unreadMessagesCoutTv.setVisibility(View.GONE);

        } else {
            holder.binding.unreadMessagesCoutGreenTv.setVisibility(View.GONE);
            holder.binding.unreadMessagesCoutTv.setVisibility(View.VISIBLE);
        }

        // Class and section are joined as "class, section".
        holder.binding.classNameTv.setText(chatData.getClass_name() + ", " + chatData.getSection_name());
        Log.e(TAG, "onBindViewHolder: time is : " + AppUtils.dateInMilliSec(chatData.getCreated_dt()));
        Log.e(TAG, "onBindViewHolder: getCreated_dt is : " + chatData.getCreated_dt());

        // The created date, converted to milliseconds by AppUtils.dateInMilliSec, becomes the
        // reference time of the time view.
        holder.binding.timeTv.setReferenceTime(AppUtils.dateInMilliSec(chatData.getCreated_dt()));

        // Each of these views opens the same chat through startChart with identical arguments,
        // taken from the chatData captured at bind time.
        holder.binding.completeDataLl.setOnClickListener(v -> fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person()));

        holder.binding.chatUserIv.setOnClickListener(v -> fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person()));

        holder.binding.completeDataRl.setOnClickListener(v -> {
            fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person());
        });

        holder.binding.unreadMessagesCoutTv.setOnClickListener(v -> fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person()));

        holder.binding.completeDataRl.setOnClickListener(v -> fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person()));

        holder.binding.rowChatRecentMsgTv.setOnClickListener(v -> fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person()));

        holder.binding.classSectionRl.setOnClickListener(v -> fragment.startChart(chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getClass_id(), chatData.getSection_id(), chatData.getSender_name(), chatData.getReceiver_name(), chatData.getReceiver_pic(), chatData.getSender_pic(), chatData.getChat_person()));

        // Delete reads getAdapterPosition at tap time, so the index given to showDeleteChatAlert
        // follows later inserts or removals rather than the bind-time position. The swipe layout
        // is then closed.
        holder.binding.deleteLayout.setOnClickListener(v -> {
            fragment.showDeleteChatAlert(holder.getAdapterPosition(), chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getChat_person());
            holder.binding.swipeLayout.close(true);
        });

        holder.binding.deleteTv.setOnClickListener(v -> {
            fragment.showDeleteChatAlert(holder.getAdapterPosition(), chatData.getSender_id(), chatData.getReceiver_id(), chatData.getChat_id(), chatData.getChat_person());
            holder.binding.swipeLayout.close(true);
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (arrayList == null) ? 0 : arrayList.size();
    }

    /**
     * Shows a copy of filteredList. ChatListFragment hands it its rows, with the search text
     * applied, after each change of its list.
     */
    public void setFilter(List<ChatListModel> filteredList) {
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(filteredList);
        notifyDataSetChanged();
    }


    /**
     * Holds one row's data binding so onBindViewHolder reaches its views without lookups.
     */
    public static class AdapterHolder extends RecyclerView.ViewHolder {
        RowChatRoomRecentBinding binding;

        public AdapterHolder(RowChatRoomRecentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

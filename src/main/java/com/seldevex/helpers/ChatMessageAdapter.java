/*
 * Displays the messages of one chat in a RecyclerView with two row kinds. Messages whose
 * chatshow_type equals AppStrings.Constants.chat_right use the sent layout, and all others use the
 * received layout. getItemViewType decides the kind, onCreateViewHolder inflates the matching
 * data-bound holder, and onBindViewHolder casts the holder back by that same type and calls its
 * bind method. Each bind sets the sender picture, text and time reference; sent rows also align
 * text by the saved language.
 */
package com.seldevex.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.R;
import com.seldevex.chat.ChatActivity;
import com.seldevex.databinding.RowChatReceiveBinding;
import com.seldevex.databinding.RowChatSentBinding;
import com.seldevex.model.ChatModel;
import com.seldevex.utils.AppStrings;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ChatMessageAdapter";
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater layoutInflater;
    ArrayList<ChatModel> arrayList;
    ChatActivity chatActivity;

    public ChatMessageAdapter(ArrayList<ChatModel> arrayList, ChatActivity chatActivity) {
        this.arrayList = arrayList;
        this.chatActivity = chatActivity;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        // getItemViewType only ever returns these two values.
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            RowChatSentBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_chat_sent, parent, false);
            return new AdapterHolder(binding);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            RowChatReceiveBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_chat_receive, parent, false);
            return new AdapterHolderReceive(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatModel chatModel = arrayList.get(position);
        // The cast follows the holder's view type, which onCreateViewHolder paired with the holder
        // class: type 1 is AdapterHolder and type 2 is AdapterHolderReceive.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((AdapterHolder) holder).bind(chatModel, chatActivity, chatActivity);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((AdapterHolderReceive) holder).bind(chatModel, chatActivity, chatActivity);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything not equal to chat_right, including unknown values, is rendered as a received
        // message.
        if (arrayList.get(position).getChatshow_type() == AppStrings.Constants.chat_right) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else return VIEW_TYPE_MESSAGE_RECEIVED;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public static class AdapterHolderReceive extends RecyclerView.ViewHolder {
        RowChatReceiveBinding binding;

        public AdapterHolderReceive(RowChatReceiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Received rows show the sender's picture, the message and its created time in
         * milliseconds; text alignment is left to the layout.
         */
        void bind(ChatModel chatModel, Activity activity, ChatActivity chatActivity) {

            Log.e(TAG, "bind:1111111 " + chatModel.getMessage());
            AppUtils.setRoundImage(chatActivity, chatModel.getSender_pic(), binding.rowChatUserIv);
            binding.rowChatTv.setText(chatModel.getMessage());
            binding.rowChatUserTimeTv.setReferenceTime(AppUtils.dateInMilliSec(chatModel.getCreated_dt()));
        }

    }

    public static class AdapterHolder extends RecyclerView.ViewHolder {
        RowChatSentBinding binding;

        public AdapterHolder(RowChatSentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sent rows read the saved language from a new SessionManager on each bind: "en" aligns
         * the text left, and any other value aligns it right.
         */
        void bind(ChatModel chatModel, Activity activity, ChatActivity chatActivity) {
            SessionManager sessionManager = new SessionManager(chatActivity);
            Log.e(TAG, "bind: " + chatModel.getMessage());
            AppUtils.setRoundImage(chatActivity, chatModel.getSender_pic(), binding.rowChatUserIv);
            if (sessionManager.getStringData("selected_language").equals("en")) {
                binding.rowChatTv.setGravity(Gravity.LEFT);
            } else {
                binding.rowChatTv.setGravity(Gravity.RIGHT);
            }

            binding.rowChatTv.setText(chatModel.getMessage());
            binding.rowChatUserTimeTv.setReferenceTime(AppUtils.dateInMilliSec(chatModel.getCreated_dt()));
        }
    }
}

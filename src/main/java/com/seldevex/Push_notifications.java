/*
 * Routes a tapped push notification. It reads not_type from the launching intent and, when a user
 * is logged in and the type is "new_chat", opens ChatActivity with details from the "response"
 * JSON extra, then finishes. Without a login it opens Login and finishes instead.
 */
package com.seldevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevex.chat.ChatActivity;
import com.seldevex.helpers.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Push_notifications extends AppCompatActivity {
    private final static String TAG = "Push_notifications";
    private Intent receivedIntent;
    private String type, student_id, response = "", not_type, login, modf_date;
    private int stud_pos;
    private boolean student_status = false;
    private SessionManager sessmng;
    private ArrayList<HashMap<String, Object>> log_array;

    public static Activity push_not_act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessmng = new SessionManager(Push_notifications.this.getApplicationContext());
        log_array = new ArrayList<HashMap<String, Object>>();

        receivedIntent = getIntent();
        // not_type must be present, since equals is called on it directly.
        not_type = receivedIntent.getStringExtra("not_type");
        if (not_type.equals("new_chat")) {
            response = receivedIntent.getStringExtra("response");
        }
        if (sessmng.isUserLoggedIn()) {
            if (not_type.equals("new_chat")) {
                Log.e(TAG, "onCreate: ");
                try {
                    Intent intent = new Intent(this, ChatActivity.class);
                    JSONObject jsonObject=new JSONObject(response);
                    // The sides swap: the notification's receiver becomes teacher_id and its
                    // sender becomes reciver_id. optString gives "" for absent keys.
                    intent.putExtra("teacher_id", jsonObject.optString("receiver_id"));
                    intent.putExtra("reciver_id", jsonObject.optString("sender_id"));
                    intent.putExtra("chat_id", jsonObject.optString("chat_id"));
                    intent.putExtra("class_id", jsonObject.optString("class_id"));
                    intent.putExtra("section_id", jsonObject.optString("section_id"));
                    intent.putExtra("sender_name", jsonObject.optString("sender_name"));
                    intent.putExtra("pic_path", jsonObject.optString("sender_pic"));
                    intent.putExtra("type", "new_chat");
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    // A parse failure is only printed, and the activity is not finished in that
                    // case.
                    e.printStackTrace();
                }
            }
        }else{
            startActivity(new Intent(Push_notifications.this, Login.class));
            finish();
        }

    }
}

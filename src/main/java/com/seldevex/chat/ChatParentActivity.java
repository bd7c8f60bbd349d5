/*
 * Walks the teacher through choosing a class, a section and a student, then posts the first chat
 * message. Each spinner is filled by setItems with a placeholder at 0, so classes, sections and
 * studentIds are read at position - 1. Choosing a class rebuilds the sections from the sign-in
 * JSON. Choosing a section clears the students and, for a real section, requests them, and the
 * attendance reply fills the student spinner. A successful send_chat reply opens ChatActivity and
 * closes this screen.
 */
package com.seldevex.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.loopj.android.http.RequestParams;
import com.seldevex.R;
import com.seldevex.application.BaseActivity;
import com.seldevex.databinding.ActivityChatParentNewBinding;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.Appintegers;
import com.seldevex.volley.RestApis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts a chat with a parent: class and section from the sign-in data, a student of that section
 * from give_attendance, and the first message sent with send_chat. The form is the homework one,
 * so its date bar and attachment buttons are hidden; the third spinner holds the students.
 */
public class ChatParentActivity extends BaseActivity implements AsyncHttpResponse.AsyncHttpResponseListener {

    ActivityChatParentNewBinding binding;
    SessionManager session;
    /**
     * Both arrays start empty, so the class loop and the section listener can run on an empty
     * array when parsing fails.
     */
    JSONArray classes = new JSONArray();
    JSONArray sections = new JSONArray();
    /**
     * Ids of the loaded students, in the student spinner's order without its placeholder.
     */
    List<String> studentIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_parent_new);
        session = new SessionManager(this);
        binding.homeCalIv.setVisibility(View.GONE);
        binding.linearLayout.setVisibility(View.GONE);
        binding.addHomeworkAttachCv.setVisibility(View.GONE);
        // Back and home both just close this screen.
        binding.imgBackLl.setOnClickListener(v -> finish());
        binding.imgHomeLl.setOnClickListener(v -> finish());
        binding.subWork.setOnClickListener(v -> sendChat());

        try {
            // Any failure leaves classes empty, so the class spinner shows only its placeholder.
            classes = new JSONObject(session.getlog_obj()).getJSONArray("school_details");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < classes.length(); i++) {
            names.add(classes.optJSONObject(i).optString("class_name"));
        }
        setItems(binding.addhwTvSpin1, R.string.select_class, names);
        // The student spinner starts with only its placeholder until a section is chosen.
        setItems(binding.addhwTvSpin3, R.string.select_student, new ArrayList<>());

        binding.addhwTvSpin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and yields no sections; otherwise the row is
                // position - 1, so position 1 reads classes[0].
                sections = position == 0 ? new JSONArray()
                        : classes.optJSONObject(position - 1).optJSONObject("details").optJSONArray("section_data");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < sections.length(); i++) {
                    names.add(sections.optJSONObject(i).optString("section_name"));
                }
                setItems(binding.addhwTvSpin2, R.string.select_section, names);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.addhwTvSpin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before any reply arrives, because the attendance reply appends; without
                // this, the old section's ids would sit in front of the new names.
                studentIds.clear();
                setItems(binding.addhwTvSpin3, R.string.select_student, new ArrayList<>());
                // Picking the section placeholder requests nothing and leaves the student spinner
                // empty.
                if (position > 0) {
                    getStudents();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills a spinner with its placeholder at position 0 and then the names.
     */
    private void setItems(Spinner spinner, int placeholder, List<String> names) {
        // The placeholder is inserted into the caller's own list, which grows by one; every caller
        // here passes a list it does not use again.
        names.add(0, getString(placeholder));
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner, names));
    }

    private String classId() {
        // Expects a real class to be selected: position 2 reads classes[1].
        return classes.optJSONObject(binding.addhwTvSpin1.getSelectedItemPosition() - 1).optString("class_id");
    }

    private String sectionId() {
        return sections.optJSONObject(binding.addhwTvSpin2.getSelectedItemPosition() - 1).optString("section_id");
    }

    private String language() {
        return session.getStringData("selected_language").equals("en") ? "1" : "2";
    }

    public void getStudents() {
        RequestParams params = new RequestParams();
        params.put("school_id", session.getSchoolid());
        params.put("academic_year_id", session.getacademicid());
        // Students are fetched for today's date through the attendance API.
        params.put("date", AppUtils.getArabToEng(AppUtils.getCurrentDateYYMMDD()));
        params.put("class_id", classId());
        params.put("section_id", sectionId());
        params.put("language", language());
        new AsyncHttpResponse(this, Appintegers.prog_type_no).postAsyncHttp(RestApis.attendance, params, "YOUR_AUTHORIZATION_KEY");
    }

    public void sendChat() {
        String message = binding.hwTvEt.getText().toString().trim();
        // The check "< 1" covers the placeholder and the -1 of a spinner with no items.
        if (binding.addhwTvSpin3.getSelectedItemPosition() < 1) {
            AppUtils.alertDialogOk(this, getString(R.string.please_select_student));
        } else if (message.isEmpty()) {
            AppUtils.alertDialogOk(this, getString(R.string.alert_enter_message));
        } else {
            RequestParams params = new RequestParams();
            params.put("sender_id", session.getteacher_id());
            // Because of the placeholder, position 3 maps to studentIds.get(2).
            params.put("receiver_id", studentIds.get(binding.addhwTvSpin3.getSelectedItemPosition() - 1));
            params.put("class_id", classId());
            params.put("section_id", sectionId());
            params.put("chat_id", "0");
            params.put("type", "1");
            params.put("message", message);
            params.put("platform", "2");
            params.put("language", language());
            new AsyncHttpResponse(this, Appintegers.prog_type_no).postAsyncHttp(RestApis.send_chat, params, "YOUR_API_KEY");
        }
    }

    @Override
    public void onAsyncHttpResponseGet(String response, String api_name) {
        try {
            JSONObject json = new JSONObject(response);
            // The status comparison ignores case, so "Success" counts too.
            boolean success = json.getString("status").equalsIgnoreCase("success");
            // A failed attendance reply leaves only the placeholder, while a failed send shows the
            // server's message.
            if (api_name.equals(RestApis.attendance) && success) {
                JSONArray students = json.getJSONArray("students");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < students.length(); i++) {
                    // Appends in reply order, which matches the names list built alongside it.
                    studentIds.add(students.getJSONObject(i).getString("student_id"));
                    names.add(students.getJSONObject(i).getString("student_name"));
                }
                setItems(binding.addhwTvSpin3, R.string.select_student, names);
            } else if (api_name.equals(RestApis.send_chat) && success) {
                // The first item of chat_history.data describes the new conversation that openChat
                // opens.
                openChat(json.getJSONObject("chat_history").getJSONArray("data").getJSONObject(0));
            } else if (api_name.equals(RestApis.send_chat)) {
                AppUtils.alertDialogOk(this, json.getString("message"));
            }
        } catch (Exception e) {
            // Any parse or key error is only logged, and the screen stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Opens the new conversation with the extras ChatActivity reads; its back goes home.
     */
    private void openChat(JSONObject chat) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("teacher_id", session.getteacher_id());
        intent.putExtra("reciver_id", chat.optString("receiver_id"));
        intent.putExtra("chat_id", chat.optString("chat_id"));
        intent.putExtra("class_id", classId());
        intent.putExtra("section_id", sectionId());
        intent.putExtra("sender_name", chat.optString("receiver_name"));
        intent.putExtra("pic_path", chat.optString("receiver_pic"));
        intent.putExtra("type", "new_chat");
        startActivity(intent);
        finish();
    }
}

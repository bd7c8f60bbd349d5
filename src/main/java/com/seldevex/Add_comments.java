/*
 * Lets the teacher write one comment for a group of students who were picked earlier, and posts it
 * to the server. onCreateView reads the picked students from the session's JSON, lists their roll
 * numbers and names, and joins their ids into studentids. onClick checks that the text is not
 * blank, then builds the request from Add_homework.workParams plus the ids and the text. The
 * response callback shows the server's message and leaves the screen only on a success status.
 */
package com.seldevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.GenPopupAdapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.Appintegers;
import com.seldevex.volley.RestApis;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment to the students chosen in GeneralCommentsFragment, for the class, section and subject it
 * stored in the session. Shown in frame3back_homework; back goes through HomeActivity.stud_xml.
 */
public class Add_comments extends BaseFragment implements View.OnClickListener,
        AsyncHttpResponse.AsyncHttpResponseListener {

    SessionManager session;
    EditText add_com_et;
    // Comma-joined ids of the chosen students, such as "101,102".
    String studentids = "";

    public Add_comments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_comments, container, false);
        session = new SessionManager(getActivity());
        ArrayList<HashMap<String, Object>> students = new ArrayList<HashMap<String, Object>>();
        try {
            // If parsing fails partway, the catch keeps the rows and ids added before the bad
            // entry, and the screen still shows them.
            JSONArray chosen = new JSONArray(session.getgenpop());
            for (int i = 0; i < chosen.length(); i++) {
                JSONObject student = chosen.getJSONObject(i);
                HashMap<String, Object> record = new HashMap<String, Object>();
                // The list shows only the roll number and name; the id goes into studentids
                // instead.
                record.put("student_rollno", student.getString("student_rollno"));
                record.put("student_name", student.getString("student_name"));
                students.add(record);
                studentids += (i == 0 ? "" : ",") + student.getString("student_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The from keys pair with the to view ids by position, so student_rollno fills
        // student_id_gen_pop and student_name fills Student_name_gen_pop.
        String[] from = {"student_rollno", "student_name"};
        int[] to = {R.id.student_id_gen_pop, R.id.Student_name_gen_pop};
        ((ListView) view.findViewById(R.id.add_com_list)).setAdapter(new GenPopupAdapter(getActivity(),
                students, R.layout.gen_comments_list_popup, from, to));
        ((TextView) view.findViewById(R.id.add_com_subject_tv)).setText(session.getSubject());
        add_com_et = (EditText) view.findViewById(R.id.add_com_et);
        view.findViewById(R.id.add_com_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Trimming rejects text that is only spaces, but the untrimmed text is what gets sent.
        if (add_com_et.getText().toString().trim().length() == 0) {
            AppUtils.alertDialogOk(getActivity(), getString(R.string.alert_enter_message));
            return;
        }
        // Class, section and subject come from the session's stored values, since this screen has
        // no spinners for them.
        RequestParams params = Add_homework.workParams(session, session.getclass_gen(), session.getsection_gen(),
                session.getGenClaSubject());
        params.put("studentids", studentids);
        params.put("general_comments", add_com_et.getText().toString());
        new AsyncHttpResponse(this, Appintegers.prog_type_center).postAsyncHttp(RestApis.send_Ind_work, params, "YOUR_API_KEY");
    }

    /**
     * The server's message is shown either way; on success the screen goes back to
     * GeneralCommentsFragment with the date shown.
     */
    @Override
    public void onAsyncHttpResponseGet(String response, String url) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // getString throws if the reply has no message, so the exception ends the method before
        // the status check and no navigation happens.
        AppUtils.alertDialogOk(getActivity(), jsonObject.getString("message"));
        if (jsonObject.getString("status").equals("success")) {
            ((HomeActivity) getActivity()).addCommentBack();
        }
    }
}

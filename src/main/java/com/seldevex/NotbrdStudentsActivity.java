/*
 * Lets the user pick students from a class section and returns the picks to the calling screen.
 * The intent supplies section_id, class_id and the earlier picks (student_array).
 * getStudentsApicall posts to the attendance endpoint, and its answer comes back through
 * onAsyncHttpResponseGet to setStudentData(String). That method builds the list and pre-checks any
 * student whose id appears in the earlier picks. Each model's select flag holds the selection
 * state. Row updates and the select-all checkbox stay in step through updateSelectAllButton.
 * Submit returns only the selected models with result code 1, or shows an alert when none is
 * selected.
 */
package com.seldevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.NotbrdStudentAdapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.model.StudentsModel;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.AppAlertsDialog;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Appintegers;
import com.seldevex.volley.RestApis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ALL", "unused"})
public class NotbrdStudentsActivity extends AppCompatActivity implements AsyncHttpResponse.AsyncHttpResponseListener {
    RecyclerView notbrd_student_rv;
    LinearLayoutManager manager;
    NotbrdStudentAdapter adapter;
    // arrayList is the adapter's backing list; student_array is replaced in getIntentData by the
    // picks passed in and is used only to pre-select rows.
    ArrayList<StudentsModel> arrayList, student_array;
    SessionManager session;
    LinearLayout notbrd_student_selectall_ll;
    AppCompatCheckBox notbrd_student_selectall_cb;
    TextView notbrd_student_submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notbrd_students);
        Toolbar toolbar = findViewById(R.id.notbrd_student_toolbar);
        AppUtils.setToolbarGlobal(toolbar, this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initUI();
    }

    public void initUI() {
        session = new SessionManager(this);
        notbrd_student_rv = findViewById(R.id.notbrd_student_rv);
        arrayList = new ArrayList<>();
        student_array = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        notbrd_student_rv.setLayoutManager(manager);
        adapter = new NotbrdStudentAdapter(this, arrayList);
        notbrd_student_rv.setAdapter(adapter);

        notbrd_student_selectall_ll = findViewById(R.id.notbrd_student_selectall_ll);
        notbrd_student_selectall_cb = findViewById(R.id.notbrd_student_selectall_cb);
        notbrd_student_submit_tv = findViewById(R.id.notbrd_student_submit_tv);

        notbrd_student_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no student selected shows an alert and keeps the screen open.
                if (getSelectCount() == 0) {
                    AppUtils.alertDialogOk(NotbrdStudentsActivity.this, getResources().getString(R.string.alert_enter_select_students));
                } else {
                    setStudentData();
                }
            }
        });
        notbrd_student_selectall_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelection();
            }
        });

        // updateSelectAllButton calls setChecked, which also fires this listener. Suppose all five
        // rows are selected and one is unticked: the box is set to false, and without the pressed
        // check selectAll(false) would clear the other four as well.
        notbrd_student_selectall_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                // Only react to changes made by the user, not programmatic ones
                if (notbrd_student_selectall_cb.isPressed())
                    selectAll(ischecked);
            }
        });

        getIntentData();
    }

    // The tapped row flips the checkbox and then applies the new state to every student
    // explicitly, because the listener above skips changes made in code.
    public void changeSelection() {
        if (notbrd_student_selectall_cb.isChecked()) {
            notbrd_student_selectall_cb.setChecked(false);
            selectAll(false);
        } else {
            notbrd_student_selectall_cb.setChecked(true);
            selectAll(true);
        }
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setSelect(select);
        }
        adapter.notifyDataSetChanged();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // getExtras() must not be null, and the caller must send student_array (an empty list is
        // fine), because checkStudentId calls size() on it.
        String type_from = intent.getExtras().getString("type_from");
        String section_id = intent.getExtras().getString("section_id");
        String class_id = intent.getExtras().getString("class_id");
        student_array = (ArrayList<StudentsModel>) intent.getSerializableExtra("student_array");

        getStudentsApicall(section_id, class_id);

        AppLog.LOGV("section_id-->" + section_id);
        AppLog.LOGV("class_id-->" + class_id);

    }

    public void getStudentsApicall(String section_id, String class_id) {
        AsyncHttpResponse httpResponse = new AsyncHttpResponse(this, Appintegers.prog_type_no);
        RequestParams params = new RequestParams();
        params.put("school_id", session.getSchoolid());
        params.put("academic_year_id", session.getacademicid());
        params.put("date", AppUtils.getArabToEng(AppUtils.getCurrentDateYYMMDD()));
        params.put("section_id", section_id);
        params.put("class_id", class_id);
        params.put("date", AppUtils.getArabToEng(AppUtils.getCurrentDateYYMMDD()));
        if (session.getStringData("selected_language").equals("en")) {
            params.put("language","1");
        } else {
            params.put("language","2");
        }
        httpResponse.postAsyncHttp(RestApis.attendance, params, "YOUR_AUTHORIZATION_KEY");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setStudentData() {

        // This local list hides the field of the same name and keeps the selected students in list
        // order; for example, with rows 0 and 3 selected out of five, it holds two models.
        ArrayList<StudentsModel> student_array = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelect()) {
                student_array.add(arrayList.get(i));
            }
        }

        Intent intent = new Intent();
        intent.putExtra("student_array", student_array);
        setResult(1, intent);
        finish();
    }

    // Joins the id of every loaded student, selected or not, with ", "; ids 7, 9 and 12 give "7,
    // 9, 12", and an empty list gives "".
    public String getSelectedIds() {
        StringBuilder selectedIds = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            selectedIds.append(arrayList.get(i).getStudent_id());
            if (i != arrayList.size() - 1)
                selectedIds.append(", ");
        }
        return selectedIds.toString();
    }

    public void updateSelectAllButton() {
        // With an empty list the count is 0 and equals the size 0, so the box is checked.
        if (getSelectCount() == arrayList.size()) {
            notbrd_student_selectall_cb.setChecked(true);
        } else {
            notbrd_student_selectall_cb.setChecked(false);
        }
    }

    public int getSelectCount() {
        int count = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelect())
                count++;
        }
        return count;
    }

    // Sets the given row's state; the overload below toggles it instead. Both redraw the whole
    // list and re-sync the select-all box.
    public void updateSelection(int pos, boolean ischecked) {
        arrayList.get(pos).setSelect(ischecked);
        adapter.notifyDataSetChanged();
        updateSelectAllButton();
    }

    public void updateSelection(int pos) {
        if (arrayList.get(pos).isSelect())
            arrayList.get(pos).setSelect(false);
        else
            arrayList.get(pos).setSelect(true);
        adapter.notifyDataSetChanged();
        updateSelectAllButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public void setStudentData(String response) {
        AppLog.LOGE("getChatListResponse--->" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("success")) {
                // optJSONArray returns null when "students" is missing; the length() call then
                // throws and is caught below, leaving the list unchanged.
                JSONArray student_list = jsonObject.optJSONArray("students");

                for (int i = 0; i < student_list.length(); i++) {

                    JSONObject jsonObjectdata = student_list.getJSONObject(i);
                    String student_id = jsonObjectdata.getString("student_id");
                    String student_rollno = jsonObjectdata.getString("student_rollno");
                    String student_name = jsonObjectdata.getString("student_name");
                    String attendance_status = jsonObjectdata.getString("attendance_status");
                    String leave_details = jsonObjectdata.getString("leave_details");

                    StudentsModel studentsModel = new StudentsModel();
                    studentsModel.setStudent_id(student_id);
                    studentsModel.setStudent_rollno(student_rollno);
                    studentsModel.setStudent_name(student_name);
                    studentsModel.setAttendance_status(attendance_status);
                    studentsModel.setLeave_details(leave_details);
                    // A student starts selected when their id matches one of the picks passed in,
                    // so reopening this screen shows the earlier choices.
                    studentsModel.setSelect(checkStudentId(student_id));
                    arrayList.add(studentsModel);
                }
                // Runs after all rows are added so the box is checked only when every returned
                // student was pre-selected.
                updateSelectAllButton();
            } else {
                // Any non-success status shows the server's message in a dialog and adds no rows.
                AppAlertsDialog.AlertDialogOK(this, message);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkStudentId(String student_id) {
        boolean status = false;
        // The scan does not stop at the first match; with 40 loaded students and 10 earlier picks,
        // it makes 400 comparisons in total.
        for (int i = 0; i < student_array.size(); i++) {
            if (student_array.get(i).getStudent_id().equals(student_id))
                status = true;
        }
        return status;
    }

    @Override
    public void onAsyncHttpResponseGet(String response, String url) throws JSONException {
        // Only responses for the attendance URL are handled; any other URL is ignored.
        if (url.equals(RestApis.attendance)) {
            setStudentData(response);
        }
    }
}

/*
 * Lets a teacher view and submit one class section's attendance for a chosen date. init fills the
 * class and section spinners from the login JSON kept in SessionManager. Picking a section posts
 * the school, academic year, date, class and section to the attendance API, and the reply fills
 * attendanceArray, which an AttendanceAdapt shows in the list. The send button leads to
 * showPopup's present, absent and leave counts; submit_attendance then posts every entry, and
 * submit_att_confrm_popup returns to Homefragment. The session holds the chosen date in two forms:
 * the display form dd-MM-yyyy (getChangeDate) and the request form yyyy-MM-dd (getApiDate), and
 * changingDate's picker updates both before fetching again.
 */
package com.seldevex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.AttendanceAdapt;
import com.seldevex.helpers.ConnectionDetector;
import com.seldevex.helpers.SessionManager;
import com.seldevex.model.AttendanceModel;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Utils;
import com.seldevex.volley.RestApis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_attendance extends BaseFragment {
    /**
     * The one list object created in onCreateView is handed to AttendanceAdapt and read by
     * showPopup and submit_attendance, so each fetch clears and refills it in place rather than
     * replacing it.
     */
    ArrayList<AttendanceModel> attendanceArray;
    TextView crntdate1, send_atten;
    Date cal_set_date, ay_start_year;
    /**
     * mYear1, mMonth1 (0-based, as Calendar gives it) and mDay1 hold the currently chosen date for
     * the date picker. pos2 is the preselected class position, and dayOfWeek is the weekday read
     * once in init.
     */
    int mYear1, mMonth1, mDay1, pos2, dayOfWeek;
    /**
     * attendance_class_id and attendance_section_id are read by both requests' getParams, so the
     * spinners must set them first. aname_list and lname_list gather the absent and leave names
     * for showPopup and go back to "" after each popup.
     */
    String cur_mnth, attendance_class_id, attendance_section_id,
            aname_list="",lname_list="",api_date,att_final_status="";

    /**
     * These ids stay index-aligned with the spinner name lists, and where a prompt is shown its id
     * is "0" at position 0, so a spinner position maps straight to an id.
     */
    List<String> section_ids_list, clas_ids_list;

    ProgressDialog pDialog;
    Spinner attendance_class_spinner, attendnce_section_spinner;
    ListView list_attend;
    CardView linearLayout_header;
    LinearLayout list_head,atten_spin1_ll,atten_spin2_ll,atten_cal_ll;
    /**
     * These hold the maps parsed from the login JSON, with keys class_id and class_name, or
     * section_id and section_name.
     */
    ArrayList<HashMap<String, Object>> section_details_array, class_details_array;
    SessionManager session;
    private String login;
    ConnectionDetector cd;
    private static final String TAG = "Add_attendance";
    JSONArray updatedStudents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and lets init build the spinners and listeners, then sets the date
        // shown at the top and makes the date row open the picker.
        View rootView = inflater.inflate(R.layout.attendance, container, false);

        crntdate1 = (TextView) rootView.findViewById(R.id.dateOfDay);
        atten_cal_ll = (LinearLayout) rootView.findViewById(R.id.atten_cal_ll);

        init(rootView);

        session = new SessionManager(getActivity());

        updatedStudents = new JSONArray();
        attendanceArray = new ArrayList<AttendanceModel>();

        // Today's date in the display form dd-MM-yyyy, also passed through AppUtils.getArabToEng;
        // the send button compares the chosen date against this value.
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        cur_mnth = String.valueOf(inFormat.format(instance.getTime()));
        cur_mnth = AppUtils.getArabToEng(cur_mnth);

          // A blank date in the session means no date has been picked yet. In that case today's
          // date is shown and stored, so the list, the checks and the submit use it.
          if (session.getChangeDate().trim().isEmpty()) {
            crntdate1.setText(cur_mnth);
            session.setChangeDate(cur_mnth);
            session.setApiDate(AppUtils.setCurDateYYDDMM());
        } else {
              crntdate1.setText(session.getChangeDate());
        }

       // Tapping the date row opens changingDate's picker, and a new date there fetches the list
       // again.
       atten_cal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changingDate();
            }
        });

        return rootView;
    }

    /**
     * Runs once from onCreateView. It parses the login JSON into classes and sections, builds both
     * spinners with their aligned id lists, preselects the teacher's default class, and wires the
     * row, spinner and send listeners. No fetch starts here; the section spinner's listener starts
     * one.
     */
    public void init(View view) {


        class_details_array = new ArrayList<HashMap<String, Object>>();
        section_details_array = new ArrayList<HashMap<String, Object>>();

        session = new SessionManager(getActivity());

        list_attend = (ListView) view.findViewById(R.id.attendance_list_view);
        clas_ids_list = new ArrayList<String>();
        section_ids_list = new ArrayList<String>();
        linearLayout_header = (CardView) view.findViewById(R.id.linearLayout_header);
        ((HomeActivity) getActivity()).login();
        atten_spin1_ll= (LinearLayout)view.findViewById(R.id.atten_spin1_ll);
        atten_spin2_ll= (LinearLayout)view.findViewById(R.id.atten_spin2_ll);

        Utils.utilsAyLogin(getActivity());
        list_head = (LinearLayout) view.findViewById(R.id.linearLayout_header_attendance);
        list_attend.setAdapter(null);
        send_atten = (TextView) view.findViewById(R.id.sub_attendance);
        cd = new ConnectionDetector(getActivity());
        // One progress dialog is reused: the section listener shows it, and the fetch callbacks
        // dismiss it.
        pDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage("Loading...");
        // This is read from the device clock only once, so the Friday rule on the send button
        // follows the weekday when init ran, not the date chosen in the picker.
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);


        if (dayOfWeek == Calendar.FRIDAY) {
            send_atten.setClickable(false);
        } else if (session.getChangeDate().equals(cur_mnth)) {
            send_atten.setClickable(true);
        } else {
            send_atten.setClickable(false);
        }


        // Submission is allowed only for today's date. A chosen date other than cur_mnth shows
        // att_not_update, a Friday shows sunday_popup_attendance, and otherwise showPopup asks for
        // confirmation before anything is sent.
        send_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!session.getChangeDate().equals(AppUtils.getArabToEng(cur_mnth))) {
                    send_atten.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.att_not_update),
                            Toast.LENGTH_SHORT).show();
                } else if (dayOfWeek == Calendar.FRIDAY) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.sunday_popup_attendance),
                            Toast.LENGTH_SHORT).show();

                } else {
                    showPopup();
                }
            }
        });
        // These rows pass taps on to their spinners, so tapping anywhere on a row opens the
        // drop-down.
        atten_spin1_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendance_class_spinner.performClick();
            }
        });
        atten_spin2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendnce_section_spinner.performClick();
            }
        });
        list_attend.setAdapter(null);

        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int month = instance.get(Calendar.MONTH) + 1;
        int year = instance.get(Calendar.YEAR);

        api_date = year + "-" + AppUtils.CheckDate(month) + "-" + AppUtils.CheckDate(day);

        login = session.getlog_obj();


        class_details_array = new ArrayList<HashMap<String, Object>>();
        try {
            // The stored login JSON is expected to hold status and a school_details array of
            // classes, each with class_id, class_name and details.section_data entries made of
            // section_id and section_name. A status other than success leaves both lists empty,
            // and a parse exception stops the filling at that point and is only printed.
            JSONObject jsonObject = new JSONObject(login);
            String status = jsonObject.getString("status");
            jsonObject.optString("details");
            if (status.equals("success")) {

                JSONArray json = jsonObject.optJSONArray("school_details");
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dic = json.getJSONObject(i);
                    HashMap<String, Object> maping = new HashMap<String, Object>();
                    maping.put("class_id", dic.getString("class_id"));
                    maping.put("class_name", dic.getString("class_name"));
                    class_details_array.add(maping);
                    JSONArray section_arr_from_json;
                    section_arr_from_json = json.optJSONObject(0).optJSONObject("details").optJSONArray("section_data");

                    for (int j = 0; j < section_arr_from_json.length(); j++) {

                        JSONObject dic1 = section_arr_from_json.getJSONObject(j);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("section_id", dic1.getString("section_id"));
                        map.put("section_name", dic1.getString("section_name"));
                        section_details_array.add(map);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> class_names_list = new ArrayList<String>();


        // The prompt takes position 0 of the class names, matching the "0" added to clas_ids_list
        // below.
        class_names_list.add(getString(R.string.select_class));

        for (int i = 0; i < class_details_array.size(); i++) {

            HashMap DATA = new HashMap(class_details_array.get(i));
            class_names_list.add(DATA.get("class_name").toString());

        }

        List<String> section_names_list = new ArrayList<String>();
        section_names_list.add(getString(R.string.select_section));


        for (int i = 0; i < section_details_array.size(); i++) {

            HashMap DATA = new HashMap(section_details_array.get(i));
            section_names_list.add(DATA.get("section_name").toString());

        }

        // With classes whose ids are 5 and 9, this gives ["0", "5", "9"] beside [select_class,
        // name of 5, name of 9], so spinner position 2 is class 9.
        clas_ids_list.add("0");
        for (int i = 0; i < class_details_array.size(); i++) {


            clas_ids_list.add(class_details_array.get(i).get("class_id").toString());
        }


        attendance_class_spinner = (Spinner) view.findViewById(R.id.attend_tv_spin1);
        attendnce_section_spinner = (Spinner) view.findViewById(R.id.attend_tv_spin2);
        ArrayAdapter<String> adapter_ = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, class_names_list);


        attendance_class_spinner.setAdapter(adapter_);
        adapter_.notifyDataSetChanged();

        // With no default class, or one not among the loaded classes, pos2 is 0. That selects the
        // prompt, whose id is "0".
        if (session.getteacher_defaultclass_id().equals(""))
            section_names_list.add(getString(R.string.select_section));
        else pos2 = Math.max(clas_ids_list.indexOf(session.getteacher_defaultclass_id()), 0);


        attendance_class_spinner.setSelection(pos2);
        // This starts as the preselected class's id, or as "0" when the prompt is selected.
        attendance_class_id = clas_ids_list.get(pos2);

        // This first section list has no prompt entry, so position 0 is the class's first section.
        // The class listener below rebuilds the list with the prompt in front.
        List<HashMap<String, Object>> sectionforclass = getSectionList(clas_ids_list.get(pos2).toString());


        section_names_list.clear();
        section_ids_list.clear();
        for (int i = 0; i < sectionforclass.size(); i++) {

            section_names_list.add(sectionforclass.get(i).get("section_name").toString());
            section_ids_list.add(sectionforclass.get(i).get("section_id").toString());

        }


        ArrayAdapter<String> adapter_1 = new ArrayAdapter<String>(getActivity(),
                R.layout.custom_spinner, section_names_list);

        attendnce_section_spinner.setAdapter(adapter_1);
        adapter_1.notifyDataSetChanged();

        section_ids_list.indexOf(session.getteacher_defaultsection_id());

        // Each class choice refills the same section_names_list and section_ids_list objects:
        // first the prompt with id "0", then that class's sections from getSectionList. It then
        // sets a fresh adapter.
        attendance_class_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                List<HashMap<String, Object>> sectionforclass = getSectionList(clas_ids_list.get(i).toString());


                section_names_list.clear();
                section_ids_list.clear();
                section_names_list.add(getString(R.string.select_section));
                section_ids_list.add("0");
                for (int j = 0; j < sectionforclass.size(); j++) {

                    section_names_list.add(sectionforclass.get(j).get("section_name").toString());
                    section_ids_list.add(sectionforclass.get(j).get("section_id").toString());

                }


                ArrayAdapter<String> adapter_1 = new ArrayAdapter<String>(getActivity(),
                        R.layout.custom_spinner, section_names_list);

                attendnce_section_spinner.setAdapter(adapter_1);
                adapter_1.notifyDataSetChanged();

                // Example: ids ["0", "12", "15"] with default section 15 select position 2; with
                // default section 20 and fallback section 12, position 1 is selected.
                int sectionPos = section_ids_list.indexOf(session.getteacher_defaultsection_id());
                // fall back to the last used section when the default one is not in this class
                if (sectionPos == -1) {
                    sectionPos = section_ids_list.indexOf(session.getteacher_defaultSecondDefaultsection_id());
                }
                // With neither in this class, the section prompt stays chosen.
                attendnce_section_spinner.setSelection(Math.max(sectionPos, 0));
                attendance_class_id = clas_ids_list.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Position 0 hides the list headers, but it still sends a request, with section id "0".
        // The progress dialog is dismissed by the request's callbacks, or at once when offline.
        attendnce_section_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getParams of both requests reads this id, so it has to be set from the position
                // just chosen before the fetch starts.
                attendance_section_id = section_ids_list.get(i);

                list_attend.setAdapter(null);
                if (i == 0) {
                    list_head.setVisibility(View.INVISIBLE);
                    crntdate1.setVisibility(View.VISIBLE);
                    linearLayout_header.setVisibility(View.INVISIBLE);
                } else {
                    list_head.setVisibility(View.VISIBLE);
                    crntdate1.setVisibility(View.VISIBLE);
                    linearLayout_header.setVisibility(View.VISIBLE);

                }
                pDialog.show();
                if (cd.isConnectingToInternet()) {
                    getting_attendance_to_class();

                } else {
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Parses the login JSON again on each call and collects the sections of every school_details
     * entry whose class_id equals cid. TextUtils.equals lets a null cid match only a null id. For
     * the prompt id "0" the list is empty unless some class has that id, and a parse exception
     * returns whatever was collected so far.
     */
    public List<HashMap<String, Object>> getSectionList(String cid) {
        List<HashMap<String, Object>> section_list = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(session.getlog_obj());
            String status = jsonObject.getString("status");
            jsonObject.optString("details");
            if (status.equals("success")) {

                JSONArray json = jsonObject.optJSONArray("school_details");
                for (int i = 0; i < json.length(); i++) {
                    if (TextUtils.equals(json.getJSONObject(i).getString("class_id"), cid)) {
                        JSONArray sections = json.getJSONObject(i).getJSONObject("details").getJSONArray("section_data");
                        for (int j = 0; j < sections.length(); j++) {
                            HashMap<String, Object> maping = new HashMap<String, Object>();
                            maping.put("section_id", sections.getJSONObject(j).getString("section_id"));
                            maping.put("section_name", sections.getJSONObject(j).getString("section_name"));
                            section_list.add(maping);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return section_list;
    }


    /**
     * Each call creates a new RequestQueue, stopped when its request ends. The list is cleared
     * before parsing, so a failed or non-success response leaves it empty.
     */
    public void getting_attendance_to_class() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // POST to RestApis.attendance. Volley delivers this listener on the main thread, so it may
        // update the views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RestApis.attendance, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                requestQueue.stop();

                AppLog.LOGV("json_attendance--->" + response);

                list_attend.setAdapter(null);
                attendanceArray.clear();

                try {
                    JSONObject attendance_json_obj = new JSONObject(response);
                    String message_jobj = attendance_json_obj.getString("status");


                    String class_id_jobj;
                    String section_id_jobj;

                    // Only a success status fills the list and stores the raw response and
                    // att_state in the session; any other status hides the send button.
                    if (message_jobj.equals("success")) {
                        pDialog.dismiss();
                        session.setjson_attend(response);

                        class_id_jobj = attendance_json_obj.getString("class_id");
                        section_id_jobj = attendance_json_obj.getString("section_id");
                        att_final_status = attendance_json_obj.getString("att_state");
                        session.setAttUpdateState(attendance_json_obj.getString("att_state"));

                        JSONArray list_attd_arry = attendance_json_obj.optJSONArray("students");

                        for (int i = 0; i < list_attd_arry.length(); i++) {

                            JSONObject attd_obj = list_attd_arry.getJSONObject(i);

                            String student_id = attd_obj.getString("student_id");
                            String student_rollno = attd_obj.getString("student_rollno");
                            String student_name = attd_obj.getString("student_name");
                            String attendance_status = attd_obj.getString("attendance_status");
                            // Each student overwrites this value, so after the loop the session
                            // holds the last student's status.
                            session.setAttendanceStatus(attendance_status);
                            AttendanceModel model = new AttendanceModel();


                            // For Leave Data; a leave marked without a request comes with empty details
                            if (attendance_status.equalsIgnoreCase("L") && attd_obj.optJSONObject("leave_details") != null) {

                                // These six leave fields are read only for L entries that carry a
                                // leave_details object. If any of these keys is missing, getString
                                // throws, which ends the loop before the adapter is set.
                                JSONObject leave_details = attd_obj.getJSONObject("leave_details");
                                String result = leave_details.getString("result");
                                String leave_id = leave_details.getString("leave_id");
                                String leave_message = leave_details.getString("leave_message");
                                String leave_from = leave_details.getString("leave_from");
                                String leave_to = leave_details.getString("leave_to");
                                String leave_type = leave_details.getString("leave_type");

                                model.setResult(result);
                                model.setLeave_id(leave_id);
                                model.setLeave_message(leave_message);
                                model.setLeave_from(leave_from);
                                model.setLeave_to(leave_to);
                                model.setLeave_type(leave_type);

                            }

                            model.setStudent_id(student_id);
                            model.setStudent_rollno(student_rollno);
                            model.setStudent_name(student_name);
                            model.setAttendance_status(attendance_status);

                            attendanceArray.add(model);

                        }


                        // bind the students to the list view
                        String[] from = {"student_rollno", "student_name", "attendance_status"};
                        // from and to pair by index: roll number, name and status go to the three
                        // row views in that order.
                        int[] to = {R.id.att_student_id_list, R.id.att_name_list, R.id.att_leave_list};

                        AttendanceAdapt adapter = new AttendanceAdapt(Add_attendance.this, getActivity(), attendanceArray,
                                R.layout.row_attendance_list_item, from, to);
                        list_attend.setAdapter(adapter);
                        // With zero students the button keeps whatever visibility it had before.
                        if (attendanceArray.size() > 0)
                            send_atten.setVisibility(View.VISIBLE);
                    } else {
                        send_atten.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached on every path through onResponse, including a parse failure, so
                // the dialog is closed once any response arrives.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                pDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params_header = new HashMap<String, String>();
                // Both requests send this same fixed Authorization header.
                params_header.put("Authorization", "YOUR_AUTHORIZATION_KEY");
                return params_header;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params_header = new HashMap<String, String>();

                params_header.put("school_id", session.getSchoolid());
                params_header.put("academic_year_id", session.getacademicid());
                params_header.put("date", AppUtils.getArabToEng(session.getApiDate()));
                params_header.put("section_id", attendance_section_id);
                params_header.put("class_id", attendance_class_id);


                if (session.getStringData("selected_language").equals("en")) {
                    params_header.put("language", "1");
                } else {
                    params_header.put("language", "2");
                }

                AppLog.LOGE("Params--->" + params_header.toString());
                Log.e(TAG, "getParams: " + params_header);
                return params_header;
            }
        };
        // Turns off response caching for this request, so each fetch reaches the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    /**
     * This posts every entry of attendanceArray. Only a "success" status leads to the confirmation
     * popup; an "error" status shows the server's message and a network error a toast.
     */
    public void submit_attendance() {

        String student_id;
        String attendance_status;

        // This loop only logs each id and status; the request body is put together in getParams
        // below.
        for (int i = 0; i < attendanceArray.size(); i++) {
            student_id = attendanceArray.get(i).getStudent_id();
            attendance_status = attendanceArray.get(i).getAttendance_status();
            AppLog.LOGV("TakenAttend--stu_id->" + student_id);
            AppLog.LOGV("TakenAttend--astate->" + attendance_status);
        }

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // POST to RestApis.take_attendance with the whole list.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RestApis.take_attendance, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                requestQueue.stop();

                Log.e(TAG, "onResponse: resp is :  " + response);
                try {
                    JSONObject make_attendance_json_obj = new JSONObject(response);
                    JSONArray list_attd_arry = new JSONArray();
                    String message_jobj = make_attendance_json_obj.getString("status");

                    // Statuses other than error and success show nothing.
                    if (message_jobj.equals("error")) {
                        Toast.makeText(getActivity(), make_attendance_json_obj.getString("message"),
                                Toast.LENGTH_SHORT).show();
                    }

                    if (message_jobj.equals("success")) {
                        submit_att_confrm_popup();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows no_inter_net, and nothing is retried.
                requestQueue.stop();
                Toast.makeText(getActivity(), getResources().getString(R.string.no_inter_net),
                        Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params_header = new HashMap<String, String>();
                params_header.put("Authorization", "YOUR_AUTHORIZATION_KEY");
                return params_header;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params_header = new HashMap<String, String>();
                // Two students give
                // attendance={"students":[{"student_id":"12","attendance_status":"P"},{"student_id":"15","attendance_status":"A"}]}.
                // With an empty attendanceArray the key is never added, and the value is {}.
                JSONArray students_array = new JSONArray();
                JSONObject parent_data_object = new JSONObject();
                for (int j = 0; j < attendanceArray.size(); j++) {
                    JSONObject student_data = new JSONObject();
                    try {
                        student_data.put("student_id", attendanceArray.get(j).getStudent_id());
                        // Upper-cased, so a status held as p is sent as P.
                        student_data.put("attendance_status", attendanceArray.get(j).getAttendance_status().toUpperCase());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    students_array.put(student_data);

                    try {
                        parent_data_object.put("students", students_array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                params_header.put("school_id", session.getSchoolid());
                params_header.put("academic_year_id", session.getacademicid());
                params_header.put("date", AppUtils.getArabToEng(session.getApiDate()));
                params_header.put("section_id", attendance_section_id);
                params_header.put("class_id", attendance_class_id);
                // Unlike the fetch, this request also sends teacher_id and the attendance JSON.
                params_header.put("teacher_id", session.getteacher_id());
                params_header.put("attendance", parent_data_object.toString());


                if (session.getStringData("selected_language").equals("en")) {
                    params_header.put("language", "1");
                } else {
                    params_header.put("language", "2");
                }
                Log.e(TAG, "getParams:1111 " + params_header);
                return params_header;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Shown after a successful submit. et and title_id both end up pointing at dialog_title2, so
     * the title finally shows atten_update_suc. Back and outside touches cannot cancel the dialog,
     * so OK is the only way out, and it replaces the fragment in R.id.frame with Homefragment.
     */
    public void submit_att_confrm_popup() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.small_popupok);

        TextView et = dialog.findViewById(R.id.dialog_title2);
        TextView dialog_tv = dialog.findViewById(R.id.dialog_tv);
        et.setText(getResources().getString(R.string.confirm_attandance));
        et.setTextColor(getResources().getColorStateList(R.color.colorPrimary));


        TextView ok_button = (TextView) dialog.findViewById(R.id.alert_ok2);
        TextView title_id = (TextView) dialog.findViewById(R.id.dialog_tv);

        title_id = (TextView) dialog.findViewById(R.id.dialog_title2);
        title_id.setText(R.string.atten_update_suc);
        title_id.setTextColor(getResources().getColorStateList(R.color.colorPrimary));

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, new Homefragment(), "Homefragment");
                ft.commit();
            }

        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Stores the current section id as the fallback the class listener tries when the teacher's
     * default section is not in the chosen class.
     */
    public void saveLastValues() {

        session.setteacher_defaultSecondDefaultsection_id(attendance_section_id);
    }

    /**
     * With null stored, the fallback lookup over the section ids returns -1, so the prompt at
     * position 0 stays selected.
     */
    public void clearLastValues() {

        session.setteacher_defaultSecondDefaultsection_id(null);
    }

    /**
     * Opens a date picker that starts at the session's request date and allows dates from the
     * academic year start up to now. A chosen date is saved in both session forms and shown, and
     * then the list is fetched again.
     */
    public void changingDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // getApiDate is in yyyy-MM-dd form; a parse failure leaves mYear1, mMonth1 and mDay1
            // as they were.
            java.util.Date mDate = sdf.parse(session.getApiDate());
            Calendar c = Calendar.getInstance();
            c.setTime(mDate);
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picker's starting values are taken here. stringToDate below then reloads mYear1,
        // mMonth1 and mDay1 from the display date, and the listener reads those fields when a date
        // is set.
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // When the chosen date is earlier than the held date, compared by year,
                        // then month, then day, the picker widget is moved back to the held date.
                        if (year < mYear1)
                            view.updateDate(mYear1, mMonth1, mDay1);
                        if (monthOfYear < mMonth1 && year == mYear1) {
                            view.updateDate(mYear1, mMonth1, mDay1);
                        }

                        if (dayOfMonth < mDay1 && year == mYear1 && monthOfYear == mMonth1) {
                            view.updateDate(mYear1, mMonth1, mDay1);
                        }
                        // DatePicker months start at 0, so March arrives as 2 and becomes 3.
                        int month = monthOfYear + 1;

                        // Display form dd-MM-yyyy, the form the send button compares with
                        // cur_mnth.
                        String currentDate = new StringBuilder().append(AppUtils.CheckDate(dayOfMonth)).append("-")
                                .append(AppUtils.CheckDate(month)).append("-")
                                .append(AppUtils.CheckDate(year)).toString();

                        // Request form yyyy-MM-dd, read back by changingDate and sent by both
                        // requests.
                        String api_date = new StringBuilder().append(AppUtils.CheckDate(year)).append("-")
                                .append(AppUtils.CheckDate(month)).append("-")
                                .append(AppUtils.CheckDate(dayOfMonth)).toString();


                        session.setChangeDate(currentDate);
                        session.setApiDate(api_date);
                        crntdate1.setText(session.getChangeDate());
                        // Fetches directly, without the connectivity check and progress dialog
                        // that the section listener uses.
                        getting_attendance_to_class();


                    }
                }, mYear1, mMonth1, mDay1);

        // Must run before setMinDate, which reads ay_start_year.
        stringToDate();
        // Dates after the current moment cannot be picked.
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        pickerDialog.getDatePicker().setMinDate(ay_start_year.getTime());
        pickerDialog.show();

    }

    /**
     * Parses the academic year start (yyyy-MM-dd) for the picker's lower bound, then lets
     * clickEventBasedOnDate reload the held date. Any parse failure is printed and skips the rest.
     */
    public void stringToDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            ay_start_year = format.parse(session.getCheckStartDate());

            // The change date is stored as dd-MM-yyyy.
            cal_set_date = new SimpleDateFormat("dd-MM-yyyy").parse(session.getChangeDate());

            clickEventBasedOnDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the display date (dd-MM-yyyy) into mDay1, mMonth1 (0-based) and mYear1, which the
     * picker listener compares against.
     */
    public void clickEventBasedOnDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date mDate = sdf.parse(session.getChangeDate());
            Calendar c = Calendar.getInstance();
            c.setTime(mDate);

            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);
            mYear1 = c.get(Calendar.YEAR);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // popup for present, absent and leave
    public void showPopup() {
        // Counts present, absent and leave entries in attendanceArray, matching p, a and l in any
        // case; other statuses are not counted anywhere. The counts and names fill the
        // confirmation dialog, and only its positive button calls submit_attendance.
        int stud_p = 0;
        int stud_a = 0;
        int stud_l = 0;

        for (int j = 0; j < attendanceArray.size(); j++) {
            String attendance_status;

            String student_roll = attendanceArray.get(j).getStudent_rollno();
            String student_name = attendanceArray.get(j).getStudent_name();
            attendance_status = attendanceArray.get(j).getAttendance_status();
            AppLog.LOGV("TakenAttend--stu_id->" + student_roll);
            AppLog.LOGV("TakenAttend--stu_id->" + student_roll);
            AppLog.LOGV("TakenAttend--astate->" + attendance_status);
            if (attendanceArray.get(j).getAttendance_status().equalsIgnoreCase("p")) {

                stud_p++;

                Log.e(TAG, "showPopup:  stu_p is :  " + stud_p);

            } else if (attendanceArray.get(j).getAttendance_status().equalsIgnoreCase("a")) {


                // Names are joined as "(name)" with ", " between them. Two absent students S1 and
                // S2 give "(S1), (S2)", and the period added below makes it "(S1), (S2).".
                if (aname_list == "") {
                    aname_list = aname_list + "(" + student_name + ")";
                } else {
                    aname_list = aname_list + ", (" + student_name + ")";
                }
                Log.e(TAG, "showPopup:  stu_a is :  " + stud_a);
                stud_a++;

            } else if (attendanceArray.get(j).getAttendance_status().equalsIgnoreCase("l")) {
                if (lname_list == "")
                    lname_list = lname_list + "(" + student_name + ")";
                else
                    lname_list = lname_list + ", (" + student_name + ")";

                Log.e(TAG, "showPopup:  stu_l is :  " + stud_l);
                stud_l++;
            }

        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog_attendance_pos_neg);

        TextView title_id = (TextView) dialog.findViewById(R.id.dialog_title2);
        title_id.setTextColor(getResources().getColorStateList(R.color.colorPrimary));

        TextView negative_button = (TextView) dialog.findViewById(R.id.alert3_neg);
        TextView positive_button = (TextView) dialog.findViewById(R.id.alert3_pos);

        TextView tv2; // for present count
        TextView tv3; // for absent count
        TextView tv4; // for leave count
        TextView tv5; // for absent names
        TextView tv6; // for leave names

        tv2 = (TextView) dialog.findViewById(R.id.popup_total_pres_stud);
        tv3 = (TextView) dialog.findViewById(R.id.popup_total_absent_stud);
        tv4 = (TextView) dialog.findViewById(R.id.popup_total_leave_stud);
        tv5 = (TextView) dialog.findViewById(R.id.popup_total_absent_stud_list);
        tv6 = (TextView) dialog.findViewById(R.id.popup_total_leave_stud_list);

        String Present_frm_popup = Integer.toString(stud_p);
        String Absent_frm_popup = Integer.toString(stud_a);
        String Leave_frm_popup = Integer.toString(stud_l);

        Log.e(TAG, "showPopup: present is : " + Present_frm_popup);
        Log.e(TAG, "showPopup: absent is : " + Absent_frm_popup);
        Log.e(TAG, "showPopup: leave is : " + Leave_frm_popup);

        tv2.setText(Present_frm_popup);
        tv3.setText(Absent_frm_popup);
        tv4.setText(Leave_frm_popup);

        aname_list = aname_list + ".";
        lname_list = lname_list + ".";


        // A names row is hidden when its count is 0, so the later setText calls then fill only a
        // hidden view.
        if (stud_a == 0)
            tv5.setVisibility(View.GONE);
        else
            tv5.setText(aname_list);

        if (stud_l == 0)
            tv6.setVisibility(View.GONE);
        else
            tv6.setText(lname_list);


        tv5.setText(aname_list);
        tv6.setText(lname_list);
        title_id = (TextView) dialog.findViewById(R.id.dialog_title2);
        title_id.setText(R.string.confirm_attt);

        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                submit_attendance();
            }

        });

        // Cancel sends nothing, and the list keeps its statuses for another try.
        negative_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                aname_list = "";
                lname_list = "";
            }
        });

        dialog.show();
        // Cleared right after the dialog has taken its texts, so the next popup builds fresh name
        // lists from attendanceArray.
        aname_list = "";
        lname_list = "";

    }
}

/*
 * Shows a screen where a teacher picks a class, a section and a subject, loads the student list
 * for that class and section, ticks students and hands the ticked ones on for a general comment.
 * onCreateView reads the classes and sections from the login JSON kept in SessionManager and wires
 * three spinners. Picking a class rebuilds the section choices through getSectionList and asks the
 * server for that class's subjects through subject_list. Picking a section posts to the attendance
 * endpoint through getting_Students, which fills temp_arr, after which allat and allatdes rebuild
 * the shown rows as all ticked or all unticked. The spinner labels and their id lists are kept as
 * parallel lists whose index 0 is a prompt with id "0", and the *_pos fields hold the chosen
 * spinner positions that submit_general's checks depend on.
 */
package com.seldevex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.General_indiv_Adapter;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Utils;
import com.seldevex.volley.RestApis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the three layouts that wrap the spinners, so a tap
 * anywhere on a wrapper opens that wrapper's spinner.
 */
public class GeneralCommentsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "GeneralCommentsFragment";
    /**
     * Class, section and subject spinners, in that order; each is filled from a list whose index 0
     * is a prompt.
     */
    Spinner gen_indv_spin1, gen_indv_spin2, gen_sub_indv_spin3;
    /**
     * login_array holds one map per class (class_id, class_name) and login_array2 holds every
     * class's sections in one flat list; student_array holds the rows the list view shows, each
     * with a check_slected flag.
     */
    ArrayList<HashMap<String, Object>> login_array, login_array2, secid_array, subject_array, student_array;
    /**
     * The three *_pos fields mirror each spinner's chosen position; 0 means the prompt is still
     * selected, and submitting checks each of them against 0.
     */
    int section_default, gen_sub_indv_spin3_pos = 0, gen_indv_spin1_pos = 0, gen_indv_spin2_pos = 0;
    String cur_mnth;
    /**
     * temp_arr keeps the roster rows exactly as last received, with every flag false; allat and
     * allatdes rebuild student_array from it.
     */
    ArrayList<HashMap<String, Object>> temp_arr, det_array;
    Button gen_add_hw_submit;
    TextView sel, desel, crntdate1;
    /**
     * class_defualt starts at 0 and is only changed when the session holds a default class id;
     * student_arraylist_size is the row count last passed to session.setArray.
     */
    int class_defualt, student_arraylist_size = 0;
    /**
     * class_ids_list, section_ids_list and list_gen_stuhw_subjectid give the id at each spinner
     * position, with "0" at index 0; list_gen_stuhw_subject_name gives the subject labels at the
     * same positions.
     */
    List<String> class_ids_list, section_ids_list, list_gen_stuhw_subjectid, list_gen_stuhw_subject_name, list_gen_stuhw2;
    String api_date;
    private String login;
    LinearLayout general_menu_head, gen_stu_spin1_ll, gen_stu_spin2_ll, gen_stu_spin3_ll, gen_com_cal_iv;
    ImageView spinnerref_1, spinnerref_2, spinnerref_3;
    SessionManager session;
    /**
     * A single dialog is shown before subject and roster requests and hidden in every response and
     * error callback of those requests.
     */
    ProgressDialog pDialog;
    ListView list_general;
    ArrayList<HashMap<String, Object>> gen_popup_array;
    /**
     * js_size is the number of students in the last successful roster response and bounds the
     * loops in allat and allatdes over temp_arr.
     */
    int js_size;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and lists are set up in a fixed order because the spinner listeners added
        // later read these lists the moment a selection first fires.
        View view = inflater.inflate(R.layout.general_comments, container, false);
        AppUtils.closeKeyboard(getActivity(),view);
        ((HomeActivity) getActivity()).login();
        crntdate1 = view.findViewById(R.id.dateOfDay);
        session = new SessionManager(getActivity());

        // All working lists are created here, before any request is made, so callbacks from
        // subject_list and getting_Students never find them null.
        det_array = new ArrayList<HashMap<String, Object>>();
        login_array2 = new ArrayList<HashMap<String, Object>>();
        subject_array = new ArrayList<HashMap<String, Object>>();
        secid_array = new ArrayList<HashMap<String, Object>>();
        student_array = new ArrayList<HashMap<String, Object>>();
        gen_popup_array = new ArrayList<HashMap<String, Object>>();
        class_ids_list = new ArrayList<String>();
        temp_arr = new ArrayList<HashMap<String, Object>>();
        list_general = (ListView) view.findViewById(R.id.general_list_view);
        section_ids_list = new ArrayList<String>();
        list_gen_stuhw_subjectid = new ArrayList<String>();
        list_gen_stuhw_subject_name = new ArrayList<String>();
        list_gen_stuhw2 = new ArrayList<String>();
        ((HomeActivity) getActivity()).login();
        // Starts the subject request early; its answer comes back on the main thread only after
        // this method has returned, so it overwrites the "Select" placeholder added near the end.
        subject_list();
        general_menu_head = view.findViewById(R.id.general_menu_head_ll);

        sel = (TextView) view.findViewById(R.id.student_select);
        desel = (TextView) view.findViewById(R.id.student_select2);
        spinnerref_1 = view.findViewById(R.id.spinnerimage_1);
        gen_com_cal_iv = view.findViewById(R.id.gen_com_cal_iv);
        pDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage("Loading...");
        gen_stu_spin1_ll = view.findViewById(R.id.gen_stu_spin1_ll);
        gen_stu_spin2_ll = view.findViewById(R.id.gen_stu_spin2_ll);
        gen_stu_spin3_ll = view.findViewById(R.id.gen_stu_spin3_ll);
        // All three wrappers go to this fragment's onClick, which opens the matching spinner.
        gen_stu_spin1_ll.setOnClickListener(this);
        gen_stu_spin2_ll.setOnClickListener(this);
        gen_stu_spin3_ll.setOnClickListener(this);
        Utils.utilsAyLogin(getActivity());
        // Returns at once here because the class spinner is not created yet; the roster is really
        // loaded once a section gets selected.
        getting_Students();

        // The arrow images open their spinners the same way as the wrapper layouts do.
        spinnerref_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen_indv_spin1.performClick();
            }
        });

        desel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect all rebuilds every row unticked from temp_arr and gives the list a new
                // adapter.
                allatdes();
            }
        });

        sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select all is applied only when the roster is not empty. With no students, this
                // button only logs.
                if (js_size == 0) {
                    Log.e("js_size", "js_sizejs_size is  not :");
                } else {
                    Log.e("js_size", "js_sizejs_size is :" + js_size);
                    allat();
                }

            }
        });

        gen_com_cal_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).changingDateText(crntdate1);
            }
        });
        getting_Students();

        spinnerref_2 = view.findViewById(R.id.spinnerimage_2);
        spinnerref_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen_indv_spin2.performClick();
            }
        });

        spinnerref_3 = view.findViewById(R.id.spinnerimage_3);
        spinnerref_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gen_sub_indv_spin3.performClick();
            }
        });

        // The submit button is shown, together with the list header and the list, by the section
        // spinner's listener.
        gen_add_hw_submit = (Button) view.findViewById(R.id.sub_gen_comment);

        // Submitting is blocked when the day of week is 6 (Friday)
        Calendar c = Calendar.getInstance();
        int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        Log.e("startDate", "startDate is :" + c);
        if (day_of_week == Calendar.FRIDAY) {
            Log.i("year", "sunday  ");
            // setOnClickListener a few lines below makes the view clickable again, so the Friday
            // check inside the click handler is what actually keeps a submission from going
            // through.
            gen_add_hw_submit.setClickable(false);
        } else {
            Log.i("year", " not sunday ");
            Log.i("year", "not sunday  ");
            gen_add_hw_submit.setClickable(true);
        }

        // Checks run in a fixed order and stop at the first failure: class, then section, then
        // subject, each against the prompt position 0, and only then submit_general.
        gen_add_hw_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int day_of_week = c.get(Calendar.DAY_OF_WEEK);
                Log.e("startDate", "startDate is :" + c);
                // The weekday is read again at click time, so a screen left open past midnight
                // into Friday still refuses to submit.
                if (day_of_week == Calendar.FRIDAY) {
                    Log.i("year", "sunday  ");
                } else {
                    Log.i("year", " not sunday ");
                    Log.i("year", "not sunday  ");

                    if (gen_indv_spin1_pos == 0) {
                        Log.i("Current_date", "classsssssssssss is:");
                        Utils.ShowAlertOk(getActivity(), "", getString(R.string.please_select_class));
                    } else if (gen_indv_spin2_pos == 0) {
                        Utils.ShowAlertOk(getActivity(), "", getString(R.string.validate_plz_select_section));
                        Log.i("Current_date", "Sectionnnnnnnnnnn is:");
                    } else if (gen_sub_indv_spin3_pos == 0) {
                        Utils.ShowAlertOk(getActivity(), "", getString(R.string.validate_plz_select_subject));
                        Log.i("Current_date", "subjectttttttttt is:");
                    } else {
                        submit_general();
                    }
                }
            }
        });

        Calendar c0 = Calendar.getInstance();
        SimpleDateFormat sdf0 = new SimpleDateFormat("dd-MM-yyyy");
        // cur_mnth is today in dd-MM-yyyy form; it is only displayed and is not what gets sent to
        // the server.
        cur_mnth = sdf0.format(c0.getTime());
        // Show the date chosen in the calendar if there is one, otherwise today
        if(session.getChangeDate().equals("")) {
            crntdate1.setText(cur_mnth);
        }
        else{
            crntdate1.setText(session.getChangeDate());
        }
        Log.e("cur_mnth", "dddddd---mmm--yyyy" + cur_mnth);

        // api_date follows the device time zone, as the displayed date does.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        new SimpleDateFormat("Z").format(currentLocalTime);

        System.out.println("Current time => " + calendar.getTime());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Log.i("Current_date", "Current_date is:" + formatter.format(calendar.getTime()));

        int dd = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 here before it goes into
        // api_date.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        Log.i("dd", "dd is: " + dd);
        Log.i("month", "month is: " + month);
        Log.i("year", "year is: " + year);


        // api_date is built in year-month-day order from today's calendar fields, whatever date
        // the label above shows, and it is the date sent with the roster request.
        api_date = year + "-" + AppUtils.CheckDate(month) + "-" + AppUtils.CheckDate(dd);

        // The login JSON kept by SessionManager is the only source of the class and section lists
        // built below.
        login = session.getlog_obj();

        login_array = new ArrayList<HashMap<String, Object>>();

        // A parse error ends the whole walk, so classes and sections read before the bad entry
        // stay in the lists and later ones are dropped.
        try {
            JSONObject jsonObject = new JSONObject(login);
            String status = jsonObject.getString("status");
            String details = jsonObject.optString("details");

            if (status.equals("success")) {

                // Each school_details entry is one class; its sections sit under
                // details.section_data and are all added to the single flat login_array2.
                JSONArray mark_jsonarray = jsonObject.optJSONArray("school_details");

                for (int r = 0; r < mark_jsonarray.length(); r++) {
                    JSONObject school = mark_jsonarray.getJSONObject(r);

                    HashMap<String, Object> record = new HashMap<String, Object>();

                    record.put("class_id", school.getString("class_id"));
                    record.put("class_name", school.getString("class_name"));

                    login_array.add(record);

                    JSONObject resp = mark_jsonarray.optJSONObject(r);
                    JSONObject airticle_det = resp.optJSONObject("details");
                    // Sections from every class end up in one list, so the first section spinner
                    // shows all of them until a class is picked.
                    JSONArray mark2_jsonarray = airticle_det.optJSONArray("section_data");

                    for (int n = 0; n < mark2_jsonarray.length(); n++) {
                        JSONObject d = mark2_jsonarray.getJSONObject(n);

                        HashMap<String, Object> records = new HashMap<String, Object>();
                        records.put("section_id", d.getString("section_id"));
                        records.put("section_name", d.getString("section_name"));

                        login_array2.add(records);
                        Log.v("log_array2---", "log_array2---" + login_array2.size());
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Class labels come with the prompt first, so a class at login_array index i is shown at
        // spinner position i+1; class_ids_list below uses the same offset.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.select_class));
        for (int i = 0; i < login_array.size(); i++) {
            HashMap<String, Object> jsonobj = new HashMap<String, Object>(login_array.get(i));
            list.add(jsonobj.get("class_name").toString());
            Log.v("androidclassname", "androidclassname--" + jsonobj.get("class_name"));
        }

        // list1 starts as the prompt followed by every section of every class; the class listener
        // clears and refills this same list.
        List<String> list1 = new ArrayList<String>();
        list1.add(getString(R.string.select_section));
        for (int i = 0; i < login_array2.size(); i++) {
            HashMap<String, Object> jsonobj2 = new HashMap<String, Object>(login_array2.get(i));
            list1.add(jsonobj2.get("section_name").toString());
            Log.v("android_sectionname", "android sectionname--" + jsonobj2.get("section_name"));
        }

        // subject_array has nothing added to it before this point, so only the placeholder id "0"
        // goes in, matching the "Select" label added near the end.
        list_gen_stuhw_subjectid.add("0");
        for (int i = 0; i < subject_array.size(); i++) {
            list_gen_stuhw_subjectid.add(subject_array.get(i).get("subject_id").toString());
            Log.v("subject_array", "subject_array--" + subject_array.get(i).get("subject_id").toString());
        }

        // Index 0 holds "0" so that class_ids_list.get(position) is valid for the prompt;
        // getSectionList finds no class with that id and returns an empty list.
        class_ids_list.add("0");
        for (int i = 0; i < login_array.size(); i++) {
            class_ids_list.add(login_array.get(i).get("class_id").toString());
            Log.v("login_array", "login_array--" + login_array.get(i).get("class_id").toString());
        }

        for (int i = 0; i < secid_array.size(); i++) {
            HashMap<String, Object> jsonobj2 = new HashMap<String, Object>(secid_array.get(i));


            Log.v("android_section_id", "android_section_id--" + jsonobj2.get("section_id"));
        }
        gen_indv_spin1 = (Spinner) view.findViewById(R.id.gen_stu_spin1);
        gen_indv_spin2 = (Spinner) view.findViewById(R.id.gen_stu_spin2);
        gen_sub_indv_spin3 = (Spinner) view.findViewById(R.id.gen_stu_spin3);
        // The subject spinner only records its position; subject id and name are looked up from
        // the parallel lists when submitting.
        gen_sub_indv_spin3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gen_sub_indv_spin3_pos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The class adapter wraps list, which is not changed again, so class positions stay fixed
        // for the life of the view.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, list);
        gen_indv_spin1.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
        // With no default class stored, or one not in the list, the class placeholder stays
        // selected.
        if (session.getteacher_defaultclass_id().equals("")) {
            list1.add("Select");
        } else {
            Log.i("sectionnnnnnnnnnn", "sectionnnnnnnnnnn is : ");
            class_defualt = class_ids_list.indexOf(session.getteacher_defaultclass_id());
        }
        gen_indv_spin1.setSelection(Math.max(class_defualt, 0));

        // Fires for the initial selection as well as for user changes, so the section list and
        // subject request are always set up for the class that ends up selected.
        gen_indv_spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gen_indv_spin1_pos = position;
                // Choosing the prompt again clears the subjects down to the placeholder and
                // empties the student list.
                if (position == 0) {
                    gen_sub_indv_spin3.setAdapter(null);
                    list_gen_stuhw_subjectid.clear();
                    list_gen_stuhw_subject_name.clear();
                    list_gen_stuhw_subject_name.add(getString(R.string.select_subject));
                    list_gen_stuhw_subjectid.add("0");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_spinner, list_gen_stuhw_subject_name);
                    gen_sub_indv_spin3.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    list_general.setAdapter(null);
                }
                Log.i("onItemSelected     ", "" + class_ids_list.get(position).toString());
                List<HashMap<String, Object>> section_items = null;
                // Reads the sections for the chosen id from the session JSON; for the prompt's id
                // "0" this gives an empty list, leaving only the section prompt.
                section_items = getSectionList(class_ids_list.get(position).toString());
                // list1 and section_ids_list are cleared and refilled together so position i in
                // the section spinner keeps pointing at section_ids_list entry i, with "0" at the
                // prompt.
                list1.clear();
                section_ids_list.clear();
                list1.add(getString(R.string.select_section));
                section_ids_list.add("0");
                list_gen_stuhw_subjectid.clear();
                list_gen_stuhw_subject_name.clear();
                list_gen_stuhw_subject_name.add(getString(R.string.select_subject));
                list_gen_stuhw_subjectid.add("0");
                // Example: a class with sections A (id 11) and B (id 12) gives labels [prompt, A,
                // B] and ids ["0", "11", "12"].
                for (int i = 0; i < section_items.size(); i++) {
                    list1.add(section_items.get(i).get("section_name").toString());
                    section_ids_list.add(section_items.get(i).get("section_id").toString());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, list1);
                gen_indv_spin2.setAdapter(dataAdapter);
                // Preselects the teacher's default section when it belongs to this class, else the
                // section prompt. The section listener below then loads the roster for whatever
                // section ends up selected.
                section_default = section_ids_list.indexOf(session.getteacher_defaultsection_id());
                gen_indv_spin2.setSelection(Math.max(section_default, 0));
                dataAdapter.notifyDataSetChanged();
                // The dialog shown here is hidden by subject_list's response or error callback.
                pDialog.show();
                subject_list();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every section change, including the automatic one after a class change and the prompt
        // itself, shows the list area and requests a new roster.
        gen_indv_spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                gen_indv_spin2_pos = pos;
                Log.i("", "" + parent.getItemAtPosition(pos));
                general_menu_head.setVisibility(View.VISIBLE);
                list_general.setVisibility(View.VISIBLE);
                gen_add_hw_submit.setVisibility(View.VISIBLE);
                pDialog.show();
                // getting_Students reads the spinner positions right away, so the request carries
                // the class and section chosen at this moment.
                getting_Students();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Until subject_list answers, the subject spinner holds only this label, which lines up
        // with the "0" id added earlier.
        list_gen_stuhw_subject_name.add("Select");
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, list_gen_stuhw_subject_name);
        gen_sub_indv_spin3.setAdapter(dataAdapter2);
        dataAdapter2.notifyDataSetChanged();

        return view;
    }

    /**
     * Parses the session's login JSON again on every call and returns the sections of the class
     * whose class_id equals the given id; an unmatched id, or a failed status, gives an empty
     * list.
     */
    public List<HashMap<String, Object>> getSectionList(String class_id) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(session.getlog_obj());
            String status = jsonObject.getString("status");
            String details = jsonObject.optString("details");
            if (status.equals("success")) {
                JSONArray mark_jsonarray = jsonObject.optJSONArray("school_details");
                for (int r = 0; r < mark_jsonarray.length(); r++) {
                    JSONObject c = mark_jsonarray.getJSONObject(r);
                    // TextUtils.equals treats two nulls as equal and a null and a string as
                    // different, so a missing id cannot throw here.
                    if (TextUtils.equals(c.getString("class_id"), class_id)) {
                        JSONArray mark2_jsonarray = c.getJSONObject("details").getJSONArray("section_data");
                        for (int n = 0; n < mark2_jsonarray.length(); n++) {
                            HashMap<String, Object> records = new HashMap<String, Object>();
                            records.put("section_id", mark2_jsonarray.getJSONObject(n).getString("section_id"));
                            records.put("section_name", mark2_jsonarray.getJSONObject(n).getString("section_name"));
                            list.add(records);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a parse error the list holds whatever sections were read before it, possibly none.
        return list;
    }

    /**
     * Posts the school, academic year, the currently chosen class and a language code, and
     * rebuilds the subject spinner from the reply.
     */
    public void subject_list() {
        // Each call gets its own queue, which the response and error callbacks stop once the
        // request has finished.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = RestApis.get_subjects;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        Log.v("json_Subject", "json_Subject" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Both subject lists are reset to the placeholder before the status is
                            // checked, keeping their positions in line even when the server
                            // reports no success.
                            list_gen_stuhw_subject_name.clear();
                            list_gen_stuhw_subjectid.clear();
                            list_gen_stuhw_subject_name.add(getString(R.string.select_subject));
                            list_gen_stuhw_subjectid.add("0");
                            // The spinner gets a new adapter only on success; otherwise it keeps
                            // the adapter it already had.
                            if (status.equals("success")) {
                                JSONArray details = jsonObject.optJSONArray("details");
                                for (int i = 0; i < details.length(); i++) {
                                    JSONObject objects = details.getJSONObject(i);
                                    String subject_id = objects.getString("subject_id");
                                    String subject_name = objects.getString("subject_name");
                                    list_gen_stuhw_subjectid.add(objects.getString("subject_id"));
                                    list_gen_stuhw_subject_name.add(objects.getString("subject_name"));
                                }
                                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, list_gen_stuhw_subject_name);
                                gen_sub_indv_spin3.setAdapter(dataAdapter2);
                                dataAdapter2.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hidden after the try block, so the dialog also goes away when the reply
                        // cannot be parsed.
                        pDialog.hide();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                queue.stop();
                pDialog.hide();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "YOUR_API_TOKEN");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("school_id", session.getSchoolid());
                params.put("academic_year_id", session.getacademicid());
                // The class id is read when Volley builds the request body, taking whatever class
                // position is selected at that time.
                params.put("class_id", class_ids_list.get(gen_indv_spin1.getSelectedItemPosition()).toString());
                // The language code is "1" only when the stored selected_language is "en"; any
                // other value, including an empty one, sends "2".
                if (session.getStringData("selected_language").equals("en")) {
                    params.put("language", "1");
                } else {
                    params.put("language", "2");
                }
                Log.e("params", "params in general comments is :" + params.toString());
                return params;
            }

        };
        // Caching is turned off so each class change gets a fresh subject list from the server.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Posts school, year, today's api_date, class, section and language to the attendance endpoint
     * and turns the reply's students array into rows for the list.
     */
    public void getting_Students() {

        // The stored row count is cleared at the start, so it stays empty if the request fails;
        // allatdes sets it again after a response.
        session.clearArray();
        // Class and section are read here, on the main thread that changes the spinners and their
        // id lists, not in getParams on the network thread. The calls made before the spinners
        // exist have none to send.
        if (gen_indv_spin1 == null) {
            return;
        }
        // Both positions index lists that always have "0" at the prompt, so a prompt selection
        // sends "0" rather than failing.
        final String class_id = class_ids_list.get(gen_indv_spin1.getSelectedItemPosition());
        final String section_id = section_ids_list.get(gen_indv_spin2.getSelectedItemPosition());
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = RestApis.attendance;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The per-call queue is stopped as soon as a response arrives, as
                        // subject_list does.
                        queue.stop();
                        AppLog.LOGE("getting_Students--->" + response);
                        try {
                            // Both lists are replaced, not cleared, and filled with the same rows.
                            // temp_arr keeps the roster as received, and student_array is the list
                            // the adapter shows and checks. js_size follows them, so a refused
                            // roster leaves none.
                            student_array = new ArrayList<HashMap<String, Object>>();
                            temp_arr = new ArrayList<HashMap<String, Object>>();
                            js_size = 0;
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("success")) {
                                list_general.setAdapter(null);
                                // The raw reply is kept in the session only when the status is
                                // success.
                                session.setjson_attend(response);

                                String class_id = jsonObject.getString("class_id");
                                String section_id = jsonObject.getString("section_id");
                                JSONArray students = jsonObject.optJSONArray("students");
                                // js_size is set before the rows are copied; allat and allatdes
                                // later copy this many rows from temp_arr.
                                js_size = students.length();

                                for (int j = 0; j < students.length(); j++) {
                                    HashMap<String, Object> records = new HashMap<String, Object>();

                                    JSONObject student = students.getJSONObject(j);

                                    String student_id = student.getString("student_id");
                                    String student_rollno = student.getString("student_rollno");
                                    String student_name = student.getString("student_name");

                                    records.put("student_id", student_id);
                                    records.put("student_rollno", student_rollno);
                                    records.put("student_name", student_name);
                                    // Every row starts unticked; check_slected is the flag that
                                    // submit_general checks later.
                                    records.put("check_slected", false);

                                    student_array.add(records);
                                }

                                for (int j = 0; j < students.length(); j++) {
                                    HashMap<String, Object> records = new HashMap<String, Object>();

                                    JSONObject student = students.getJSONObject(j);

                                    String student_id = student.getString("student_id");
                                    String student_rollno = student.getString("student_rollno");
                                    String student_name = student.getString("student_name");

                                    records.put("student_id", student_id);
                                    records.put("student_rollno", student_rollno);
                                    records.put("student_name", student_name);
                                    records.put("check_slected", false);

                                    temp_arr.add(records);
                                }


                            }
                            // Runs for both success and refused replies, so the list always shows
                            // the new roster unticked, or nothing when js_size is 0; a parse
                            // exception skips it.
                            allatdes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hidden after the try block, so the dialog also goes away when parsing
                        // fails.
                        pDialog.hide();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // On a network error the list and the roster lists keep what they held before.
                pDialog.hide();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "YOUR_API_TOKEN");
                return headers;
            }

            // Section and class are those read when the request was made.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("school_id", session.getSchoolid());
                params.put("academic_year_id", session.getacademicid());
                params.put("date", AppUtils.getArabToEng(api_date));

                params.put("section_id", section_id);
                params.put("class_id", class_id);
                if (session.getStringData("selected_language").equals("en")) {
                    params.put("language", "1");
                } else {
                    params.put("language", "2");
                }
                // The class and section sent are also written to the session while the request
                // body is being built.
                session.setclass_gen(class_id);
                session.setsection_gen(section_id);
                return params;
            }

        };
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Select all: the old row maps are dropped and js_size new ones are made from temp_arr, each
     * ticked, then shown through a new adapter.
     */
    public void allat() {
        desel.setVisibility(View.VISIBLE);
        sel.setVisibility(View.GONE);
        student_array.clear();
        Log.e("js_size", "js_sizejs_sizejs_size is :" + js_size);
        // Relies on temp_arr holding at least js_size rows, which getting_Students keeps by
        // filling both in the same successful reply.
        for (int j = 0; j < js_size; j++) {

            HashMap<String, Object> units = new HashMap<String, Object>(temp_arr.get(j));


            HashMap<String, Object> records = new HashMap<String, Object>();

            records.put("student_id", units.get("student_id").toString());
            records.put("student_rollno", units.get("student_rollno").toString());
            records.put("student_name", units.get("student_name").toString());
            // Each row is ticked, so submit_general would include every student unless the rows
            // are changed afterwards.
            records.put("check_slected", true);

            student_array.add(records);

        }

        String[] fromhwstulistfornTemp = {"student_rollno", "student_name", "check_slected"};
        int[] tohwstulistfornTemp = {R.id.student_id_gen, R.id.Student_name_gen};
        // The adapter gets student_array itself and this fragment, so it works on the same rows
        // that submit_general reads.
        General_indiv_Adapter listfortabtemp = new General_indiv_Adapter(getActivity(), student_array, R.layout.gen_comments_list, fromhwstulistfornTemp, tohwstulistfornTemp, GeneralCommentsFragment.this);
        list_general.setAdapter(listfortabtemp);

        student_arraylist_size = student_array.size();
        // The session gets the number of rows now shown, which equals js_size.
        session.setArray(student_arraylist_size);

        Log.e("click", "click--" + student_arraylist_size);
        Log.e("click", "click session is :--" + session.getArray());
    }

    /**
     * Deselect all, also used after every roster reply: makes fresh unticked copies of the
     * temp_arr rows and shows the select-all button.
     */
    public void allatdes() {
        list_general.setAdapter(null);
        sel.setVisibility(View.VISIBLE);
        desel.setVisibility(View.GONE);

        student_array.clear();
        // The stored count is cleared first and set again below to the rebuilt row count.
        session.clearArray();
        // With js_size 0 the loop does nothing and the list gets an empty adapter.
        for (int j = 0; j < js_size; j++) {
            HashMap<String, Object> unit = new HashMap<String, Object>(temp_arr.get(j));

            HashMap<String, Object> records = new HashMap<String, Object>();

            records.put("student_id", unit.get("student_id").toString());
            records.put("student_rollno", unit.get("student_rollno").toString());
            records.put("student_name", unit.get("student_name").toString());
            records.put("check_slected", false);

            student_array.add(records);

        }

        String[] fromhwstulistfornTemp2 = {"student_rollno", "student_name", "check_slected"};
        int[] tohwstulistfornTemp2 = {R.id.student_id_gen, R.id.Student_name_gen};
        General_indiv_Adapter listfortabtemp2 = new General_indiv_Adapter(getActivity(), student_array, R.layout.gen_comments_list, fromhwstulistfornTemp2, tohwstulistfornTemp2, GeneralCommentsFragment.this);
        list_general.setAdapter(listfortabtemp2);
        // The adapter was just made over the refilled list, so this refresh only redraws rows that
        // are already in it.
        listfortabtemp2.notifyDataSetChanged();

        student_arraylist_size = student_array.size();
        session.setArray(student_arraylist_size);

        Log.e("click", "click--" + student_array);
        Log.e("click", "click session is :--" + session.getArray());


    }

    /**
     * Stores the chosen subject, then collects the ticked rows and either warns that none are
     * selected or hands them on through the session.
     */
    public void submit_general() {

        // Id and label come from the same position of the parallel subject lists, so a subject at
        // position 3 gives the id and name stored at index 3.
        String subject_idall = list_gen_stuhw_subjectid.get(gen_sub_indv_spin3.getSelectedItemPosition());
        String subject_name = list_gen_stuhw_subject_name.get(gen_sub_indv_spin3.getSelectedItemPosition());
        session.setGenClaSubject(subject_idall);
        session.setSubject(subject_name);
        Log.e("subjectid", "subectid-----------------------------" + subject_idall);

        JSONArray newJsonForTemp = new JSONArray();

        // Walks the rows now shown, so ticks made through select all or through the adapter on
        // student_array are what decide who is sent.
        for (int i = 0; i < student_array.size(); i++) {

            HashMap<String, Object> units = new HashMap<String, Object>(student_array.get(i));

            // Comparing the text form accepts both a Boolean true and the string "true" as ticked.
            if (units.get("check_slected").toString().equals("true")) {

                HashMap<String, Object> records = new HashMap<String, Object>();

                try {
                    JSONObject object = new JSONObject();
                    object.put("student_id", units.get("student_id").toString());
                    object.put("student_rollno", units.get("student_rollno").toString());
                    object.put("student_name", units.get("student_name").toString());
                    newJsonForTemp.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Log.e(TAG, "submit_general: ");
            }

        }

        // Example: with 30 rows and none ticked the array stays empty and only the alert appears;
        // with 2 ticked, those 2 are stored as JSON.
        if (newJsonForTemp.length() == 0) {
            AppUtils.alertDialogOk(getActivity(), getResources().getString(R.string.please_select_students));
        } else {
            ((HomeActivity) getActivity()).gen_add_comment();
            session.setgenpop(newJsonForTemp.toString());
        }

    }

    // Switches between the "select all" and "deselect all" buttons
    public void selectedStatus(Boolean status) {
        // true shows only the deselect-all button and false only the select-all button, the same
        // pair that allat and allatdes switch directly.
        Log.e("ALL SELECTED", "ALL SELECTED : " + status);
        if (status) {
            sel.setVisibility(View.GONE);
            desel.setVisibility(View.VISIBLE);
        } else {
            sel.setVisibility(View.VISIBLE);
            desel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The three wrapper ids are the only views that use this listener; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.gen_stu_spin1_ll:
                gen_indv_spin1.performClick();
                break;
            case R.id.gen_stu_spin2_ll:
                gen_indv_spin2.performClick();
                break;
            case R.id.gen_stu_spin3_ll:
                gen_sub_indv_spin3.performClick();
                break;
        }
    }
}

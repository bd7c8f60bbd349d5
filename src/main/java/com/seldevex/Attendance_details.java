/*
 * Shows the leave details of one student from an attendance list stored in the session. The saved
 * JSON's students array is parsed into two lists built in step, one of basic student fields and
 * one of leave details. The stored leave-student index then picks the same position from both.
 * Leave dates arrive as year-month-day and are shown as day-month-year.
 */
package com.seldevex;

import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attendance_details extends BaseFragment {

    ArrayList<HashMap<String, Object>> attend_array3;
    ArrayList<HashMap<String, Object>> det_array;
    ArrayList<HashMap<String, Object>> student_array;
    ArrayList<HashMap<String, Object>> secid_array;
    ArrayList<HashMap<String, Object>> id_array;
    ArrayList<HashMap<String, Object>> log_array;
    ArrayList<HashMap<String, Object>> log_array2;
    ArrayList<HashMap<String,Object>> log_array4;
    ArrayList<HashMap<String,Object>> att_leav_array;
    ArrayList<HashMap<String,Object>> att_leav_details_array;
    String login, attendance_status,class_id,class_name,section_id,section_name,
            student_id,student_name,att_leav_string,leave_message,leave_to,leave_frm,
            leave_type,status_leav,leave_details,leave_status;
    SessionManager session;
    TextView roll,stdnme,stats,subject,from,to,subj_dis;
    TextView reason_tv;
    String section_id_atten, class_id_atten, section_name_atten, class_name_atten;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.attendance_details, container, false);
        session = new SessionManager(getActivity());
        ((HomeActivity)getActivity()).login();
        Utils.utilsAyLogin(getActivity());
        att_leav_string = session.getjson_attend();
        roll = v.findViewById(R.id.att_det_roll_no_dis);
        stdnme = v.findViewById(R.id.att_det_stud_name_dis);
        stats = v.findViewById(R.id.att_det_status_dis);
        subject =  v.findViewById(R.id.att_det_subj_dis);
        from = v.findViewById(R.id.att_det_from_dis);
        to = v.findViewById(R.id.att_det_to_dis);
        reason_tv = v.findViewById(R.id.att_det_reason_dis);

        Log.e("leavpos","leavpos"+session.getLeave_Student_id());

        Log.e("leavpos","leavpos"+session.getjson_attend());
        try {
            // Both lists are created before parsing so they exist for the size check below even if
            // parsing fails at once.
            att_leav_array = new ArrayList<>();
            att_leav_details_array = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(att_leav_string);
            // A missing students key gives null here; the length call then throws, leaving both
            // lists empty.
            JSONArray jsonArray = jsonObject.optJSONArray("students");

            for (int i = 0; i< jsonArray.length(); i++){
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                HashMap<String,Object> hashMap = new HashMap<>();
                hashMap.put("student_rollno",jsonObject1.getString("student_rollno"));
                hashMap.put("student_name", jsonObject1.getString("student_name"));
                hashMap.put("attendance_status", jsonObject1.getString("attendance_status"));
               final String detais_leav = jsonObject1.getString("leave_details");
                Log.i("detais_leav","detais_leav is :"+detais_leav);
                // An empty leave_details string gets a placeholder entry with result "3" and the
                // message "Marked by School". This keeps both lists the same length. Its
                // placeholder dates do not parse, so the from and to fields keep their layout
                // text.
                if (detais_leav.isEmpty()){

                    HashMap<String,Object> hash_leav_det = new HashMap<>();

                    hash_leav_det.put("result","3");
                    hash_leav_det.put("leave_id","leave_id");
                    hash_leav_det.put("leave_message","Marked by School");
                    hash_leav_det.put("leave_from","leave_from");
                    hash_leav_det.put("leave_to","leave_to");
                    hash_leav_det.put("leave_type","");
                    att_leav_details_array.add(hash_leav_det);
                }else{
                    Log.e("detais_leav","detais_leave string  is :"+detais_leav);

                    // A non-empty string must be a JSON object with all six keys. A missing key
                    // throws, adding nothing for this student and skipping every later one.
                    JSONObject jsonObject_de = new JSONObject(detais_leav);

                    HashMap<String,Object> hash_leav_det = new HashMap<>();

                    hash_leav_det.put("result",jsonObject_de.getString("result"));
                    hash_leav_det.put("leave_id",jsonObject_de.getString("leave_id"));
                    hash_leav_det.put("leave_message",jsonObject_de.getString("leave_message"));
                    hash_leav_det.put("leave_from",jsonObject_de.getString("leave_from"));
                    hash_leav_det.put("leave_to",jsonObject_de.getString("leave_to"));
                    hash_leav_det.put("leave_type",jsonObject_de.getString("leave_type"));

                    att_leav_details_array.add(hash_leav_det);
                    Log.e("name","name--   is :"+att_leav_details_array);
                }


                att_leav_array.add(hashMap);
                Utils.utilsAyLogin(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // No stored list, or one that ends before the chosen student: the fields stay blank.
        if (session.getLeave_Student_id() >= att_leav_array.size()) return v;
        // The same stored index is used for both lists, which is valid because entries are added
        // to them in pairs.
        HashMap<String,Object> h = att_leav_array.get(session.getLeave_Student_id());

        Log.e("rrrr","rrrr number is :"+h.get("student_rollno").toString());
        Log.e("rrrr","rrrr name is :"+h.get("student_name").toString());
        Log.e("rrrr","rrrr"+h.get("attendance_status").toString());
        roll.setText(h.get("student_rollno").toString());
        stdnme.setText(h.get("student_name").toString());
        // The status label always reads Leave; attendance_status is only logged.
        stats.setText("Leave");
        HashMap<String,Object> h_leav_det = att_leav_details_array.get(session.getLeave_Student_id());
        subject.setText(h_leav_det.get("leave_type").toString());
        try{

            String dateStr = h_leav_det.get("leave_from").toString();
            // A leave date stored as year-month-day is reparsed and shown as day-month-year.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");

            Log.e("date","changed"+sdf2.format(date));
            from.setText(sdf2.format(date));
        }  catch (ParseException e){
            Log.e("error","error");
        }
        catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        try{

            String dateStr = h_leav_det.get("leave_to").toString();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");

            Log.e("date","changed"+sdf2.format(date));
            to.setText(sdf2.format(date));
        }  catch (ParseException e){
            Log.e("error","error");
        }
        catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // For a placeholder entry the reason shows "Marked by School".
        reason_tv.setText(h_leav_det.get("leave_message").toString());

        return v;
    }
}

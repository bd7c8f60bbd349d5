/*
 * Shows one month of a teacher's attendance in a seven-column grid with present, leave and absent
 * totals. initUI builds the grid around a list shared with CalendarAdapter, puts the month cursor
 * gCalendar on day 1 of the current month and requests today's data; getCalApi posts to the
 * attendance endpoint and hands the reply to setData, which rebuilds the list with leading blank
 * cells and one model per day. The previous and next buttons first test compare_date against the
 * academic-year bounds in the session; when allowed, setNextMonth or setPreviousMonth moves
 * gCalendar, moves compare_date to the 15th of the new month, requests that month and updates the
 * heading.
 */
package com.seldevex.attcalendar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldevex.BaseFragment;
import com.seldevex.R;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.AppLog;
import com.seldevex.volley.RestApis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarFragment extends BaseFragment implements View.OnClickListener{

    RecyclerView calendar_rv;
    CalendarAdapter adapter;
    GridLayoutManager manager;
    /**
     * Shared with the adapter by reference; setData clears and refills it in place, so it must not
     * be replaced by a new list.
     */
    ArrayList<CalAttModel> arrayList;
    /**
     * Month cursor; its day is kept at 1 by initUI and by both month moves.
     */
    public GregorianCalendar gCalendar;
    RelativeLayout cal_prev_rl,cal_next_rl;
    TextView cal_month_tv,calendar_absent_tv,calendar_leave_tv,calendar_pres_tv;
    SessionManager sm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        initUI(view);
        return view;
    }

    /**
     * A "yyyy-MM-dd" string for the month on screen; it starts as today and get_cal_month sets it
     * to the 15th of each month moved to. The navigation guards read only its year and month.
     */
    String compare_date;
    public void initUI(View view ) {
        sm= new SessionManager(getActivity());
        arrayList=new ArrayList<CalAttModel>();
        calendar_rv=(RecyclerView)view.findViewById(R.id.calendar_rv);
        adapter=new CalendarAdapter(getActivity(),arrayList,this);
        // One column per weekday; padding from addemptyData puts day 1 in the right column.
        manager=new GridLayoutManager(getActivity(), 7);
        calendar_rv.setLayoutManager(manager);
        calendar_rv.setAdapter(adapter);
        gCalendar=(GregorianCalendar) GregorianCalendar.getInstance();
        // With the day at 1, changing only MONTH later can never overflow into the following
        // month, as it could from day 31 of a long month.
        gCalendar.set(Calendar.DAY_OF_MONTH, 1);
        cal_prev_rl=(RelativeLayout) view.findViewById(R.id.cal_prev_rl);
        cal_next_rl=(RelativeLayout) view.findViewById(R.id.cal_next_rl);
        cal_month_tv=(TextView) view.findViewById(R.id.cal_month_tv);
        cal_next_rl.setOnClickListener(this);
        cal_prev_rl.setOnClickListener(this);
        calendar_absent_tv=(TextView) view.findViewById(R.id.calendar_absent_tv);
        calendar_leave_tv=(TextView) view.findViewById(R.id.calendar_leave_tv);
        calendar_pres_tv=(TextView) view.findViewById(R.id.calendar_pres_tv);
        cal_month_tv.setText(android.text.format.DateFormat.format("MMMM yyyy", gCalendar));
        // The first request uses today's date, not gCalendar, so the server picks the month from
        // that date.
        getCalApi(AppUtils.getCurrentDateYYMMDD());
        compare_date=AppUtils.getCurrentDateYYMMDD();
    }

    // Pads the grid with blank cells so the first day lands on its weekday column
    public void addemptyData(int i){
        // i is Calendar.DAY_OF_WEEK, 1 for Sunday up to 7 for Saturday.
        AppLog.LOGV("getDayOfWeekforvalue--i--->"+i);
        // Saturday adds no blanks and any other day adds i blanks, so the grid's first column is
        // Saturday. Example: a month starting on Wednesday (4) gets four blanks, putting day 1 at
        // index 4, after Saturday, Sunday, Monday and Tuesday.
        if(i!=Calendar.SATURDAY){
            for(int j=0;j<i;j++){
                arrayList.add(new CalAttModel("","","","",0));
            }
        }
    }

    public void setData(String response) {
        // The list is cleared before parsing, and the adapter told. A failed parse or a
        // non-success status leaves the old totals.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        try{
            JSONObject obj=new JSONObject(response);
            // Any status other than "success" skips the update; a missing key throws
            // JSONException, which the catch below stops.
            if(obj.getString("status").equals("success")){
                JSONArray arr=obj.getJSONArray("details");
                String leaves=obj.getString("no_leaves");
                String presents=obj.getString("no_presents");
                String absents=obj.getString("no_absents");
                calendar_absent_tv.setText(absents);
                calendar_leave_tv.setText(leaves);
                calendar_pres_tv.setText(presents);
                for(int i=0;i<arr.length();i++){
                    JSONObject obj1=arr.getJSONObject(i);
                    String teacher_id=obj1.getString("teacher_id");
                    String attendance_id=obj1.getString("attendance_id");
                    String attendance_date=obj1.getString("attendance_date");
                    String attendance_status=obj1.getString("attendance_status");

                    // Padding is computed once, from the first entry only, and added before that
                    // entry's model.
                    if(i==0){
                        addemptyData(getDayOfWeek(attendance_date));
                    }
                    CalAttModel model=new CalAttModel();
                    model.setTeacher_id(teacher_id);
                    model.setAttendance_id(attendance_id);
                    model.setAttendance_date(attendance_date);
                    model.setAttendance_status(attendance_status);
                    // The day number comes from the entry's position, not from attendance_date, so
                    // the details array is read as consecutive days starting at day 1; an empty
                    // array leaves the grid empty while the totals are still shown.
                    model.setDate(i+1);
                    arrayList.add(model);
                }
                // Second notify, after the fill; the first one, before parsing, makes the grid
                // drop the old month at once.
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, for a "yyyy-MM-dd" string.
     */
    public int  getDayOfWeek(String datestr){
        SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd");
        // Parsing and reading the weekday in the same zone, GMT, keeps the weekday tied to the
        // calendar date whatever the device zone is.
        format1.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = null;
        try {
            d = format1.parse(datestr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // If parsing failed, d is still null and setTime throws; setData's catch then stops the
        // whole rebuild.
        calender.setTime(d);

        int day = calender.get(Calendar.DAY_OF_WEEK);
        return day;

    }

    public void getCalApi(final String select_date){
        // Shown before the request and dismissed in both the success and error listeners.
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();
        // A new queue for each call; each listener stops it once its single request has finished.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = RestApis.teacher_attendance;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.e("Teachatt", "log in response is :" + response);

                // setData runs before the dialog is dismissed, so the new month is in place when
                // the dialog closes.
                setData(response);
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                pDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "YOUR_API_KEY");

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("academic_year_id", sm.getacademicid());
                params.put("date", AppUtils.getArabToEng(select_date));
                params.put("school_id", sm.getSchoolid());
                params.put("teacher_id", sm.getteacher_id());
                // Language code "1" only for "en"; any other stored language sends "2".
                if (sm.getStringData("selected_language").equals("en")) {
                    params.put("language", "1");
                } else {
                    params.put("language", "2");
                }
                return params;
            }
        };
        // Caching is off so every month request, including a repeat of the same month, reaches the
        // server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Always updates in the same order: compare_date, then the request, then the heading, all from
     * the already moved gCalendar.
     */
    protected void setNextMonth() {
        // getActualMaximum(MONTH) is December (11) for a Gregorian calendar, so December wraps to
        // January (0) of the next year on day 1 rather than using month 12.
        if (gCalendar.get(Calendar.MONTH) == gCalendar.getActualMaximum(Calendar.MONTH)) {
            gCalendar.set((gCalendar.get(Calendar.YEAR) + 1), gCalendar.getActualMinimum(Calendar.MONTH), 1);
            get_cal_month(String.valueOf(android.text.format.DateFormat.format("MM", gCalendar)), String.valueOf(android.text.format.DateFormat.format("yyyy", gCalendar)));
            getCalApi(String.valueOf(android.text.format.DateFormat.format("yyyy-MM-dd", gCalendar)));
            cal_month_tv.setText(android.text.format.DateFormat.format("MMMM yyyy", gCalendar));
        } else {
            // Other months just step MONTH by one; the day stays 1.
            gCalendar.set(Calendar.MONTH, gCalendar.get(Calendar.MONTH) + 1);
            get_cal_month(String.valueOf(android.text.format.DateFormat.format("MM", gCalendar)), String.valueOf(android.text.format.DateFormat.format("yyyy", gCalendar)));
            getCalApi(String.valueOf(android.text.format.DateFormat.format("yyyy-MM-dd", gCalendar)));
            cal_month_tv.setText(android.text.format.DateFormat.format("MMMM yyyy", gCalendar));
        }
    }

    protected void setPreviousMonth() {
        // January (month 0) wraps to December of the previous year on day 1.
        if (gCalendar.get(GregorianCalendar.MONTH) == gCalendar.getActualMinimum(GregorianCalendar.MONTH)) {
            gCalendar.set((gCalendar.get(GregorianCalendar.YEAR) - 1), gCalendar.getActualMaximum(GregorianCalendar.MONTH), 1);
            get_cal_month(String.valueOf(android.text.format.DateFormat.format("MM", gCalendar)), String.valueOf(android.text.format.DateFormat.format("yyyy", gCalendar)));
            getCalApi(String.valueOf(android.text.format.DateFormat.format("yyyy-MM-dd", gCalendar)));
            cal_month_tv.setText(android.text.format.DateFormat.format("MMMM yyyy", gCalendar));
        } else {
            // Other months step MONTH back by one; the day stays 1.
            gCalendar.set(GregorianCalendar.MONTH, gCalendar.get(GregorianCalendar.MONTH) - 1);
            get_cal_month(String.valueOf(android.text.format.DateFormat.format("MM", gCalendar)), String.valueOf(android.text.format.DateFormat.format("yyyy", gCalendar)));
            getCalApi(String.valueOf(android.text.format.DateFormat.format("yyyy-MM-dd", gCalendar)));
            cal_month_tv.setText(android.text.format.DateFormat.format("MMMM yyyy", gCalendar));

        }
    }

    public void get_cal_month(String month,String year){
        // Example: month "03" and year "2024" give "2024-03-15". The guards read only the year and
        // month of this string.
        compare_date=year + "-" + month + "-"+"15";
        AppLog.LOGV("get_cal_month--->"+compare_date);
    }

    // Allowed when the month lies inside the academic year or is its last month
    public boolean datePrevMonth(String date){
        try  {
            Date date2;boolean valid = false;
            SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM");
            // Both bounds and the tested date are parsed as "yyyy-MM", so only year and month are
            // compared; DateFormat.parse(String) stops after the pattern and ignores the "-dd"
            // that follows.
            Date start_date=dfDate.parse(sm.getCheckStartDate());
            Date end_date=dfDate.parse(sm.getCheckEndDate());
            date2=dfDate.parse(date);
            // && binds tighter than ||, so this reads (after start and before end) or equal to
            // end. At the start month S a back step is refused, while at S+1 it is allowed and
            // lands on S, so S is the earliest month reachable.
            if (date2.after(start_date) && date2.before(end_date) || date2.equals(end_date)) {
                valid = true;
            } else {
                valid = false;
            }
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as a session bound not in "yyyy-MM" form, refuses the move
            // and shows the toast.
            return false;
        }
    }

    // Allowed when the month lies inside the academic year or is its first month
    public boolean dateNextMonth(String date){
        try  {
            Date date2;boolean valid = false;
            SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM");
            Date start_date=dfDate.parse(sm.getCheckStartDate());
            Date end_date=dfDate.parse(sm.getCheckEndDate());
            date2=dfDate.parse(date);
            // Mirrors datePrevMonth: the start month passes and the end month E does not, so a
            // forward step from E-1 lands on E and E is the latest month reachable.
            if (date2.after(start_date) && date2.before(end_date) || date2.equals(start_date)) {
                valid = true;
            } else {
                valid = false;
            }
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cal_next_rl:
                nextMethod();
                break;
            case R.id.cal_prev_rl:
                prevMethod();
                break;
            default:
                break;
        }
    }

    public void nextMethod() {
        // The guard tests the month on screen, before the move; when it fails the cursor does not
        // change.
        if(dateNextMonth(compare_date)){
            setNextMonth();
        }else{
            AppUtils.showToast(getActivity(),getResources().getString(R.string.cal_acad_year_completed));
        }
    }

    public void prevMethod() {
        if(datePrevMonth(compare_date)){
            setPreviousMonth();
        }else{
            AppUtils.showToast(getActivity(),getResources().getString(R.string.cal_acad_year_completed));
        }
    }
}

/*
 * Static helpers for an Android app covering a date string, simple OK dialogs, academic-year
 * checks tied to login, and storage permission requests. The academic-year path starts in
 * checkAy1, which fires a background login POST through utilsAyLogin and then at once reads the
 * academic-year status already stored in SessionManager, showing AcademicYearPopup when it is "1".
 * The login reply handler later stores the picture, start and end dates and status in the session,
 * and shows the same popup for status "1". Tapping OK in that popup sends a logout POST, and a
 * "success" reply clears the session through logoutUser. Each network call creates its own Volley
 * queue and stops it in whichever listener runs.
 */
package com.seldevex.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seldevex.R;
import com.seldevex.helpers.SessionManager;
import com.seldevex.volley.RestApis;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class Utils {

    /**
     * Returns the current date as yyyy-MM-dd; sdf formats the Date instant with the device's
     * default time zone, so the string is the device-local date.
     */
    public static String getCurrentdate(){
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        System.out.println("Current time => " + calendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowdate = sdf.format(calendar.getTime());
        return nowdate;

    }
    /**
     * Request codes handed to requestPermissions so the calling activity's
     * onRequestPermissionsResult can tell requests apart; Storage is 1 and Contacts is 2.
     */
    public interface PermissionCode {
        public static final int Storage = 1;
        public static final int Contacts = 2;
    }



    @SuppressLint("ResourceAsColor")
    public static void ShowAlertOk(final Activity mContext, String tittle, String msg) {
        final Dialog dialog = new Dialog(mContext);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the alert_dialog_ok layout's own shape show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title2);
        dialog_title.setText("Change Password");
        dialog_title.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        TextView alert_ok = (TextView) dialog.findViewById(R.id.alert_ok2);
        TextView edittext_msg = (TextView) dialog.findViewById(R.id.dialog_title2);
        edittext_msg.setText(msg);
        edittext_msg.setTextColor(mContext.getResources().getColorStateList(R.color.colorPrimary));

        // Tapping OK only cancels the dialog; no result is returned to the caller.
        alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

        dialog.show();

    }


    /**
     * Triggers a fresh login, then without waiting for its reply checks the status saved by an
     * earlier login, so this check sees the old value and the login reply may show a second popup
     * on its own.
     */
    public static void checkAy1(Activity mActivity, String start, String endDate) {


        utilsAyLogin(mActivity);
        SessionManager session = new SessionManager(mActivity);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateString = sdf.format(calendar.getTime());
        Date start1 = null;
        // sdf.parse throws ParseException when start, today or endDate is not in yyyy-MM-dd form,
        // and a null argument throws as well; either way the status check below is skipped and
        // only a stack trace is printed.
        try {

            start1 = sdf.parse(start);
            final Date now1 = sdf.parse(currentDateString);
            final Date till = sdf.parse(endDate);
            Log.e("acadamic year changed", "acadamic year changed is :" + session.getCheckAcademicYear());
            // Only the exact string "1" shows the popup; a null status would throw
            // NullPointerException, caught by the block below.
            if (session.getCheckAcademicYear().equals("1")) {
                String msg1 = " Next Academic Year has not started yet.\n You would be able to login once the next \n Academic Year starts";

                AcademicYearPopup(mActivity, "", msg1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @SuppressLint("ResourceAsColor")
    public static void AcademicYearPopup(final Activity mContext, String tittle, String msg) {
        final Dialog dialog = new Dialog(mContext);
        // Created before the dialog and declared final so the click handler and the request's
        // listeners and overrides can read it later.
        final SessionManager session = new SessionManager(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title2);
        dialog_title.setText(mContext.getResources().getString(R.string.change_password));
        dialog_title.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        TextView alert_ok = (TextView) dialog.findViewById(R.id.alert_ok2);
        TextView edittext_msg = (TextView) dialog.findViewById(R.id.dialog_title2);
        edittext_msg.setText(msg);
        edittext_msg.setTextColor(mContext.getResources().getColorStateList(R.color.colorPrimary));


        alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes right away, before the logout reply arrives, so a failed
                // request leaves the user on screen with no message.
                dialog.cancel();


                // A new queue is made on each tap; stop in either listener ends its worker threads
                // once the one request finishes.
                RequestQueue queue = Volley.newRequestQueue(mContext);
                StringRequest request = new StringRequest(Request.Method.POST, RestApis.Logout, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                        try {
                            JSONObject object = new JSONObject(response);
                            // A body that isn't JSON, or lacks status, throws into the catch
                            // below, which only logs and leaves the session intact.
                            String status = object.getString("status");

                            if (status.equals("success")) {

                                // Only an exact "success" status clears the session.
                                session.logoutUser();


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                }) {



                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // Volley calls getHeaders when it builds the request; utilsAyLogin sends
                        // the same Authorization value.
                        headers.put("Authorization", "YOUR_API_KEY");
                        return headers;
                    }
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        // getParams runs when Volley builds the body, so teacher_id is read from
                        // the session at send time, not when the dialog opened.
                        params.put("teacher_id", session.getteacher_id());

                        // Language code is "1" when selected_language is "en" and "2" for any
                        // other stored value.
                        if (session.getStringData("selected_language").equals("en")) {
                            params.put("language", "1");

                        } else {
                            params.put("language", "2");
                        }


                        return params;
                    }

                };
                queue.add(request);


            }
        });

        // Together with setCancelable(false), this keeps back presses and outside touches from
        // closing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

    }

    /**
     * Logs in again with the email and password stored in the session and refreshes its
     * academic-year fields from the reply; Volley delivers the reply later on the main thread, so
     * this method returns before anything is stored.
     */
    public static void utilsAyLogin(final Activity mContext) {

        // getToken may return null when no token exists yet; that value is still placed in
        // device_id.
        String  regid= FirebaseInstanceId.getInstance().getToken();
        final SessionManager session = new SessionManager(mContext);

        RequestQueue queue = Volley.newRequestQueue(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RestApis.Login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();

                Log.e("resp", "log in response in utils is :" + response);

                try {

                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");
                    // details may be a nested object or JSON text; optString turns either into
                    // text that the parse below reads.
                    String details = jobj.optString("details");

                    if (status.equals("success")) {


                        JSONObject details_obj = new JSONObject(details);

                        // Each getString here and for staff_pic throws JSONException when its key
                        // is absent, so a reply lacking any of them saves nothing to the session.
                        String academic_status = details_obj.getString("academic_status");
                        String academic_startdate = details_obj.getString("academic_startdate");
                        String academic_enddate = details_obj.getString("academic_enddate");
                        String teacher_id = details_obj.getString("teacher_id");

                        String teacher_pic = details_obj.getString("staff_pic");
                        Log.v("staff_pic","onResponse:staff_pic--->"+teacher_pic);
                        session.setTeacherPic(teacher_pic);

                        // The stored status is what checkAy1 reads on its next call.
                        session.setCheckStartDate(academic_startdate);
                        session.setCheckEndDate(academic_enddate);
                        session.setCheckAcademicYear(academic_status);


                        // For status "1" the blocking popup appears, and its OK tap sends the
                        // logout request.
                        if (academic_status.equals("1")) {

                            String msg1= "   Next Academic Year has not started yet.\n You would be able to login once the next \n Academic Year starts";

                            Utils.AcademicYearPopup(mContext,"",msg1);

                            session.setCheckAcademicYear("1");

                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the session keeps its earlier academic values and only the
                // error is logged.
                queue.stop();

                Log.e("errror", "error" + error.toString());

            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "YOUR_API_KEY");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map params = new HashMap();
                //add params <key,value>
                params.put("email", session.getemailid());
                params.put("password", session.getPwd());
                params.put("platform", "2");
                params.put("device_id", regid);


                // Same language rule as the logout request: "en" sends "1", anything else sends
                // "2".
                if (session.getStringData("selected_language").equals("en")) {

                    params.put("language", "1");

                } else {
                    params.put("language", "2");
                }


                return params;
            }

        };

        // Keeps this reply out of Volley's cache, so each login reaches the server instead of
        // reusing a stored response.
        request.setShouldCache(false);
        queue.add(request);

    }

    /*
     * Here we are  checking the permissions for storage accessing
     * */
    public static void storagePermisson(Activity mContext) {

        // Asks for READ_EXTERNAL_STORAGE with request code Storage only when it is not granted
        // yet; both branches make the same request, and the user's answer arrives in the
        // activity's onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        Utils.PermissionCode.Storage);

            } else {

                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Utils.PermissionCode.Storage);
            }

        }

    }

    /**
     * Returns true when READ_EXTERNAL_STORAGE is not granted, that is, when storagePermisson still
     * has something to ask for.
     */
    public static boolean storageInitialCheck(Activity mContext) {

        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

    }
}

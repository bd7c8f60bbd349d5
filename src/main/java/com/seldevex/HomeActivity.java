/*
 * Hosts the teacher home screen: one activity that swaps fragments into three stacked frames from
 * layout click handlers and the back key. The main frame holds most screens, the second holds
 * attendance details and the third holds the add-comment screen, and which frame is visible
 * decides which fragment the back key looks at. Each fragment is added under a string tag, and
 * onBackPressed maps that tag to the screen to return to, falling back to a press-twice exit.
 * Shared state lives in SessionManager, whose display and API dates several handlers reset to
 * today and the date picker changes, while login and logOut post to the server with Volley and
 * update the same session.
 */
package com.seldevex;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seldevex.chat.ChatListFragment;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.AppLog;
import com.seldevex.volley.RestApis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Because commit() only schedules a transaction, the findFragmentById calls placed right after a
 * replace still return the fragment that was in the frame before, and the Add_attendance casts
 * rely on this to clear its values on the way out.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Session store for login data, language and the shared display and API dates read by the
     * fragments; created in onCreate, so handlers must not run before it.
     */
    SessionManager session;
    private static final String TAG = "HomeActivity";
    /**
     * Firebase token fetched in onCreate and sent as device_id by login.
     */
    String regid = "";

    // Current activity instance, shared with other components
    private static HomeActivity instance;
    /**
     * Main container used by nearly every screen; onBackPressed checks it first.
     */
    FrameLayout fl1;
    /**
     * Container for Attendance_details; hidden at start.
     */
    FrameLayout fl2;
    /**
     * Container for Add_comments, shown in place of the main frame so the fragment under it stays
     * in the main frame.
     */
    FrameLayout fl3;
    ImageView attend, settin, schoold;
    ImageView attennd_im, settingsh_im, schooldairy_im;
    /**
     * Lower bound for the date picker, filled by changingDateText from the stored API date; months
     * are zero-based as in Calendar.
     */
    int mYear1, mMonth1, mDay1;
    /**
     * Filled by stringToDate by parsing the session start date and API date with yyyy-MM-dd.
     */
    Date ay_start_year, cal_set_date;

    // Whether the activity instance has been created
    static final boolean isInstanciated() {
        // Lets callers test before calling instance(), which throws instead of returning null.
        return (instance != null);
    }

    /**
     * Get the single instance of the activity
     */
    public static final HomeActivity instance() {
        if (instance == null)
            throw new RuntimeException("HomeActivity FragmentActivity not instantiated yet");
        return instance;
    }

    /**
     * Asks the content resolver for the "_data" column of the given URI and returns it from the
     * first row, or null when the cursor is null or has no rows; the finally block closes the
     * cursor even if the column lookup throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout, stores the static instance, hides the second and third frames, places
        // Homefragment in the main frame, resets the session dates to today and applies the saved
        // language.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Assign current instance to this activity
        instance = this;


        // Stored in regid so a later login call can send it as device_id.
        regid = FirebaseInstanceId.getInstance().getToken();

        fl1 = (FrameLayout) findViewById(R.id.frame);
        fl2 = (FrameLayout) findViewById(R.id.frame2);
        fl3 = (FrameLayout) findViewById(R.id.frame3back_homework);

        // Only the main frame starts visible, so onBackPressed first looks at the main frame.
        fl2.setVisibility(View.GONE);
        fl3.setVisibility(View.GONE);
        session = new SessionManager(getApplicationContext());


        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Homefragment fragment = new Homefragment();
        ft.replace(R.id.frame, fragment, "Homefragment");
        ft.commit();

        Log.e(TAG, "onCreate:---> " + AppUtils.setCurDateDDMMYY(HomeActivity.this));

        // Both dates start at today on every launch; the display form goes to the change date and
        // the API form to the API date.
        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());


        // Only "en" selects English; "ar" and every other stored value, including an unset one,
        // select Arabic.
        if (session.getStringData("selected_language").equals("ar")) {
            Log.e(TAG, "run: 1 " + session.getStringData("selected_language"));
            AppUtils.changeLanguage(HomeActivity.this, "ar");
        } else if (session.getStringData("selected_language").equals("en")) {
            Log.e(TAG, "run: 2 " + session.getStringData("selected_language"));
            AppUtils.changeLanguage(HomeActivity.this, "en");
        } else {
            Log.e(TAG, "run: 3 " + session.getStringData("selected_language"));
            AppUtils.changeLanguage(HomeActivity.this, "ar");
        }


    }

    /**
     * Returns to the home fragment, clears the upload path and resets both dates to today.
     */
    public void Home_view(View v) {

        session.setUploadpath("");
        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());


        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Homefragment fragment = new Homefragment();
        ft.replace(R.id.frame, fragment, "Homefragment");
        ft.commit();


        // Sees the fragment that was shown before this replace; if it is Add_attendance its values
        // are cleared, any other type throws ClassCastException, which is caught and printed.
        FragmentManager fm1 = getFragmentManager();
        try {
            Add_attendance f1 = (Add_attendance) fm1.findFragmentById(R.id.frame);
            f1.clearLastValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as Home_view but also hides the comment frame and shows the main frame, and resets the
     * dates after the fragment swap instead of before.
     */
    public void Home_view_one(View v) {
        session.setUploadpath("");
        fl3.setVisibility(View.GONE);
        fl1.setVisibility(View.VISIBLE);


        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Homefragment fragment = new Homefragment();
        ft.replace(R.id.frame, fragment, "Homefragment");
        ft.commit();


        FragmentManager fm = getFragmentManager();

        try {
            Add_attendance f1 = (Add_attendance) fm.findFragmentById(R.id.frame);

            f1.clearLastValues();

        } catch (Exception e) {
            e.printStackTrace();
        }
        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());


    }

    /**
     * Opens the attendance screen in the main frame; the session dates are left as they are.
     */
    public void atten(View v) {


        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Add_attendance fragment = new Add_attendance();
        ft.replace(R.id.frame, fragment, "Add_attendance");
        ft.commit();


    }

    /**
     * Opens the school diary, then clears the upload path and resets both dates to today.
     */
    public void school(View v) {

        android.app.FragmentTransaction ft1 = getFragmentManager().beginTransaction();
        SchoolDiaryFragment fragment1 = new SchoolDiaryFragment();
        ft1.replace(R.id.frame, fragment1, "SchoolDiaryFragment");
        ft1.commit();
        session.setUploadpath("");
        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());
    }

    public void sett(View v) {

        android.app.FragmentTransaction ft4 = getFragmentManager().beginTransaction();
        SettingsFragment fragment4 = new SettingsFragment();
        ft4.replace(R.id.frame, fragment4, "SettingsFragment");
        ft4.commit();
    }

    public void startChatWithParent(View view) {

        // Expects Homefragment in the main frame: its settingsLl is hidden before the chat list
        // replaces it, and any other fragment there throws ClassCastException.
        Homefragment fragment = (Homefragment) getFragmentManager().findFragmentById(R.id.frame);
        fragment.settingsLl.setVisibility(View.GONE);

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        ChatListFragment chatListFragment = new ChatListFragment();
        // The tag "ChatWithParentActivity" is what onBackPressed matches to go back to home.
        fts.replace(R.id.frame, chatListFragment, "ChatWithParentActivity");
        fts.commit();

    }

    public void hom_wrk(View v) {


        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        Add_homework fragments = new Add_homework();
        fts.replace(R.id.frame, fragments, "Add_homework");
        fts.commit();

    }

    public void gen_com(View v) {

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        GeneralCommentsFragment fragments = new GeneralCommentsFragment();
        fts.replace(R.id.frame, fragments, "GeneralCommentsFragment");
        fts.commit();

    }

    /**
     * Called from code rather than the layout; shows the main frame again and puts the school
     * diary back into it.
     */
    public void gen_com_back() {

        fl3.setVisibility(View.GONE);
        fl1.setVisibility(View.VISIBLE);

        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        SchoolDiaryFragment schoolDiaryFragment = new SchoolDiaryFragment();
        ft.replace(R.id.frame, schoolDiaryFragment, "SchoolDiaryFragment");
        ft.commit();
    }

    /**
     * Resets both dates to today before reopening the school diary.
     */
    public void school_diary_back(View view) {

        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());

        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        SchoolDiaryFragment schoolDiaryFragment = new SchoolDiaryFragment();
        ft.replace(R.id.frame, schoolDiaryFragment, "SchoolDiaryFragment");
        ft.commit();
    }

    /**
     * Leaves the add-comment frame: hides it, shows the main frame and hides the keyboard.
     */
    public void stud_xml(View v) {
        session.setUploadpath("");
        fl3.setVisibility(View.GONE);
        fl1.setVisibility(View.VISIBLE);
        hideSoftKeyboard();
        Log.e("backckkkkkkk button ", "backckkkkkkk button " + session.getChangeDate());
        Log.e("backckkkkkkk button ", "backckkkkkkk button ");
        FragmentManager fm1 = getFragmentManager();
        // The GeneralCommentsFragment is still in the main frame because the comment screen was
        // placed in the third frame; its date label gets the session change date before the reset
        // below, so reversing the order would show today instead of the chosen date.
        GeneralCommentsFragment f1 = (GeneralCommentsFragment) fm1.findFragmentById(R.id.frame);
        f1.crntdate1.setText(session.getChangeDate());

        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());

    }

    /**
     * Shows the third frame over the main one and puts Add_comments there, so the comments list
     * stays alive underneath for addCommentBack to update.
     */
    public void gen_add_comment() {

        fl3.setVisibility(View.VISIBLE);
        fl1.setVisibility(View.GONE);
        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        Add_comments fragments = new Add_comments();
        fts.replace(R.id.frame3back_homework, fragments, "Add_comments");
        fts.commit();


    }

    public void add_def_cls(View v) {

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        Add_Default_Cls fragments = new Add_Default_Cls();
        fts.replace(R.id.frame, fragments, "Add_Default_Cls");
        fts.commit();

    }

    /**
     * Loads Attendance_details into the second frame while leaving that frame hidden and the main
     * frame visible.
     */
    public void atten_back(View v) {

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        Attendance_details fragments = new Attendance_details();
        fts.replace(R.id.frame2, fragments, "Attendance_details");
        // Complete the changes added above
        fts.commit();
        fl1.setVisibility(View.VISIBLE);
        fl2.setVisibility(View.GONE);
    }


    /**
     * Variant without a View, called from onBackPressed for the Attendance_details tag.
     */
    public void atten_back() {

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        Attendance_details fragments = new Attendance_details();
        fts.replace(R.id.frame2, fragments, "Attendance_details");
        // Complete the changes added above
        fts.commit();
        fl1.setVisibility(View.VISIBLE);
        fl2.setVisibility(View.GONE);
    }

    public void chng_pswd(View v) {

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        Change_password_new fragments = new Change_password_new();
        fts.replace(R.id.frame, fragments, "Change_password_new");
        // Complete the changes added above
        fts.commit();

    }


    /**
     * Forwards to allat on the GeneralCommentsFragment that must be in the main frame.
     */
    public void selall(View v) {
        Log.e("clikabl", "selectall");
        FragmentManager fm = getFragmentManager();
        GeneralCommentsFragment f1 = (GeneralCommentsFragment) fm.findFragmentById(R.id.frame);
        f1.allat();

    }

    /**
     * Forwards to allatdes on the same fragment; another fragment in the main frame throws
     * ClassCastException.
     */
    public void selalldes(View v) {
        Log.e("clikabl", "deselecy");
        FragmentManager fm = getFragmentManager();
        GeneralCommentsFragment f1 = (GeneralCommentsFragment) fm.findFragmentById(R.id.frame);
        f1.allatdes();

    }

    public void termsConditions(View view) {

        android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
        TermsAndConditions fragments = new TermsAndConditions();
        fts.replace(R.id.frame, fragments, "TermsAndConditions");
        // Complete the changes added above
        fts.commit();
    }

    /**
     * Returns from the terms screen to settings.
     */
    public void backTerms(View v) {
        FragmentTransaction fts = getFragmentManager().beginTransaction();
        SettingsFragment fragments = new SettingsFragment();
        fts.replace(R.id.frame, fragments, "SettingsFragment");
        fts.commit();

    }

    /**
     * Same swap as backTerms but callable without a View.
     */
    public void settingsRedirection() {
        FragmentTransaction fts = getFragmentManager().beginTransaction();
        SettingsFragment fragments = new SettingsFragment();
        fts.replace(R.id.frame, fragments, "SettingsFragment");
        fts.commit();
    }

    /**
     * Set by the first back press that reaches backPressExit and cleared 2000 ms later by a posted
     * Runnable.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {

        // Picks the fragment of the first visible frame in the order main, second, third; if none
        // is visible f stays null and getTag throws, which the catch below prints, so the press
        // does nothing.
        FragmentManager fm = getFragmentManager();
        Fragment f = null;

        if (fl1.getVisibility() == View.VISIBLE) {
            f = fm.findFragmentById(R.id.frame);
        } else if (fl2.getVisibility() == View.VISIBLE) {
            f = fm.findFragmentById(R.id.frame2);
        } else if (fl3.getVisibility() == View.VISIBLE) {
            f = fm.findFragmentById(R.id.frame3back_homework);
        }

        try {
            // Maps the tag of the shown fragment to its parent screen: top-level screens go home,
            // password and terms go to settings, homework and general comments go to the diary,
            // and tags not listed here, including Homefragment, go through the double-press exit.
            if (f.getTag().equals("SchoolDiaryFragment")) {
                homeView();
            } else if (f.getTag().equals("SettingsFragment")) {
                homeView();
            } else if (f.getTag().equals("Add_attendance")) {
                homeView();
            } else if (f.getTag().equals("Add_Default_Cls")) {
                homeView();
            } else if (f.getTag().equals("ChatWithParentActivity")) {
                homeView();
            } else if (f.getTag().equals("Change_password_new")) {
                settingsback();

            } else if (f.getTag().equals("TermsAndConditions")) {
                settingsback();

            } else if (f.getTag().equals("Add_homework")) {
                schooldiaryBack();

            } else if (f.getTag().equals("GeneralCommentsFragment")) {
                schooldiaryBack();

            } else if (f.getTag().equals("Add_comments")) {
                addCommentBack();

            } else if (f.getTag().equals("Attendance_details")) {
                atten_back();
            } else {

                backPressExit();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * A second back press within 2000 ms of the first finishes the activity, starts the home
     * screen and ends the process with System.exit(0); otherwise it sets the flag, shows a toast
     * and schedules the reset.
     */
    public void backPressExit() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            System.exit(0);

        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Puts Homefragment into the main frame; the lookup after commit still returns the previous
     * fragment, so only an outgoing Add_attendance has its values cleared.
     */
    public void homeView() {
        FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        Homefragment fragment = new Homefragment();
        ft.replace(R.id.frame, fragment, "Homefragment");
        ft.commit();
        try {
            Add_attendance fragment1 = (Add_attendance) fm.findFragmentById(R.id.frame);
            fragment1.clearLastValues();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as stud_xml, called from onBackPressed when Add_comments is on screen.
     */
    public void addCommentBack() {
        session.setUploadpath("");
        fl3.setVisibility(View.GONE);
        fl1.setVisibility(View.VISIBLE);
        hideSoftKeyboard();
        Log.e("backckkkkkkk button ", "backckkkkkkk button " + session.getChangeDate());
        Log.e("backckkkkkkk button ", "backckkkkkkk button ");
        FragmentManager fm = getFragmentManager();
        GeneralCommentsFragment f1 = (GeneralCommentsFragment) fm.findFragmentById(R.id.frame);
        f1.crntdate1.setText(session.getChangeDate());

        session.setChangeDate(AppUtils.setCurDateDDMMYY(HomeActivity.this));
        session.setApiDate(AppUtils.setCurDateYYDDMM());
    }

    /**
     * Puts SettingsFragment back into the main frame.
     */
    public void settingsback() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        SettingsFragment frgment1 = new SettingsFragment();
        ft.replace(R.id.frame, frgment1, "SettingsFragment");
        ft.commit();
    }

    /**
     * Puts the diary back into the main frame and, as in homeView, clears values only if the
     * outgoing fragment was Add_attendance.
     */
    public void schooldiaryBack() {
        FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        SchoolDiaryFragment frgment = new SchoolDiaryFragment();
        ft.replace(R.id.frame, frgment, "SchoolDiaryFragment");
        ft.commit();
        try {
            Add_attendance fragment1 = (Add_attendance) fm.findFragmentById(R.id.frame);
            fragment1.clearLastValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gencom_student() {

        FragmentManager fm1 = getFragmentManager();
        GeneralCommentsFragment f1 = (GeneralCommentsFragment) fm1.findFragmentById(R.id.frame);
    }

    /**
     * Posts the stored credentials again; a "success" status stores the raw response and the
     * attendance and dairy flags from details, while any other status calls logOut.
     */
    public void login() {
        // A new queue is made on each call and stopped in both listeners once the single request
        // finishes.
        final RequestQueue queue = Volley.newRequestQueue(HomeActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                RestApis.Login,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // If details is missing or not an object, optJSONObject below returns
                            // null and the call on it throws; the catch prints it and nothing is
                            // stored.
                            String s1 = jsonObject.optString("details").toString();
                            if (status.equals("success")) {
                                session.setlog_obj(response.toString());

                                String attendanceStatus = jsonObject.optJSONObject("details").optString("attendance");
                                String dairyStatus = jsonObject.optJSONObject("details").optString("dairy");

                                session.setAttenSisableStatus(attendanceStatus);
                                session.setDairyDisableStatus(dairyStatus);
                                Log.e("home", "home login------------------------");
                            } else {
                                logOut();
                                Log.e("fail", "fail");
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Log.e("errror", "error" + error.toString());
                    }
                }
        ) {
            //            This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "YOUR_AUTHORIZATION_KEY");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields; platform "2" marks Android, and language is "1" for English
                // and "2" for any other choice.
                params.put("email", session.getemailid());
                params.put("password", session.getPwd());
                // 2 --> android platform
                params.put("platform", "2");
                params.put("device_id", regid);


                if (session.getStringData("selected_language").equals("en")) {

                    params.put("language", "1");

                } else {

                    params.put("language", "2");

                }

                Log.e("login", "home login");
                return params;
            }

        };
        // Caching is turned off so every call reaches the server.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Marks the teacher inactive in the session before the request goes out, so the flag is set
     * even if the server call fails.
     */
    public void logOut() {
        session.setTeacherDeactive("1");
        RequestQueue queue = Volley.newRequestQueue(HomeActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                RestApis.Logout,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Only on a "success" status is the Login activity started and the
                            // session cleared; other responses and errors leave the user here.
                            if (jobj.getString("status").equals("success")) {
                                Intent intent = new Intent(HomeActivity.this, Login.class);
                                startActivity(intent);
                                Log.i("admin logout", " logout from admin");
                                session.logoutUser();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "YOUR_AUTHORIZATION_KEY");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the stored teacher id with the same language code rule as login.
                params.put("teacher_id", session.getteacher_id());
                if (session.getStringData("selected_language").equals("en")) {

                    params.put("language", "1");

                } else {

                    params.put("language", "2");

                }


                return params;
            }
        };

        queue.add(postRequest);
    }

    /**
     * Closes the keyboard for the given view and switches the window to pan mode so the layout no
     * longer resizes for it.
     */
    public void hidekeyboard(View view) {

        AppUtils.closeKeyboard(HomeActivity.this, view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Opens a date picker that starts at the stored API date and, on a choice, writes both session
     * dates and the given label.
     */
    public void changingDateText(final TextView textView) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The API date must be yyyy-MM-dd; if parsing fails the three bound fields keep their
            // previous values, zero before any successful parse.
            Date d = sdf.parse(session.getApiDate());
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        DatePickerDialog dp1 = new DatePickerDialog(HomeActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int mon, int days) {

                // Keep the picker from going before the stored date
                if (year < mYear1) {
                    view.updateDate(mYear1, mMonth1, mDay1);
                }

                // A month is only compared when the year matches and a day only when year and
                // month match, so every choice earlier than the stored date pushes the picker back
                // to it.
                if (mon < mMonth1 && year == mYear1) {
                    view.updateDate(mYear1, mMonth1, mDay1);
                }

                if (days < mDay1 && year == mYear1 && mon == mMonth1) {
                    view.updateDate(mYear1, mMonth1, mDay1);
                }


                // Calendar months are zero-based, so the picked mon 0 becomes 1 in both strings.
                int month1 = mon + 1;

                String monthString1 = Integer.toString(month1);
                String dayString1 = Integer.toString(days);
                String yearString1 = Integer.toString(year);
                String datePattern1 = "";
                String apiDate = "";

                // The display date is built day-month-year and the API date year-month-day from
                // the same parts, each formatted by AppUtils.CheckDate.
                datePattern1 = AppUtils.CheckDate(days) + "-" + AppUtils.CheckDate(month1) + "-" + AppUtils.CheckDate(year);

                apiDate = AppUtils.CheckDate(year) + "-" + AppUtils.CheckDate(month1) + "-" + AppUtils.CheckDate(days);

                session.setChangeDate(datePattern1);
                session.setApiDate(apiDate);


                // A null label is allowed; the session dates are still updated.
                if (textView != null) {
                    textView.setText(datePattern1);
                }


            }
        }, mYear1, mMonth1, mDay1);
        stringToDate();

        // The picker cannot go before the current moment, in addition to the stored-date check in
        // the listener.
        dp1.getDatePicker().setMinDate(new Date().getTime());

        dp1.show();
    }

    /**
     * Parses the session start date and API date into the two Date fields with yyyy-MM-dd, using a
     * fresh SessionManager; a parse failure is printed and leaves the later field unset.
     */
    public void stringToDate() {
        SessionManager sessionManager = new SessionManager(HomeActivity.this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


        try {
            ay_start_year = sdf.parse(sessionManager.getCheckStartDate());

            cal_set_date = sdf.parse(sessionManager.getApiDate());
            Log.e("min  home", "minimunm date is :" + sessionManager.getCheckStartDate());
            Log.e("min  home", "api date date is :" + sessionManager.getApiDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Font style is reapplied each time the activity returns to the foreground.
        Log.e(TAG, "onResume: "+session.getStringData("selected_language"));

        AppUtils.changeFontStyle(HomeActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.LOGE("destrory");
        // Clears the static reference only when it still points to this activity, so a newer
        // instance set in the meantime stays reachable.
        if (instance == this) {
            instance = null;
        }

    }

    /**
     * Rebuilds the activity, which reruns onCreate and resets dates and language, then reapplies
     * the font style.
     */
    public void refreshData() {
        recreate();
        AppUtils.changeFontStyle(HomeActivity.this);
    }

}

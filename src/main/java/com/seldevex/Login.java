/*
 * Runs the sign-in screen: it checks a mobile number and password, posts them with the Firebase
 * token and a language code through Volley, and on success copies the returned teacher, school,
 * class and section values into SessionManager before opening HomeActivity. The same screen has a
 * forgot-password panel that posts a mobile number to a second endpoint, and a switch that changes
 * the UI locale between Arabic and English. The stored "selected_language" value is the shared
 * state: onCreate defaults it to "ar", the switch rewrites it, and both requests read it to send
 * "1" for English and "2" otherwise.
 */
package com.seldevex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.ConnectionDetector;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.Utils;
import com.seldevex.volley.RestApis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity {

    private static final String TAG = "Login";
    TextView login_tv, login_about_tv, sign_in_lable_tv, eng_header_tv;
    TextInputEditText et_email, et_password;
    SessionManager session;
    /**
     * Passed to AppUtils.showhidePwd and then flipped on each tap of the forgot-password field's
     * end drawable.
     */
    boolean show_pwd = false;
    ConnectionDetector cd;
    TextView tv_frgtpass;
    /**
     * Firebase token sent as device_id; read in onCreate and again on every login tap, and login()
     * runs only when it is non-null and non-empty.
     */
    String regid = "";
    EditText login_forpwd_et;
    /**
     * The *_atten fields end up holding the last class and the last section seen while looping
     * over the login response.
     */
    String str_email, str_password, acadamic_yr, teacher_name, school_id1, teacher_id, class_id_atten, section_id_atten, section_name_atten, class_name_atten, api_key, def_class_id;
    /**
     * Progress dialog of login(); its callbacks and onDestroy reach it through this field.
     */
    ProgressDialog pDialog = null;
    String def_section_id, academic_status, dairy;
    Typeface face_regular_ar, face_regular_en;

    LinearLayout login_forpwd_ll1, login_forpwd_ll2;
    ImageView login_forpwd_bg_iv;

    private SwitchCompat content_toggle_lan_switch;
    String language;
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window exits.
     */
    private boolean doubleBackToExitPressedOnce;
    String attendance_check_state;
    String academic_startdate, academic_enddate, Current_date;
    /**
     * Created once in onCreate, so its time is fixed at that moment and the login handler formats
     * that instant, not the time of the response.
     */
    Calendar calendar;
    Date today_date, date_aca_start, date_aca_end;
    /**
     * Mirrors the switch: "en" when checked, "ar" when unchecked.
     */
    private String language_value = "ar";
    String cur_mnth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // The token can still be null this early; the login click reads it again.
        regid = FirebaseInstanceId.getInstance().getToken();

        session = new SessionManager(getApplicationContext());
        // On first launch nothing is stored, so "ar" is saved and the equals checks further down
        // see either "ar" or "en".
        if (session.getStringData("selected_language").equals("")) {
            session.setStringData("selected_language", "ar");
        }

        cd = new ConnectionDetector(getApplicationContext());
        et_email = (TextInputEditText) findViewById(R.id.email);
        et_password = (TextInputEditText) findViewById(R.id.password);

        login_tv = (TextView) findViewById(R.id.login_tv);
        login_about_tv = (TextView) findViewById(R.id.login_about_tv);
        sign_in_lable_tv = (TextView) findViewById(R.id.sign_in_lable_tv);

        login_forpwd_et = (EditText) findViewById(R.id.login_forpwd_et);
        login_forpwd_ll1 = (LinearLayout) findViewById(R.id.login_forpwd_ll1);
        login_forpwd_ll2 = (LinearLayout) findViewById(R.id.login_forpwd_ll2);

        login_forpwd_bg_iv = (ImageView) findViewById(R.id.login_forpwd_bg_iv);
        eng_header_tv = (TextView) findViewById(R.id.eng_header_tv);
        tv_frgtpass = (TextView) findViewById(R.id.tv_frgtpass);

        content_toggle_lan_switch = (SwitchCompat) findViewById(R.id.content_toggle_lan_switch);

        Calendar c = Calendar.getInstance();
        // The pattern gives a day-month-year string such as "05-03-..." with two-digit day and
        // month.
        SimpleDateFormat df_change = new SimpleDateFormat("dd-MM-yyyy");
        cur_mnth = df_change.format(c.getTime());
        session.setChangeDate(cur_mnth);

        forgotpwdVisible(true);

        // With the EXIT extra the activity ends right after inflating the layout, before listeners
        // or language setup run.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            //finish application
            finish();
            return;
        }

        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        // Listeners go on before the setChecked calls below, so setting the switch to true for
        // "en" fires the listener's not-pressed branch and stores language_value "en"; if the
        // switch is already in the asked state no callback fires and the field keeps its default
        // "ar".
        setListeners();


        if (session.getStringData("selected_language").equals("ar")) {
            Log.e(TAG, "run: 1 " + session.getStringData("selected_language"));
            // changeLanguage1 is used here because changeLanguage calls recreate(), which would
            // run onCreate again and recreate the activity endlessly.
            changeLanguage1(session.getStringData("selected_language"));
            content_toggle_lan_switch.setChecked(false);
        } else if (session.getStringData("selected_language").equals("en")) {
            Log.e(TAG, "run: 2 " + session.getStringData("selected_language"));
            changeLanguage1(session.getStringData("selected_language"));
            content_toggle_lan_switch.setChecked(true);
        }
        AppUtils.changeFontStyle(this);
    }

    /**
     * Loads a typeface for the current language; the first branch tests language_value and the
     * second tests the stored session value, and both store "ar" as selected_language.
     */
    private void setFontStyles() {
        Log.e(TAG, "setFontStyles: language_value is : " + language_value);

        if (language_value.equals("en")) {
            session.setStringData("selected_language", "ar");
            face_regular_en = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");


        } else if (session.getStringData("selected_language").equals("ar")) {
            session.setStringData("selected_language", "ar");
            face_regular_ar = Typeface.createFromAsset(getAssets(), "fonts/jazeera.ttf");
        }
        Log.e(TAG, "setFontStyles:  session val is :  " + session.getStringData("selected_language"));
    }

    /**
     * Validates the number in the forgot-password field and hands it to frpwd; an empty or invalid
     * entry shows an alert and sends nothing.
     */
    public void forgotpwdApi() {

        // Read before the field is cleared below, so frpwd receives the typed number and not an
        // empty string.
        String str_mob = login_forpwd_et.getText().toString();
        if (str_mob.equals("")) {
            str_mob = "";
        }



        if (login_forpwd_et.length() == 0) {

            AppUtils.alertDialogOk(Login.this, getResources().getString(R.string.please_enter_mobile_number));
        } else {
            // An invalid number is wiped from the field before the alert shows.
            if (!AppUtils.isValidMobno(login_forpwd_et.getText().toString())) {
                login_forpwd_et.setText("");
                AppUtils.alertDialogOk(Login.this, getResources().getString(R.string.please_enter_valid_mobile_number));
            } else {
                login_forpwd_et.setText("");
                frpwd(str_mob);
            }
        }
    }

    /**
     * Switches between the two forgot-password panels: true shows ll1 and the background image and
     * hides ll2, false does the opposite.
     */
    public void forgotpwdVisible(boolean val) {

        if (val) {
            login_forpwd_ll1.setVisibility(View.VISIBLE);
            login_forpwd_bg_iv.setVisibility(View.VISIBLE);
            login_forpwd_ll2.setVisibility(View.GONE);

        } else {
            login_forpwd_ll2.setVisibility(View.VISIBLE);
            login_forpwd_ll1.setVisibility(View.GONE);
            login_forpwd_bg_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the login form and, on a "success" reply, stores the teacher's data and opens
     * HomeActivity when the academic year rules allow it; any other reply, failure or parse error
     * leaves the user on this screen.
     */
    public void login() {

        // Cancels an earlier dialog so repeated taps do not stack loading dialogs.
        if (pDialog != null) {
            pDialog.cancel();
        }

        pDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);

        // If show() throws, the trace is printed and the request is still sent.
        try {
            pDialog.setMessage(getString(R.string.loading));
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new queue is built for each call and stopped in both callbacks, so it handles this one
        // request only.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, RestApis.Login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                Log.e("resp", "log in response is :" + response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    String sta = jobj.getString("status");
                    String details = jobj.optString("details");
                    if (sta.equals("success")) {

                        // The whole raw response is saved first, so it is kept even if parsing
                        // below fails.
                        session.setlog_obj(response);
                        JSONArray school_details = jobj.optJSONArray("school_details");
                        // Each pass overwrites the class and section fields, so only the last
                        // wins: for classes X with sections [A, B] and Y with [C], the result is
                        // class Y, section C; if Y had an empty section_data, the section would
                        // stay B from X.
                        for (int j = 0; j < school_details.length(); j++) {
                            JSONObject jobj_detailed = school_details.getJSONObject(j);
                            class_id_atten = jobj_detailed.getString("class_id");
                            class_name_atten = jobj_detailed.getString("class_name");

                            // A class entry without a "details" object or "section_data" array
                            // makes this line throw; the catch below swallows it and nothing after
                            // this point is stored.
                            JSONArray section_data = jobj_detailed.optJSONObject("details").optJSONArray("section_data");
                            for (int k1 = 0; k1 < section_data.length(); k1++) {

                                JSONObject jobj_det = section_data.getJSONObject(k1);
                                section_id_atten = jobj_det.getString("section_id");
                                section_name_atten = jobj_det.getString("section_name");

                            }
                        }
                        // optString yields "" for keys that are missing from "details", so absent
                        // values are stored as empty strings.
                        acadamic_yr = jobj.optJSONObject("details").optString("academic_year_id");
                        school_id1 = jobj.optJSONObject("details").optString("teacher_school_id");
                        language = jobj.optJSONObject("details").optString("language");
                        teacher_id = jobj.optJSONObject("details").optString("teacher_id");
                        teacher_name = jobj.optJSONObject("details").optString("teacher_name");
                        def_class_id = jobj.optJSONObject("details").optString("teacher_defaultclass_id");
                        def_section_id = jobj.optJSONObject("details").optString("teacher_defaultsection_id");
                        // Unlike its neighbours this uses getJSONObject/getString, so a missing
                        // "teacher_email" throws and skips everything below, including navigation.
                        String mail = jobj.getJSONObject("details").getString("teacher_email");
                        academic_status = jobj.optJSONObject("details").optString("academic_status");
                        attendance_check_state = jobj.optJSONObject("details").optString("attendance");
                        dairy = jobj.optJSONObject("details").optString("dairy");
                        String staff_pic = jobj.optJSONObject("details").optString("staff_pic");

                        // These three are stored before the academic status branch, so they
                        // persist even when the user is not let in.
                        session.setChatWithParentStatus("1");
                        session.setAttenSisableStatus(attendance_check_state);
                        session.setDairyDisableStatus(dairy);

                        session.setPayEmail(mail);
                        // Only "1" and "0" are handled; any other status stores the values above
                        // but neither navigates nor shows a message.
                        if (academic_status.equals("1")) {
                            Utils.AcademicYearPopup(Login.this, "", getString(R.string.academic_year_not_started));
                            session.setCheckAcademicYear("1");
                            // startActivity and finish only schedule work on the main thread, so
                            // the session writes below finish before this callback returns and
                            // before HomeActivity's onCreate can run.
                            Intent i = new Intent(Login.this, HomeActivity.class);
                            startActivity(i);
                            finish();
                            session.createUserLoginSession();
                            session.setteacher_id(teacher_id);
                            session.apiKey(api_key);
                            session.setSchoolid(school_id1);
                            session.setacadamicid(acadamic_yr);
                            session.setclassid(class_id_atten);
                            session.setsectionid(section_id_atten);
                            session.setteacher_defaultclass_id(def_class_id);
                            session.setteacher_defaultsection_id(def_section_id);
                            session.setTeacherName(teacher_name);
                            session.setTeacherPic(staff_pic);
                        } else if (academic_status.equals("0")) {
                            // Both dates are expected as yyyy-MM-dd; a different format makes the
                            // parse calls below throw into the catch.
                            academic_startdate = jobj.optJSONObject("details").optString("academic_startdate");
                            academic_enddate = jobj.optJSONObject("details").optString("academic_enddate");
                            session.setCheckStartDate(academic_startdate);
                            session.setCheckEndDate(academic_enddate);
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            // The formatter uses the default time zone, so the GMT zone given to
                            // calendar does not affect this string.
                            Current_date = df.format(calendar.getTime());
                            session.setApiDate(Current_date);
                            date_aca_start = df.parse(academic_startdate);
                            date_aca_end = df.parse(academic_enddate);
                            today_date = df.parse(Current_date);
                            // The range is inclusive: today equal to the start or end date passes
                            // through the equals checks, while a day before the start or after the
                            // end fails every test and the user stays here with no message.
                            if ((today_date.before(date_aca_end) && today_date.after(date_aca_start)) || today_date.equals(date_aca_end) || today_date.equals(date_aca_start)) {
                                Intent i = new Intent(Login.this, HomeActivity.class);

                                startActivity(i);
                                finish();
                                session.createUserLoginSession();
                                session.setteacher_id(teacher_id);
                                session.apiKey(api_key);
                                session.setSchoolid(school_id1);
                                session.setacadamicid(acadamic_yr);
                                session.setclassid(class_id_atten);
                                session.setsectionid(section_id_atten);
                                session.setteacher_defaultclass_id(def_class_id);
                                session.setteacher_defaultsection_id(def_section_id);
                                session.setTeacherName(teacher_name);
                                session.setTeacherPic(staff_pic);
                                session.setCheckAcademicYear("0");
                            }
                        }

                    } else if (sta.equals("error")) {
                        String mess = jobj.getString("message");
                        String error = jobj.getString("wrong_credentials");
                        AppUtils.alertDialogOk(Login.this, error);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the try/catch, so the dialog closes on success, error status and
                // parse failure alike.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog; the user sees no message.
                requestQueue.stop();
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // Every login request carries this Authorization header.
                headers.put("Authorization", "YOUR_AUTHORIZATION_KEY");

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", et_email.getText().toString());
                params.put("password", et_password.getText().toString());
                // Platform is always "2"; language is "1" only for stored "en", so any other
                // stored value sends "2".
                params.put("platform", "2");
                params.put("device_id", regid);
                if (session.getStringData("selected_language").equals("en")) {
                    params.put("language", "1");
                } else {
                    params.put("language", "2");
                }

                // only the parameter names are logged, never the password
                Log.i("login params is :", "login params is :" + params.keySet());
                return params;
            }
        };
        // Caching is off so each tap reaches the server instead of replaying an earlier reply.
        stringRequest.setShouldCache(false);
        // Adding the request to request queue.
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the mobile number to the forgot-password endpoint and shows a toast with the outcome.
     */
    public void frpwd(final String str_mob) {

        // A local dialog, separate from the pDialog field, so onDestroy does not reach it.
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, RestApis.forgetpassword, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                // The dialog is closed before parsing, so a malformed reply cannot leave it on
                // screen.
                pDialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");
                    if (status.equals("success")) {
                        Toast.makeText(Login.this, getString(R.string.pwd_send_tomail), Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = jobj.getString("message");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "YOUR_AUTHORIZATION_KEY");

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The mobile number goes under the "email" parameter name.
                params.put("email", str_mob);
                if (session.getStringData("selected_language").equals("en")) {
                    params.put("language", "1");
                } else {
                    params.put("language", "2");
                }
                return params;
            }
        };
        stringRequest.setShouldCache(false);

        // Adding the request to request queue.
        requestQueue.add(stringRequest);
    }

    //-----------------------TO Hide SOFT Keyboard----------------------------------------
    public boolean onTouchEvent(MotionEvent event) {
        // Android calls this only for touches no child view handled; returning true claims the
        // gesture after hiding the keyboard.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Hides the keyboard for the window that the given view belongs to.
     */
    public void hideSoftKeyboardLogin(View v) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        Log.e("hide", "-----------key board hide login---------------------");
    }


    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first reaches this branch.
        if (doubleBackToExitPressedOnce) {
            // After the default back handling, the home screen is brought up and the process ends
            // with System.exit(0).
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            System.exit(0);

            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms after the first press, so a later press starts over with the
        // toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Any value other than "en" selects Arabic; the locale goes into the base context's resources
     * and recreate() rebuilds the layout so new strings load.
     */
    private void changeLanguage(String language) {
        if (language.equals("en")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        recreate();
    }

    /**
     * Applies the given code directly as the locale and restyles fonts without recreating the
     * activity.
     */
    private void changeLanguage1(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
        AppUtils.changeFontStyle(Login.this);
    }

    /**
     * Reloads the visible labels and hints from resources in the current locale and clears both
     * input fields.
     */
    private void setUIChanges() {
        login_about_tv.setText(getResources().getString(R.string.terms_of_use));
        login_tv.setText(getResources().getString(R.string.login1));
        sign_in_lable_tv.setText(getResources().getString(R.string.siginin));
        tv_frgtpass.setText(getResources().getString(R.string.forgot_password));
        et_email.setHint(getResources().getString(R.string.phone_number));
        et_password.setHint(getResources().getString(R.string.password));
        et_email.setText("");
        et_password.setText("");

    }

    /**
     * Wires the language switch, the forgot-password drawable, the login button, the
     * forgot-password link and the about link.
     */
    private void setListeners() {

        content_toggle_lan_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println(isChecked + " isChecked");
                // isPressed tells a user tap apart from setChecked calls made in code; only a tap
                // changes the locale and recreates the screen.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        language_value = "en";
                        session.setStringData("selected_language", language_value);
                        changeLanguage(language_value);
                        settingLanguage(login_about_tv, face_regular_en);
                        settingLanguage(login_tv, face_regular_en);
                        settingLanguage(sign_in_lable_tv, face_regular_en);
                        settingLanguage(tv_frgtpass, face_regular_en);
                    } else {
                        Log.e(TAG, "onCheckedChanged: 0000 ");
                        language_value = "ar";
                        session.setStringData("selected_language", language_value);
                        changeLanguage(language_value);
                        settingLanguage(login_about_tv, face_regular_ar);
                        settingLanguage(login_tv, face_regular_ar);
                        settingLanguage(sign_in_lable_tv, face_regular_ar);
                        settingLanguage(tv_frgtpass, face_regular_ar);
                    }
                    recreate();
                    AppUtils.changeFontStyle(Login.this);
                } else {
                    // A change made in code only syncs language_value and the stored language,
                    // which avoids recreating the activity from inside onCreate.
                    if (isChecked) {
                        language_value = "en";
                        session.setStringData("selected_language", "en");

                    } else {
                        language_value = "ar";
                        session.setStringData("selected_language", "ar");
                    }
                }
            }
        });

        // tapping the right-hand drawable of the field submits the forgot-password request
        login_forpwd_et.setOnTouchListener(new View.OnTouchListener() {

            // Counts as a drawable tap when, on ACTION_UP, the raw x is at or past the right edge
            // minus the drawable width: with right 1000 and width 60, x of 940 or more counts.
            // This needs a drawable at index 2 of getCompoundDrawables.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (login_forpwd_et.getRight() - login_forpwd_et.getCompoundDrawables()[2].getBounds().width())) {
                        AppUtils.showhidePwd(login_forpwd_et, show_pwd);
                        forgotpwdVisible(true);
                        show_pwd = !show_pwd;
                        // forgotpwdApi then validates the number and sends the request only when
                        // it is valid.
                        forgotpwdApi();
                        return true;
                    }
                }
                // Touches elsewhere return false so the field handles them as normal text input.
                return false;
            }
        });

        login_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Re-read on every tap because the token may not have been ready in onCreate.
                regid = FirebaseInstanceId.getInstance().getToken();
                str_email = et_email.getText().toString();
                str_password = et_password.getText().toString();
                // Checks run in this order and stop at the first failure: empty number, invalid
                // number, empty password, password shorter than 6.
                if (et_email.length() == 0) {
                    AppUtils.alertDialogOk(Login.this, getResources().getString(R.string.please_enter_mobile_number));
                } else {
                    if (!AppUtils.isValidMobno(et_email.getText().toString())) {
                        AppUtils.alertDialogOk(Login.this, getResources().getString(R.string.please_enter_valid_mobile_number));
                    } else if (et_password.length() == 0) {
                        AppUtils.alertDialogOk(Login.this, getResources().getString(R.string.please_enter_pwd));
                    } else if (et_password.length() < 6) {
                        AppUtils.alertDialogOk(Login.this, getResources().getString(R.string.please_enter_valid_pwd));
                    } else {
                        // Without a connection the tap does nothing and shows no message.
                        if (cd.isConnectingToInternet()) {
                            // Number and password are stored in the session before the request,
                            // whatever the server later answers.
                            session.setemailid(et_email.getText().toString());
                            session.setPwd(et_password.getText().toString());

                            // With no token yet, it is fetched again and login is skipped, so the
                            // user has to tap again.
                            if (regid != null && !regid.equals("")) {
                                login();
                            } else {
                                regid = FirebaseInstanceId.getInstance().getToken();
                            }
                        }
                    }
                }
            }
        });

        tv_frgtpass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shows the second panel and hides the first panel with its background image.
                forgotpwdVisible(false);

            }
        });

        login_about_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " + session.getStringData("selected_language"));
                Intent i = new Intent(Login.this, AboutUsActivity.class);
                // AboutUsActivity receives the stored language code in the "language" extra.
                i.putExtra("language", session.getStringData("selected_language"));
                startActivity(i);
            }
        });
    }

    /**
     * Shows every character as '*' while keeping the length, so "abc" displays as "***";
     * subSequence still returns the unmasked source text.
     */
    public static class MyPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence mSource) {
                this.mSource = mSource;
            }

            public char charAt(int index) {
                if (mSource.length() > 0) {
                    return '*';
                } else {
                    return mSource.charAt(index);
                }
            }

            public int length() {
                return mSource.length();
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end);
            }
        }
    }

    /**
     * Dismissing the login dialog here keeps it from outliving the destroyed activity while a
     * request is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Parses a settings reply and applies its "language" value to the stored language,
     * language_value and the switch.
     */
    private void displaySettingsResponse(String response) {
        Log.e(TAG, "displaySettingsResponse: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("success")) {
                language = jsonObject.getString("language");
                // "2" selects Arabic and any other value English; setChecked then reaches the
                // listener's not-pressed branch, which writes the same values again.
                if (language.equals("2")) {
                    language_value = "ar";
                    session.setStringData("selected_language", "ar");
                    content_toggle_lan_switch.setChecked(false);
                } else {
                    session.setStringData("selected_language", "en");
                    language_value = "en";
                    content_toggle_lan_switch.setChecked(true);

                }

            } else {
                Log.e(TAG, "displaySettingsResponse: " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void settingLanguage(TextView tv_title, Typeface face_regular) {
    }
}

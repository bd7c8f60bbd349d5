/*
 * Builds the teacher settings screen. Rows open SettingSubActivity with a type_from string, a
 * switch flips the app between Arabic and English, and a Yes/No dialog starts logout. The chosen
 * language lives in the session under "selected_language", which the switch, onResume and every
 * request read. Requests go through AsyncHttpResponse with this fragment as listener. Replies come
 * back through onAsyncHttpResponseGet, which sends each one to its handler by comparing the key
 * with the RestApis constant that was posted.
 */
package com.seldevex;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.loopj.android.http.RequestParams;
import com.seldevex.attcalendar.SettingSubActivity;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.rest.AsyncHttpResponse;
import com.seldevex.utils.Appintegers;
import com.seldevex.utils.Utils;
import com.seldevex.volley.RestApis;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends BaseFragment implements AsyncHttpResponse.AsyncHttpResponseListener {

    /**
     * Arabic and English typefaces, loaded in setFontStyles during onCreateView and applied to the
     * labels when a display-settings reply arrives.
     */
    Typeface face_regular_ar, face_regular_en;
    private TextView change_password_tv, default_tv, logout_tv, attan;
    private SwitchCompat content_toggle_lan_switch;
    private static final String TAG = "SettingsFragment";
    SessionManager session;
    /**
     * language_value tracks the session language as "en" or "ar". local_lan is read from the
     * session when the view is created and updated by displaySettingsResponse.
     */
    private String language_value = "", local_lan = "";
    RelativeLayout setting_logout_rl, setting_atten_rl, setting_inapp_rl, setting_notbrd_ll, setting_defclass_rl;
    String language;
    TextView sett_class_date_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings, container, false);
        session = new SessionManager(getActivity());
        AppUtils.closeKeyboard(getActivity(), view);

        setting_logout_rl = view.findViewById(R.id.setting_logout_rl);
        setting_atten_rl = view.findViewById(R.id.setting_atten_rl);
        setting_inapp_rl = view.findViewById(R.id.setting_inapp_rl);
        setting_notbrd_ll = view.findViewById(R.id.setting_notbrd_ll);
        setting_defclass_rl = view.findViewById(R.id.setting_defclass_rl);

        sett_class_date_tv = view.findViewById(R.id.sett_class_date_tv);

        change_password_tv = view.findViewById(R.id.change_password_tv);
        default_tv = view.findViewById(R.id.default_tv);
        logout_tv = view.findViewById(R.id.logout_tv);
        attan = view.findViewById(R.id.attan);
        content_toggle_lan_switch = view.findViewById(R.id.content_toggle_lan_switch);
        // The stored date is shown as-is, with no fallback to today's date, unlike the diary
        // screen.
        sett_class_date_tv.setText(session.getChangeDate());

        ((HomeActivity)getActivity()).login();
        Utils.utilsAyLogin(getActivity());
        local_lan = session.getStringData("selected_language");
        Log.e(TAG, "onCreateView: " + local_lan);
        // Typefaces are loaded here, before any reply handler can apply them to the labels.
        setFontStyles();
        setListeners();
        return view;
    }

    //Call the display settings Rest Api
    private void callDisplaySettingsApi() {
        AsyncHttpResponse asyncHttp = new AsyncHttpResponse(this, Appintegers.prog_type_center);
        RequestParams params = new RequestParams();
        // The server gets a numeric language code: "1" when the session holds "en", and "2" for
        // any other value, including an empty one.
        params.put("teacher_id", session.getteacher_id());
        if (session.getStringData("selected_language").equals("en") ) {
            params.put("language", "1");
        } else {
            params.put("language", "2");
        }
        // The reply is matched in onAsyncHttpResponseGet against this same RestApis constant.
        asyncHttp.postAsyncHttp(RestApis.displaysettings, params,
                "YOUR_API_KEY");
    }

    //Called the The Default Class Activity here
    public void gotoDefClass() {
        // Each of the four goto methods opens SettingSubActivity and differs only in the type_from
        // string it passes.
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("type_from", "Add_Default_Cls");
        startActivity(intent);
    }
    //Called The Attandance Acvitiy from here
    public void gotoAtten() {
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("type_from", "CalendarFragment");
        startActivity(intent);
    }
    //Called In App Purchase Activity from here
    public void gotoinapp() {
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("type_from", "InAppPurchaseFragment");
        startActivity(intent);
    }
    //Called The NoticeBoard activity here
    public void gotoNoticeboard() {
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("type_from", "NoticeBoardFragment");
        startActivity(intent);
    }
    //This the logout alert when user in logout the App
    public void logoutAlert() {
        final Dialog dialog = new Dialog(getActivity());
        // No title bar and a transparent window background, so only the custom yes/no layout is
        // visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialogue_yes_no);

        TextView title_logout = dialog.findViewById(R.id.title_logout);
        title_logout.setText(R.string.loogout);
        title_logout.setTextColor(getResources().getColorStateList(R.color.colorPrimary));
        TextView noTv = dialog.findViewById(R.id.noTv);
        TextView yestv = dialog.findViewById(R.id.yesTv);
        TextView text_logout = dialog.findViewById(R.id.text_logout);
        // The same yes/no layout is reused with its title and body text set here for logout.
        text_logout.setText(R.string.alert_logut);
        yestv.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View arg0) {
                                         // The dialog closes before the request is sent. The
                                         // session is cleared only when the server replies with
                                         // success. The academic year is cleared only on Yes.
                                         session.clearAcademicYear();
                                         dialog.cancel();
                                         logoutApiCalling();
                                     }
                                 }
        );
        noTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.cancel();
                                    }
                                }
        );
        dialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
      // The switch is resynced from the session every time the screen returns, so a language
      // changed elsewhere shows correctly. Any stored value other than "en" is treated as Arabic.
      if (session.getStringData("selected_language").equals("en")) {
            content_toggle_lan_switch.setChecked(true);
            language_value = "en";
        } else {
            content_toggle_lan_switch.setChecked(false);
            language_value = "ar";
        }
        Log.e(TAG, "onResume: " + language_value);

    }
     //Add Listener For va Variables here
    private void setListeners() {
        // Each settings row is bound to exactly one action: logout confirmation or one of the
        // SettingSubActivity screens.
        setting_logout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutAlert();
            }
        });
        setting_atten_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAtten();
            }
        });
        setting_inapp_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoinapp();
            }
        });
        setting_notbrd_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNoticeboard();
            }
        });
        setting_defclass_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDefClass();
            }
        });

        // This first sync runs before the change listener is attached, so it cannot start a
        // language change. A value that is neither "ar" nor "en" leaves the switch untouched here.
        if ((session.getStringData("selected_language")).equals("ar")) {
            content_toggle_lan_switch.setChecked(false);
        }else if (session.getStringData("selected_language").equals("en")){
            content_toggle_lan_switch.setChecked(true);
        }

        content_toggle_lan_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made by the user's touch reaches the language code. setChecked
                // calls from onResume, setListeners and displaySettingsResponse also fire this
                // listener, but isPressed is false then, so they are ignored.
                if (buttonView.isPressed()) {
                    // Unchecked means Arabic and checked means English. The session is written
                    // before changeLanguage, so the refresh and later requests see the new value.
                    if (!isChecked) {
                        session.setStringData("selected_language", "ar");
                        changeLanguage("ar");
                    } else {
                        session.setStringData("selected_language", "en");
                        changeLanguage("en");
                    }
                }
            }
        });
        // This second sync covers every case. An unknown or empty stored value leaves the switch
        // unchecked, matching the Arabic default that onResume and the request builders use.
        if ((session.getStringData("selected_language")).equals("ar")) {
            content_toggle_lan_switch.setChecked(false);
        }else if (session.getStringData("selected_language").equals("en")){
            content_toggle_lan_switch.setChecked(true);
        }else{
            content_toggle_lan_switch.setChecked(false);
        }

    }
    //Change The Language Using Switch
    private void changeLanguage(String language) {
        // Sets the process-wide default locale and pushes it into the resource configuration, so
        // later getString calls resolve in the new language. Views already on screen keep their
        // old text until the host refreshes.
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // The Handler is bound to the calling thread's looper, which is the main thread when this
        // runs from the switch or a reply callback.
        Handler handler = new Handler();
        // The host is taken now, so the refresh still runs if this screen is left within the delay.
        final HomeActivity home = (HomeActivity) getActivity();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Half a second after the locale change, the host activity is asked to refresh its
                // content.
                home.refreshData();
            }
        }, 500);

      // Fonts are switched at once, without waiting for the delayed refresh.
      AppUtils.changeFontStyle(getActivity());

    }

     //Typface For change the Language
    private void setFontStyles() {
        // Both faces are read from the app's asset fonts folder. A missing file makes
        // createFromAsset throw and stops onCreateView.
        face_regular_ar = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Al-Jazeera-Arabic-Regular.ttf");
        face_regular_en = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular_E.ttf");
    }

    //Seting Language Related To Text
    private void setUIChanges() {

        // Rereads each label from resources so it follows whatever locale changeLanguage last set.
        change_password_tv.setText(getResources().getString(R.string.change_Password));
        default_tv.setText(getResources().getString(R.string.default_class));
        logout_tv.setText(getResources().getString(R.string.logout));
        attan.setText(getResources().getString(R.string.setting_home));
    }

    public void settingLanguage(TextView txt, Typeface select_typ) {
        // Applies the given face to one label. displaySettingsResponse calls it once for each of
        // the four labels.
        txt.setTypeface(select_typ);
    }

     //Call The Update the Setting Rest Api Here
    public void updateSettingsApiCalling() {
        AsyncHttpResponse asyncHttp = new AsyncHttpResponse(this, Appintegers.prog_type_center);
        RequestParams params = new RequestParams();
        params.put("teacher_id", session.getteacher_id());
        // Uses the same mapping as the other requests: "en" sends "1", and anything else sends
        // "2".
        if (session.getStringData("selected_language").equals("en") ) {
            params.put("language", "1");
        } else {
            params.put("language", "2");
        }
        asyncHttp.postAsyncHttp(RestApis.updateSettings, params,
                "YOUR_API_KEY");
    }

     //Call The Logout Rest Api Here
    public void logoutApiCalling() {
        AsyncHttpResponse asyncHttp = new AsyncHttpResponse(this, Appintegers.prog_type_center);
        RequestParams params = new RequestParams();
        // The teacher id and language code are the only parameters. Clearing the local session
        // waits for manageLogoutResponse.
        params.put("teacher_id", session.getteacher_id());
        if (session.getStringData("selected_language").equals("en") ) {
            params.put("language", "1");
        } else {
            params.put("language", "2");
        }
        asyncHttp.postAsyncHttp(RestApis.Logout, params,
                "YOUR_API_KEY");
    }

    @Override
    public void onAsyncHttpResponseGet(String response, String key) throws JSONException {
        // A reply whose key matches none of the three endpoints is dropped without action.
        if (key.equals(RestApis.displaysettings)) {
            displaySettingsResponse(response);
        } else if (key.equals(RestApis.updateSettings)) {
            updateSettingsResponse(response);
        } else if (key.equals(RestApis.Logout)) {
            manageLogoutResponse(response);
        }
    }

    /**
     * The server's message is shown in an OK dialog whatever the status is. A reply that is not
     * valid JSON, or lacks status or message, is only printed as a stack trace.
     */
    private void updateSettingsResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            String message = object.getString("message");

            if (status.equals("success")) {
                AppUtils.alertDialogOk(getActivity(), message);
            } else {
                AppUtils.alertDialogOk(getActivity(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the server's language choice. language "2" switches everything to Arabic. Any other
     * value switches to English, so "1" stores "en", checks the switch, sets the en locale and
     * applies the English face to the four labels.
     */
    private void displaySettingsResponse(String response) {
        Log.e(TAG, "displaySettingsResponse: " + response);
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");

            if (status.equals("success")) {
                // getString throws when the key is missing. The catch below then prints the error,
                // and no session or switch state changes.
                language = json.getString("language");

                if (language.equals("2")) {
                   session.setStringData("selected_language", "ar");
                    // setChecked here fires the switch listener, but isPressed is false, so
                    // changeLanguage runs only once, from the next lines.
                    content_toggle_lan_switch.setChecked(false);
                    language_value = "ar";
                    local_lan = "ar";
                    changeLanguage(language_value);
                    settingLanguage(change_password_tv, face_regular_ar);
                    settingLanguage(default_tv, face_regular_ar);
                    settingLanguage(logout_tv, face_regular_ar);
                    settingLanguage(attan, face_regular_ar);
                } else {
                    session.setStringData("selected_language", "en");
                    language_value = "en";
                    content_toggle_lan_switch.setChecked(true);
                    local_lan = "en";
                    changeLanguage(language_value);
                    settingLanguage(change_password_tv, face_regular_en);
                    settingLanguage(default_tv, face_regular_en);
                    settingLanguage(logout_tv, face_regular_en);
                    settingLanguage(attan, face_regular_en);
                }

            } else {
                // A non-success reply is only logged, and the screen keeps its current language.
                Log.e(TAG, "displaySettingsResponse: " + response);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only a "success" status logs the user out. Any other status, or a parse error, leaves the
     * user on this screen with the dialog already closed.
     */
    private void manageLogoutResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            if (status.equals("success")) {
                // The changed date and the session are cleared before the host is finished, so the
                // login screen starts with no saved state.
                session.clearChangeDate();
                session.logoutUser1();
                getActivity().finish();
                Intent intent = new Intent(getActivity(), Login.class);
                // CLEAR_TOP together with NEW_TASK lets the login screen start as a fresh task
                // entry after the host has been asked to finish.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Builds the teacher's home screen: it inflates the layout, asks the hosting HomeActivity to log
 * in, and fills the teacher's name and photo from SessionManager. Session flags choose which icons
 * show: attendance and diary show as enabled only for "1", and the chat panel hides in favour of
 * the settings panel when the chat flag is "0". Calendar and chat taps go back to HomeActivity,
 * while the noticeboard icon opens SettingSubActivity from here. The host must be a HomeActivity,
 * since each of those calls casts getActivity() to it.
 */
package com.seldevex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.attcalendar.SettingSubActivity;
import com.seldevex.chat.ChatParentActivity;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.AppLog;
import com.seldevex.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings({"ALL", "unused"})
public class Homefragment extends BaseFragment {
    TextView date_tv;
    int mYear1, mMonth1, mDay1;
    LinearLayout settingsLl, home_cal_ll;
    SessionManager session;
    String cur_mnth;
    TextView home_frag_name_tv;
    RelativeLayout homefragment_chat_parent_rl, homefragment_settings_rl;
    ImageView homefragment_attendance_disable_iv, homefragment_attendance_iv, homefragment_school_diary_iv, homefragment_school_diary_disable_iv, homefragment_notbrd_iv, settingsIv, home_frag_user_iv;
    private static final String TAG = "Homefragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homefragment, container, false);
        ((HomeActivity) getActivity()).login();
        AppUtils.closeKeyboard(getActivity(), view);

        date_tv = view.findViewById(R.id.date_tv);
        session = new SessionManager(getActivity());
        home_cal_ll = (LinearLayout) view.findViewById(R.id.home_cal_ll);
        home_frag_name_tv = view.findViewById(R.id.home_frag_name_tv);
        homefragment_attendance_disable_iv = view.findViewById(R.id.homefragment_attendance_disable_iv);
        homefragment_attendance_iv = view.findViewById(R.id.homefragment_attendance_iv);
        homefragment_school_diary_iv = view.findViewById(R.id.homefragment_school_diary_iv);
        homefragment_school_diary_disable_iv = view.findViewById(R.id.homefragment_school_diary_disable_iv);
        homefragment_notbrd_iv = view.findViewById(R.id.homefragment_notbrd_iv);
        homefragment_chat_parent_rl = view.findViewById(R.id.homefragment_chat_parent_rl);
        homefragment_settings_rl = view.findViewById(R.id.homefragment_settings_rl);
        settingsLl = view.findViewById(R.id.settingsLl);
        settingsIv = view.findViewById(R.id.settingsIv);
        home_frag_user_iv = view.findViewById(R.id.home_frag_user_iv);

        Log.e("onCreateView", "onCreateView: " + session.getTeacherName());
        // Any exception from reading the name or setting it is only printed, so the layout's own
        // text stays and the screen still builds.
        try {
            home_frag_name_tv.setText(session.getTeacherName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.utilsAyLogin(getActivity());


        final Calendar c = Calendar.getInstance();
        // Uses the device's current time and default time zone with a two-digit day, two-digit
        // month and four-digit year, joined by dashes.
        cur_mnth = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
        Log.e("cur_mnth", "dddddd---mmm--yyyy" + cur_mnth);

        // The host receives date_tv itself, so any new date it picks is written straight into this
        // fragment's label.
        home_cal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).changingDateText(date_tv);
            }
        });

        // Show the enabled or disabled attendance and diary icons
        AppLog.LOGE("getAttenSisableStatus--->" + session.getAttenSisableStatus());
        AppLog.LOGE("getAttenSisableStatus--->" + session.getDairyDisableStatus());
        // Only the exact string "1" enables; "0", an empty string or any other value shows the
        // disabled icon. INVISIBLE still keeps the hidden icon's space in the layout.
        if (session.getAttenSisableStatus().equals("1")) {
            homefragment_attendance_disable_iv.setVisibility(View.INVISIBLE);
            homefragment_attendance_iv.setVisibility(View.VISIBLE);
        } else {
            homefragment_attendance_disable_iv.setVisibility(View.VISIBLE);
            homefragment_attendance_iv.setVisibility(View.INVISIBLE);
        }

        if (session.getDairyDisableStatus().equals("1")) {
            homefragment_school_diary_disable_iv.setVisibility(View.INVISIBLE);
            homefragment_school_diary_iv.setVisibility(View.VISIBLE);
        } else {
            homefragment_school_diary_disable_iv.setVisibility(View.VISIBLE);
            homefragment_school_diary_iv.setVisibility(View.INVISIBLE);
        }

        homefragment_notbrd_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNoticeboard();
            }
        });

        homefragment_chat_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).startChatWithParent(view);
            }
        });

        Log.e(TAG, "onCreateView: session.getChatWithParent() is : " + session.getChatWithParent());
        // GONE removes the hidden panel's space, so whichever panel stays visible takes its place;
        // any value other than "0" shows chat.
        if (session.getChatWithParent().equals("0")) {
            homefragment_chat_parent_rl.setVisibility(View.GONE);
            homefragment_settings_rl.setVisibility(View.VISIBLE);
        } else {
            homefragment_chat_parent_rl.setVisibility(View.VISIBLE);
            homefragment_settings_rl.setVisibility(View.GONE);
        }

        // Only spaces are escaped, so "my pic.jpg" becomes "my%20pic.jpg" and other characters
        // pass through unchanged.
        String image1 = session.getTeacherPic().replace(" ", "%20");
        AppUtils.setRoundImage(getActivity(), image1, home_frag_user_iv);

        return view;
    }

    // The extra type_from carries the text NoticeBoardFragment to SettingSubActivity under that
    // key.
    public void gotoNoticeboard() {
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("type_from", "NoticeBoardFragment");
        startActivity(intent);

    }

    // The click listener above calls HomeActivity's method of the same name, not this one; the
    // view argument is not read here.
    public void startChatWithParent(View view) {
        startActivity(new Intent(getActivity(), ChatParentActivity.class));
    }
}

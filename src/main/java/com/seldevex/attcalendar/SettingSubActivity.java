/*
 * Hosts one screen chosen by the "type_from" intent extra: a known value puts the matching
 * fragment into container set_sub_fl under its own name as tag and sets the heading text. The back
 * button method only finishes the activity.
 */
package com.seldevex.attcalendar;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevex.Add_Default_Cls;
import com.seldevex.InAppPurchaseFragment;
import com.seldevex.NoticeBoardFragment;
import com.seldevex.R;
import com.seldevex.helpers.SessionManager;

public class SettingSubActivity extends AppCompatActivity{

    SessionManager session;
    TextView setting_sub_head_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sub);
        initUI();
    }

    public void initUI() {
       session = new SessionManager(this);
       setting_sub_head_tv=(TextView) findViewById(R.id.setting_sub_head_tv);
       getIntentdata();
    }

    public void getIntentdata() {
try{
            // Without extras, getExtras() returns null and the call throws; the catch leaves the
            // activity with an empty container and no heading set. A type_from that matches none
            // of the four names also adds no fragment.
            String type_from=getIntent().getExtras().getString("type_from");
         if(type_from.equals("CalendarFragment")){
             fragmentTransApp(new CalendarFragment(),"CalendarFragment");
             setting_sub_head_tv.setText(R.string.my_attendancee);
         }else if(type_from.equals("InAppPurchaseFragment")){
             fragmentTransApp(new InAppPurchaseFragment(),"InAppPurchaseFragment");
             setting_sub_head_tv.setText(R.string.in_app_purchase);
         }else if(type_from.equals("NoticeBoardFragment")){
             fragmentTransApp(new NoticeBoardFragment(),"NoticeBoardFragment");
             setting_sub_head_tv.setText(R.string.notice_board);
         }else if(type_from.equals("Add_Default_Cls")){
             fragmentTransApp(new Add_Default_Cls(),"Add_Default_Cls");
             setting_sub_head_tv.setText(R.string.default_class);
         }
}catch (Exception e){
    e.printStackTrace();
}
    }


    // Settings back button
    public void backButtonsub(View v) {
        finish();
    }
    /**
     * Uses the platform fragment manager, so every fragment passed in must be an
     * android.app.Fragment.
     */
    public void fragmentTransApp(Fragment fragment,String frag_name){
        FragmentTransaction fragmentTransaction_App = getFragmentManager().beginTransaction();
        // replace is used instead of add, and the transaction is committed without a back stack
        // entry, so the back key leaves the activity rather than removing the fragment.
        fragmentTransaction_App.replace(R.id.set_sub_fl, fragment,frag_name);
        fragmentTransaction_App.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }



}

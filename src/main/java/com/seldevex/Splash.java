/*
 * Launch screen. It initialises Firebase, makes sure the stored language is either "en" or "ar"
 * and applies it, then checks for a network connection. Offline, it shows a dialog whose OK button
 * ends the process. Online, a worker thread waits two seconds and then opens HomeActivity or
 * Login, depending on the session's logged-in flag, and finishes the splash.
 */
package com.seldevex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seldevex.application.BaseActivity;
import com.seldevex.helpers.AlertDialogManager;
import com.seldevex.helpers.AppUtils;
import com.seldevex.helpers.ConnectionDetector;
import com.seldevex.helpers.PrintData;
import com.seldevex.helpers.SessionManager;

public class Splash extends BaseActivity {
    ConnectionDetector cd;
    protected AlertDialogManager alertmang = new AlertDialogManager();
    String cur_mnth;
    SessionManager session;
    Thread t;
    private static final String TAG = "Splash";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Firebase is initialised before super.onCreate and before the token is read for logging.
        FirebaseApp.initializeApp(this);

        super.onCreate(savedInstanceState);

        // Registers this activity with the application as its activity lifecycle callbacks, which
        // requires BaseActivity to implement that interface.
        getApplication().registerActivityLifecycleCallbacks(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        PrintData.I("token--->"+ FirebaseInstanceId.getInstance().getToken());
        // Anything other than "en" is rewritten as "ar". A first run with no stored value, or any
        // other code, therefore starts in Arabic, and later checks can assume one of the two
        // values.
        if (session.getStringData("selected_language").equals("en")) {
            session.setStringData("selected_language", "en");
        } else {
            session.setStringData("selected_language", "ar");
        }
        Log.e(TAG, "onCreate:  is : " + session.getStringData("selected_language"));


        if (session.getStringData("selected_language").equals("ar")) {
            Log.e(TAG, "run: 1 " + session.getStringData("selected_language"));
            AppUtils.changeLanguage(Splash.this, "ar");
        } else if (session.getStringData("selected_language").equals("en")) {
            Log.e(TAG, "run: 2 " + session.getStringData("selected_language"));
            AppUtils.changeLanguage(Splash.this, "en");
        } else {
            Log.e(TAG, "run: 3 " + session.getStringData("selected_language"));
            AppUtils.changeLanguage(Splash.this, "ar");
        }


        // With no connection, the user is never routed further: the only way out of the dialog is
        // its OK button.
        if (!cd.isConnectingToInternet()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.small_popupok);

            TextView title1 = dialog.findViewById(R.id.dialog_title2);
            TextView msg = dialog.findViewById(R.id.dialog_tv);

            title1.setText(R.string.alert);
            title1.setTextColor(getResources().getColorStateList(R.color.colorPrimary));

            final TextView Dialog_okTv = dialog.findViewById(R.id.alert_ok2);
            final TextView Dialog_noTv2 = dialog.findViewById(R.id.dialog_tv);
            TextView Dialog_title = dialog.findViewById(R.id.dialog_title2);

            // The message and title reuse the colour from the primary colour state list.
            Dialog_noTv2.setText(R.string.no_inter_net);
            Dialog_noTv2.setTextColor(getResources().getColorStateList(R.color.colorPrimary));
            Dialog_okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    // finish closes the splash and System.exit then ends the whole process, so
                    // nothing else from the app stays running.
                    finish();
           System.exit(0);

                }
            });
            dialog.show();
        } else {
            t = new Thread(new Runnable() {
                public void run() {
                    try {
                        // sleep is the static Thread.sleep, so it pauses this worker thread for
                        // 2000 ms and leaves the UI thread free.
                        t.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block routes the user even when the sleep is interrupted.
                        if (session.isUserLoggedIn()) {
                            Intent i = new Intent(Splash.this,
                                    HomeActivity.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(Splash.this, Login.class);
                            startActivity(i);
                        }
                        // The splash is finished so the back button does not return to it.
                        finish();
                    }
                }
            });
            t.start();
        }
    }
}

/*
 * Shows a change-password form that checks the typed passwords on the device and then posts the
 * change to the server. The current password is compared with the one held in SessionManager, so
 * the check needs no network call. When the server reports success, the new password is written
 * back to the session, the settings screen replaces this one and a confirmation dialog appears. A
 * date label is filled either from a date stored in the session or from today's date, and tapping
 * its row hands the label to HomeActivity.
 */
package com.seldevex;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldevex.helpers.SessionManager;
import com.seldevex.utils.Utils;
import com.seldevex.volley.RestApis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Change_password_new extends BaseFragment
{
    /**
     * Current, new and confirm-new password inputs, read again by the request's getParams when the
     * POST is built.
     */
    EditText et1_cpw,et2_nw,et3_cnpw;
    Button submit_chng1;
    SessionManager session;
    /**
     * Stored password read once in onCreateView, and the value the current-password input is
     * compared with.
     */
    String user_password;
    TextView dateOfDay;
    LinearLayout chnge_pwrd_cal_ll;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.change_password, container, false);

        et1_cpw = (EditText)view.findViewById(R.id.cpw_text_et1);
        et2_nw = (EditText)view.findViewById(R.id.cpw_text_et2);
        et3_cnpw = (EditText)view.findViewById(R.id.cpw_text_et3);
        submit_chng1 = (Button) view.findViewById(R.id.sub_chng);
        chnge_pwrd_cal_ll = (LinearLayout) view.findViewById(R.id.chnge_pwrd_cal_ll);
        dateOfDay = (TextView) view.findViewById(R.id.dateOfDay);
        session = new SessionManager(getActivity());
        // Read before any click can happen, so the comparison uses the password saved at the time
        // the view was created.
        user_password=session.getPwd();
        ((HomeActivity)getActivity()).login();
        Utils.utilsAyLogin(getActivity());
        Calendar c = Calendar.getInstance();
        // Day-month-year with a two-digit day and month and a four-digit year.
        SimpleDateFormat mdFormat = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = mdFormat.format(c.getTime());
        // An empty stored date falls back to today's date; any other stored string is shown as it
        // is.
        if(session.getChangeDate().equals(""))
        {
            dateOfDay.setText(strDate);
        }else {
            dateOfDay.setText(session.getChangeDate());
        }


        chnge_pwrd_cal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).changingDateText(dateOfDay);
            }
        });

        submit_chng1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first one that fails. For example, a
                // correct current password with the new password "abc12" (5 characters) stops at
                // the length check. The request only goes out when every earlier check passes.
                if ((et1_cpw.getText().toString().equals(""))) {
                    Utils.ShowAlertOk(getActivity(), "", getString(R.string.current_password));

                } else if (!(et1_cpw.getText().toString().equals(user_password))) {
                    Utils.ShowAlertOk(getActivity(), "", getString(R.string.please_enter_valid_pwd));
                }else if ((et2_nw.getText().toString().equals(""))) {
                    Utils.ShowAlertOk(getActivity(), "", getString(R.string.newpassword));

                } else if (((et2_nw.getText().toString().length()) < 6)) {
                    Utils.ShowAlertOk(getActivity(), "", getString(R.string.please_enter_valid_pwd));
                } else if ((et3_cnpw.getText().toString().equals(""))) {
                    Utils.ShowAlertOk(getActivity(), "", getString(R.string.confirm_password));

                } else if (!(et2_nw.getText().toString().equals(et3_cnpw.getText().toString()))) {
                    Utils.ShowAlertOk(getActivity(), "", getString(R.string.please_enter_valid_pwd));
                }else if ((et2_nw.getText().toString().equals(et3_cnpw.getText().toString()))) {
                    changepwd();

                }
            }
        });

        return view;
    }

    /**
     * Each call creates its own RequestQueue, and both listeners stop it. The progress dialog
     * stays up until a response or an error arrives.
     */
    public void changepwd()
    {
        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest jreq = new StringRequest(Request.Method.POST, RestApis.change_password, new Response.Listener<String>() {

            @Override
            public void onResponse(String response)
            {
                // The queue exists for this one request only, so it is stopped as soon as the
                // answer comes in.
                queue.stop();
                Log.e("chnge","chnge"+response);
                try
                {
                    JSONObject jobj=new JSONObject(response);
                    String status=jobj.getString("status");
                    // Only the exact status "success" counts as a change. Any other status shows
                    // the incorrect-password dialog.
                    if(status.equals("success"))
                    {
                        // Keeps the session in step with the server, so later checks in this
                        // fragment compare against the new password.
                        session.setPwd(et3_cnpw.getText().toString());

                        // Swaps the settings screen into the frame container before the
                        // confirmation dialog is shown over it.
                        FragmentTransaction ft12 = getFragmentManager().beginTransaction();
                        ft12.replace(R.id.frame, new SettingsFragment(), "SettingsFragment");
                        ft12.commit();
                        final Dialog dialog12 = new Dialog(getActivity());
                        dialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog12.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog12.setContentView(R.layout.alert_dialog_ok);
                        TextView dialog_header_tv_no11 = (TextView) dialog12.findViewById(R.id.dialog_title2);
                        dialog_header_tv_no11.setText(R.string.change_password);
                        dialog_header_tv_no11.setTextColor(getResources().getColorStateList(R.color.colorPrimary));
                        TextView dialog_btn_ok12 = (TextView) dialog12.findViewById(R.id.alert_ok2);
                        TextView dialog_header_title12 = (TextView) dialog12.findViewById(R.id.dialog_title2);
                        dialog_header_title12.setText(R.string.password_changed_success);
                        dialog_btn_ok12.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog12.cancel();
                            }
                        });
                        dialog12.show();

                    }else{

                        // Same one-button dialog as above, with the incorrect-password message.
                        final Dialog dialog12 = new Dialog(getActivity());
                        dialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog12.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog12.setContentView(R.layout.alert_dialog_ok);
                        TextView dialog_header_tv_no11 = (TextView) dialog12.findViewById(R.id.dialog_title2);
                        dialog_header_tv_no11.setText(R.string.change_pswd);
                        dialog_header_tv_no11.setTextColor(getResources().getColorStateList(R.color.colorPrimary));
                        TextView dialog_btn_ok12 = (TextView) dialog12.findViewById(R.id.alert_ok2);
                        TextView dialog_header_title12 = (TextView) dialog12.findViewById(R.id.dialog_title2);
                        dialog_header_title12.setText(R.string.password_entered_incorrect);
                        dialog_btn_ok12.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog12.cancel();
                            }
                        });
                        dialog12.show();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the spinner is closed whether or not parsing
                // worked.
                pDialog.dismiss();
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network or HTTP error, the queue is stopped and the spinner closed without
                // showing any message.
                queue.stop();
                pDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization","YOUR_AUTHORIZATION_TOKEN");
                return headers;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postparam = new HashMap<>();
                postparam.put("email", session.getemailid());
                postparam.put("password", et1_cpw.getText().toString());
                // Sends the confirm-field value, which the click handler has already checked
                // equals the new-password field.
                postparam.put("new_password", et3_cnpw.getText().toString());
                // Language code "1" is sent for "en"; any other selected language, such as "fr",
                // sends "2".
                if(session.getStringData("selected_language").equals("en"))
                {
                    postparam.put("language", "1");
                }else {
                    postparam.put("language", "2");
                }

                return postparam;
            }
        };
        jreq.setShouldCache(false);
        queue.add(jreq);
    }

}

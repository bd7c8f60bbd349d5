package com.seldevex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.R;

/*------------------------------------------AppAlertsDialog-----------------------------------------
 * Description: In this class we can place all sorts of alert/message dialogs to show msg to the user
 * @methods showTempToast used to show toast..
 *--------------------------------------------------------------------------------------------------
 */
public class AppAlertsDialog {
	private AppAlertsDialogListener mListener;
	private Context context;
		

	public interface AppAlertsDialogListener {
		void onAlertTypeGET(int alertType) throws Exception; //Called with the type of the alert button the user pressed
	}
	/**
	 * c must implement AppAlertsDialogListener, or this cast throws ClassCastException when the
	 * object is built.
	 */
	public AppAlertsDialog(Context c) {
		this.context = c;
		mListener =(AppAlertsDialogListener)c;
	}
	/**
	 * The fragment itself must implement the listener. The context comes from getActivity(), which
	 * is null while the fragment is not attached.
	 */
	public AppAlertsDialog(Fragment fragment){
		this.context = fragment.getActivity();
		mListener = (AppAlertsDialogListener) fragment;
		
	}
	/*========================================showTempToast ========================================
	 *@description used to show toast
	 * we need to pass the string 
	 */
	public static void showTempToast(final Activity act, String msg) {
		// Every message gets the "Result-->" prefix. permToast below shows the text unchanged.
		Toast.makeText(act, "Result-->" + msg, Toast.LENGTH_SHORT).show();

	}
	public static void permToast(final Activity act, String msg) {
		Toast.makeText(act,  msg, Toast.LENGTH_SHORT).show();

	}

	/*------------------------ Alert Dialog With Ok Button Only  ---------------------------------------------
	 *@Description we can show String and icon wrap in the view to show info message to user..
	 * @parameter AppActivity
	 * @parameter message (String)       
	 */
    public static void AlertDialogOK(Activity activity, String message)
    {
        final Dialog dialog 		;
        dialog						= new Dialog(activity);
        // requestWindowFeature must run before setContentView, or Android throws at runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert_ok);

        TextView tv_ok				= (TextView) dialog.findViewById(R.id.dialog_alert_ok_tv);
        TextView tv_msg				= (TextView) dialog.findViewById(R.id.dialog_alert_ok_msg_tv);
        tv_msg.setText(message);
        
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });


        dialog.show();

    }

    /*------------------------- Show Progress Dialog-----------------------
	 *@description showing the progress dialog at the bottom of the screen
	 * @parameter Context c
	 */
	public static Dialog showProgDialog(Context c) {

		final Dialog dialog ;
		dialog = new Dialog(c);

		Window window				= dialog.getWindow();
		WindowManager.LayoutParams wlp =window.getAttributes();

		wlp.gravity 				= Gravity.BOTTOM;
		// Clearing FLAG_DIM_BEHIND leaves the screen behind the bottom-anchored dialog undimmed.
		wlp.flags 					&= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_progress);
		ImageView iv_icon = (ImageView) dialog.findViewById(R.id.dialog_source_iv);


		dialog.show();

		// The caller owns the returned dialog and must dismiss it, because nothing in this method
		// closes it.
		return dialog;
	}

	/*------------------------ Alert Dialog With Ok Button Only  ---------------------------------------------
	 *@Description we can show String and icon wrap in the view to show info message to user..
	 * @parameter AppActivity
	 * @parameter message (String)
	 */
	public void AlertDialogOkInterface(Activity activity, String message)
	{
		final Dialog dialog 		;
		dialog						= new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_alert_ok);

		TextView tv_ok				= (TextView) dialog.findViewById(R.id.dialog_alert_ok_tv);
		TextView tv_msg				= (TextView) dialog.findViewById(R.id.dialog_alert_ok_msg_tv);
		tv_msg.setText(message);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, so a listener failure cannot leave
				// it open. Any exception is printed, not rethrown.
				dialog.cancel();
				try {
					mListener.onAlertTypeGET(Appintegers.APP_ALERT_OK);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});


		dialog.show();
		// Applied after show(), these two calls make the OK button the only way the user can close
		// this dialog. So the listener always hears APP_ALERT_OK.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

	}
}

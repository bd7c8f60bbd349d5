/*
 * Logs the concrete subclass name on every resume and, through the application-wide activity
 * lifecycle callbacks, logs each lifecycle event of any activity. It also keeps a session string
 * "activityName" holding the local class name of the activity started most recently, emptied again
 * when an activity pauses. The callbacks fire only for an Application that registers this object,
 * and they write through the session store created in onCreate.
 */
package com.seldevex.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevex.helpers.PrintData;
import com.seldevex.helpers.SessionManager;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements
		Application.ActivityLifecycleCallbacks {
	private static final String TAG = "BaseActivity";
	private String activityName = "";
	/**
	 * Created in onCreate; the start and pause callbacks write through it, so they depend on
	 * onCreate having run first.
	 */
	private SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = new SessionManager(BaseActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PrintData.E("Cur-Act-name---->" + this.getClass().getSimpleName());

	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Log.e(TAG, "onActivityCreated: " + activity.getLocalClassName());
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Log.e(TAG, "onActivityStarted: " + activity.getLocalClassName());
		// Overwritten on each start and emptied on each pause, so the stored value is the latest
		// started activity's name, or the empty string after any pause.
		sessionManager.setStringData("activityName",
				activity.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.e(TAG, "onActivityResumed: " + activity.getLocalClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.e(TAG, "onActivityPaused: " + activity.getLocalClassName());
		sessionManager.setStringData("activityName", "");
	}

	@Override
	public void onActivityStopped(Activity activity) {
		Log.e(TAG, "onActivityStopped: " + activity.getLocalClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Log.e(TAG, "onActivitySaveInstanceState: " + activity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Log.e(TAG, "onActivityDestroyed: " + activity.getLocalClassName());
	}

}

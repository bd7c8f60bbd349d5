package com.seldevex.utils;

import android.util.Log;

/**
 * This AppLog class is used to get the debugg log data
 *  by using this class we can surely change the way of consoling/logging the data easily.
 *
 */
public class AppLog {

	/*-----------------------------------------LOGE-------------------------
     *@description this method should be used to print the logs on console as errors
     *@param data String value to be logged
     */
	public static void LOGE(String data) {
		// All entries share the "Applog-" tag, so one logcat filter catches them. A null argument
		// prints as "Data---null".
		Log.e("Applog-", "Data---"+data);
	}

	/*-----------------------------------------LOGV-------------------------
     *@description this method should be used to print the logs on console in verbose way
     *@param data String value to be logged
     */
	public static void LOGV(String data) {
		Log.v("Applog-", "Data---"+data);
	}

}

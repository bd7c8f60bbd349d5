/*
 * Int constants shared across the app; AppAlertsDialog.AlertDialogOkInterface passes APP_ALERT_OK,
 * 31, to its listener when the OK text is tapped.
 */
package com.seldevex.utils;

public interface Appintegers {
	int SPLASH_TIME_OUT = 3000;
	int no_of_pics_selection = 4;
	int APP_ALERT_YES = 203;
	int APP_ALERT_NO = 203;
	int APP_ALERT_OK = 31;
	int APP_ALERT_CANCEL = 32;
	int prog_type_no = 0;
	int prog_type_center = 1;
	int prog_type_bottom = 2;
	int NotbrdStudentsActivity = 369;
	int server_timeout = 100000;
	int server_retry_time = 2000;
	int server_retry_no = 5;
	int InternalServerError = 500;
	int Unauthorized = 401;
}

/*
 * Holds only constants, grouped into nested interfaces named for the area that reads them: status
 * and attendance codes, response and request keys, intent extras, fragment tags, chat and language
 * codes, picture-upload keys, push and broadcast keys and timing values. Interface fields are
 * implicitly public static final and nested interfaces are implicitly static, so callers read a
 * value as AppStrings.RequestData.email with no instance. Several groups repeat the same text, so
 * the enclosing group is what tells which use is meant.
 */
package com.seldevex.utils;

/**
 * Each constant here has a literal initialiser, so Java copies its value into every class that
 * reads it; after changing a value, recompile every user too.
 */
public interface AppStrings {
	/**
	 * Attendance codes are single letters and the payment codes are the strings "1" and "0", not
	 * numbers, so compare them with String.equals.
	 */
	interface RestConst {
		String status_success = "success";
		String att_present = "P";
		String att_absent = "A";
		String att_leave = "L";
		String pay_succ = "1";
		String pay_fail = "0";
	}
	/**
	 * Every value equals its field name except success_1.
	 */
	interface ResponseData {
		String wrong_credentials = "wrong_credentials";
		String teacher_id = "teacher_id";
		String teacher_name = "teacher_name";
		String school_details = "school_details";
		String school_id = "school_id";
		String teacher_school_id = "teacher_school_id";
		String teacher_email = "teacher_email";
		String success = "success";
		String result = "result";
		String teacher_defaultclass_id = "teacher_defaultclass_id";
		String teacher_defaultsection_id = "teacher_defaultsection_id";
		String students = "students";
		String student_id = "student_id";
		String student_name = "student_name";
		String attendance = "attendance";
		String details = "details";
		String dairy = "dairy";
		String attendance_status = "attendance_status";
		String general_comments = "general_comments";
		String student_rollno = "student_rollno";
		String academic_year_id = "academic_year_id";
		String academic_enddate = "academic_enddate";
		String academic_startdate = "academic_startdate";
		String academic_status = "academic_status";
		String homework = "homework";
		String subject_id = "subject_id";
		String subject_name = "subject_name";
		String count = "count";
		String attachment = "attachment";
		String staff_pic = "staff_pic";
		String message = "message";
		String unread_count = "unread_count";
		String attachment_url = "attachment_url";
		String payment_status = "payment_status";
		String product_description = "product_description";
		String price = "price";
		String product_id = "product_id";
		String product_title = "product_title";
		String section_data = "section_data";
		String class_id = "class_id";
		String section_id = "section_id";
		String section_name = "section_name";
		String class_name = "class_name";
		String status = "status";
		String chat_with_parent = "chat_with_parent";
		String leave_details = "leave_details";
		String leave_id = "leave_id";
		String leave_type = "leave_type";
		String leave_from = "leave_from";
		String leave_to = "leave_to";
		String leave_message = "leave_message";
		String att_state = "att_state";
		String media = "media";
		String local_addstime = "local_addstime";
		String google_addstime = "google_addstime";
		String error = "error";
		String language = "language";
		/**
		 * Same text as success above and as RestConst.status_success, so all three match the same
		 * value.
		 */
		String success_1 = "success";
	}
	/**
	 * Every value equals its field name, and Authorization keeps its capital A in the value as
	 * well.
	 */
	interface RequestData {
		String Authorization = "Authorization";
		String email = "email";
		String password = "password";
		String student_id = "student_id";
		String academic_year_id = "academic_year_id";
		String language = "language";
		String attendance_date = "attendance_date";
		String teacher_id = "teacher_id";
		String subject_id = "subject_id";
		String category_id = "category_id";
		String max = "max";
		String min = "min";
		String attendance_status = "attendance_status";
		String date = "date";
		String class_id = "class_id";
		String school_id = "school_id";
		String section_id = "section_id";
		String studentids = "studentids";
		String message = "message";
		String status = "status";
		String attachment = "attachment";
		String noticeboardimages = "noticeboardimages";
		String new_password = "new_password";
		String sender_id = "sender_id";
		String receiver_id = "receiver_id";
		String chat_id = "chat_id";
		String students = "students";
		String attendance = "attendance";
		String attendance_id = "attendance_id";
		String type = "type";
		String device_id = "device_id";
		String platform = "platform";
	}
	interface IntentData {
		String language = "language";
		String section_id = "section_id";
		String class_id = "class_id";
		String teacher_id = "teacher_id";
		String student_array = "student_array";
		String response = "response";
		String type_from = "type_from";
		String type = "type";
		String pic_path = "pic_path";
		String reciver_id = "reciver_id";
		String chat_id = "chat_id";
		String sender_name = "sender_name";
		String not_type = "not_type";
		String term_amount = "term_amount";
		String product_id = "product_id";
	}
	/**
	 * Every value equals its field name except ChatWithParentFragment.
	 */
	interface FragNames {
		String Add_Default_Cls = "Add_Default_Cls";
		String Homefragment = "Homefragment";
		String SchoolDiaryFragment = "SchoolDiaryFragment";
		String Add_comments = "Add_comments";
		String Add_homework = "Add_homework";
		String InAppPurchaseFragment = "InAppPurchaseFragment";
		String Add_attendance = "Add_attendance";
		String NoticeBoardFragment = "NoticeBoardFragment";
		String GeneralCommentsFragment = "GeneralCommentsFragment";
		String Attendance_details = "Attendance_details";
		/**
		 * Its value is "ChatWithParentActivity" rather than its field name, so any tag match must
		 * compare against that text.
		 */
		String ChatWithParentFragment = "ChatWithParentActivity";
		String Change_password_new = "Change_password_new";
		String CalendarFragment = "CalendarFragment";
		String SettingsFragment ="SettingsFragment";
		String TermsAndConditions ="TermsAndConditions";
	}
	/**
	 * chat_right and chat_left are ints, while the platform and language codes are strings;
	 * android and arabic_code both hold "2", so the value alone does not tell which one is meant.
	 */
	interface Constants {
		int chat_right= 1;
		int chat_left= 2;
		String parent = "parent";
		String teacher = "teacher";
		String android = "2";
		String arabic = "ar";
		String arabic_code = "2";
		String english = "en";
		String english_code = "1";
	}
	/**
	 * uploadPic and UploadPic are two separate interfaces differing only in case; only this one
	 * has crop_type and only UploadPic has PROFILE_PIC_SELECTION_RESULT, while their other keys
	 * share names and values.
	 */
	interface uploadPic {
		String camera = "camera";
		String gallery = "gallery";
		String type_from = "type_from";
		String crop_type = "crop_type";
		String selected_image_path = "selected_image_path";
		String selected_video_path = "selected_video_path";
		String selected_video_thumbnail_path = "selected_video_thumbnail_path";
		String camera_video = "camera_video";
	}
	interface sessionData {
		String selected_language = "selected_language";
		String activityName = "activityName";
	}
	interface UploadPic {
		int PROFILE_PIC_SELECTION_RESULT = 101;
		String camera = "camera";
		String gallery = "gallery";
		String type_from = "type_from";
		String selected_image_path = "selected_image_path";
		String selected_video_path = "selected_video_path";
		String selected_video_thumbnail_path = "selected_video_thumbnail_path";
		String camera_video = "camera_video";
	}
	/**
	 * new_chat holds the same text as broadcast.new_chat, and message, type, result and
	 * unread_count repeat keys found in other groups.
	 */
	interface fcm {
		String message = "message";
		String body = "body";
		String type = "type";
		String new_chat = "new_chat";
		String result = "result";
		String logout = "logout";
		String unread_count = "unread_count";
	}
	interface broadcast {
		String new_chat = "new_chat";
		String sele_child = "sele_child";
		String trip_comp = "trip_comp";
		String track_cab = "track_cab";
		String exam_result = "exam_result";
		String exam_sche = "exam_sche";
		String fee_notf = "fee_notf";
		String side_menu = "side_menu";
		String notif_frag = "notif_frag";
		String notice_board = "notice_board";
		String AttViewFrag = "AttViewFrag";
	}
	/**
	 * chat_id, sender_id and receiver_id repeat the values in RequestData, so picking either group
	 * yields the same text.
	 */
	interface Chat {
		String chat_id = "chat_id";
		String sender_id = "sender_id";
		String receiver_id = "receiver_id";
		String class_id = "class_id";
		String section_id = "section_id";
		String class_name = "class_name";
		String section_name = "section_name";
		String sender_name = "sender_name";
		String receiver_name = "receiver_name";
		String message = "message";
		String data = "data";
		String created_dt = "created_dt";
		String unread_count = "unread_count";
		String chat_history = "chat_history";
		String chat_person = "chat_person";
		String sender_pic = "sender_pic";
		String receiver_pic = "receiver_pic";
	}
	/**
	 * adds_main_time is a long and the others are ints; 10000 is ten times milli_one.
	 */
	interface timeadds {
		long adds_main_time = 10000; //10s
		int milli_one = 1000; //1s
		/**
		 * 300000 equals 300 × milli_one and 30 × adds_main_time.
		 */
		int addtime = 300000;
	}
}

/*
 * Keeps a user's session flag and assorted per-user values in one private SharedPreferences file,
 * with a typed getter and setter pair per key plus a generic string pair. The constructor opens
 * the store and creates one Editor that every setter reuses. Each setter puts its value and
 * commits at once, so the write is on disk when the call returns and is visible to any other
 * instance opened on the same file name. Getters read straight from the store and fall back to a
 * per-key default that is null, an empty string, a single space, 0, 1 or false. The logout methods
 * erase the whole store, including the flag set by createUserLoginSession, and then reset language
 * and font through AppUtils.
 */
package com.seldevex.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.seldevex.Login;

import java.util.HashMap;

public class SessionManager {

    public static final String chat_with_parent = "chat_with_parent";
    /**
     * Name of the preferences file; every SessionManager reads and writes the same store, since
     * getSharedPreferences returns one shared instance per name within the process.
     */
    private static final String PREFER_NAME = "com.nibras.teacher";
    public static final String KEY_API = "api_key";
    public static final String TEACHER_STATUS = "teacher_status";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String TEACHER_PIC = "teacher_pic";
    public static final String ARRAY_SIZE_EX = "array_details";
    public static final String ATTENDANCE_STATUS = "attendance_status";
    public static final String DATE = "date";
    public static final String UPLOAD_FILE_PATH = "uploadfilepath";
    public static final String IMAGE_PATH = "IPATH";
    public static final String AY_CHECK = "ay_check";
    public static final String AY_STATRDATE = "ay_sd";
    public static final String AY_ENDDATE = "ay_ed";
    public static final String KEY_PWD = "password";
    public static final String LEAVE_DETAILS = "leave_details";
    public static final String SUBJECT = "subject";
    public static final String KEY_USERID = "user_id";
    public static final String KEY_ROUTEID = "route_id";
    public static final String KEY_class = "class_id";
    public static final String KEY_def_classid = "def_class_id";
    public static final String KEY_def_section_id = "def_sec_id";
    public static final String KEY_def_Second_section_id = "def_second_sec_id";
    public static final String KEY_acadamic = "acadaamic_id";
    public static final String KEY_section = "section_id";
    public static final String KEY_json_aten = "json_attendence_lea";
    public static final String KEY_leave = "leave_details_attend";
    public static final String KEY_levestud_id = "levestud_id";
    public static final String KEY_emailid = "email_id";
    public static final String KEY_class_gen = "class_general";
    public static final String KEY_section_gen = "section_general";
    public static final String KEY_section_gen_popup = "KEY_section_gen_popup";
    public static final String KEY_log_obj = "log_obj";
    public static final String KEY_ATTENDANCE_STATUS = "ATTEND_STATUS";
    /**
     * Holds the same string as KEY_Sec_po_comp, so both constants address one stored entry;
     * getSecpos and setSecpos do not use this constant but the literal key "KEY_Sec_po".
     */
    public static final String KEY_Sec_po = "key_sec_pos";
    public static final String KEY_Sec_po_comp = "key_sec_pos";
    public static final String KEY_def_section_id_comp = "sec_def_comp";
    public static final String KEY_class_def_comp = "class_def_comp";
    public static final String KEY_teacher_id = "teacher_id";
    public static final String KEY_DEFAULT_STATUS = "DEFAULT_STATUS";
    public static final String KEY_SETT_STATUS = "SETT_STATUS";
    public static final String KEY_DAIRY_STATUS = "DAIRY_STATUS";
    public static final String KEY_ATT_STATE = "att_status";
    public static final String KEY_GEN_CLA_SUBJ = "class_gen_subject";
    /**
     * The context passed to the constructor, kept for the object's lifetime and used by the logout
     * methods for AppUtils and startActivity.
     */
    Context _context;
    /**
     * MODE_PRIVATE restricts the file to this application's user id.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences preferences;
    /**
     * One Editor shared by all setters of this instance; puts collect in it until the next commit,
     * and each setter commits right after its own put.
     */
    SharedPreferences.Editor editor;
    public static final String KEY_DAIRY_MODULE_CHECK = "dairy_moudle_check";
    public static final String KEY_ATTEN_MODULE_CHECK = "atten_moudle_check";
    public static final String KEY_PAY_EMAIL="KEY_PAY_EMAIL";
    public static final String KEY_Schoolid="school_id";
    /**
     * Private key, so the login flag is only written by createUserLoginSession and only removed by
     * the clear in the two logout methods.
     */
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";

    /**
     * Opens the store and its editor; both must exist before any getter or setter runs.
     */
    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        this._context = context;
        editor = preferences.edit();
        // This commit follows an edit with no puts, so stored values stay as they were.
        editor.commit();
    }

    /**
     * Stores only the flag; the user id and API key are written by setuserId and apiKey and are
     * not touched here.
     */
    public void createUserLoginSession() {
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.commit();
    }

    /**
     * Returns false when the flag was never set or after either logout method cleared the store.
     */
    public boolean isUserLoggedIn() {
        return preferences.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * Builds a fresh map with exactly two entries, user_id and api_key; a value is null when its
     * key was never stored, so after logout both map to null.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USERID, preferences.getString(KEY_USERID, null));
        user.put(KEY_API, preferences.getString(KEY_API, null));
        return user;
    }

    public String getAPI_KEY() {
        return preferences.getString(KEY_API, null);
    }

    public void setuserId(String userID) {

        editor.putString(KEY_USERID, userID);
        editor.commit();
    }
    /**
     * No typed getter reads KEY_ROUTEID; getStringData(KEY_ROUTEID) returns it, or "" when unset.
     */
    public void setRouteID(String routeID) {

        editor.putString(KEY_ROUTEID, routeID);
        editor.commit();
    }

    public void apiKey(String apiKey) {
        editor.putString(KEY_API, apiKey);
        editor.commit();
    }

    /**
     * Wipes the whole store, resets the UI language and font, then restarts navigation at Login.
     */
    public void logoutUser() {
        // clear removes every key in this file, not only the session ones, so saved default class
        // and section ids go as well and their getters return defaults.
        editor.clear();
        editor.commit();
        // AppUtils is given the language code "ar" and then its Arabic font style, so the
        // following screens use that language.
        AppUtils.changeLanguage(_context, "ar");
        AppUtils.changeFontStyleArabic(_context);
        Intent i = new Intent(_context, Login.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK allows starting from a non-Activity context, and combined with CLEAR_TASK it
        // discards the existing task so Login becomes its root and Back cannot return to earlier
        // screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);

    }

    /**
     * Same wipe and language reset as logoutUser, but starts no activity; navigation is left to
     * the caller.
     */
    public void logoutUser1() {
        editor.clear();
        editor.commit();
        AppUtils.changeLanguage(_context, "ar");
        AppUtils.changeFontStyleArabic(_context);

    }

    /**
     * Starts Login with the same task-clearing flags as logoutUser whatever the stored state is;
     * it neither reads isUserLoggedIn nor clears anything.
     */
    public void checkLogin() {
        Intent i = new Intent(_context, Login.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);

    }

    public String getSchoolid() {
        return preferences.getString(KEY_Schoolid,null);
    }

    public void setSchoolid (String school_id){
        editor.putString(KEY_Schoolid, school_id);
        editor.commit();
    }

    public void setemailid(String emailid) {
        editor.putString(KEY_emailid, emailid);
        editor.commit();
    }

    public String getemailid() {
        return preferences.getString(KEY_emailid, null);
    }

    public void setlog_obj(String log_obj) {
        Log.i("log_obj", "log_obj is : " + log_obj);
        editor.putString(KEY_log_obj, log_obj);
        editor.commit();
    }

    public String getlog_obj() {
        return preferences.getString(KEY_log_obj, null);
    }

    public String getAttendanceStatus() {
        return preferences.getString(KEY_ATTENDANCE_STATUS, null);
    }

    public void setAttendanceStatus(String att_status) {
        Log.i("att_status", "att_status is : " + att_status);
        editor.putString(KEY_ATTENDANCE_STATUS, att_status);
        editor.commit();
    }


    public void setacadamicid(String acadamic_id) {
        editor.putString(KEY_acadamic, acadamic_id);
        editor.commit();
    }

    public String getacademicid() {
        return preferences.getString(KEY_acadamic, null);
    }

    public void setclassid(String key_class) {

        editor.putString(KEY_class, key_class);
        editor.commit();
    }

    public String getclassid() {
        return preferences.getString(KEY_class, null);

    }

    public void setjson_attend(String json_attend) {

        editor.putString(KEY_json_aten, json_attend);
        editor.commit();
    }

    public String getjson_attend() {
        return preferences.getString(KEY_json_aten, null);
    }

    public void setsectionid(String key_section) {

        editor.putString(KEY_section, key_section);
        editor.commit();
    }

    public String getsectionid() {
        return preferences.getString(KEY_section, null);

    }

    /**
     * getInt throws ClassCastException if this key holds another type, for example a string
     * written under the same key through setStringData.
     */
    public int getLeave_details() {
        return preferences.getInt(KEY_leave, 0);
    }

    public void setLeave_details(int leave_details) {
        editor.putInt(KEY_leave, leave_details);
        editor.commit();
    }


    public void setteacher_defaultclass_id(String defaultclasss) {
        editor.putString(KEY_def_classid, defaultclasss);
        editor.commit();
    }

    public String getteacher_defaultclass_id() {
        return preferences.getString(KEY_def_classid, null);
    }


    /**
     * The Boolean argument is unboxed for putBoolean, so passing null throws NullPointerException;
     * the getter returns false when unset.
     */
    public void setteacher_defaultclass_id_comp(Boolean defaultclasss_comp) {
        editor.putBoolean(KEY_class_def_comp, defaultclasss_comp);
        editor.commit();
    }

    public Boolean getteacher_defaultclass_id_comp() {
        return preferences.getBoolean(KEY_class_def_comp, false);
    }


    public void setteacher_defaultsection_id_comp(Boolean defaultsection_id_comp) {
        Log.i("def_section_id", "def_section_id is : " + defaultsection_id_comp);
        editor.putBoolean(KEY_def_section_id_comp, defaultsection_id_comp);
        editor.commit();
    }

    public Boolean getteacher_defaultsection_id_comp() {
        return preferences.getBoolean(KEY_def_section_id_comp, false);
    }


    public void setteacher_defaultsection_id(String defaultsections) {
        Log.i("def_section_id", "def_section_id is : " + defaultsections);
        editor.putString(KEY_def_section_id, defaultsections);
        editor.commit();
    }

    public String getteacher_defaultsection_id() {
        return preferences.getString(KEY_def_section_id, null);
    }


    public String getteacher_defaultSecondDefaultsection_id() {
        return preferences.getString(KEY_def_Second_section_id, null);
    }

    public void setteacher_defaultSecondDefaultsection_id(String defaultsections) {
        editor.putString(KEY_def_Second_section_id, defaultsections);
        editor.commit();
    }

    public void setteacher_id(String teacherid) {
        Log.e("teacher_id", "teacher_id is : " + teacherid);
        editor.putString(KEY_teacher_id, teacherid);
        editor.commit();
    }

    public String getteacher_id() {
        return preferences.getString(KEY_teacher_id, null);
    }

    /**
     * Returns 0 when nothing was stored, which callers cannot tell apart from a stored 0.
     */
    public int getLeave_Student_id() {
        return preferences.getInt(KEY_levestud_id, 0);
    }

    public void setLeave_Student_id(int leave_student_id) {
        Log.e("leave_id", "leave_id is : " + leave_student_id);
        editor.putInt(KEY_levestud_id, leave_student_id);
        editor.commit();
    }

    public void setclass_gen(String class_gen_ind_id) {
        Log.e("class_gen_ind_id", "class_gen_ind is : " + class_gen_ind_id);
        editor.putString(KEY_class_gen, class_gen_ind_id);
        editor.commit();
    }

    public String getclass_gen() {
        return preferences.getString(KEY_class_gen, null);
    }

    public void setsection_gen(String class_sec_ind) {
        Log.e("section_gen_ind", "section_gen_ind is : " + class_sec_ind);
        editor.putString(KEY_section_gen, class_sec_ind);
        editor.commit();
    }

    public String getsection_gen() {
        return preferences.getString(KEY_section_gen, null);
    }


    public void setgenpop(String popup_gen) {
        editor.putString(KEY_section_gen_popup, popup_gen);
        Log.e("popup_for_gen", "popup_for_gen is : " + popup_gen);
        editor.commit();
    }

    public String getgenpop() {

        return preferences.getString(KEY_section_gen_popup, null);
    }

    /**
     * Defaults to 1 rather than 0 and reads the literal key "KEY_Sec_po", a different entry from
     * the "key_sec_pos" value of the KEY_Sec_po constant.
     */
    public int getSecpos() {
        return preferences.getInt("KEY_Sec_po", 1);
    }


    public void setSecpos(int secPos) {
        editor.putInt("KEY_Sec_po", secPos);
        editor.commit();
    }

    /**
     * Also defaults to 1; because KEY_Sec_po_comp shares its string with KEY_Sec_po, this returns
     * whatever was last written under "key_sec_pos" through either constant.
     */
    public int getClasspos() {
        return preferences.getInt(KEY_Sec_po_comp, 1);
    }


    public void setClasspos(int secPos) {
        editor.putInt(KEY_Sec_po_comp, secPos);
        editor.commit();
    }

    /**
     * Defaults to an empty string, where most id getters in this class default to null.
     */
    public String getGenClaSubject() {
        return preferences.getString(KEY_GEN_CLA_SUBJ, "");
    }
    public void setGenClaSubject(String subject_id) {
        editor.putString(KEY_GEN_CLA_SUBJ, subject_id);
        editor.commit();
    }

    public String getAttUpdateState() {
        return preferences.getString(KEY_ATT_STATE, null);
    }
    public void setAttUpdateState(String att_state) {
        editor.putString(KEY_ATT_STATE, att_state);
        editor.commit();
    }

    public String getPwd() {
        return preferences.getString(KEY_PWD, null);
    }

    public void setPwd(String pwd) {
        editor.putString(KEY_PWD, pwd);
        editor.commit();
    }

    /**
     * This getter and those for leave status, subject, start and end dates, name and picture
     * default to a single space, so an unset value is not empty and an isEmpty check does not
     * detect it.
     */
    public String getTeacherDeactive() {
        return preferences.getString(TEACHER_STATUS, " ");
    }

    public void setTeacherDeactive(String teacher_status) {
        editor.putString(TEACHER_STATUS, teacher_status);
        editor.commit();
    }

    public String getLeave_status() {
        return preferences.getString(LEAVE_DETAILS, " ");
    }

    public void setLeave_status(String leave_details) {
        editor.putString(LEAVE_DETAILS, leave_details);
        editor.commit();
    }

    public String getSubject() {
        return preferences.getString(SUBJECT, " ");
    }

    public void setSubject(String subject) {
        editor.putString(SUBJECT, subject);
        editor.commit();
        Log.e("subject", "subject  in session is : " + subject);
    }
    /**
     * Defaults to 0; after clearArray it returns 0 again.
     */
    public int getArray() {
        return preferences.getInt(ARRAY_SIZE_EX, 0);
    }

    public void setArray(int array_size) {
        editor.putInt(ARRAY_SIZE_EX, array_size);
        editor.commit();
    }

    /**
     * Uses remove rather than putInt with 0, so the key disappears and the getter's default
     * applies.
     */
    public void clearArray() {
        editor.remove(ARRAY_SIZE_EX);
        editor.commit();
    }

    /**
     * After removal getCheckAcademicYear returns null again; the start and end dates under
     * AY_STATRDATE and AY_ENDDATE are kept.
     */
    public void clearAcademicYear(){
        editor.remove(AY_CHECK);
        editor.commit();
    }


    public String getCheckAcademicYear() {
        return preferences.getString(AY_CHECK, null);
    }
    public void setCheckAcademicYear(String ay_status) {
        editor.putString(AY_CHECK, ay_status);
        editor.commit();
    }


    public String getCameraImagePath() {
        return preferences.getString(IMAGE_PATH, null);
    }
    public void setCameraImagePath(String image_path) {
        editor.putString(IMAGE_PATH, image_path);
        editor.commit();
    }

    public String getCheckStartDate() {
        return preferences.getString(AY_STATRDATE, " ");
    }

    public void setCheckStartDate(String checkss) {
        editor.putString(AY_STATRDATE, checkss);
        editor.commit();
    }
    public String getCheckEndDate() {
        return preferences.getString(AY_ENDDATE, " ");
    }

    public void setCheckEndDate(String checkee) {
        editor.putString(AY_ENDDATE, checkee);
        editor.commit();
    }
    public String getTeacherName() {
        return preferences.getString(TEACHER_NAME, " ");
    }

    public void setTeacherName(String teachername) {
        editor.putString(TEACHER_NAME, teachername);
        editor.commit();
    }

    public String getTeacherPic() {
        return preferences.getString(TEACHER_PIC, " ");
    }

    public void setTeacherPic(String teacherpic) {
        editor.putString(TEACHER_PIC, teacherpic);
        editor.commit();
    }
    /**
     * Defaults to an empty string, which is also what it returns after clearChangeDate removes
     * DATE.
     */
    public String getChangeDate() {
        return preferences.getString(DATE, "");
    }
    public void setChangeDate(String date) {
        editor.putString(DATE,date);
        editor.commit();
    }

    public String getUploadpath() {
        return preferences.getString(UPLOAD_FILE_PATH, "");
    }
    public void setUploadpath(String upload_path) {
        editor.putString(UPLOAD_FILE_PATH,upload_path);
        editor.commit();
    }

    /**
     * DATETOAPI is declared further down; a field may be referenced from a method body before its
     * declaration.
     */
    public String getApiDate() {
        return preferences.getString(DATETOAPI, "");
    }
    public void setApiDate(String date) {
        editor.putString(DATETOAPI,date);
        editor.commit();
    }

    public static final String DATETOAPI= "date_to_api";
    /**
     * Removes only DATE; the separate value stored through setApiDate under DATETOAPI stays.
     */
    public void clearChangeDate() {
        editor.remove(DATE);
        editor.commit();
    }

    /**
     * Module check strings return "" when the store has no value for them.
     */
    public String getAttenSisableStatus() {
        return preferences.getString(KEY_ATTEN_MODULE_CHECK, "");
    }
    public void setAttenSisableStatus(String myattenstatus) {
        editor.putString(KEY_ATTEN_MODULE_CHECK,myattenstatus);
        editor.commit();
        Log.e("attn_leav_status", "attn_leav_status  in session is : " + myattenstatus);
    }

    public String getDairyDisableStatus() {
        return preferences.getString(KEY_DAIRY_MODULE_CHECK, "");
    }
    public void setDairyDisableStatus(String dairydata) {
        editor.putString(KEY_DAIRY_MODULE_CHECK,dairydata);
        editor.commit();
        Log.e("dairy_status", "dairy_status  in session is : " + dairydata);
    }

    public void setChatWithParentStatus(String chatstatus) {
        editor.putString(chat_with_parent,chatstatus);
        editor.commit();
    }

    public String getPayEmail() {
        return preferences.getString(KEY_PAY_EMAIL, "");
    }
    public String getChatWithParent() {
        return preferences.getString(chat_with_parent, "");
    }

    public void setPayEmail(String email) {
        editor.putString(KEY_PAY_EMAIL, email);
        editor.commit();
    }

    /**
     * Writes any key, including those of the typed setters above; putting a string under a key
     * read with getInt or getBoolean makes that getter throw ClassCastException.
     */
    public void setStringData(String key,String value){
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Defaults to "", whereas typed getters of the same key may default to null or a space, so an
     * unset key reads differently depending on the getter used.
     */
    public String getStringData(String key) {
        return preferences.getString(key, "");
    }
    /**
     * Stores "" instead of removing the key, so typed getters whose default is null or a space
     * then return "" for it; through getStringData a cleared key looks the same as one never set.
     */
    public void clearStringData(String key) {
        editor.putString(key, "");
        editor.commit();
    }

}

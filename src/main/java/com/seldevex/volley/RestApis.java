/*
 * Holds the server endpoint addresses as constants: each path is joined onto one base address when
 * the interface is initialized, so callers read ready-made URL strings.
 */
package com.seldevex.volley;

public interface RestApis {

    /**
     * Keep the trailing slash, because each endpoint is appended without a separator, giving for
     * example ".../teacherv1/login". Read once from the system property seldevex.server.
     */
    public static String BaseURL = System.getProperty("seldevex.server", "https://school-api.example/mobapp_ver1api/teacherv1/");
    /**
     * Unlike the fields below, this is not an address and is not built from BaseURL.
     */
    public static String static_key ="YOUR_STATIC_KEY";
    /**
     * Interface fields are implicitly final, so setting seldevex.server after this interface loads
     * changes none of these URLs.
     */
    public static String Login = BaseURL+"login";
    public static String displaysettings = BaseURL+"displaysettings";
    public static String take_attendance = BaseURL+"take_attendance";
    /**
     * The field name and server path differ: this resolves to BaseURL plus give_attendance.
     */
    public static String attendance = BaseURL+"give_attendance";
    public static String teacher_attendance = BaseURL+"teacher_attendance";
    public static String show_homework = BaseURL+"show_homework";
    public static String get_subjects = BaseURL+"getsubjects";
    public static String send_homework = BaseURL + "send_homework";
    public static String send_Ind_work = BaseURL+"send_ind_work";
    /**
     * Points at the update_teacher path, not one named after the field.
     */
    public static String default_class = BaseURL+"update_teacher";
    public static String delete_chat = BaseURL+"delete_chat";
    public static String change_password = BaseURL+"change_password";
    public static String Logout = BaseURL+"teacher_logout";
    public static String chat_list = BaseURL+"chat_list";
    public static String get_chat_history = BaseURL+"get_chat_history";
    public static String send_chat = BaseURL+"send_chat";
    public static String notice_board = BaseURL+"notice_board";
    public static String updateSettings = BaseURL+"updateSettings";
    public static String forgetpassword = BaseURL+"forgot";
    public static String general_work_class = BaseURL+"send_overal_generalwork";

    public static String school_products = BaseURL+"school_products";
    public static String schoollocal_adds = BaseURL+"schoollocal_adds";
    public static String show_generalcomments = BaseURL+"show_generalcomments";
    /**
     * Absolute addresses, independent of BaseURL, so the system property does not move them.
     */
    public static String aboutus_ar = "https://school-api.example/aboutus_arabic.html";
    public static String aboutus_en = "https://school-api.example/aboutus_arabic.html";

}

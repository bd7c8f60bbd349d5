/*
 * Holds one teacher attendance record: two ids, a date string, a status string and a separate int
 * date. It is either built empty and filled through setters, or filled in one go by the full
 * constructor. The getters cover only the date string, the status and the int.
 */
package com.seldevex.attcalendar;

public class CalAttModel {
    private String teacher_id;
    private String attendance_id;
    private String attendance_date;
    private String attendance_status;
    private int date;

    public CalAttModel() {
    }

    public CalAttModel(String teacher_id, String attendance_id, String attendance_date, String attendance_status, int date) {
        this.teacher_id = teacher_id;
        this.attendance_id = attendance_id;
        this.attendance_date = attendance_date;
        this.attendance_status = attendance_status;
        this.date = date;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public String getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}

/*
 * Holds one student's id, roll number, name, attendance status and leave details as strings, plus
 * a selection flag, through plain getters and setters that check nothing, so any string field is
 * null until set. Being Serializable, a whole instance can be written out, for example as an
 * Intent or Bundle extra.
 */
package com.seldevex.model;

import java.io.Serializable;

public class StudentsModel implements Serializable {

    private String student_id;

    private String student_rollno;

    private String student_name;
    private String attendance_status;
    private String leave_details;

    /**
     * Defaults to false until setSelect is called; unlike the other fields it is a primitive and
     * is never null.
     */
    private boolean select;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_rollno() {
        return student_rollno;
    }

    public void setStudent_rollno(String student_rollno) {
        this.student_rollno = student_rollno;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }

    public String getLeave_details() {
        return leave_details;
    }

    public void setLeave_details(String leave_details) {
        this.leave_details = leave_details;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

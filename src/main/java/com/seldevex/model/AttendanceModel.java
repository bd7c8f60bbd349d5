/*
 * Extends the student row with an attendance result and the details of one leave, all kept as raw
 * strings with no parsing or checks. result and leave_id have setters only, so they can be stored
 * here but not read back through this class.
 */
package com.seldevex.model;

/**
 * A student's row of the attendance list, with the leave that covers the date.
 */
public class AttendanceModel extends StudentsModel {
    private String result;
    private String leave_id;
    private String leave_message;
    /**
     * The start and end of the leave are text exactly as they were given; this class does not
     * check their format or that the start comes before the end.
     */
    private String leave_from;
    private String leave_to;
    private String leave_type;

    public void setResult(String result) {
        this.result = result;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_message() {
        return leave_message;
    }

    public void setLeave_message(String leave_message) {
        this.leave_message = leave_message;
    }

    public String getLeave_from() {
        return leave_from;
    }

    public void setLeave_from(String leave_from) {
        this.leave_from = leave_from;
    }

    public String getLeave_to() {
        return leave_to;
    }

    public void setLeave_to(String leave_to) {
        this.leave_to = leave_to;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }
}

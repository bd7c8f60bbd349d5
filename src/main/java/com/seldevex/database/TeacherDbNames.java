/*
 * Holds the names TeacherDb and TeacherTables use: the database file and version, the one table,
 * its column names and the SQL keywords and symbols that TeacherDb concatenates into queries. Each
 * group is an interface, so every field is implicitly public, static and final and is read as, for
 * example, TeacherDbNames.dbqueryCons.Where.
 */
package com.seldevex.database;

public class TeacherDbNames
{

        public interface dbNames
        {
                String DATABASE_NAME="Teacher.db";
                /**
                 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and
                 * recreates the cached table.
                 */
                int DATABASE_VERSION = 1;

        }


        public interface tableNames
        {
                String table_api_response="table_api_response";
        }

        /**
         * Matches the columns written out in TeacherTables; within TeacherDb only response is read
         * from here.
         */
        public interface columnNames
        {
                String stud_id="stud_id";
                String month="month";
                String sch_id="sch_id";
                String year="year";
                String acd_id="acd_id";
                String exam_id="exam_id";
                String ac_id="ac_id";
                String st_id="st_id";
                String schul_id="schul_id";
                String date="date";
                String type="type";
                String class_id="class_id";
                String api_name="api_name";
                String sec_id="sec_id";
                String status="status";
                String response="response";
                String authenticate_id="authenticate_id";
                String student_id="student_id";
                String school_id="school_id";
                String min="min";
                String max="max";
        }

        public interface dbqueryCons
        {
                String single_space=" ";
                String table="table";
                String TEXT="TEXT";
                String idkey="(_id INTEGER PRIMARY KEY ,";
                String comma=",";
                String create="create";
                String openParentheses="(";
                String closeParentheses=")";
                String semicolon=";";
                /**
                 * TeacherDb strips this exact mixed-case text with replace in getResponsefromDb,
                 * so the spelling here decides what gets removed.
                 */
                String Where="Where";
                String equal="=";
                /**
                 * Also the character paramCompare doubles inside values.
                 */
                String single_quote="'";
                String SELECT="SELECT";
                String FROM="FROM";
                String and="and";

        }
}

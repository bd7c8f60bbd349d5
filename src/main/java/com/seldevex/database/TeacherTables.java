/*
 * Holds the CREATE TABLE statement that TeacherDb.onCreate runs, visible only inside this package.
 */
package com.seldevex.database;

class TeacherTables
{
        interface  tables
        {
                String textque=" TEXT,";
                /**
                 * Every column apart from the _id key is TEXT, so stored numbers compare as text;
                 * column names are spelled out here rather than taken from
                 * TeacherDbNames.columnNames, so a rename must be made in both places.
                 */
                String create_table_api_response="create table table_api_response(_id INTEGER PRIMARY KEY ,"+"stud_id"+ textque +"month"+ textque +"sch_id"+ textque +"year"+ textque+"acd_id"+ textque+"exam_id"+ textque+"ac_id"+ textque+"st_id"+ textque+"schul_id"+ textque+"date"+ textque+"class_id"+ textque+"sec_id"+ textque+"status"+ textque+"authenticate_id"+ textque+"student_id"+ textque+"school_id" +
                        textque +"min"+ textque+"max" +
                        textque +"type"+ textque+"api_name"+ textque+"response"+" TEXT"+") ;";
        }

}

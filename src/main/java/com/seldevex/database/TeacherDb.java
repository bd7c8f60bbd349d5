/*
 * Caches API responses in one SQLite table and reads them back by matching column values. Rows go
 * in through saveResponsetoDb and change through updateResponseDb, while getResponsefromDb returns
 * a Cursor over the response column only. Every query condition is built as text:
 * selectResponseFrom gives "SELECT response FROM table Where ", arrayToString turns name/value
 * pairs into name='value' tests joined by " and ", and paramCompare quotes each value. All calls
 * share the connection from getWritableDatabase, and the schema comes from TeacherTables when the
 * file is first created.
 */
package com.seldevex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TeacherDb extends SQLiteOpenHelper
{
        /**
         * Takes the file name and version from TeacherDbNames.dbNames.
         */
        public TeacherDb(Context context)
        {
                super(context, TeacherDbNames.dbNames.DATABASE_NAME, null, TeacherDbNames.dbNames.DATABASE_VERSION);
        }

        /**
         * Opens the file given by name at the given version instead of the one in TeacherDbNames;
         * a null factory gives the default cursor type.
         */
        public TeacherDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
        {
                super(context, name, factory, version);
        }


        /**
         * The error handler is what SQLiteOpenHelper calls when it finds the database file
         * corrupt.
         */
        public TeacherDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                         DatabaseErrorHandler errorHandler)
        {
                super(context, name, factory, version, errorHandler);
        }

        @Override
        public void onConfigure(SQLiteDatabase db)
        {
                // Runs on every open, before onCreate or onUpgrade; it adds nothing to the base
                // behaviour.
                super.onConfigure(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
                // Called only when the database file does not exist yet, and creates the one table
                // every other method reads and writes.
                db.execSQL(TeacherTables.tables.create_table_api_response);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
                // The table only caches server responses: it is made anew for the new version.
                db.execSQL("DROP TABLE IF EXISTS " + TeacherDbNames.tableNames.table_api_response);
                // Reusing onCreate keeps the rebuilt table the same as on a fresh install; every
                // cached row is lost.
                onCreate(db);
        }

        /**
         * This helper's own writable database: one connection, opened on first use and kept open
         * for the cursors it hands out until close() is called.
         */
        private SQLiteDatabase indb()
        {
                return getWritableDatabase();
        }


      public  void saveResponsetoDb(ContentValues values)
        {
                // The table has no unique constraint, so each call adds a new row even when the
                // same key values are already stored; on failure insert returns -1 instead of
                // throwing, and that result is not read.
                indb().insert(TeacherDbNames.tableNames.table_api_response, null, values);
        }


        public  void updateResponseDb(ContentValues contentValues,ArrayList<DbParamModel> arrayList)
        {
                // Conditions are inlined as text with no bind arguments; an empty list gives an
                // empty where clause, which SQLiteDatabase.update treats like null, changing every
                // row.
                indb().update(TeacherDbNames.tableNames.table_api_response, contentValues,arrayToString(arrayList), null);
        }


        /**
         * Returns only the response column of rows matching every name/value pair; the caller
         * closes the cursor. If the query throws, the trace is printed and null is returned.
         */
        public Cursor getResponsefromDb(ArrayList<DbParamModel> arrayList)
        {
                Cursor cursor = null;
                try
                {
                        // For the list [exam_id=5, month=3] the statement reads SELECT response
                        // FROM table_api_response Where month='3' and exam_id='5'; an empty list
                        // leaves the text ending in Where, which SQLite rejects, so the catch runs
                        // and null is returned.
                        cursor = indb().rawQuery(selectResponseFrom(TeacherDbNames.tableNames.table_api_response)+
                                arrayToString(arrayList),null);
                }catch (Exception e)
                {
                        e.printStackTrace();
                        // Closing discards the shared connection; the next indb() call opens a new
                        // one through getWritableDatabase.
                        indb().close();
                }
                return cursor;
        }

        public Cursor getResponsefromDb()
        {
                Cursor cursor = null;
                try
                {
                        // replace removes every occurrence of the keyword, which is only the
                        // trailing Where because neither the column nor the table name contains
                        // it; the statement then returns the response of every row.
                        cursor = indb().rawQuery(selectResponseFrom(TeacherDbNames.tableNames.table_api_response)
                                .replace(TeacherDbNames.dbqueryCons.Where,""),null);
                }catch (Exception e)
                {
                        e.printStackTrace();
                        indb().close();
                }
                return cursor;
        }



        private String selectResponseFrom(String table)
        {
                // The trailing space after Where lets the output of arrayToString be appended
                // directly.
                return TeacherDbNames.dbqueryCons.SELECT+TeacherDbNames.dbqueryCons.single_space +
                TeacherDbNames.columnNames.response +
                        TeacherDbNames.dbqueryCons.single_space+
                        TeacherDbNames.dbqueryCons.FROM+
                        TeacherDbNames.dbqueryCons.single_space+
                        table+
                        TeacherDbNames.dbqueryCons.single_space+ TeacherDbNames.dbqueryCons.Where+
                        TeacherDbNames.dbqueryCons.single_space;
        }


        /**
         * String.valueOf turns a null value into the text null, so it matches those four letters,
         * not SQL NULL; the value it's becomes name='it''s'. The name is inserted without any
         * quoting.
         */
        private String paramCompare(String paramname,String paramValue)
        {
                // double any single quote so the value stays inside the SQL literal
                String escapedValue=String.valueOf(paramValue).replace(TeacherDbNames.dbqueryCons.single_quote,"''");
                return (paramname+ TeacherDbNames.dbqueryCons.equal+TeacherDbNames.dbqueryCons.single_quote+escapedValue+TeacherDbNames.dbqueryCons.single_quote);
        }

        /**
         * Joins the pairs with " and ". Trace for [a=1, b=2, c=3]: pass 0 gives a='1', pass 1
         * prepends to give b='2' and a='1', pass 2 gives c='3' and b='2' and a='1'. The order is
         * reversed, which AND ignores. A null list throws NullPointerException at size().
         */
        private  String arrayToString(ArrayList<DbParamModel> arrayList)
        {
                StringBuilder stringBuilder=new StringBuilder();
                switch (arrayList.size())
                {
                        case 1:
                                stringBuilder=new StringBuilder((paramCompare(arrayList.get(0).getParam_name(),arrayList.get(0).getParam_value())));
                                break;
                        case 0:

                                break;
                        default:
                                for (int i = 0; i <arrayList.size(); i++)
                                {
                                        // True only on the first pass, since paramCompare always
                                        // returns at least an equals sign and two quotes.
                                        if (stringBuilder.toString().equals(""))
                                        {
                                                stringBuilder=new StringBuilder((paramCompare(arrayList.get(i).getParam_name(),arrayList.get(i).getParam_value())));
                                        }else
                                        {
                                                // Each later pair goes in front of the text built so
                                                // far, followed by the separator, so no separator
                                                // ever ends the string.
                                                stringBuilder.insert(0,paramCompare(arrayList.get(i).getParam_name(), arrayList.get(i).getParam_value())+and());
                                        }
                                }
                                break;
                }
                return  stringBuilder.toString();
        }

        private String and()
        {
                // The spaces on both sides keep the keyword apart from the quoted values beside
                // it.
                return (TeacherDbNames.dbqueryCons.single_space+ TeacherDbNames.dbqueryCons.and+ TeacherDbNames.dbqueryCons.single_space
                );
        }
}

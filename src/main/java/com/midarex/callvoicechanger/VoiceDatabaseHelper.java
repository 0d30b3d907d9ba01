/*
 * Keeps a list of file names with paired values in one SQLite table and hands the names back as
 * strings. onCreate makes the table and a seed row, insertFile and deleteFile each open, change
 * and close the database, and getFiles reads every name, the seed row included.
 */
package com.midarex.callvoicechanger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class VoiceDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "DBPackageName";
    public static final String TABLE_NAME = "FilesTable";
    public static final int DATABASE_VERSION = 1;

    public VoiceDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The columns are id, file_name and file_value in that order, which getFiles relies on
        // when it reads index 1.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT,file_name VARCHAR, file_value VARCHAR);");
        sqLiteDatabase.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(NULL,'file0','value0');");
        logMessage("table created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UserTable");
        onCreate(sqLiteDatabase);
    }


    public void insertFile(String fileName, String fileValue) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Repeats the create so an insert still succeeds if the table is absent.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT,file_name VARCHAR, file_value VARCHAR);");
        // The values are bound as arguments, so quotes in names do not break the statement.
        sqLiteDatabase.execSQL("INSERT INTO " + TABLE_NAME + " VALUES(NULL,?,? );", new Object[]{fileName, fileValue});
        logMessage("NEW FILE added successfuly");
        sqLiteDatabase.close();
    }


    public void deleteFile(String title) {
        SQLiteDatabase database = getWritableDatabase();
        // Removes every row whose name matches, not just one; no match deletes nothing.
        database.execSQL("DELETE FROM " + TABLE_NAME + " WHERE file_name=?", new Object[]{title});
        database.close();
        Log.d("DELTIING...", "LANGUAGE DELETED SuccessFully");
    }

    public ArrayList getFiles() {
        ArrayList<String> storeList = new ArrayList<String>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            do {
                // Index 1 is file_name; a NULL name becomes the text "null" through the
                // concatenation.
                String fileName = "" + cursor.getString(1);
                storeList.add(fileName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return storeList;
    }


    public void logMessage(String msg) {
        Log.e("Message", "" + msg);
    }
}

package com.zenreria.zdzq.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenreria.zdzq.App;

/**
 * A saved work: the image's path and the day it was saved, stored in SQLite.
 */
public class DiyWorks {
    public long id;
    public String paths;
    public String date;

    /** Inserts this work as a new row and takes the row's id. */
    public boolean save() {
        ContentValues values = new ContentValues();
        values.put("paths", paths);
        values.put("date", date);
        try (Db db = new Db(App.getContext())) {
            id = db.getWritableDatabase().insert(Db.TABLE, null, values);
        }
        return id != -1;
    }

    private static class Db extends SQLiteOpenHelper {
        static final String TABLE = "diy_works";

        Db(Context context) {
            super(context, "diy.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, paths TEXT, date TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

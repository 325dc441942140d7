/*
 * Opens the app's SQLite file at schema version 1 and creates its two tables: messages with a read
 * flag that defaults to 0, and city rows tagged by kind.
 */
package com.dalbenia.freshake.system.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：消息表（由 IM 服务写入）和城市表
 */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "freshake.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, so changes here do not
        // reach devices that already have the file.
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL,"
                + " content TEXT, is_read INTEGER NOT NULL DEFAULT 0)");
        // One table holds provinces, cities and areas, and the kind column tells them apart.
        // CityDataManager replaces rows one kind at a time.
        db.execSQL("CREATE TABLE city (kind TEXT NOT NULL, id TEXT NOT NULL, name TEXT, parent_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

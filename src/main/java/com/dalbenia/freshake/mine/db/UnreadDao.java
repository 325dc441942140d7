/*
 * Returns the content of every message stored for one user whose is_read flag is 0, read from the
 * local database through a new DbHelper; the list is empty when there are none.
 */
package com.dalbenia.freshake.mine.db;

import android.database.Cursor;

import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.DbHelper;

import java.util.ArrayList;

/**
 * 未读消息
 */
public class UnreadDao {

    /**
     * 该用户的未读消息内容
     */
    public ArrayList<String> queryUnread(String userId) {
        ArrayList<String> list = new ArrayList<String>();
        DbHelper helper = new DbHelper(Tapplication.appContext);
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT content FROM message WHERE user_id = ? AND is_read = 0", new String[]{userId});
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor and the helper even if reading a row throws.
            cursor.close();
            helper.close();
        }
        return list;
    }
}

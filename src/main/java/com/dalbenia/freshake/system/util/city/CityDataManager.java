/*
 * Saves province, city and area lists into the shared city table. Each call removes every row of
 * its kind and inserts the new list within one transaction.
 */
package com.dalbenia.freshake.system.util.city;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.DbHelper;

import java.util.ArrayList;

/**
 * 把城市列表保存到本地数据库，每种列表整体替换
 */
public class CityDataManager {

    public static void saveCityList(ArrayList<CityBean> list) {
        save("city", list);
    }

    public static void saveAreaList(ArrayList<CityBean> list) {
        save("area", list);
    }

    public static void saveProvinceList(ArrayList<CityBean> list) {
        save("province", list);
    }

    private static void save(String kind, ArrayList<CityBean> list) {
        // A new helper is opened on every save and closed in the finally block, so no connection
        // is kept between calls.
        DbHelper helper = new DbHelper(Tapplication.appContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and inserts share one transaction, so readers never see a kind half-replaced.
        db.beginTransaction();
        try {
            // Only rows of this kind are removed. Saving an empty list leaves that kind with no
            // rows and keeps the others.
            db.delete("city", "kind = ?", new String[]{kind});
            for (CityBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("kind", kind);
                values.put("id", bean.getId());
                values.put("name", bean.getName());
                values.put("parent_id", bean.getParentId());
                db.insert("city", null, values);
            }
            // Without this mark, endTransaction rolls everything back, so an exception in the loop
            // keeps the old rows.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }
}

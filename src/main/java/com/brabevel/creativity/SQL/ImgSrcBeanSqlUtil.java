/*
 * Stores picture file paths in the img_src table of the same creativity.db that DrawBeanSqlUtil
 * uses, creating the table on first construction. Unlike DrawBeanSqlUtil, it posts no event when
 * rows change. Rows are matched for deletion by the link text itself.
 */
package com.brabevel.creativity.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brabevel.creativity.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/** The saved pictures that HistoryActivity lists, a table of the app's database. */
public class ImgSrcBeanSqlUtil {

    private static ImgSrcBeanSqlUtil sInstance;
    private final Context mContext = MyApp.getContext();
    private final SQLiteDatabase mDb;

    private ImgSrcBeanSqlUtil() {
        mDb = mContext.openOrCreateDatabase("creativity.db", Context.MODE_PRIVATE, null);
        mDb.execSQL("CREATE TABLE IF NOT EXISTS img_src (id INTEGER PRIMARY KEY AUTOINCREMENT, link TEXT)");
    }

    /** One per application. */
    public static synchronized ImgSrcBeanSqlUtil getInstance() {
        // Same rule as DrawBeanSqlUtil: a new instance is built when there is none yet or when
        // MyApp's instance is a different one.
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            sInstance = new ImgSrcBeanSqlUtil();
        }
        return sInstance;
    }

    public void add(ImgSrcBean bean) {
        ContentValues values = new ContentValues();
        values.put("link", bean.getLink());
        // Duplicate links are stored as separate rows.
        mDb.insert("img_src", null, values);
    }

    /** Oldest first. */
    public List<ImgSrcBean> searchAll() {
        List<ImgSrcBean> list = new ArrayList<>();
        Cursor cursor = mDb.query("img_src", new String[]{"link"}, null, null, null, null, "id ASC");
        while (cursor.moveToNext()) {
            ImgSrcBean bean = new ImgSrcBean();
            bean.setLink(cursor.getString(0));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public void delByID(String link) {
        // Deletes every row with exactly this link, so duplicates all go at once; an unknown link
        // deletes nothing.
        mDb.delete("img_src", "link = ?", new String[]{link});
    }
}

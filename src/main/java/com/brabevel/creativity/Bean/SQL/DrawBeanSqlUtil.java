/*
 * Wraps one SQLite table in the creativity.db file, which ImgSrcBeanSqlUtil also opens. Each
 * instance holds an open database and creates the table if it is not there yet. Writes go straight
 * to the database and then post a ChangDrawBean on the default EventBus. Reads build a fresh list
 * of DrawBean from a cursor each time.
 */
package com.brabevel.creativity.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.Bean.ChangDrawBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The saved drawings, a table of the app's database; every change posts ChangDrawBean. */
public class DrawBeanSqlUtil {

    private static DrawBeanSqlUtil sInstance;
    /**
     * Captured at construction; getInstance compares it with the current application to decide
     * whether to build a new instance.
     */
    private final Context mContext = MyApp.getContext();
    private final SQLiteDatabase mDb;

    private DrawBeanSqlUtil() {
        mDb = mContext.openOrCreateDatabase("creativity.db", Context.MODE_PRIVATE, null);
        mDb.execSQL("CREATE TABLE IF NOT EXISTS draw_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, draw_id TEXT, draw_name TEXT, img_path TEXT)");
    }

    /** One per application. */
    public static synchronized DrawBeanSqlUtil getInstance() {
        // A new instance is built when none exists yet or when MyApp's instance has changed, so
        // the held context and database belong to the current application.
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            sInstance = new DrawBeanSqlUtil();
        }
        return sInstance;
    }

    public void add(DrawBean bean) {
        ContentValues values = new ContentValues();
        values.put("draw_id", bean.getDrawID());
        values.put("draw_name", bean.getDrawName());
        values.put("img_path", bean.getImgPath());
        // The id column is filled by AUTOINCREMENT, so the bean's own id is not written.
        mDb.insert("draw_bean", null, values);
        changed();
    }

    /** Oldest first. */
    public List<DrawBean> searchAllRange() {
        return search("id ASC");
    }

    /** Newest first. */
    public List<DrawBean> searchAllRangeDes() {
        return search("id DESC");
    }

    public void delByID(String drawID) {
        // Removes every row with this draw_id, so duplicates all go at once; an unknown id deletes
        // nothing but still posts the event.
        mDb.delete("draw_bean", "draw_id = ?", new String[]{drawID});
        changed();
    }

    public void delAll() {
        mDb.delete("draw_bean", null, null);
        changed();
    }

    private List<DrawBean> search(String order) {
        List<DrawBean> list = new ArrayList<>();
        // The column order here fixes the indexes 0 to 3 that are read below.
        Cursor cursor = mDb.query("draw_bean", new String[]{"id", "draw_id", "draw_name", "img_path"}, null, null, null, null, order);
        while (cursor.moveToNext()) {
            list.add(new DrawBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    private void changed() {
        EventBus.getDefault().post(new ChangDrawBean());
    }
}

/*
 * Hands the launch arguments to DrawingActivity through public static fields rather than intent
 * extras, so each startDraw call overwrites the values of the call before it. The board settings
 * live in a private SharedPreferences file. When nothing has been stored, they default to size 10,
 * colour "#000000" and mode 1.
 */
package com.brabevel.creativity.DrawImg.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.brabevel.creativity.Activity.DrawingActivity;

/**
 * Opens the drawing screen (Activity.DrawingActivity) over a background picture and keeps the
 * board's size, colour and mode across launches.
 */
public class DrawViewSDK {

    /** The background picture's file, null for none. */
    public static String mBgPath;
    /**
     * Replaced on every startDraw, so only the latest caller's listener is held.
     */
    public static OnBitmapListener mOnBitmapListener;
    private static final DrawViewSDK sInstance = new DrawViewSDK();

    public interface OnBitmapListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    /**
     * Callback type that DrawBoardView.setDrawText takes, told when the pending text has been
     * placed.
     */
    public interface OnDrawTextUpListener {
        void result(boolean isOk);
    }

    public static DrawViewSDK getInstance() {
        return sInstance;
    }

    /** A blank board. */
    public void startDraw(Activity activity, OnBitmapListener listener) {
        // A null path means no background picture.
        startDraw(activity, null, listener);
    }

    public void startDraw(Activity activity, String bgPath, OnBitmapListener listener) {
        mBgPath = bgPath;
        mOnBitmapListener = listener;
        // The static fields are set before the screen starts, so they are ready when it is
        // created.
        activity.startActivity(new Intent(activity, DrawingActivity.class));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("draw_view", Context.MODE_PRIVATE);
    }

    public static int getBig(Context context) {
        // 10 is used until setBig stores a value.
        return prefs(context).getInt("big", 10);
    }

    public static void setBig(Context context, int big) {
        // apply() writes to disk in the background, and the new value can be read from these
        // preferences at once.
        prefs(context).edit().putInt("big", big).apply();
    }

    /** "#RRGGBB". */
    public static String getColor(Context context) {
        return prefs(context).getString("color", "#000000");
    }

    public static void setColor(Context context, String color) {
        prefs(context).edit().putString("color", color).apply();
    }

    public static int getDrawMode(Context context) {
        // 1 is freehand in DrawBoardView's numbering of modes.
        return prefs(context).getInt("mode", 1);
    }

    public static void setDrawMode(Context context, int mode) {
        prefs(context).edit().putInt("mode", mode).apply();
    }
}

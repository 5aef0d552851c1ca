package com.brabevel.yymarkviewlibrary.SDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Replacement of the maker's mark library (stubs/): MarkActivity, where a finger draws on a blank
 * canvas or on a copy of the picture; done hands back the picture, back hands back false.
 */
public class YYMarkViewSDK {

    private static final YYMarkViewSDK sInstance = new YYMarkViewSDK();
    static Bitmap sBitmap;
    static OnMarkListener sListener;

    public interface OnMarkListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public static YYMarkViewSDK getInstance() {
        return sInstance;
    }

    public void startMarkByEmpty(Activity activity, int width, int height, OnMarkListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        start(activity, MarkActivity.class, bitmap, listener);
    }

    public void startMarkByBitmap(Activity activity, Bitmap bitmap, OnMarkListener listener) {
        start(activity, MarkActivity.class, bitmap.copy(Bitmap.Config.ARGB_8888, true), listener);
    }

    /** Opens screen (MarkActivity or a kind of it) on the mutable bitmap. */
    public static void start(Activity activity, Class<? extends MarkActivity> screen, Bitmap bitmap, OnMarkListener listener) {
        sBitmap = bitmap;
        sListener = listener;
        activity.startActivity(new Intent(activity, screen));
    }
}

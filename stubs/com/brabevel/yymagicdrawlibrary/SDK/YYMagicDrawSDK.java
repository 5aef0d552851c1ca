package com.brabevel.yymagicdrawlibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;

/**
 * Replacement of the maker's magic drawing library (stubs/): MagicDrawActivity on a blank canvas
 * of the display's size; done hands back the picture, back hands back false.
 */
public class YYMagicDrawSDK {

    private static final YYMagicDrawSDK sInstance = new YYMagicDrawSDK();

    public interface OnDrawListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public static YYMagicDrawSDK getInstance() {
        return sInstance;
    }

    public void startDraw(Activity activity, final OnDrawListener listener) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        YYMarkViewSDK.start(activity, MagicDrawActivity.class, bitmap, listener::result);
    }
}

package com.brabevel.creativity.DrawImg.SDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Opens the colouring screen (ColorImageActivity) on the picture: a mutable picture is coloured
 * in place, an immutable one on a mutable copy.
 */
public class ColorImageViewSDK {

    static Bitmap mBitmap;
    static OnBitmapListener mOnBitmapListener;
    private static final ColorImageViewSDK sInstance = new ColorImageViewSDK();

    public interface OnBitmapListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public static ColorImageViewSDK getInstance() {
        return sInstance;
    }

    public void startDraw(Activity activity, Bitmap bitmap, OnBitmapListener listener) {
        mBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        mOnBitmapListener = listener;
        activity.startActivity(new Intent(activity, ColorImageActivity.class));
    }
}

package com.brabevel.creativity.AD;

import android.app.Activity;

/**
 * Stand-in of the ad service (stubs/): shows no ad and reports result(false). HOST, where
 * server.html and private.html are served, points at this machine: the app's own assets.
 */
public class ADSDK {

    public static String HOST = "file:///android_asset";
    /** Review-build marker: a value starting "VV" picks the _bu agreement pages. */
    public static String nowCheckVersion = "";
    /** Review state: the settings screen shows the head row instead of the support row. */
    public static boolean isCheck = false;
    /** Ad-only build: the drawer shows the gdt row instead of the account rows. */
    public static boolean mIsGDT = false;

    private static final ADSDK sInstance = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean isShow);
    }

    public static ADSDK getInstance() {
        return sInstance;
    }

    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }
}

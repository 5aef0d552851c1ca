/*
 * Keeps a static reference to itself, set in onCreate, so the static getters can hand it out as a
 * context anywhere. It also stores the screen size in static fields and tracks live activities
 * through lifecycle callbacks: an activity is added when it is created and removed when it is
 * destroyed. init() is kept out of onCreate, so the toast and permission libraries start only when
 * someone calls it. exit() finishes the tracked activities and then kills its own process.
 */
package com.brabevel.creativity.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the display size and every open activity, so exit() can close them all.
 */
public class MyApp extends Application {

    /**
     * Null until onCreate runs, so getContext and getInstance return null before that.
     */
    private static MyApp sInstance;
    public static int mWidth;
    public static int mHeight;
    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Read once at startup, in pixels, in the orientation the app was started in.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        // Only the created and destroyed callbacks do any work; the interface requires the others,
        // which are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return sInstance;
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    /**
     * Starts what may only run after the user agreed to the terms: the libraries that need the
     * application.
     */
    public void init() {
        ToastUtil.init(this);
        YYPerUtils.init(this);
    }

    /** Finishes every open activity, then ends the process. */
    public void exit() {
        // Loops over a copy, so a removal made by the destroy callback during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}

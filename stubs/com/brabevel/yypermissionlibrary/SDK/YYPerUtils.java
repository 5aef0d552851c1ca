package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Replacement of the maker's permission library (stubs/): storage access, answered at once when
 * granted, otherwise asked of the system through PerActivity, which reports its answer.
 */
public class YYPerUtils {

    static final String STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static Context sContext;
    static OnPerListener sListener;
    static String sPurpose;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void sd(OnPerListener listener) {
        ask(sContext, null, listener);
    }

    /** As sd, and the purpose is shown while the system asks. */
    public static void sdMIThree(Activity activity, String purpose, OnPerListener listener) {
        ask(activity, purpose, listener);
    }

    private static void ask(Context context, String purpose, OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(context, STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "已授权");
            return;
        }
        sListener = listener;
        sPurpose = purpose;
        context.startActivity(new Intent(context, PerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

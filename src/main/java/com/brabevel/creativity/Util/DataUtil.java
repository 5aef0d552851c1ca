package com.brabevel.creativity.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored flags of the app. Both are true until set false: the agreement is still to be accepted,
 * the data of the first start is still to be made.
 */
public class DataUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("data_util", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtTip(Context context) {
        return prefs(context).getBoolean("first_tip", true);
    }

    public static void setFisrtTip(Context context, boolean firstTip) {
        prefs(context).edit().putBoolean("first_tip", firstTip).apply();
    }

    public static boolean getFisrtData(Context context) {
        return prefs(context).getBoolean("first_data", true);
    }

    public static void setFisrtData(Context context, boolean firstData) {
        prefs(context).edit().putBoolean("first_data", firstData).apply();
    }
}

package com.brabevel.creativity.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.brabevel.creativity.AD.MyApp;

/** The device and the app: brand, model, Android version, app version and the device id. */
public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, "" when it can't be read. */
    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The id the OS gives this app on this device (Android ID): an app may not read the IMEI. */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

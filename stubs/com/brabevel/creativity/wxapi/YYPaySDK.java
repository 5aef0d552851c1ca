package com.brabevel.creativity.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.Util.LayoutDialogUtil;

/**
 * Stand-in of the billing and sign-in services (stubs/): the session is local to this device
 * (LoginActivity), nobody is VIP unless a test's own call sets it, and no purchase succeeds.
 */
public class YYPaySDK {

    private static final YYPaySDK sInstance = new YYPaySDK();

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    public static YYPaySDK getInstance() {
        return sInstance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yy_pay", Context.MODE_PRIVATE);
    }

    public static boolean getVip(Context context) {
        return prefs(context).getBoolean("vip", false);
    }

    /** For tests only: makes the signed-in user VIP until offTime. */
    public static void setVip(Context context, String offTime) {
        prefs(context).edit().putBoolean("vip", true).putString("off_time", offTime).apply();
    }

    public static String getSessionID(Context context) {
        return prefs(context).getString("session_id", "");
    }

    public static boolean getLoginByWx(Context context) {
        return prefs(context).getBoolean("login_by_wx", false);
    }

    public static String getWxNickName(Context context) {
        return prefs(context).getString("wx_nick_name", "");
    }

    public static String getWxImg(Context context) {
        return prefs(context).getString("wx_img", "");
    }

    public static String getOffTime(Context context) {
        return prefs(context).getString("off_time", "");
    }

    /** Says msg and offers the VIP page. */
    public static void checkVIP(final Activity activity, String msg) {
        LayoutDialogUtil.showSureDialog(activity, true, "温馨提示", msg, true, true, "取消", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                if (isSure) {
                    activity.startActivity(new Intent(activity, PayVIPActivity.class));
                }
            }
        });
    }

    /** True when there is no session: LoginActivity is opened to make one. */
    public boolean checkLogin(Activity activity) {
        if (getSessionID(activity).isEmpty()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    public void loginOut() {
        prefs(MyApp.getContext()).edit().clear().apply();
    }

    public void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel, boolean showSure,
                               String cancelText, String sureText, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(context, cancelable, title, msg, showCancel, showSure, cancelText, sureText, new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                listener.result(isSure);
            }
        });
    }

    /** The plain page of the stand-in screens: a text and one button. */
    static void page(Activity activity, String text, String button, View.OnClickListener listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView textView = new TextView(activity);
        textView.setText(text);
        root.addView(textView);
        Button action = new Button(activity);
        action.setText(button);
        action.setOnClickListener(listener);
        root.addView(action);
        activity.setContentView(root);
    }
}

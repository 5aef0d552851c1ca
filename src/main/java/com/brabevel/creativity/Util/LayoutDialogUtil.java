package com.brabevel.creativity.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brabevel.creativity.Activity.DrawingActivity;

/**
 * Dialogs of the app: a dialog on a layout, and a question answered by a sure (true) or a cancel
 * (false) button.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /** Shows a dialog on the layout; see DrawingActivity.createDailog. */
    public static Dialog createDailog(Context context, int layoutId) {
        return DrawingActivity.createDailog(context, layoutId);
    }

    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean showSure,
                                      String cancelText, String sureText, OnResultClickListener listener) {
        showSureDialog(context, true, title, msg, showCancel, showSure, cancelText, sureText, listener);
    }

    /**
     * cancelable: back or a touch outside closes it with no answer. showCancel / showSure: which
     * buttons are there.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel, boolean showSure,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.result(which == DialogInterface.BUTTON_POSITIVE);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
        if (showCancel) {
            builder.setNegativeButton(cancelText, onClick);
        }
        if (showSure) {
            builder.setPositiveButton(sureText, onClick);
        }
        builder.show();
    }
}

package com.brabevel.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Replacement of the maker's view library entry point (stubs/): colour picker, popup menu,
 * the two information lists, toasts and the signature check.
 */
public class YYSDK {

    /** Swatches the colour picker offers when the caller gives none. */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.WHITE};

    private static final YYSDK sInstance = new YYSDK();

    public static YYSDK getInstance() {
        return sInstance;
    }

    public enum YToastEnum {
        success, warn, err, info
    }

    public interface OnColorListener {
        void result(boolean isOk, String color);
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case success:
                ToastUtil.success(msg);
                break;
            case warn:
                ToastUtil.warning(msg);
                break;
            case err:
                ToastUtil.err(msg);
                break;
            default:
                ToastUtil.info(msg);
                break;
        }
    }

    /**
     * A list of swatches; the picked one is returned as "#RRGGBB", cancel returns false with the
     * current colour. colors null offers the default swatches.
     */
    public void choseColor(Activity activity, final String current, int[] colors, final OnColorListener listener) {
        final int[] swatches = colors == null ? COLORS : colors;
        final String[] names = new String[swatches.length];
        for (int i = 0; i < swatches.length; i++) {
            names[i] = String.format("#%06X", 0xFFFFFF & swatches[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(current)
                .setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
                    @Override
                    public View getView(int position, View convertView, android.view.ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        view.setBackgroundColor(swatches[position]);
                        view.setTextColor(Color.red(swatches[position]) + Color.green(swatches[position]) > 300 ? Color.BLACK : Color.WHITE);
                        return view;
                    }
                }, (dialog, which) -> listener.result(true, names[which]))
                .setNegativeButton("取消", (dialog, which) -> listener.result(false, current))
                .show();
    }

    /** A popup menu at the anchor; icons, when given, stand beside the names. */
    public void showPopup(Activity activity, final String[] names, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        for (int i = 0; i < names.length; i++) {
            MenuItem item = popup.getMenu().add(0, i, i, names[i]);
            if (icons != null) {
                item.setIcon(icons[i]);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true);
        }
        popup.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), names[item.getItemId()]);
            return true;
        });
        popup.show();
    }

    /** The personal information the app collects. */
    public void jumpShareList(Activity activity) {
        showList(activity, "个人信息收集清单", R.array.share_list);
    }

    /** The outside libraries the app uses. */
    public void jumpShareSDK(Activity activity) {
        showList(activity, "第三方SDK目录", R.array.sdk_list);
    }

    private void showList(Activity activity, String title, int arrayId) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(arrayId, null)
                .setPositiveButton("确定", null).show();
    }

    /** The maker's signing key can't be had here, so no signature passes. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }
}

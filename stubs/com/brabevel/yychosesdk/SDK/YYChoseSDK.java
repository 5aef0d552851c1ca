package com.brabevel.yychosesdk.SDK;

import android.content.Context;
import android.content.Intent;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Replacement of the maker's picture chooser (stubs/): the system's picker picks, ChoseActivity
 * copies the picture into the app's cache and hands back that file's path.
 */
public class YYChoseSDK {

    private final Context mContext;
    static OnSelectListener sListener;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /** The system picker hands back one picture, so count is met with one. */
    public void chosePic(boolean isVideo, int count, OnSelectListener listener) {
        sListener = listener;
        mContext.startActivity(new Intent(mContext, ChoseActivity.class));
    }
}

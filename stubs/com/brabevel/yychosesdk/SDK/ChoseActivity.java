package com.brabevel.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Replacement (stubs/): opens the system's picture picker and copies the picked picture to a file. */
public class ChoseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        YYChoseSDK.OnSelectListener listener = YYChoseSDK.sListener;
        YYChoseSDK.sListener = null;
        finish();
        if (listener == null) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            listener.onCancel();
            return;
        }
        File file = new File(getCacheDir(), "chose_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getAbsolutePath()));
        listener.onResult(photos, true);
    }
}

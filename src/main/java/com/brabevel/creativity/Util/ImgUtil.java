package com.brabevel.creativity.Util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;

import com.brabevel.creativity.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures as files: the app's pictures folder (saved and shared pictures), the app's own
 * drawings folder, and the edits on a bitmap. Both folders are paths of the FileProvider.
 */
public class ImgUtil {

    /** Writes the bitmap as a PNG to the app's pictures folder; the path, or "" when nothing was written. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + TimeUtils.createID() + ".png");
        return saveBitmpToFile(bitmap, file) ? file.getAbsolutePath() : "";
    }

    /** Writes the bitmap as name.png to the app's drawings folder; the path, or "" when nothing was written. */
    public static String saveBitmpToAPPWhite(Bitmap bitmap, String name) {
        File file = new File(new File(MyApp.getContext().getFilesDir(), "draw"), name + ".png");
        return saveBitmpToFile(bitmap, file) ? file.getAbsolutePath() : "";
    }

    /** Writes the bitmap as a PNG over file; false when it could not be written. */
    public static boolean saveBitmpToFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A copy whose every pixel's alpha is scaled by alpha / 255 (0 transparent, 255 unchanged). */
    public static Bitmap getAlplaBitmap(Bitmap bitmap, int alpha) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0x00FFFFFF) | ((Color.alpha(pixels[i]) * alpha / 255) << 24);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

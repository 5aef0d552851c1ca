/*
 * Draws one bitmap scaled to fit and centred through a matrix that is recomputed on each size
 * change. A touch-down maps the screen point back through the inverse matrix into bitmap pixels
 * and flood-fills from there. The fill changes the held bitmap's pixels directly and then redraws,
 * so the caller's bitmap is changed and getImageBitmap returns that same object.
 */
package com.brabevel.creativity.DrawImg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A picture fitted to the view; a tap fills the connected area of the touched pixel's colour. */
public class ColorImageView extends View {

    private Bitmap mBitmap;
    private int mFillColor;
    private final Matrix mMatrix = new Matrix();

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bitmap is coloured in place, so it must be mutable. */
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 100 by 50 bitmap in a 400 by 400 view is scaled by 4 to 400 by 200 and
        // shifted 100 down to centre it.
        mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Matrix inverse = new Matrix();
            // The inverse turns view coordinates into bitmap coordinates; in the example above, a
            // tap at y 50 maps to y -12, which floodFill rejects.
            mMatrix.invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            floodFill(mBitmap, (int) point[0], (int) point[1], mFillColor);
            invalidate();
        }
        // Returns true for every action so the view keeps receiving the gesture, though only
        // ACTION_DOWN fills.
        return true;
    }

    /** Paints color over every pixel joined to (x, y) (left, right, up, down) that has its colour. */
    public static void floodFill(Bitmap bitmap, int x, int y, int color) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        // Works on a copied pixel array and writes it back once at the end, instead of reading and
        // setting pixels on the bitmap one by one.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[y * width + x];
        // Without this check, filled pixels would still equal target and be pushed again without
        // end.
        if (target == color) {
            return;
        }
        // Each pixel is recoloured as it is pushed, so no pixel is pushed twice and pixels.length
        // slots are always enough.
        int[] stack = new int[pixels.length];
        int size = 0;
        stack[size++] = y * width + x;
        pixels[y * width + x] = color;
        while (size > 0) {
            int i = stack[--size];
            // px is the column; the left and right neighbours are dropped at the row ends so the
            // fill does not wrap onto the next row, e.g. width 10, i 20 gives px 0, and 19 (the
            // end of the row above) is skipped.
            int px = i % width;
            int[] next = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : next) {
                // The up and down neighbours of the top and bottom rows fall outside the array and
                // are rejected by this bounds check.
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = color;
                    stack[size++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}

/*
 * Keeps the drawing as a list of Item records in view coordinates, plus a redo list that undo
 * fills and any new touch empties. A touch-down starts an item from the current settings, and
 * later events move its end point and extend its path. onDraw replays every item on a separate
 * layer above the background, which is drawn through a fit-and-centre matrix. getImageBitmap
 * replays the same items onto a new bitmap of the output size through the inverse of that matrix,
 * so the saved picture lines up with the original background's pixels.
 */
package com.brabevel.creativity.DrawImg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing board: a background picture (fitted to the board) and the items drawn over it.
 * Modes: 1 freehand, 2 arrow, 3 line, 4 rectangle, 5 ellipse, 6 circle, 7 text, 9 eraser.
 */
public class DrawBoardView extends View {

    /**
     * In drawing order; the last entry is the one that move events update and that undo removes.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * Items taken off by undo, newest last; redo puts them back in reverse order of removal.
     */
    private final List<Item> mRedo = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mBgMatrix = new Matrix();
    private Bitmap mBg;
    /** Size of the saved picture: the original background's, or the board's when 0. */
    private int mOutWidth, mOutHeight;
    /**
     * Current settings, copied into each new item on touch-down, so changing them later never
     * alters items already drawn.
     */
    private int mMode = 1, mColor = Color.BLACK, mStrokeWidth = 10;
    private int mTextColor = Color.BLACK, mTextSize = 40;
    private String mText;
    private DrawViewSDK.OnDrawTextUpListener mTextListener;

    /**
     * One stroke or shape: x0,y0 is where the touch began and x1,y1 where it is now. path holds
     * every point, for freehand and the eraser. For text, width holds the text size.
     */
    private static class Item {
        int mode, color, width;
        float x0, y0, x1, y1;
        final Path path = new Path();
        String text;
    }

    public DrawBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins smooth freehand paths and line ends.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setDrawMode(int mode) {
        mMode = mode;
    }

    public void setPaintColor(int color) {
        mColor = color;
    }

    public void setLineStrokeWidth(int width) {
        mStrokeWidth = width;
    }

    public void setDrawTextColor(int color) {
        mTextColor = color;
    }

    public void setDrawTextSize(int size) {
        mTextSize = size;
    }

    /** In mode 7 the next tap places text, then listener.result(true). */
    public void setDrawText(String text, DrawViewSDK.OnDrawTextUpListener listener) {
        // Pending text, cleared once it is placed, so each setDrawText places a single piece.
        mText = text;
        mTextListener = listener;
    }

    /**
     * bitmap null: no background. isOriginal: the picture itself, whose size the saved picture
     * takes (false: a faded copy of it).
     */
    public void setImageBitmap(Bitmap bitmap, boolean isOriginal) {
        mBg = bitmap;
        if (isOriginal) {
            // A null bitmap with isOriginal sets the size to 0, so saving falls back to the
            // board's size.
            mOutWidth = bitmap == null ? 0 : bitmap.getWidth();
            mOutHeight = bitmap == null ? 0 : bitmap.getHeight();
        }
        fitBackground();
        invalidate();
    }

    /** Background and drawing as one picture (onlyDrawing: the drawing alone); null before layout. */
    public Bitmap getImageBitmap(boolean onlyDrawing) {
        // Example: a 2000 by 1000 original on a 1000 by 1000 board saves at 2000 by 1000, not at
        // the board's size.
        int width = mOutWidth > 0 ? mOutWidth : getWidth();
        int height = mOutHeight > 0 ? mOutHeight : getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With onlyDrawing the bitmap stays transparent; with no background, the full picture gets
        // white behind the drawing.
        if (!onlyDrawing && mBg == null) {
            bitmap.eraseColor(Color.WHITE);
        }
        Canvas canvas = new Canvas(bitmap);
        Matrix toPicture = new Matrix();
        // Items are stored in view coordinates, and the inverse matrix scales them to picture
        // pixels: the 2000 by 1000 picture fits the 1000 by 1000 board at half size, 250 down, so
        // a board point at (500, 500) lands at (1000, 500).
        mBgMatrix.invert(toPicture);
        canvas.concat(toPicture);
        if (!onlyDrawing && mBg != null) {
            // Drawn through mBgMatrix again, so with the inverse already on the canvas the
            // background lands at its own pixel size at the origin.
            canvas.drawBitmap(mBg, mBgMatrix, null);
        }
        drawItems(canvas);
        return bitmap;
    }

    public void undo() {
        if (!mItems.isEmpty()) {
            // Moved to the redo list rather than dropped, so redo can restore it.
            mRedo.add(mItems.remove(mItems.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!mRedo.isEmpty()) {
            mItems.add(mRedo.remove(mRedo.size() - 1));
            invalidate();
        }
    }

    public void clear() {
        mItems.clear();
        // Redo is emptied too, so cleared items cannot be brought back.
        mRedo.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The fit depends on the board size, so it is recomputed whenever the view gets a new
        // size.
        fitBackground();
    }

    private void fitBackground() {
        mBgMatrix.reset();
        // With no original size, or before layout, the matrix stays identity and the background is
        // drawn unscaled at the top left.
        if (mBg != null && mOutWidth > 0 && getWidth() > 0) {
            mBgMatrix.setRectToRect(new RectF(0, 0, mOutWidth, mOutHeight), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBg != null) {
            canvas.drawBitmap(mBg, mBgMatrix, null);
        }
        drawItems(canvas);
    }

    /** On a layer of its own, so the eraser clears the drawing and not the background. */
    private void drawItems(Canvas canvas) {
        // With null bounds the layer covers the whole canvas; restoreToCount merges it back at the
        // end.
        int layer = canvas.saveLayer(null, null);
        for (Item item : mItems) {
            mPaint.setColor(item.color);
            mPaint.setStrokeWidth(item.width);
            mPaint.setStyle(item.mode == 7 ? Paint.Style.FILL : Paint.Style.STROKE);
            // CLEAR erases the layer's pixels along the eraser path, leaving the background
            // beneath untouched.
            mPaint.setXfermode(item.mode == 9 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            // Normalised so rectangles and ovals come out right whichever way the drag went.
            RectF rect = new RectF(Math.min(item.x0, item.x1), Math.min(item.y0, item.y1), Math.max(item.x0, item.x1), Math.max(item.y0, item.y1));
            switch (item.mode) {
                case 2:
                    double angle = Math.atan2(item.y1 - item.y0, item.x1 - item.x0);
                    // The head grows with the stroke width: width 10 gives barbs 50 pixels long,
                    // each 30 degrees to either side of the shaft, pointing back from the tip.
                    float head = 3 * item.width + 20;
                    canvas.drawLine(item.x0, item.y0, item.x1, item.y1, mPaint);
                    canvas.drawLine(item.x1, item.y1, item.x1 - head * (float) Math.cos(angle - Math.PI / 6), item.y1 - head * (float) Math.sin(angle - Math.PI / 6), mPaint);
                    canvas.drawLine(item.x1, item.y1, item.x1 - head * (float) Math.cos(angle + Math.PI / 6), item.y1 - head * (float) Math.sin(angle + Math.PI / 6), mPaint);
                    break;
                case 3:
                    canvas.drawLine(item.x0, item.y0, item.x1, item.y1, mPaint);
                    break;
                case 4:
                    canvas.drawRect(rect, mPaint);
                    break;
                case 5:
                    canvas.drawOval(rect, mPaint);
                    break;
                case 6:
                    // x0,y0 is the centre and the drag distance is the radius: a drag from (0,0)
                    // to (30,40) draws radius 50.
                    canvas.drawCircle(item.x0, item.y0, (float) Math.hypot(item.x1 - item.x0, item.y1 - item.y0), mPaint);
                    break;
                case 7:
                    // For text items, width stores the text size.
                    mPaint.setTextSize(item.width);
                    canvas.drawText(item.text, item.x0, item.y0, mPaint);
                    break;
                default:
                    canvas.drawPath(item.path, mPaint);
                    break;
            }
        }
        // Reset so the shared paint does not carry CLEAR into later drawing.
        mPaint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // In text mode with no text pending, the touch is refused, so no empty item is added.
            if (mMode == 7 && mText == null) {
                return false;
            }
            Item item = new Item();
            item.mode = mMode;
            item.x0 = item.x1 = x;
            item.y0 = item.y1 = y;
            item.path.moveTo(x, y);
            mItems.add(item);
            // A new item makes the undone items unreachable, so the redo list is dropped.
            mRedo.clear();
            if (mMode == 7) {
                item.color = mTextColor;
                item.width = mTextSize;
                item.text = mText;
                mText = null;
                invalidate();
                mTextListener.result(true);
                // Returning false ends the gesture here, so no later move events arrive and the
                // text stays where it was tapped.
                return false;
            }
            item.color = mColor;
            item.width = mStrokeWidth;
        } else if (!mItems.isEmpty()) {
            Item item = mItems.get(mItems.size() - 1);
            item.x1 = x;
            item.y1 = y;
            item.path.lineTo(x, y);
        }
        invalidate();
        return true;
    }
}

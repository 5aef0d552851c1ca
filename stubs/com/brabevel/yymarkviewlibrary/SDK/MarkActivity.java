package com.brabevel.yymarkviewlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Replacement (stubs/): a finger draws strokes on the picture; done returns it, back returns false. */
public class MarkActivity extends Activity {

    private Bitmap mBitmap;
    private YYMarkViewSDK.OnMarkListener mListener;
    /** Strokes drawn so far, for screens that colour each one on its own. */
    protected int mStrokes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmap = YYMarkViewSDK.sBitmap;
        mListener = YYMarkViewSDK.sListener;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("返回", false), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("完成", true), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        root.addView(new MarkView(this), new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private TextView button(String text, final boolean done) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(v -> finishWith(done));
        return view;
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    private void finishWith(boolean done) {
        if (mListener != null) {
            mListener.result(done, done ? mBitmap : null);
            mListener = null;
        }
        finish();
    }

    /** Colour of the stroke being drawn. */
    protected int strokeColor() {
        return Color.BLACK;
    }

    private class MarkView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        private final Matrix mInverse = new Matrix();
        private final Canvas mCanvas = new Canvas(mBitmap);
        private float mLastX, mLastY;

        MarkView(Context context) {
            super(context);
            mPaint.setStrokeWidth(8);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            mMatrix.invert(mInverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            mInverse.mapPoints(point);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mStrokes++;
                mPaint.setColor(strokeColor());
            } else {
                mCanvas.drawLine(mLastX, mLastY, point[0], point[1], mPaint);
                invalidate();
            }
            mLastX = point[0];
            mLastY = point[1];
            return true;
        }
    }
}

package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement (stubs/): a settings row, its name from the layout's android:title on the left and
 * a detail text (android:text, or setDetail) on the right; a click goes to the listener.
 */
public class MyNameDetailView extends LinearLayout {

    private final TextView mDetail;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onItemClick(View v);

        void onChecked(boolean isCheck);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(32, 28, 32, 28);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        TextView name = new TextView(context);
        name.setText(a.getText(1));
        name.setTextColor(Color.BLACK);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setText(a.getText(0));
        mDetail.setTextColor(Color.GRAY);
        addView(mDetail);
        a.recycle();
        setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v);
        });
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}

/*
 * Takes its picture and its result listener from static fields that ColorImageViewSDK.startDraw
 * sets before launching it, so it must be started through that call. The chosen colour is kept as
 * a string, and each change tints the swatch and sets the view's fill colour together. The colour
 * button opens the YYSDK picker and returns early. Any other click goes down the reporting path:
 * save passes the edited bitmap, and back passes null.
 */
package com.brabevel.creativity.DrawImg.SDK;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.creativity.DrawImg.view.ColorImageView;
import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.YYSDK;

/**
 * Colouring screen: a tap fills the touched area with the chosen colour. Back and save both report
 * through ColorImageViewSDK.mOnBitmapListener and then finish.
 */
public class ColorImageActivity extends Activity implements View.OnClickListener {

    ColorImageView mColorImageView;
    ImageView mVvColorSrc;
    /**
     * Starting colour, kept as text so it can be handed to the picker and parsed with
     * Color.parseColor.
     */
    private String mColor = "#FF0000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_image);
        mColorImageView = (ColorImageView) findViewById(R.id.color_image_view);
        mVvColorSrc = (ImageView) findViewById(R.id.vv_color_src);
        findViewById(R.id.vv_back).setOnClickListener(this);
        findViewById(R.id.vv_save).setOnClickListener(this);
        findViewById(R.id.vv_color).setOnClickListener(this);
        mColorImageView.setImageBitmap(ColorImageViewSDK.mBitmap);
        showNowColor();
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key down the same path as the back button, so the listener hears
        // false and the screen finishes.
        onClick(findViewById(R.id.vv_back));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vv_color) {
            YYSDK.getInstance().choseColor(this, mColor, null, new YYSDK.OnColorListener() {
                @Override
                public void result(boolean isOk, String color) {
                    if (isOk) {
                        mColor = color;
                        showNowColor();
                    }
                }
            });
            return;
        }
        // Only the save button counts as success; back, or anything else that reaches here,
        // reports false with a null bitmap.
        boolean isSave = v.getId() == R.id.vv_save;
        if (ColorImageViewSDK.mOnBitmapListener != null) {
            ColorImageViewSDK.mOnBitmapListener.result(isSave, isSave ? mColorImageView.getImageBitmap() : null);
        }
        // Finishes whether or not a listener was set.
        finish();
    }

    private void showNowColor() {
        mVvColorSrc.setColorFilter(Color.parseColor(mColor));
        mColorImageView.setFillColor(Color.parseColor(mColor));
    }
}

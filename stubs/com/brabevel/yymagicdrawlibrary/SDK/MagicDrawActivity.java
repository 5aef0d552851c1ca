package com.brabevel.yymagicdrawlibrary.SDK;

import android.graphics.Color;

import com.brabevel.yymarkviewlibrary.SDK.MarkActivity;

/** Replacement (stubs/): the mark screen on black, each stroke in the next colour of the rainbow. */
public class MagicDrawActivity extends MarkActivity {

    @Override
    protected int strokeColor() {
        return Color.HSVToColor(new float[]{(mStrokes * 50) % 360, 1f, 1f});
    }
}

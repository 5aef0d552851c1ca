/*
 * Shows the about screen. Its text view gets the app's name and, on a second line, the version
 * name from PhoneUtil, which is empty when the version can't be read.
 */
package com.brabevel.creativity.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.creativity.Activity.BaseActivity;
import com.brabevel.creativity.R;

/** About us: the app's name and version. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.id_about_text)).setText(getString(R.string.app_name) + "\n版本 " + PhoneUtil.getVersion());
    }
}

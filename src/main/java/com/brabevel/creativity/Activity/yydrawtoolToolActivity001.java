package com.brabevel.creativity.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.creativity.Bean.SQL.DrawBeanSqlUtil;
import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;

/** Debug screen of the drawing tool: its kept mode, colour and size, and the stored drawings. */
public class yydrawtoolToolActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("绘画工具\n模式：" + DrawViewSDK.getDrawMode(this) + "\n颜色：" + DrawViewSDK.getColor(this)
                + "\n大小：" + DrawViewSDK.getBig(this) + "\n作品数：" + DrawBeanSqlUtil.getInstance().searchAllRange().size());
        setContentView(textView);
    }
}

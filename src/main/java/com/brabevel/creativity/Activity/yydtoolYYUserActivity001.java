package com.brabevel.creativity.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.creativity.wxapi.YYPaySDK;

/** Debug screen of the user: the stored session, login kind and VIP state. */
public class yydtoolYYUserActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("用户信息\n会话：" + YYPaySDK.getSessionID(this) + "\n微信登录：" + YYPaySDK.getLoginByWx(this)
                + "\n会员：" + YYPaySDK.getVip(this) + "\n到期时间：" + YYPaySDK.getOffTime(this));
        setContentView(textView);
    }
}

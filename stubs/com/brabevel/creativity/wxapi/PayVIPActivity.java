package com.brabevel.creativity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

/** Stand-in of the billing service (stubs/): shows the offer and answers unpaid. */
public class PayVIPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.page(this, "开通永久会员，不限数量创作", "立即开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.err("支付未完成");
            }
        });
    }
}

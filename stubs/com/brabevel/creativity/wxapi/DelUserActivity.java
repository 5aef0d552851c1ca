package com.brabevel.creativity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brabevel.creativity.Util.LayoutDialogUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

/** Stand-in of the user service's account deletion (stubs/): after a confirm, ends the local session. */
public class DelUserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.page(this, "注销后将清除本机的账号信息", "注销账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, "温馨提示", "您确定要注销账号么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            YYPaySDK.getInstance().loginOut();
                            ToastUtil.success("账号已注销");
                            finish();
                        }
                    }
                });
            }
        });
    }
}

package com.brabevel.creativity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.UUID;

/** Stand-in of the sign-in service (stubs/): signs in on this device only, a local session. */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.page(this, "本机账号登录", "登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.prefs(LoginActivity.this).edit().putString("session_id", UUID.randomUUID().toString())
                        .putBoolean("login_by_wx", false).apply();
                ToastUtil.success("登录成功");
                finish();
            }
        });
    }
}

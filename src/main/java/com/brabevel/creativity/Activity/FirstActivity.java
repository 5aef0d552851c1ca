/*
 * Splash screen that holds the app back until the user accepts the service agreement and privacy
 * policy. hint() checks a stored flag. If the dialog is still needed, it shows a non-cancelable
 * dialog whose confirm button, only with the checkbox ticked, clears the flag and initializes
 * MyApp; otherwise it initializes MyApp directly. Both paths then call first(), which asks ADSDK
 * to show an ad; when its callback fires, jumMain() opens AppMainActivity and finishes this
 * activity. MyApp.init therefore never runs before the agreement has been accepted.
 */
package com.brabevel.creativity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.DataUtil;
import com.brabevel.creativity.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {

    private static final String TAG = "FirstActivity";
    /**
     * Shared by both link handlers; each click builds a fresh intent into it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen with no title bar; requestWindowFeature must come before setContentView, or
        // the window rejects it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        hint();
    }

    private Dialog mDialog;

    //提示的Dailog
    private void hint() {
        // 判断用户服务协议是否同意
        if (DataUtil.getFisrtTip(this)) {
            // Dismisses any dialog still showing before the reference is replaced, so a single
            // agreement dialog is visible.
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_yy_agreement);
            // Not cancelable, so back or an outside tap can't close it; only the cancel and
            // confirm buttons lead out.
            mDialog.setCancelable(false);
            //填充数据
            String hints = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";
            TextView tvContent = (TextView) mDialog.findViewById(R.id.id_content);
            final CheckBox checkBox = (CheckBox) mDialog.findViewById(R.id.id_checkbox);
            TextView tvServer = (TextView) mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = (TextView) mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = (TextView) mDialog.findViewById(R.id.tv_sure);
            tvContent.setText(hints);
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    // A version tag starting with "VV" selects the alternate bundled agreement
                    // page; TitleActivity makes the same choice.
                    if (ADSDK.nowCheckVersion.startsWith("VV")) {
                        mIntent.putExtra("url", "file:///android_asset/server_bu.html");
                    } else {
                        mIntent.putExtra("url", "file:///android_asset/server.html");
                    }
                    startActivity(mIntent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    if (ADSDK.nowCheckVersion.startsWith("VV")) {
                        mIntent.putExtra("url", "https://www.appmaker.example/download/autoese/privateb_bu.html");
                    } else {
                        mIntent.putExtra("url", "https://www.appmaker.example/download/autoese/privateb.html");
                    }
                    startActivity(mIntent);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Declining closes the splash without initializing MyApp or changing the flag,
                    // so the dialog returns on the next launch.
                    FirstActivity.this.finish();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选阅读用户协和隐私政策", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is cleared first so later launches take the else branch; the
                        // dialog is dismissed before first() starts the ad.
                        DataUtil.setFisrtTip(FirstActivity.this, false);
                        MyApp.getInstance().init();
                        mDialog.dismiss();
                        first();
                    }
                }
            });
        } else {
            MyApp.getInstance().init();
            first();
        }
    }

    private void first() {

        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isShow) {
                // isShow is ignored: whether or not an ad appeared, the user reaches the home
                // screen.
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(this, AppMainActivity.class));
        // Finishing removes the splash from the back stack, so back from the home screen doesn't
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes these keys, so back can't leave the splash while the ad
            // callback is pending.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }
}

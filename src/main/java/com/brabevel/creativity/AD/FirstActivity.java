/*
 * Runs the launch screen. On a first run, while DataUtil.getFisrtTip is true, it shows an
 * agreement dialog. Two links in that dialog open WebViewActivity pages under ADSDK.HOST, cancel
 * closes the screen, and confirm requires the checkbox. Once the user agrees, or straight away on
 * later runs, it calls MyApp init and asks ADSDK to show an ad. The ad callback opens MainActivity
 * and finishes this screen. Back and Home key presses are swallowed the whole time.
 */
package com.brabevel.creativity.AD;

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

import com.brabevel.creativity.Activity.MainActivity;
import com.brabevel.creativity.Activity.WebViewActivity;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.DataUtil;
import com.brabevel.creativity.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    /**
     * Kept as a field so the click handlers can dismiss the dialog, and so a dialog that is still
     * showing is dismissed before a new one is built.
     */
    private Dialog mDialog;
    /**
     * Shared by both link handlers; each click overwrites it with a fresh Intent before starting
     * WebViewActivity.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws; the
        // fullscreen flag hides the status bar for the splash layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Chooses between the agreement dialog and going straight to the ad; it is called only
        // from onCreate.
        showTip();
    }

    private void showTip() {
        if (DataUtil.getFisrtTip(FirstActivity.this)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(FirstActivity.this, R.layout.dialog_xy_agreement);
            // Non-cancelable, so Back or an outside tap cannot close it; the user leaves only
            // through cancel or a confirmed agreement.
            mDialog.setCancelable(false);
            TextView id_content = (TextView) mDialog.findViewById(R.id.id_content);
            TextView tv_server = (TextView) mDialog.findViewById(R.id.tv_server);
            TextView tv_private = (TextView) mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = (TextView) mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = (CheckBox) mDialog.findViewById(R.id.id_checkbox);
            id_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");// 标题
                    // Both links pass the same two extras, title and url, and differ only in the
                    // page name under ADSDK.HOST.
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");// 网址
                    startActivity(mIntent);
                }
            });
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");// 标题
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");// 网址
                    startActivity(mIntent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the screen without clearing the first-run flag and without
                    // calling init or showing the ad.
                    mDialog.dismiss();
                    finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming with the box unticked only shows a toast and leaves the dialog
                    // open.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is cleared and MyApp init runs only after the box is ticked. In
                        // both branches init runs before first.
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
        // The callback reaches jumMain whatever isOk is, so an ad that reports isOk false still
        // leads to MainActivity.
        ADSDK.getInstance().showAD(FirstActivity.this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isOk) {
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(FirstActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the splash cannot be left by key while the dialog
        // or the ad is up; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

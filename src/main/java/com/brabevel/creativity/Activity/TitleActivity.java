/*
 * Settings screen that routes each tapped row through onViewClicked, switching on the view id.
 * Depending on the row, it opens the agreement or privacy page in WebViewActivity, reports the
 * version and asks the update library to check for upgrades, composes a feedback mail, or shares a
 * store link. Other rows clear cached data after a confirmation, copy a contact address, or exit
 * the app after a confirmation. At start, ADSDK.isCheck decides whether the support row or the
 * head row is visible; the support row shows an ad, then thanks the user.
 */
package com.brabevel.creativity.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.umeng.umzid.Spy;
import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.LayoutDialogUtil;
import com.brabevel.creativity.Util.MyDataCleanManager;
import com.brabevel.creativity.wxapi.PhoneUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

public class TitleActivity extends AppCompatActivity {
    @Bind(R.id.id_set_title)
    TitleBarView mIdSetTitle;
    @Bind(R.id.id_set_agreement)
    LinearLayout mIdSetAgreement;
    @Bind(R.id.id_set_privacy)
    LinearLayout mIdSetPrivacy;
    @Bind(R.id.id_set_versions)
    LinearLayout mIdSetVersions;
    @Bind(R.id.id_set_mail)
    LinearLayout mIdSetMail;
    @Bind(R.id.id_set_support)
    LinearLayout mIdSetSupport;
    @Bind(R.id.id_set_head)
    LinearLayout mIdSetHead;
    @Bind(R.id.id_set_delete)
    LinearLayout mIdSetDelete;
    @Bind(R.id.id_set_email)
    TextView mIdSetEmail;
    @Bind(R.id.id_set_quit)
    Button mIdSetQuit;
    @Bind(R.id.id_set_share)
    LinearLayout mIdSetShare;

    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_title);
        // Binding must follow setContentView, because inView reads the bound fields right after.
        ButterKnife.bind(this);
        inView();
    }

    private void inView() {
        mIdSetTitle.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                // Back on the title bar just finishes, returning to whichever screen started this
                // one.
                finish();

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        // Exactly one of the support and head rows is shown; when isCheck is set, the ad-backed
        // support row is hidden.
        if (ADSDK.isCheck) {
            mIdSetSupport.setVisibility(View.GONE);
            mIdSetHead.setVisibility(View.VISIBLE);
        } else {
            mIdSetSupport.setVisibility(View.VISIBLE);
            mIdSetHead.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.id_set_support, R.id.id_set_agreement, R.id.id_set_privacy, R.id.id_set_versions, R.id.id_set_mail, R.id.id_set_share, R.id.id_set_delete, R.id.id_set_email, R.id.id_set_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_set_support:
                //支持
                ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isShow) {
                        ToastUtil.success("感谢您的支持");
                    }
                });
                break;
            case R.id.id_set_agreement:
                //用户协议
                mIntent = new Intent(TitleActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Same "VV" prefix test as the splash dialog, so both screens open the same
                // agreement and policy pages.
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", "file:///android_asset/server_bu.html");
                } else {
                    mIntent.putExtra("url", "file:///android_asset/server.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_set_privacy:
                //隐私政策
                mIntent = new Intent(TitleActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", "https://www.appmaker.example/download/autoese/privateb_bu.html");
                } else {
                    mIntent.putExtra("url", "https://www.appmaker.example/download/autoese/privateb.html");
                }

                startActivity(mIntent);
                break;
            case R.id.id_set_versions:
                // getAppVersionName returns null when the package lookup fails, and the
                // concatenation then shows the text "null".
                Toast.makeText(this, "当前版本为:" + getAppVersionName(this), Toast.LENGTH_SHORT).show();
                Beta.checkUpgrade();
                break;
            case R.id.id_set_mail:
                sendMail();
                break;
            case R.id.id_set_share:
                shareapk();
                break;
            case R.id.id_set_delete:
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "您是否要清除所有数据？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            // Runs only when the user confirms; refreshData afterwards only logs
                            // the remaining cache size and updates no view.
                            MyDataCleanManager.clearAllCache(TitleActivity.this);
                            refreshData();
                            ToastUtil.success("清除成功");
                        }
                    }
                });
                break;
            case R.id.id_set_email:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。

                ClipData textCd = ClipData.newPlainText("Label", "feedback@mail.example");
                ClipData uriCd = ClipData.newRawUri("Label", Uri.parse("feedback@mail.example"));
                // setPrimaryClip replaces the current clip, so the plain-text clip set second is
                // what stays on the clipboard.
                clipboard.setPrimaryClip(uriCd);
                clipboard.setPrimaryClip(textCd);
                ToastUtil.success("复制成功");
                break;
            case R.id.id_set_quit:
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        // Exit is handed to MyApp; declining leaves the screen as it is.
                        if (sure) MyApp.getInstance().exit();
                    }
                });
                break;
        }
    }

    /**
     * Builds a mailto intent whose body lists the device brand and model between string-resource
     * labels, and whose subject appends a version string. Any exception, such as no mail app
     * handling the intent, becomes a warning toast.
     */
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String brand = PhoneUtil.getBrand();
            String device = PhoneUtil.getModel();
            String content = getString(R.string.pbb) +
                    brand + "\n" + getString(R.string.pdn) + device + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + Spy.getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName from the package manager with flags 0, toasts it and returns it. On any
     * failure it logs the exception and returns null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            Toast.makeText(context, "当前版本:" + versionName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    private void shareapk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page link built from this app's package name.
        share_intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        share_intent.setType("text/plain");
        // createChooser shows the picker each time, so the user picks the target app every share.
        startActivity(Intent.createChooser(share_intent, getString(R.string.share_to)));
    }

    /**
     * Logs the total cache size after clearing; any failure is printed and swallowed.
     */
    private void refreshData() {
        try {
            String size = MyDataCleanManager.getTotalCacheSize(MyApp.getContext());
            Log.d("SystemActivity", "数据" + size);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

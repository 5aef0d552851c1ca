/*
 * Runs the home screen of a drawing app: a grid of saved drawings, four ways to create a new one,
 * and a side drawer with account, membership and settings entries. Each creation path ends in
 * saveBitmap, which writes the image to app storage, adds a DrawBean row through DrawBeanSqlUtil
 * and rebuilds the grid through showListView. The grid is also rebuilt on every onResume and
 * whenever a ChangDrawBean event arrives on the EventBus. Non-members may start a creation only
 * while the database holds at most four drawings. Account state is read from YYPaySDK by
 * freshView, which getUserData and findUserBean call before and after a server lookup.
 */
package com.brabevel.creativity.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.AD.OnBasicListener;
import com.brabevel.creativity.Bean.ChangDrawBean;
import com.brabevel.creativity.Bean.SQL.DrawBean;
import com.brabevel.creativity.Bean.SQL.DrawBeanSqlUtil;
import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.ActivityUtil;
import com.brabevel.creativity.Util.DataUtil;
import com.brabevel.creativity.Util.DebugUtli;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.creativity.Util.LayoutDialogUtil;
import com.brabevel.creativity.Util.TimeUtils;
import com.brabevel.creativity.wxapi.AboutUsActivity;
import com.brabevel.creativity.wxapi.DelUserActivity;
import com.brabevel.creativity.wxapi.HttpUtilXYPro;
import com.brabevel.creativity.wxapi.LoginActivity;
import com.brabevel.creativity.wxapi.PayVIPActivity;
import com.brabevel.creativity.wxapi.PhoneUtil;
import com.brabevel.creativity.wxapi.YYPaySDK;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yymagicdrawlibrary.SDK.YYMagicDrawSDK;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The four creation buttons, the drawer button and the settings button all route through this
 * class's onClick, while drawer entries get their own listeners in initSetting.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTopLeft, mTopSetting;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdLeft;
    private LinearLayout mIdEmptyLayout;
    private GridView mIdListview;
    /**
     * Entry buttons for the four creation flows: picking a photo, the magic draw SDK, the fill
     * screen and a blank canvas.
     */
    private LinearLayout mBtPhoto, mBtMagic, mBtFill, mBtDraw;
    private RoundedImageView mImgUserLogo;
    /**
     * Shown instead of the login area when ADSDK.mIsGDT is set; see onResume.
     */
    private LinearLayout mIdGdtLayout;
    private LinearLayout mIdLoginLayout;
    private RelativeLayout mIdVipLayout;
    private TextView mIdUserName, mIdUserId;
    private LinearLayout mIdUserIdLayout;
    private ImageView mIdUserIdCopy;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdDelUser;
    private MyNameDetailView mIdLoginOut;
    private TextView mIdBtExit;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    /**
     * Shared by both web page entries in the drawer; each click overwrites it with a new Intent
     * before starting it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before initSetting attaches listeners to them, or those calls would
        // hit null fields.
        initView();
        initSetting();
        initFirstData();
        // The guard stops a second register call from throwing when this activity is already
        // registered; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In non-debug builds, a failed signature check from YYSDK ends the whole app right after
        // setup. Debug builds skip the check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.hao)) {
            MyApp.getInstance().exit();
        }

        // Debug builds only: a long press on the drawer panel starts two tool activities in turn,
        // the second on top of the first.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, yydrawtoolToolActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, yydtoolYYUserActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * Clears the first-run flag the first time it is found set, so later launches read false.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(this)) {
            DataUtil.setFisrtData(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When mIsGDT is set, the login card, logout and account deletion entries are hidden and
        // no account data is fetched. Otherwise they are shown and getUserData refreshes them.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);

        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();

        }

        // Rebuilding on every resume picks up drawings added or removed while another screen was
        // in front.
        showListView();


    }

    private void initView() {
        mTopLeft = (ImageView) findViewById(R.id.top_left);
        mTopSetting = (ImageView) findViewById(R.id.top_setting);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdEmptyLayout = (LinearLayout) findViewById(R.id.id_empty_layout);
        mIdListview = (GridView) findViewById(R.id.id_listview);
        mBtPhoto = (LinearLayout) findViewById(R.id.bt_photo);
        mBtMagic = (LinearLayout) findViewById(R.id.bt_magic);
        mBtFill = (LinearLayout) findViewById(R.id.bt_fill);
        mBtDraw = (LinearLayout) findViewById(R.id.bt_draw);

        mBtPhoto.setOnClickListener(this);
        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        mBtMagic.setOnClickListener(this);
        mBtFill.setOnClickListener(this);
        mBtDraw.setOnClickListener(this);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mIdLoginLayout = (LinearLayout) findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) findViewById(R.id.id_vip_layout);
        mIdUserName = (TextView) findViewById(R.id.id_user_name);
        mIdUserId = (TextView) findViewById(R.id.id_user_id);
        mIdUserIdLayout = (LinearLayout) findViewById(R.id.id_user_id_layout);
        mIdUserIdCopy = (ImageView) findViewById(R.id.id_user_id_copy);
        mIdOfftime = (TextView) findViewById(R.id.id_offtime);
        mIdVipYes = (ImageView) findViewById(R.id.id_vip_yes);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdAboutUs = (MyNameDetailView) findViewById(R.id.id_about_us);
        mIdDelUser = (MyNameDetailView) findViewById(R.id.id_del_user);
        mIdLoginOut = (MyNameDetailView) findViewById(R.id.id_login_out);
        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSdk = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_draw:

                // All four creation buttons share this gate. Members always pass; others pass
                // while the stored count is at most four. With four drawings a fifth can still be
                // made, but with five the checkVIP prompt appears instead.
                if ((YYPaySDK.getVip(MyApp.getContext())) || (DrawBeanSqlUtil.getInstance().searchAllRange().size() <= 4)) {
                    // Opens an empty canvas at the screen size kept in MyApp. Only a successful
                    // result is saved; a cancel leaves the list unchanged.
                    YYMarkViewSDK.getInstance().startMarkByEmpty(MainActivity.this, MyApp.mWidth, MyApp.mHeight, new YYMarkViewSDK.OnMarkListener() {
                        @Override
                        public void result(boolean isSuccess, Bitmap bitmap) {
                            if (isSuccess) {
                                saveBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    YYPaySDK.checkVIP(this, "请开通会员后再使用哦！");
                }


                break;
            case R.id.bt_fill:
                if ((YYPaySDK.getVip(MyApp.getContext())) || (DrawBeanSqlUtil.getInstance().searchAllRange().size() <= 4)) {
                    // The fill flow runs in PngListActivity, so nothing is saved here. If that
                    // screen changes the stored drawings, onResume or a ChangDrawBean event
                    // refreshes the grid.
                    ActivityUtil.skipActivity(this, PngListActivity.class);
                } else {
                    YYPaySDK.checkVIP(this, "请开通会员后再使用哦！");
                }

                break;
            case R.id.bt_magic:
                if ((YYPaySDK.getVip(MyApp.getContext())) || (DrawBeanSqlUtil.getInstance().searchAllRange().size() <= 4)) {
                    // A successful result is saved the same way as the blank canvas; a failed or
                    // cancelled one is dropped.
                    YYMagicDrawSDK.getInstance().startDraw(this, new YYMagicDrawSDK.OnDrawListener() {
                        @Override
                        public void result(boolean isSuccess, Bitmap bitmap) {
                            if (isSuccess) {
                                saveBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    YYPaySDK.checkVIP(this, "请开通会员后再使用哦！");
                }

                break;
            case R.id.bt_photo:

                if ((YYPaySDK.getVip(MyApp.getContext())) || (DrawBeanSqlUtil.getInstance().searchAllRange().size() <= 4)) {
                    // Asks for storage permission with the shown reason first. Only when it is
                    // granted does the single-picture picker open.
                    YYPerUtils.sdMIThree(MainActivity.this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String message) {
                            if (isSuccess) {
                                YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                    @Override
                                    public void onResult(ArrayList<Photo> images, boolean isVideo) {
                                        // The picker allows at most one picture, so index zero is
                                        // the chosen photo, and its path is handed to DrawViewSDK
                                        // for editing. Cancelling the picker does nothing.
                                        DrawViewSDK.getInstance().startDraw(MainActivity.this, images.get(0).path, new DrawViewSDK.OnBitmapListener() {
                                            @Override
                                            public void result(boolean isSuccess, Bitmap bitmap) {
                                                if (isSuccess) {
                                                    saveBitmap(bitmap);
                                                }
                                            }
                                        });

                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        }
                    });
                } else {
                    YYPaySDK.checkVIP(this, "请开通会员后再使用哦！");
                }

                break;
            case R.id.top_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_setting:
                // Popup entries: position 0 clears all drawings and position 1 exits the app.
                String[] groupNames = {"清空数据", "退出系统"};
                YYSDK.getInstance().showPopup(this, groupNames, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String groupName) {
                        switch (position) {
                            case 0:

                                // With no rows there is nothing to clear, so a warning replaces
                                // the confirmation dialog.
                                if (DrawBeanSqlUtil.getInstance().searchAllRange().size() == 0) {
                                    ToastUtil.warning("请先添加内容");
                                } else {
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "清空后将无法恢复，您确定要清空么？", true, true, "取消", "确定清空", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
                                                // Runs only after the user confirms in the dialog;
                                                // the deletion cannot be undone.
                                                DrawBeanSqlUtil.getInstance().delAll();
                                            }
                                        }
                                    });
                                }


                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });

                break;

            default:
                break;
        }
    }


    /**
     * Writes the bitmap into app storage under a new ID and stores the returned path in a new row.
     * It then reloads the grid so the new drawing shows at once.
     */
    private void saveBitmap(Bitmap bitmap) {
        String path = ImgUtil.saveBitmpToAPPWhite(bitmap, TimeUtils.createID());
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), "", path));
        showListView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus drops its reference to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The body lists brand, model, Android version and the device identifier from
            // PhoneUtil, each on its own line.
            String info = getString(R.string.pbb) + PhoneUtil.getBrand() + '\n' + getString(R.string.pdn) + PhoneUtil.getModel() + '\n' + "【手机版本】" + ": Android" + PhoneUtil.getSystemVersion() + '\n' + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + '\n' + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:support@feedback.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, info);
            // If no app handles the mailto intent, startActivity throws and the catch shows a
            // warning toast instead.
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }

    }



    private void ShareApk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page link built from this app's package name.
        String downloadUrl = "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, downloadUrl);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));

    }


    private void initSetting() {

        // When checkLogin returns true the click stops there; only a false result opens
        // PayVIPActivity.
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = YYPaySDK.getInstance().checkLogin(MainActivity.this);
                if (isLogin) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);

            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });


        // The drawer shows the version from PhoneUtil, while the feedback mail subject uses
        // getVersion below.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().exit();
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same device identifier that freshView shows as the user ID.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");

            }
        });


        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);

            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });


        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

                // After confirmation, loginOut is called on YYPaySDK, then freshView redraws the
                // drawer from whatever session state remains.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });

            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });


        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Both agreement pages open in WebViewActivity from paths under ADSDK.HOST, passed
                // as the title and url extras.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });


        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // No update check is made; the entry always reports the current version as the
                // latest.
                ToastUtil.success("已经是最新版本");
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });


        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mBtShareList.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

                YYSDK.getInstance().jumpShareList(MainActivity.this);

            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mBtShareSdk.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                YYSDK.getInstance().jumpShareSDK(MainActivity.this);

            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

    }


    /**
     * Only a connected device with a stored session ID asks the server. With no network or no
     * session, the drawer is drawn from local data alone.
     */
    private void getUserData() {
        if (isNetworkConnected(MyApp.getContext())) {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                findUserBean();
            } else {
                freshView();
            }


        } else {
            freshView();
        }
    }


    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**************************************微信登录功能*******************************************/

    void findUserBean() {
        // Drawing first shows the cached account state while the request runs; the success
        // callback redraws with whatever the request stored.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                freshView();

            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffLine) {
                // An offline result triggers a redraw of the drawer and a dialog that offers
                // either to log in again or to exit the app.
                if (isOffLine) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // Started from the application context, so the new-task flag is
                                // needed for startActivity to accept it.
                                Intent intent1 = new Intent(MyApp.getContext(), LoginActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent1);

                            } else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Picks one of three layouts from stored state. No session ID gives the logged-out card. A
     * session with the getLoginByWx flag shows the stored nickname and avatar, and any other
     * session shows device brand and model with the app icon. Member status then sets the expiry
     * text and badges. Any exception is only printed, so views set before it keep their new state.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + '\r' + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }
                // The first VISIBLE is overridden right away: with mIsGDT set the expiry line is
                // hidden, otherwise it is shown.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if(ADSDK.mIsGDT){
                        mIdOfftime.setVisibility(View.GONE);
                    }else{
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry value starting with the characters 21 is shown as a permanent
                    // membership; any other value follows the label as is.
                    if (offTime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    // Non-members see the plain-user text and the upgrade card, without the member
                    // badge.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**************************************微信登录功能*******************************************/


    public void openByMarket(Context mContext, String packageName) {
        // The new-task flag lets this run from a non-activity context. A missing store app only
        // prints the exception.
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCopyText(Context mContext, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the text on the clipboard as a plain-text clip; any failure is printed and
            // ignored.
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the versionName from the package manager, or an empty string if the lookup fails.
     */
    private String getVersion() {
        String version = "";
        try {
            String pkName = getPackageName();
            version = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Delivered on the main thread, so showListView can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDrawBean event) {
        showListView();
    }

    private void showListView() {

        // Non-empty results are reversed before display, so the grid order is the opposite of the
        // query order. The empty layout shows only when no drawings exist.
        List<DrawBean> mList = DrawBeanSqlUtil.getInstance().searchAllRange();
        if (mList.size() > 0) {
            Collections.reverse(mList);
            mIdEmptyLayout.setVisibility(View.GONE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is set on every call instead of updating the old one.
        mIdListview.setAdapter(new NoteAdapter(mList));
    }

    /**
     * getItem and getItemId return fixed values, so rows are told apart only by their position in
     * the list given here.
     */
    private class NoteAdapter extends BaseAdapter {
        List<DrawBean> mList;

        public NoteAdapter(List<DrawBean> mList) {

            this.mList = mList;

        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Inflates a new row on every call and does not reuse the recycled view passed in.
            View inflate = View.inflate(MainActivity.this, R.layout.item_mark, null);
            RoundedImageView mIdImg = (RoundedImageView) inflate.findViewById(R.id.id_img);
            DrawBean markBean = mList.get(position);
            // Skipping both Glide caches makes each bind read the image file again, so a file
            // rewritten at the same path shows its new content.
            Glide.with(MyApp.getContext()).load(markBean.getImgPath()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(mIdImg);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(MainActivity.this, ImgPreActivity.class);
                    // The position passed on is an index into the reversed list held by this
                    // adapter, not into the query's original order.
                    intent1.putExtra("position", position);
                    startActivity(intent1);
                }
            });
            return inflate;
        }
    }


}

/*
 * Drawing screen that gets a picture from DrawViewSDK and lets the user save or share it. A tap on
 * the entry layout or on the image opens the SDK. A successful result is kept in mBitmap and shown
 * in the image view through Glide, and a success started from the entry layout also hides that
 * layout. The title bar's menu opens a two-item popup whose choice saves or shares mBitmap. Saving
 * needs the storage permission, may show an ad first, and records the written path in the
 * ImgSrcBeanSqlUtil table that HistoryActivity lists; sharing writes a file and hands it to
 * another app.
 */
package com.brabevel.creativity.Painting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.Activity.BaseActivity;
import com.brabevel.creativity.R;
import com.brabevel.creativity.SQL.ImgSrcBean;
import com.brabevel.creativity.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 绘画板界面
 */
public class DrawingActivity extends BaseActivity {

    private static final String TAG = "DrawingActivity";
    @Bind(R.id.id_title_drawing)
    TitleBarView mIdTitleDrawing;
    @Bind(R.id.id_drawing_img)
    ImageView mIdDrawingImg;
    @Bind(R.id.id_drawing_access)
    LinearLayout mIdDrawingAccess;
    @Bind(R.id.id_drawing_rela)
    RelativeLayout mIdDrawingRela;

    /**
     * Latest picture returned by the drawing SDK. It is null until a drawing succeeds, and both
     * popup actions read it at the moment they run.
     */
    Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_main);
        // Binding must follow setContentView, since the generated binder looks each field's id up
        // in the views just inflated.
        ButterKnife.bind(this);
        intView();
    }

    /**
     * Also runs from onResume. View.setOnClickListener replaces the earlier listener rather than
     * adding one, so repeated calls leave one listener per view.
     */
    private void intView() {
        mIdTitleDrawing.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                DrawingActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {
                popup(view);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdDrawingAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true result changes anything: the entry layout is hidden, the bitmap is
                // kept for save and share, and Glide displays it. A false result leaves the screen
                // as it was.
                DrawViewSDK.getInstance().startDraw(DrawingActivity.this, new DrawViewSDK.OnBitmapListener() {
                    @Override
                    public void result(boolean b, Bitmap bitmap) {
                        if (b) {
                            mIdDrawingAccess.setVisibility(View.GONE);
                            mBitmap = bitmap;
                            Glide.with(DrawingActivity.this).load(bitmap).into(mIdDrawingImg);
                        }
                    }
                });
            }
        });

        mIdDrawingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws from the image itself, with the same handling as the entry tap except
                // that the entry layout's visibility is not touched.
                DrawViewSDK.getInstance().startDraw(DrawingActivity.this, new DrawViewSDK.OnBitmapListener() {
                    @Override
                    public void result(boolean b, Bitmap bitmap) {
                        if (b) {
                            mBitmap = bitmap;
                            Glide.with(DrawingActivity.this).load(bitmap).into(mIdDrawingImg);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        intView();
        Log.d(TAG, "drawingCache:" + mIdDrawingImg.getDrawingCache());
        super.onResume();

    }


    /**
     * name and icon are parallel arrays, so index 0 pairs the save label with the save icon and
     * index 1 pairs the share label with the share icon. onSelect's position follows the same
     * order, which the switch below relies on.
     */
    private void popup(View itemView) {

        String name[] = new String[2];
        name[0] = "保存";
        name[1] = "分享";
        int icon[] = new int[2];
        icon[0] = R.drawable.save;
        icon[1] = R.drawable.share;

        YYSDK.getInstance().showPopup(this, name, icon, itemView, new OnSelectListener() {
            @Override
            public void onSelect(int position, String tag) {

                switch (position) {

                    //保存
                    case 0:
                        // Saving waits for the storage permission callback. When b is false, only
                        // the permission error toast is shown and nothing is written.
                        YYPerUtils.sd(new OnPerListener() {
                            @Override
                            public void result(boolean b, String s) {
                                Log.d(TAG, "b:" + b);
                                if (b) {
                                    // ADSDK.isCheck is a static flag. When it is false the bitmap
                                    // is saved at once. When it is true an ad is shown and the
                                    // save runs in its finish callback for either result value,
                                    // followed by a thank-you toast.
                                    if (!ADSDK.isCheck) {
                                        String path=ImgUtil.saveBitmap(mBitmap);
                                        // An empty path from saveBitmap counts as failure, and the
                                        // return skips the success toast and the database record.
                                        if (TextUtils.isEmpty(path)) {
                                            ToastUtil.err("保存失败！");
                                            return;
                                        }
                                        YYSDK.toast(YYSDK.YToastEnum.success,"保存成功："+path);
                                        Log.d(TAG, "路径为" + path);

                                        //添加到本地数据库
                                        ImgSrcBean bean =new ImgSrcBean();
                                        bean.setLink(path);
                                        // Recording the path lets HistoryActivity show this file,
                                        // since it builds its grid from searchAll.
                                        ImgSrcBeanSqlUtil.getInstance().add(bean);
                                    } else {
                                        //展示广告
                                        ADSDK.getInstance().showAD(DrawingActivity.this, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean b) {
                                                //保存图片
                                                String path = ImgUtil.saveBitmap(mBitmap);
                                                if (TextUtils.isEmpty(path)) {
                                                    ToastUtil.err("保存失败！");
                                                    return;
                                                }
                                                YYSDK.toast(YYSDK.YToastEnum.success,"保存成功："+path);
                                                Log.d(TAG, "路径为" + path);
                                                //添加到本地数据库
                                                ImgSrcBean bean = new ImgSrcBean();
                                                bean.setLink(path);
                                                ImgSrcBeanSqlUtil.getInstance().add(bean);
                                                ToastUtil.success("感谢您的支持");
                                            }
                                        });
                                    }

                                } else {
                                    ToastUtil.err("请检查是否打开存储权限！");
                                }
                            }
                        });

                        break;

                    //分享
                    case 1:

                        // Sharing asks for no permission and adds no history record. Each share
                        // calls saveBitmap again and stops with an error toast when the path is
                        // empty.
                        String path = ImgUtil.saveBitmap(mBitmap);
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.err("分享失败！");
                            break;
                        }
                        // This file URI is used only below Android N.
                        Uri uri = Uri.fromFile(new File(path));

                        //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨应用访问)

                        Uri shareUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority, package name plus .fileprovider, must match a
                            // FileProvider declared in the manifest; otherwise getUriForFile
                            // throws IllegalArgumentException.
                            shareUri = FileProvider.getUriForFile(DrawingActivity.this,
                                    getPackageName() + ".fileprovider", new File(path));
                        } else {
                            shareUri = uri;
                        }

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        intent.setType("image/*");  //设置分享内容的类型
                        // The chooser lets the user pick the receiving app, which gets the image
                        // URI through the stream extra.
                        startActivity(Intent.createChooser(intent, "分享到"));

                        break;
                }
            }
        });
    }
}

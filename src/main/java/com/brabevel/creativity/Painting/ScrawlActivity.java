/*
 * Colouring screen: a grid shows the fifteen ImgEnum drawables, and each cell lets the user
 * colour, share or save its picture. inData takes a snapshot of ImgEnum.values() in mImgEnum,
 * which the adapter reads by position. For each cell the drawable is decoded into a mutable
 * bitmap. A tap hands that bitmap to ColorImageViewSDK, and a successful result is drawn back into
 * the cell with Glide. A long press offers share or save of that same bitmap; saving is gated on
 * storage permission and recorded in the ImgSrcBeanSqlUtil table that HistoryActivity lists.
 */
package com.brabevel.creativity.Painting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brabevel.creativity.Activity.BaseActivity;
import com.brabevel.creativity.Enum.ImgEnum;
import com.brabevel.creativity.R;
import com.brabevel.creativity.SQL.ImgSrcBean;
import com.brabevel.creativity.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.creativity.Util.LayoutDialogUtil;
import com.brabevel.creativity.DrawImg.SDK.ColorImageViewSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 涂鸦界面
 */
public class ScrawlActivity extends BaseActivity {

    private static final String TAG = "ScrawlActivity";


    @Bind(R.id.id_title_scrawl)
    TitleBarView mIdTitleScrawl;
    @Bind(R.id.id_scrawl_gridview)
    GridView mIdScrawlGridview;
    /**
     * Filled by inData before the adapter is set. getCount and getView index it, so position i
     * maps to the i-th enum constant.
     */
    private ImgEnum[] mImgEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrawl_main);
        ButterKnife.bind(this);

        inView();
        inData();

    }

    /**
     * 数据
     */
    private void inData() {

        // values() returns the constants in declaration order, so the grid shows Plot_01 to
        // Plot_15 as 15 cells.
        mImgEnum = ImgEnum.values();
        ScrawlAdapter scrawlAdapter = new ScrawlAdapter();
        mIdScrawlGridview.setAdapter(scrawlAdapter);

    }


    public class ScrawlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgEnum.length;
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
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new cell is inflated on every call, and each cell's listeners capture that cell's
            // own image view and bitmap.
            View view1 = View.inflate(ScrawlActivity.this, R.layout.activity_scrawl_dapter, null);

            // The local name hides the field, so the array has to be reached as
            // ScrawlActivity.this.mImgEnum.
            final ImgEnum mImgEnum = ScrawlActivity.this.mImgEnum[i];

            final ImageView imageview = (ImageView) view1.findViewById(R.id.id_scrawl_image);
            imageview.setImageResource(mImgEnum.getImgview());



            // The same resource id feeds the displayed image and this decoded bitmap. A decoded
            // resource is normally immutable, and a Canvas cannot be built on an immutable bitmap.
            // So copy with mutable set to true yields an ARGB_8888 bitmap the colouring view can
            // edit, while an already mutable bitmap is used as it is.
            Bitmap bitmap = BitmapFactory.decodeResource(ScrawlActivity.this.getResources(), mImgEnum.getImgview());

            // 创建可编辑的BitMap对象
            final Bitmap finalBitmap = !bitmap.isMutable() ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finalBitmap, not the bitmap shown after colouring, is what the SDK receives
                    // on every tap of this cell. A true result is displayed with Glide; false
                    // leaves the cell unchanged.
                    ColorImageViewSDK.getInstance().startDraw(ScrawlActivity.this, finalBitmap, new ColorImageViewSDK.OnBitmapListener() {
                        @Override
                        public void result(boolean b, Bitmap bitmap) {
                            if (b) {

                                Glide.with(ScrawlActivity.this).load(bitmap).into(imageview);
                            }
                        }
                    });

                }
            });


            // Returning true consumes the long press, so the tap listener does not start colouring
            // as well.
            imageview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    LayoutDialogUtil.showSureDialog(ScrawlActivity.this, true, "选择", "请选择保存或分享",
                            true, true, "保存", "分享", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean b) {

                            // Both branches export finalBitmap, the bitmap given to the colouring
                            // SDK, rather than the bitmap returned in the tap callback.
                            if (b) {

                                // Sharing writes its own file at once; saving writes only once
                                // storage is allowed.
                                String path=ImgUtil.saveBitmap(finalBitmap);
                                if (TextUtils.isEmpty(path)) {
                                    ToastUtil.err("分享失败！");
                                    return;
                                }
                                Uri uri = Uri.fromFile(new File(path));
                                Uri shareUri;
                                // Android N and later reject file URIs shared with other apps. A
                                // FileProvider content URI under the package name plus
                                // .fileprovider authority is used instead, and that authority must
                                // be declared in the manifest.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    shareUri = FileProvider.getUriForFile(ScrawlActivity.this,
                                            getPackageName() + ".fileprovider", new File(path));
                                } else {
                                    shareUri = uri;
                                }


                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                intent.setType("image/*");  //设置分享内容的类型
                                startActivity(Intent.createChooser(intent, "分享到"));

                            } else {

                                // The file, the toast and the history record wait for the
                                // storage permission result.
                                YYPerUtils.sd(new OnPerListener() {
                                    @Override
                                    public void result(boolean b, String s) {

                                        if (b) {
                                            // An empty path is treated as failure and returns
                                            // before the toast and the database record.
                                            String path = ImgUtil.saveBitmap(finalBitmap);
                                            if (TextUtils.isEmpty(path)) {
                                                ToastUtil.err("保存失败！");
                                                return;
                                            }
                                            YYSDK.toast(YYSDK.YToastEnum.success, "保存成功：" + path);

                                            //添加到本地数据库
                                            ImgSrcBean bean = new ImgSrcBean();
                                            bean.setLink(path);
                                            // The saved path becomes a row that HistoryActivity
                                            // reads back through searchAll and displays.
                                            ImgSrcBeanSqlUtil.getInstance().add(bean);
                                        } else {
                                            ToastUtil.err("请检查是否打开存储权限！");
                                        }
                                    }
                                });

                            }
                        }
                    });
                    return true;
                }
            });

            return view1;
        }
    }


    /**
     * 视图
     */
    private void inView() {
        mIdTitleScrawl.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                ScrawlActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }
}

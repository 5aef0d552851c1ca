/*
 * Gallery of saved pictures. inData reads every ImgSrcBean from ImgSrcBeanSqlUtil and gives the
 * list to a grid adapter whose cells decode the image at each record's link path. A tap asks to
 * delete the record and, once confirmed, reloads the grid from the database. A long press asks to
 * share the file and sends it through an ACTION_SEND chooser. Rows appear here when
 * DrawingActivity or ScrawlActivity saves a picture.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.creativity.Activity.BaseActivity;
import com.brabevel.creativity.R;
import com.brabevel.creativity.SQL.ImgSrcBean;
import com.brabevel.creativity.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.creativity.Util.LayoutDialogUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseActivity {

    private static final String TAG = "HistoryActivity";

    @Bind(R.id.id_title_history)
    TitleBarView mIdTitleHistory;
    @Bind(R.id.id_history_gridview)
    GridView mIdHistoryGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_main);
        ButterKnife.bind(this);

        // Listeners are set first, then the data. inData is also the reload path after a delete.
        inView();
        inData();

    }

    /**
     * 视图
     */
    private void inView() {
        mIdTitleHistory.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                HistoryActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    /**
     * Each call runs a fresh query and sets a new adapter, so the grid mirrors the table as it
     * stands at that moment, including after deletions.
     */
    private void inData() {
        List<ImgSrcBean> lists=ImgSrcBeanSqlUtil.getInstance().searchAll();
        MyAdapter myAdapter = new MyAdapter(lists);
        mIdHistoryGridview.setAdapter(myAdapter);
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * List held by this adapter instance. getCount and getView read it by position; it is not
         * changed here, only replaced by building a new adapter.
         */
        List<ImgSrcBean> ImgSrcBeans;

        public MyAdapter(List<ImgSrcBean> imgSrcBeans) {
            ImgSrcBeans = imgSrcBeans;
        }


        @Override
        public int getCount() {
            return ImgSrcBeans.size();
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
        public View getView(int i, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call, so each cell gets its own listeners bound to
            // that position's record.
            View view = View.inflate(HistoryActivity.this, R.layout.history_adapter, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.id_history_image);

            final ImgSrcBean imgSrcBean = ImgSrcBeans.get(i);

            // decodeFile returns null when the file is missing or cannot be decoded, and
            // setImageBitmap(null) then leaves the cell blank.
            Bitmap bitmap = BitmapFactory.decodeFile(imgSrcBean.getLink());

            Log.d(TAG,"保存图片的路径为："+imgSrcBean.getLink());

            imageView.setImageBitmap(bitmap);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutDialogUtil.showSureDialog(HistoryActivity.this, true, "温馨提示", "是否要删除当前照片？",
                            true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean b) {
                            if (b) {

                                // The record's link path is passed as the key, then inData queries
                                // again and rebuilds the grid.
                                ImgSrcBeanSqlUtil.getInstance().delByID(imgSrcBean.getLink());
                                inData();

                            }
                        }
                    });

                }
            });



            // Returning true consumes the long press, so the tap listener does not also fire and
            // open the delete dialog.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    LayoutDialogUtil.showSureDialog(HistoryActivity.this, true, "温馨提示", "是否要分享当前照片？",
                            true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean b) {
                            // An empty link cannot become a file URI, so sharing stops there with
                            // an error toast.
                            if (b) {

                                //分享图片

                                if (TextUtils.isEmpty(imgSrcBean.getLink())) {
                                    ToastUtil.err("分享失败！");
                                    return;
                                }
                                Uri uri = Uri.fromFile(new File(imgSrcBean.getLink()));
                                Uri shareUri;
                                // From Android N, a file URI sent to another app is rejected. A
                                // content URI from the FileProvider authority, package name plus
                                // .fileprovider, is used instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    shareUri = FileProvider.getUriForFile(HistoryActivity.this,
                                            getPackageName() + ".fileprovider", new File(imgSrcBean.getLink()));

                                } else {
                                    shareUri = uri;
                                }


                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                intent.setType("image/*");  //设置分享内容的类型
                                startActivity(Intent.createChooser(intent, "分享到"));

                            }
                        }
                    });
                    return true;
                }
            });

            return view;
        }
    }
}

/*
 * Lists the line-art images bundled in the "eat", "car" and "ani" asset folders as a grid. Tapping
 * one writes it to app storage and opens the colouring screen on that copy. On success the
 * coloured result is saved as a new drawing record and the screen closes. initData gathers the
 * asset paths off the main thread and hands them to the adapter on the UI thread, and each grid
 * cell decodes its own asset bitmap when it is drawn.
 */
package com.brabevel.creativity.Activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.Bean.SQL.DrawBean;
import com.brabevel.creativity.Bean.SQL.DrawBeanSqlUtil;
import com.brabevel.creativity.DrawImg.SDK.ColorImageViewSDK;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.creativity.Util.LogUtil;
import com.brabevel.creativity.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//PNG列表

public class PngListActivity extends BaseActivity {

    private static final String TAG = "PngListActivity";
    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_list);
        initView();
        initData();
    }

    private void initData() {

        // Listing assets runs on a background thread, and the grid adapter is set back on the UI
        // thread; the order of the three folders fixes the order of the grid.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                list.addAll(recycleFile("eat"));
                list.addAll(recycleFile("car"));
                list.addAll(recycleFile("ani"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showListView(list);
                    }
                });
            }
        });
    }

    private void showListView(List<String> list) {
        MyAdapter myAdapter = new MyAdapter(list);
        mIdGridview.setAdapter(myAdapter);
    }

    /**
     * Holds asset paths relative to the assets root, one per grid cell.
     */
    private class MyAdapter extends BaseAdapter {

        private List<String> mList;

        public MyAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused: every call inflates a new cell and decodes its asset
            // afresh.
            View view = View.inflate(PngListActivity.this, R.layout.item_png, null);
            RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.id_img);
            imageView.setVisibility(View.VISIBLE);
            String path = mList.get(position);
            Bitmap bitmap = getImageFromAssetsFile(PngListActivity.this, path);
            // Glide gets the already decoded bitmap with memory and disk caching turned off, so
            // nothing is kept between cells.
            Glide.with(MyApp.getContext()).load(bitmap).apply(
                    new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter()
            ).into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped asset bitmap is first written to app storage under a new id and
                    // read back from that path for the colouring screen.
                    String path = ImgUtil.saveBitmpToAPPWhite(bitmap, TimeUtils.createID());
                    ColorImageViewSDK.getInstance().startDraw(PngListActivity.this, BitmapFactory.decodeFile(path), new ColorImageViewSDK.OnBitmapListener() {
                        @Override
                        public void result(boolean isSucss, Bitmap bitmap) {
                            if (isSucss) {
                                // The coloured bitmap gets its own file and id. The record is
                                // built from a new id and the output path, with null and an empty
                                // string for the other two arguments, and then the activity
                                // closes.
                                String outPath = ImgUtil.saveBitmpToAPPWhite(bitmap, TimeUtils.createID());
                                DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), "", outPath));
                                finish();
                            }
                        }
                    });


                }
            });
            return view;
        }
    }

    /**
     * 从assets目录中读取图片
     *
     * @param context
     * @param path     文件的assets路径
     */

    public static Bitmap getImageFromAssetsFile(Context context, String path) {
        // Returns null when the asset cannot be opened or decoded.
        Bitmap image = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(path);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }

    /**
     * 列出assets文件夹下的文件路径
     *
     * @param path assets中的文件夹名
     */
    private List<String> recycleFile(String path) {
        // Builds paths relative to the assets root, so folder "car" with file "a.png" gives
        // "car/a.png", which AssetManager.open accepts. Any error is swallowed and yields whatever
        // was gathered so far.
        List<String> list = new ArrayList<>();
        try {
            String[] filePath = getAssets().list(path);
            for (int i = 0; i < filePath.length; i++) {
                String pathname = filePath[i];
                list.add(path + "/" + pathname);
                LogUtil.d(TAG, "文件名称000=" + pathname);
            }
        } catch (Throwable e) {

        }
        return list;
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        // Only the back button of the title bar does anything; it closes the screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }
}

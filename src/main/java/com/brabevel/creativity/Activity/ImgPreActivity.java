/*
 * Shows every saved drawing from the database in a swipeable pager and opens at the index passed
 * as the "position" extra. The user can save the picture on screen to the gallery, share it, mark
 * it up, recolour it, rotate it or delete it. showViewPager reloads the records in descending
 * order from DrawBeanSqlUtil, builds one PreImgFragment per record and installs a fresh adapter.
 * Each action that rewrites or deletes an image calls showViewPager again, so the pager shows the
 * file as it now is on disk. mPosition, mDrawBean and mPreImgFragment are kept in step by the page
 * listener and tell the click handlers which image is current.
 */
package com.brabevel.creativity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.AD.ViewPagerFixed;
import com.brabevel.creativity.Bean.SQL.DrawBean;
import com.brabevel.creativity.Bean.SQL.DrawBeanSqlUtil;
import com.brabevel.creativity.DrawImg.SDK.ColorImageViewSDK;
import com.brabevel.creativity.R;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.creativity.Util.StateBarUtil;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgPreActivity extends BaseActivity implements View.OnClickListener {

    ImageView mIdBack;
    TextView mIdPath;
    TextView mIdPositonNow;
    LinearLayout mIdTopLayout;
    ViewPagerFixed mIdViewPager;
    ImageView mIdShare;
    ImageView mIdEdit;
    ImageView mIdRotate;
    ImageView mIdDel;
    LinearLayout mIdBottomLayout;
    /**
     * Fragment of the visible page, set when the pager is built and on every page change.
     */
    private PreImgFragment mPreImgFragment;
    private List<DrawBean> mDrawBeanList;
    private ArrayList<Fragment> mFragmentArrayList;
    /**
     * Index of the visible page in mDrawBeanList, set from the intent, by the page listener and
     * after a delete.
     */
    private int mPosition;
    /**
     * Record of the visible page. Share, edit, rotate and the edit callbacks read its path, while
     * save, delete and colour read mDrawBeanList.get(mPosition), so both must point at the same
     * row.
     */
    private DrawBean mDrawBean;
    private ImageView mIdSave;
    /**
     * Receives the status bar padding once immersive mode is on.
     */
    LinearLayout mIdRemain;
    private ImageView mIdColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_pre);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);
        // Defaults to the first page when the caller sends no position; the value must be below
        // the number of stored drawings, since showViewPager indexes the list with it.
        mPosition = getIntent().getIntExtra("position", 0);
        showViewPager();

    }

    private void showViewPager() {
        // Rereads the whole table on each call; with no rows the activity closes before any view
        // is touched.
        mDrawBeanList = DrawBeanSqlUtil.getInstance().searchAllRangeDes();
        if (mDrawBeanList.size() == 0) {
            finish();
            return;
        }
        // A new fragment list and adapter are made on every call, and getItemPosition returning
        // POSITION_NONE makes the pager drop its old pages and use the new fragments.
        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mDrawBeanList.get(mPosition).getImgPath());
        // The counter is one-based: index 2 of 5 records reads (3/5).
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mDrawBeanList.size() + ")");
        mDrawBean = mDrawBeanList.get(mPosition);
        for (DrawBean drawBean : mDrawBeanList) {
            mFragmentArrayList.add(new PreImgFragment(this, drawBean));
        }

        MyPagerAdpater myPagerAdpater = new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList);
        mIdViewPager.setAdapter(myPagerAdpater);

        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared current-page state in step with the swipe, so the bottom
                // buttons act on the image being shown.
                mPosition = position;
                mPreImgFragment = (PreImgFragment) mFragmentArrayList.get(position);
                mDrawBean = mDrawBeanList.get(position);
                mIdPath.setText(mDrawBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mDrawBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false jumps to the page without a scroll animation; the fragment is also picked up by
        // hand below, because the listener does not fire when the target is already the current
        // page.
        mIdViewPager.setCurrentItem(mPosition, false);
        mPreImgFragment = (PreImgFragment) mFragmentArrayList.get(mPosition);
    }

    /**
     * Toggles both bars together, using the top bar's visibility as the state for both;
     * PreImgFragment calls this when its photo is tapped.
     */
    public void showBottom() {
        if (this.mIdTopLayout.getVisibility() == View.VISIBLE) {
            this.mIdTopLayout.setVisibility(View.GONE);
            this.mIdBottomLayout.setVisibility(View.GONE);
        } else {
            this.mIdTopLayout.setVisibility(View.VISIBLE);
            this.mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the fragments built in showViewPager by index; the state adapter may destroy and
     * recreate their views as pages scroll away and back.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as gone, so all are
            // recreated after the data is reloaded.
            return POSITION_NONE;
        }
    }

    private void initView() {
        mIdRemain = (LinearLayout) findViewById(R.id.id_remain);
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdPath = (TextView) findViewById(R.id.id_path);
        mIdPositonNow = (TextView) findViewById(R.id.id_positon_now);
        mIdTopLayout = (LinearLayout) findViewById(R.id.id_top_layout);
        mIdViewPager = (ViewPagerFixed) findViewById(R.id.id_view_pager);
        mIdShare = (ImageView) findViewById(R.id.id_share);
        mIdEdit = (ImageView) findViewById(R.id.id_edit);
        mIdRotate = (ImageView) findViewById(R.id.id_rotate);
        mIdDel = (ImageView) findViewById(R.id.id_del);
        mIdBottomLayout = (LinearLayout) findViewById(R.id.id_bottom_layout);
        mIdSave = (ImageView) findViewById(R.id.id_save);
        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdDel.setOnClickListener(this);
        mIdSave.setOnClickListener(this);
        mIdColor = (ImageView) findViewById(R.id.id_color);
        mIdColor.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_save:
                // Copies the current file into the system gallery through noticSystem and reports
                // the outcome in a toast.
                if (noticSystem(mDrawBeanList.get(mPosition).getImgPath())) {
                    ToastUtil.success("已保存到系统相册");
                } else {
                    ToastUtil.err("保存失败！");
                }
                break;
            case R.id.id_back:
                finish();
                break;
            case R.id.id_share:
                share(mDrawBean.getImgPath());
                break;
            case R.id.id_edit:
                // The marked bitmap overwrites the same file, and the pager is then rebuilt to
                // show it; nothing happens when the user leaves without marking.
                YYMarkViewSDK.getInstance().startMarkByBitmap(this, BitmapFactory.decodeFile(mDrawBean.getImgPath()), new YYMarkViewSDK.OnMarkListener() {
                    @Override
                    public void result(boolean isMark, Bitmap bitmap) {
                        if (isMark) {
                            ImgUtil.saveBitmpToFile(bitmap, new File(mDrawBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });
                break;
            case R.id.id_rotate:
                // Each tap turns the picture 90 degrees and writes it back over the original file,
                // so four taps bring back the first orientation.
                Bitmap bitmap = BitmapFactory.decodeFile(mDrawBean.getImgPath());
                bitmap = ImgUtil.rotateBitMap(bitmap, 90);
                ImgUtil.saveBitmpToFile(bitmap, new File(mDrawBean.getImgPath()));
                showViewPager();
                break;
            case R.id.id_del:
                try {
                    // Removes the row by its id, then steps back one page: deleting index 3 shows
                    // index 2, and deleting index 0 or 1 shows index 0.
                    DrawBeanSqlUtil.getInstance().delByID(mDrawBeanList.get(mPosition).getDrawID());
                    mPosition = mPosition - 1;
                    if (mPosition <= 0) {
                        mPosition = 0;
                    }
                    // An empty table after the delete ends the activity instead of building an
                    // empty pager.
                    mDrawBeanList = DrawBeanSqlUtil.getInstance().searchAllRangeDes();
                    if (mDrawBeanList.size() == 0) {
                        finish();
                        return;
                    }
                    showViewPager();
                } catch (Exception e) {
                    // Any failure while deleting or reloading closes the screen.
                    e.printStackTrace();
                    finish();
                }
                break;
            case R.id.id_color:

                // Opens the colouring screen on the current file; a successful result overwrites
                // that file and rebuilds the pager.
                ColorImageViewSDK.getInstance().startDraw(this, BitmapFactory.decodeFile(mDrawBeanList.get(mPosition).getImgPath()), new ColorImageViewSDK.OnBitmapListener() {
                    @Override
                    public void result(boolean isSucss, Bitmap bitmap) {
                        if (isSucss) {
                            ImgUtil.saveBitmpToFile(bitmap, new File(mDrawBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 通知系统刷新; false when the picture could not be added to the gallery.
     */
    public static boolean noticSystem(String path) {
        try {
            File baseFile = new File(path);
            try {
                // insertImage copies the picture into the MediaStore and returns null on failure;
                // both that and an exception from it end with false.
                if (MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), baseFile.getAbsolutePath(), baseFile.getName(), null) == null) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // The scanner takes a file path: its action may carry a file uri on Android 7 and later.
            //获取扫描路径，将图片扫描到系统中
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(baseFile)));//通知系统
        } catch (Exception e) {
            // Errors from building the file or sending the scanner broadcast are only logged, so
            // the method still returns true here.
            e.printStackTrace();
        }
        return true;
    }

    //分享的操作
    private void share(String path) {
        if (TextUtils.isEmpty(path)) {//path为空时的处理
            ToastUtil.err("分享失败！");
            return;
        }
        // Before Android 7 a plain file uri is shared; from Android 7 on, a content uri from the
        // app's FileProvider with the authority package name plus ".fileprovider" is used, as file
        // uris passed out of the app are refused there.
        Uri imageUri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        }
        Intent shareIntent = new Intent();//调用系统分享
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");//分享内容的类型
        // The chooser is started from the application context, which is not an activity, so both
        // intents carry FLAG_ACTIVITY_NEW_TASK.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent shareChooser = Intent.createChooser(shareIntent, "分享到");
        shareChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(shareChooser);
    }
}

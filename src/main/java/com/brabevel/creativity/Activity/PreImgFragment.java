/*
 * Shows one saved drawing in a photo view inside ImgPreActivity's pager and, when tapped, asks
 * that activity to toggle its top and bottom bars. The image path travels through the fragment
 * arguments. onCreateView reads the path from there, not from mDrawBean, and turns it into a file
 * uri or, from Android 7 on, a FileProvider uri.
 */
package com.brabevel.creativity.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.Bean.SQL.DrawBean;
import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class PreImgFragment extends Fragment {

    private static final String TAG = "PreImgFragment";
    private Context mContext;
    private Activity mActivity;
    private Intent mIntent;
    PhotoView mIdYyPhotoview;
    private DrawBean mDrawBean;

    /**
     * The framework uses this constructor to create the fragment again when restoring state.
     */
    public PreImgFragment() {

    }

    public PreImgFragment(Context context) {
        mContext = context;
    }

    public PreImgFragment(Context context, DrawBean drawBean) {
        mContext = context;
        mDrawBean = drawBean;
        // Kept in the arguments, which a fragment rebuilt by the system gets back.
        Bundle args = new Bundle();
        args.putString("imgPath", drawBean.getImgPath());
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Returns the activity captured in onAttach, which is null before the fragment is attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_img, null);
        mIdYyPhotoview = (PhotoView) view.findViewById(R.id.id_yy_photoview);
        // A missing or empty path leaves the photo view blank.
        String path = getArguments().getString("imgPath");
        if (!TextUtils.isEmpty(path)) {//path为空时没有图片可显示
            Uri imgUri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
            }
            mIdYyPhotoview.setImageURI(imgUri);
        }
        // The cast requires the fragment to be hosted by ImgPreActivity; each tap shows or hides
        // both of its bars.
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImgPreActivity) getActivity()).showBottom();
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

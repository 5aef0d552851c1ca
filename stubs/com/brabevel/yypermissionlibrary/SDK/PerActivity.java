package com.brabevel.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

/** Replacement (stubs/): asks the system for storage access and reports the answer. */
public class PerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (YYPerUtils.sPurpose != null) {
            Toast.makeText(this, YYPerUtils.sPurpose, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this, new String[]{YYPerUtils.STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        OnPerListener listener = YYPerUtils.sListener;
        YYPerUtils.sListener = null;
        finish();
        if (listener != null) {
            listener.result(granted, granted ? "已授权" : "存储权限被拒绝");
        }
    }
}

/*
 * Robolectric tests for the main screen's drawer. They check which account rows show when signed
 * out, signed in, VIP or in GDT mode, and cover the copy, VIP, delete-account and sign-out
 * actions, the expired-session dialog, and the information rows that start mail, share, web and
 * about screens. setUp sets the device's ANDROID_ID and builds MainActivity through a controller,
 * which the helpers use to find views and to pause and resume the activity. The drawer shows new
 * state only after a resume. tearDown resets the static GDT flag and the offline switch.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.answer;
import static com.brabevel.creativity.TestUtil.click;
import static com.brabevel.creativity.TestUtil.dialog;
import static com.brabevel.creativity.TestUtil.nextStarted;
import static com.brabevel.creativity.TestUtil.startNext;
import static com.brabevel.creativity.TestUtil.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.Activity.MainActivity;
import com.brabevel.creativity.Activity.WebViewActivity;
import com.brabevel.creativity.wxapi.AboutUsActivity;
import com.brabevel.creativity.wxapi.DelUserActivity;
import com.brabevel.creativity.wxapi.HttpUtilXYPro;
import com.brabevel.creativity.wxapi.LoginActivity;
import com.brabevel.creativity.wxapi.PayVIPActivity;
import com.brabevel.creativity.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The gallery's drawer: account, VIP and information rows. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestUtil.debugAfterConsent();
        // The drawer's id row, the copy action and the feedback mail body all show this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Both settings are static, so if left set they would change what later tests see.
        ADSDK.mIsGDT = false;
        HttpUtilXYPro.getInstance().setOffLine(false);
    }

    private View v(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private void resume() {
        // Pausing and then resuming runs the activity's resume path again, which is where the
        // drawer picks up changed login, VIP, GDT or offline state.
        controller.pause().resume();
    }

    /** Login row, then LoginActivity's button; MainActivity resumes. */
    private void signIn() {
        click(v(R.id.id_login_layout));
        Activity login = startNext(LoginActivity.class);
        // The login button is the second child of the content root's first child. Clicking it must
        // finish LoginActivity before MainActivity resumes.
        click(((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        assertTrue(login.isFinishing());
        resume();
    }

    @Test
    public void signedOutShowsLoginOnlyAndGdtHidesAccountRows() {
        // Signed out, only the login row and its prompts show. Every account, VIP and GDT row is
        // hidden, and the login row starts LoginActivity.
        assertEquals("登录账号", text(R.id.id_user_name));
        assertEquals("登录账号，畅享专属权益", text(R.id.id_offtime));
        assertFalse(shown(R.id.id_user_id_layout) || shown(R.id.id_login_out) || shown(R.id.id_del_user) || shown(R.id.id_vip_layout) || shown(R.id.id_gdt_layout));
        click(v(R.id.id_login_layout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With GDT on, after a resume the GDT row shows and the login, sign-out and delete rows
        // hide.
        ADSDK.mIsGDT = true;
        resume();
        assertTrue(shown(R.id.id_gdt_layout));
        assertFalse(shown(R.id.id_login_layout) || shown(R.id.id_login_out) || shown(R.id.id_del_user));
    }

    @Test
    public void signedInShowsDeviceAndVipAndSignsOut() {
        signIn();
        // Signed in, the name row joins brand and model with a carriage return, and the id row
        // shows ANDROID_ID with plain-user status.
        assertEquals(Build.BRAND + '\r' + Build.MODEL, text(R.id.id_user_name));
        assertEquals("dev42", text(R.id.id_user_id));
        assertEquals("普通用户", text(R.id.id_offtime));
        assertTrue(shown(R.id.id_vip_layout) && shown(R.id.id_login_out) && shown(R.id.id_del_user));
        assertFalse(shown(R.id.id_vip_yes));

        // Copy puts the id on the clipboard and toasts. The VIP and delete rows open their own
        // screens.
        click(v(R.id.id_user_id_copy));
        assertEquals("dev42", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("ID复制成功！", toast());
        click(v(R.id.id_vip_layout));
        startNext(PayVIPActivity.class);
        click(v(R.id.id_del_user));
        startNext(DelUserActivity.class);

        // A far-off expiry date makes the account a permanent VIP: the VIP mark shows and the
        // buy-VIP row hides.
        YYPaySDK.setVip(app, "2199-12-31");
        resume();
        assertEquals("到期时间：永久会员", text(R.id.id_offtime));
        assertTrue(shown(R.id.id_vip_yes));
        assertFalse(shown(R.id.id_vip_layout));

        // Sign-out asks first. Cancel keeps the session id; sure empties it, and the drawer
        // returns to the signed-out rows.
        click(v(R.id.id_login_out));
        answer(false);
        assertFalse(YYPaySDK.getSessionID(app).isEmpty());
        click(v(R.id.id_login_out));
        answer(true);
        assertTrue(YYPaySDK.getSessionID(app).isEmpty());
        assertEquals("登录账号", text(R.id.id_user_name));
        assertFalse(shown(R.id.id_user_id_layout) || shown(R.id.id_vip_yes) || shown(R.id.id_login_out));
    }

    @Test
    public void expiredSessionAsksToSignInAgainOrExits() {
        signIn();
        // With the HTTP helper offline, resuming shows the expiry dialog. Sure starts
        // LoginActivity with FLAG_ACTIVITY_NEW_TASK.
        HttpUtilXYPro.getInstance().setOffLine(true);
        resume();
        assertEquals("您的登录信息已过期，请重新登录！", shadowOf(dialog()).getMessage().toString());
        answer(true);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The next resume asks again. Here cancel kills the process, which ShadowProcess records.
        resume();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        answer(false);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void informationRows() {
        // The update row's second child shows the version name, 1.0 here, and tapping the row only
        // toasts.
        assertEquals("当前版本1.0", ((TextView) ((ViewGroup) v(R.id.id_bt_update)).getChildAt(1)).getText().toString());
        click(v(R.id.id_bt_update));
        assertEquals("已经是最新版本", toast());

        click(v(R.id.id_bt_quetion));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("意见反馈 版本1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The feedback mail's body must contain the brand, the model, the Android release and the
        // device id.
        for (String part : new String[]{Build.BRAND, Build.MODEL, "Android" + Build.VERSION.RELEASE, "dev42"}) {
            assertTrue(part, body.contains(part));
        }

        click(v(R.id.id_bt_share));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.brabevel.creativity", share.getStringExtra(Intent.EXTRA_TEXT));

        click(v(R.id.id_server));
        // The service and privacy rows open WebViewActivity with an asset page passed in the url
        // extra.
        assertEquals("file:///android_asset/server.html", startNext(WebViewActivity.class).getIntent().getStringExtra("url"));
        click(v(R.id.id_private));
        assertEquals("file:///android_asset/private.html", startNext(WebViewActivity.class).getIntent().getStringExtra("url"));
        click(v(R.id.id_about_us));
        startNext(AboutUsActivity.class);

        click(v(R.id.bt_share_list));
        // The two share buttons show list dialogs fed from the share_list and sdk_list arrays.
        assertEquals(app.getResources().getStringArray(R.array.share_list)[0], dialog().getListView().getAdapter().getItem(0));
        click(v(R.id.bt_share_sdk));
        assertEquals(app.getResources().getStringArray(R.array.sdk_list).length, dialog().getListView().getAdapter().getCount());

        // With checkActivities on, starting an intent that no activity handles throws. The
        // feedback row then falls back to the pnsp toast.
        shadowOf(app).checkActivities(true);
        click(v(R.id.id_bt_quetion));
        assertEquals(app.getString(R.string.pnsp), toast());

        // The exit row kills the process.
        click(v(R.id.id_bt_exit));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

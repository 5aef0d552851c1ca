/*
 * Runs both launch screens through the consent dialog: AD.FirstActivity leads to MainActivity and
 * Activity.FirstActivity leads to AppMainActivity. No setUp calls debugAfterConsent, so each test
 * starts before consent. startFrom checks that the dialog swallows Back and refuses sure until the
 * checkbox is ticked, then confirms, builds the home screen and prints its texts, and last checks
 * that a second launch skips the dialog. Other tests cover cancel, the agreement links and
 * MyApp.exit finishing activities and ending the process.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.click;
import static com.brabevel.creativity.TestUtil.nextStarted;
import static com.brabevel.creativity.TestUtil.startNext;
import static com.brabevel.creativity.TestUtil.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.Activity.AppMainActivity;
import com.brabevel.creativity.Activity.MainActivity;
import com.brabevel.creativity.Activity.WebViewActivity;
import com.brabevel.creativity.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Both entry screens: consent, the agreement pages, and the home screen each reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Consent, then the home screen; prints what it shows (README's start command). */
    private Activity startFrom(Class<? extends Activity> entry, Class<? extends Activity> home) {
        Activity splash = Robolectric.buildActivity(entry).setup().get();
        // The launch screen shows the consent dialog when built.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // onKeyDown returns true, so Back is consumed while the dialog is up.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        click(dialog.findViewById(R.id.tv_sure));
        // Sure without the tick only shows a toast; the dialog stays and nothing starts.
        assertTrue(toast().startsWith("请先勾选"));
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        click(dialog.findViewById(R.id.tv_sure));
        // Consent clears the first-tip flag, which is what lets later launches skip the dialog.
        assertFalse(DataUtil.getFisrtTip(splash));
        assertTrue(splash.isFinishing());
        Activity screen = startNext(home);
        System.out.println(entry.getName() + " -> " + home.getSimpleName() + ":\n" + TestUtil.texts(screen.getWindow().getDecorView()));

        // a later start goes straight on, no dialog
        ShadowDialog.reset();
        Robolectric.buildActivity(entry).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // The later launch goes straight to the same home screen.
        assertEquals(home.getName(), nextStarted().getComponent().getClassName());
        return screen;
    }

    @Test
    public void gallerySplashReachesMainActivity() {
        // The gallery finishes at once unless the build is debuggable, so the flag is set before
        // the launch.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(startFrom(com.brabevel.creativity.AD.FirstActivity.class, MainActivity.class).isFinishing());
    }

    @Test
    public void paintingSplashReachesAppMainActivity() {
        assertFalse(startFrom(com.brabevel.creativity.Activity.FirstActivity.class, AppMainActivity.class).isFinishing());
    }

    @Test
    public void cancelClosesAndAsksAgain() {
        Activity splash = Robolectric.buildActivity(com.brabevel.creativity.Activity.FirstActivity.class).setup().get();
        // Cancel closes the launch screen and starts nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        // The first-tip flag stays true after cancel.
        assertTrue(DataUtil.getFisrtTip(splash));
        ShadowDialog.reset();
        // The other launch screen still asks, because both read the same flag.
        Robolectric.buildActivity(com.brabevel.creativity.AD.FirstActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Robolectric.buildActivity(com.brabevel.creativity.AD.FirstActivity.class).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_private));
        WebViewActivity page = startNext(WebViewActivity.class);
        // The privacy link opens the web screen with its title and loads the privacy asset page.
        assertEquals("《隐私政策》", page.getIntent().getStringExtra("title"));
        assertEquals("file:///android_asset/private.html", shadowOf((WebView) page.findViewById(R.id.id_web_view)).getLastLoadedUrl());
        // The web screen's back button finishes it.
        click(page.findViewById(R.id.id_web_back));
        assertTrue(page.isFinishing());

        Robolectric.buildActivity(com.brabevel.creativity.Activity.FirstActivity.class).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_server));
        // The server link passes the server asset page as "url".
        assertEquals("file:///android_asset/server.html", nextStarted().getStringExtra("url"));
    }

    @Test
    public void exitFinishesEveryActivityAndEndsTheProcess() {
        Activity one = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        Activity two = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // exit finishes every open activity, both here, and kills the app's own process, which
        // ShadowProcess records.
        MyApp.getInstance().exit();
        assertTrue(one.isFinishing() && two.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}

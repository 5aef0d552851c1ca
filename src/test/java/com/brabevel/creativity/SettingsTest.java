/*
 * Checks AppMainActivity's three tiles and title menu, and each row of TitleActivity, the settings
 * screen: support, agreement, privacy, version, share, email copy, mail, cache delete and quit.
 * setUp builds the settings screen in the debug, after-consent state with ADSDK's review switches
 * at their defaults. The one test that sets those statics builds a second screen to read them, and
 * tearDown puts isCheck and nowCheckVersion back so later tests see the defaults again. Dialog
 * rows are answered through TestUtil.answer.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.answer;
import static com.brabevel.creativity.TestUtil.click;
import static com.brabevel.creativity.TestUtil.nextStarted;
import static com.brabevel.creativity.TestUtil.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.Activity.AppMainActivity;
import com.brabevel.creativity.Activity.TitleActivity;
import com.brabevel.creativity.Painting.DrawingActivity;
import com.brabevel.creativity.Painting.HistoryActivity;
import com.brabevel.creativity.Painting.ScrawlActivity;
import com.brabevel.creativity.Util.MyDataCleanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The home tiles and every row of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Built in setUp with ADSDK's review switches off.
     */
    private TitleActivity mSettings;

    @Before
    public void setUp() {
        TestUtil.debugAfterConsent();
        mSettings = Robolectric.buildActivity(TitleActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These statics outlive the test, so they are reset here.
        ADSDK.isCheck = false;
        ADSDK.nowCheckVersion = "";
        TestUtil.idle();
    }

    private void clickRow(int id) {
        click(mSettings.findViewById(id));
    }

    @Test
    public void homeTilesAndMenuOpenTheirScreens() {
        AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        click(home.findViewById(R.id.id_drawing));
        assertEquals(DrawingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.id_scrawl));
        assertEquals(ScrawlActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.id_photo));
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The title bar's third child opens the settings screen.
        click(((ViewGroup) home.findViewById(R.id.id_app_title)).getChildAt(2));
        assertEquals(TitleActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reviewSwitchesPickRowsAndPages() {
        // Default switches: the support row is shown and the head row is hidden.
        assertEquals(View.VISIBLE, mSettings.findViewById(R.id.id_set_support).getVisibility());
        assertEquals(View.GONE, mSettings.findViewById(R.id.id_set_head).getVisibility());
        clickRow(R.id.id_set_support);
        assertEquals("感谢您的支持", toast());
        clickRow(R.id.id_set_agreement);
        // The agreement row passes its page to the web screen as a "url" extra.
        assertEquals("file:///android_asset/server.html", nextStarted().getStringExtra("url"));

        // Review on with version "VV2" changes both which rows are shown and which pages the rows
        // open.
        ADSDK.isCheck = true;
        ADSDK.nowCheckVersion = "VV2";
        // A new screen is built so that it reads the switches just set.
        mSettings = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals(View.GONE, mSettings.findViewById(R.id.id_set_support).getVisibility());
        assertEquals(View.VISIBLE, mSettings.findViewById(R.id.id_set_head).getVisibility());
        clickRow(R.id.id_set_agreement);
        // With review on, the agreement page is the "_bu" variant.
        assertEquals("file:///android_asset/server_bu.html", nextStarted().getStringExtra("url"));
        clickRow(R.id.id_set_privacy);
        // The privacy page also switches to its "_bu" variant.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/privateb_bu.html"));
    }

    @Test
    public void versionShareEmailAndBack() {
        clickRow(R.id.id_set_versions);
        assertEquals("当前版本为:1.0", toast());
        // The version row only shows a toast and leaves the screen open.
        assertFalse(mSettings.isFinishing());

        clickRow(R.id.id_set_share);
        Intent chooser = nextStarted();
        // Share starts a chooser titled with the share_to string.
        assertEquals(mSettings.getString(R.string.share_to), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's package as apkName.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.brabevel.creativity"));

        clickRow(R.id.id_set_email);
        ClipboardManager clipboard = (ClipboardManager) mSettings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The email row copies the address to the clipboard and confirms with a toast.
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // The title bar's first child acts as back.
        click(((ViewGroup) mSettings.findViewById(R.id.id_set_title)).getChildAt(0));
        assertTrue(mSettings.isFinishing());
    }

    @Test
    public void mailWithAndWithoutMailApp() {
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // mail row shows the pnsp toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickRow(R.id.id_set_mail);
        assertEquals(mSettings.getString(R.string.pnsp), toast());

        Intent mail = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:feedback@mail.example"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "mail.app";
        info.activityInfo.name = "Compose";
        // Registering an activity for this mailto intent lets the next click start it.
        shadowOf(mSettings.getPackageManager()).addResolveInfoForIntent(mail, info);
        clickRow(R.id.id_set_mail);
        Intent sent = nextStarted();
        assertEquals("mailto:feedback@mail.example", sent.getDataString());
        // The subject starts with the bmd string.
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(mSettings.getString(R.string.bmd)));
        // The body carries the pbb string followed by the device brand.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(mSettings.getString(R.string.pbb) + android.os.Build.BRAND));
    }

    @Test
    public void deleteClearsTheCacheOnlyOnSure() throws Exception {
        File cached = new File(mSettings.getCacheDir(), "old.bin");
        // 4096 bytes in the cache folder make the reported cache size change once it is cleared.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        String before = MyDataCleanManager.getTotalCacheSize(mSettings);
        clickRow(R.id.id_set_delete);
        // Cancel leaves the cached file.
        answer(false);
        assertTrue(cached.exists());
        clickRow(R.id.id_set_delete);
        answer(true);
        assertFalse(cached.exists());
        assertEquals("清除成功", toast());
        // Compares the size text from before the clear with the text after it.
        assertTrue(!before.equals(MyDataCleanManager.getTotalCacheSize(mSettings)));
    }

    @Test
    public void quitExitsOnlyOnSure() {
        // Cancel keeps the screen open; sure finishes it.
        clickRow(R.id.id_set_quit);
        answer(false);
        assertFalse(mSettings.isFinishing());
        clickRow(R.id.id_set_quit);
        answer(true);
        assertTrue(mSettings.isFinishing());
    }
}

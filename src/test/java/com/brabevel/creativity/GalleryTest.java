/*
 * Drives MainActivity, the gallery, under Robolectric to check its grid, the four create buttons,
 * the drawing limit for users who are not members, the colouring list, the top bar menu and the
 * debug-only checks. setUp puts the app in the debug, after-consent state and builds a fresh
 * gallery for each test. Drawings are seeded through addDrawing, which writes both an image file
 * and a database record, so the grid (which counts records) and the preview (which shows paths)
 * see the same data. Clicks go through TestUtil.click so posted work runs, and each started
 * activity is taken from the shadow application's queue with nextStarted or built with startNext.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.answer;
import static com.brabevel.creativity.TestUtil.click;
import static com.brabevel.creativity.TestUtil.dialog;
import static com.brabevel.creativity.TestUtil.idle;
import static com.brabevel.creativity.TestUtil.nextStarted;
import static com.brabevel.creativity.TestUtil.startNext;
import static com.brabevel.creativity.TestUtil.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.Activity.DrawingActivity;
import com.brabevel.creativity.Activity.ImgPreActivity;
import com.brabevel.creativity.Activity.MainActivity;
import com.brabevel.creativity.Activity.PngListActivity;
import com.brabevel.creativity.Activity.yydrawtoolToolActivity001;
import com.brabevel.creativity.Activity.yydtoolYYUserActivity001;
import com.brabevel.creativity.Bean.SQL.DrawBean;
import com.brabevel.creativity.Bean.SQL.DrawBeanSqlUtil;
import com.brabevel.creativity.DrawImg.SDK.ColorImageActivity;
import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.creativity.wxapi.PayVIPActivity;
import com.brabevel.creativity.wxapi.YYPaySDK;
import com.brabevel.yychosesdk.SDK.ChoseActivity;
import com.brabevel.yymagicdrawlibrary.SDK.MagicDrawActivity;
import com.brabevel.yymarkviewlibrary.SDK.MarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;

/** The gallery (MainActivity): its grid, the four ways to create, the top bar and the signature check. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The gallery built in setUp; its grid adapter is expected to follow database changes without
     * the activity being rebuilt.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        // Must run before the activity is built: the last test shows that a gallery built without
        // FLAG_DEBUGGABLE finishes at once.
        TestUtil.debugAfterConsent();
        // setup() runs create, start and resume, so views and the grid adapter exist before any
        // test step.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs work still posted by the last step before the test ends.
        idle();
    }

    private static String addDrawing(String name) {
        // An 8x8 blank bitmap is enough, since the tests compare only paths, counts and sizes, not
        // pixels.
        String path = ImgUtil.saveBitmpToAPPWhite(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), name);
        // The record must carry the same path the file was saved to, because the preview shows
        // that path for the cell.
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, name, "", path));
        return path;
    }

    private GridView grid() {
        return mMain.findViewById(R.id.id_listview);
    }

    private boolean emptyShown() {
        // True while the empty placeholder layout is shown; tests use it to see the gallery switch
        // between its empty and filled states.
        return mMain.findViewById(R.id.id_empty_layout).getVisibility() == View.VISIBLE;
    }

    /** The mark screen's done button (its bar's second word). */
    private static void done(Activity mark) {
        ViewGroup root = mark.findViewById(android.R.id.content);
        // Walks content root, then its first child, that child's first child (the bar) and the
        // bar's second child; a change in the mark screen's layout order breaks this lookup.
        click(((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(1));
    }

    @Test
    public void gridIsNewestFirstFollowsChangesAndOpensThePreviewAtACell() {
        // A fresh database starts with the empty layout shown.
        assertTrue(emptyShown());
        addDrawing("a");
        String newest = addDrawing("b");
        assertFalse(emptyShown());
        // Both records show up in the already-built gallery, so the adapter follows the database.
        assertEquals(2, grid().getAdapter().getCount());
        // getView builds the cell for position 0, which must be the newest drawing, "b".
        click(grid().getAdapter().getView(0, null, grid()));
        Intent preview = nextStarted();
        // The preview gets the clicked position as "position"; the -1 default makes a missing
        // extra fail the test.
        assertEquals(0, preview.getIntExtra("position", -1));
        ImgPreActivity pre = Robolectric.buildActivity(ImgPreActivity.class, preview).setup().get();
        // Position 0 in the preview shows the path of "b", so the grid and the preview both order
        // newest first.
        assertEquals(newest, ((TextView) pre.findViewById(R.id.id_path)).getText().toString());
    }

    @Test
    public void eachButtonCreatesADrawing() {
        click(mMain.findViewById(R.id.bt_draw));
        MarkActivity mark = startNext(MarkActivity.class);
        done(mark);
        // After done, the only record is the one the mark screen saved, so index 0 is its file.
        String path = DrawBeanSqlUtil.getInstance().searchAllRange().get(0).getImgPath();
        // The saved picture is as wide as MyApp.mWidth, so the mark screen's canvas takes the
        // app's width.
        assertEquals(MyApp.mWidth, BitmapFactory.decodeFile(path).getWidth());
        assertEquals(1, grid().getAdapter().getCount());

        click(mMain.findViewById(R.id.bt_magic));
        // The magic screen's done adds the second drawing.
        done(startNext(MagicDrawActivity.class));
        click(mMain.findViewById(R.id.bt_fill));
        // The fill button only opens PngListActivity here; the colouring test follows that path
        // further.
        assertEquals(PngListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The permission is granted before the click so that the next line finds ChoseActivity as
        // the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(mMain.findViewById(R.id.bt_photo));
        ChoseActivity chose = startNext(ChoseActivity.class);
        // The chooser's own request is taken from the queue and answered with the first drawing's
        // file URI, as if that picture had been picked.
        shadowOf(chose).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(DrawingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Equal lengths show that the picked file was copied to DrawViewSDK.mBgPath as the drawing
        // screen's background.
        assertEquals(new File(path).length(), new File(DrawViewSDK.mBgPath).length());
        // Calling the static listener with true and the background bitmap plays the drawing
        // screen's save, giving three drawings: mark, magic and photo.
        DrawViewSDK.mOnBitmapListener.result(true, BitmapFactory.decodeFile(DrawViewSDK.mBgPath));
        assertEquals(3, grid().getAdapter().getCount());
    }

    @Test
    public void aUserWhoIsNotVipStopsAtFiveDrawings() {
        // Four seeded drawings plus the one drawn next make five.
        for (int i = 0; i < 4; i++) {
            addDrawing("d" + i);
        }
        click(mMain.findViewById(R.id.bt_draw));
        done(startNext(MarkActivity.class));
        // The sixth attempt shows the membership dialog instead of the mark screen.
        click(mMain.findViewById(R.id.bt_draw));
        assertEquals("请开通会员后再使用哦！", shadowOf(dialog()).getMessage().toString());
        // Confirming the dialog opens PayVIPActivity.
        answer(true);
        assertEquals(PayVIPActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A far-off expiry makes the user a member, and then the same button opens MarkActivity
        // despite five drawings.
        YYPaySDK.setVip(mMain, "2199-01-01");
        click(mMain.findViewById(R.id.bt_draw));
        assertEquals(MarkActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void colouringListSavesTheColouredPictureAndCloses() throws Exception {
        PngListActivity list = Robolectric.buildActivity(PngListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.id_gridview);
        // The list fills its adapter later; this polls up to 200 times, sleeping 10 ms and idling
        // each time (about 2 s at most), until the adapter is set.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Seven pictures are expected in the colouring list.
        assertEquals(7, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(0, null, grid));
        // Saving in the colouring screen adds one record and finishes the list behind it.
        click(startNext(ColorImageActivity.class).findViewById(R.id.vv_save));
        assertEquals(1, DrawBeanSqlUtil.getInstance().searchAllRange().size());
        assertTrue(list.isFinishing());

        list = Robolectric.buildActivity(PngListActivity.class).setup().get();
        // The title bar's first child acts as back and closes the list.
        click(((ViewGroup) list.findViewById(R.id.id_title_bar)).getChildAt(0));
        assertTrue(list.isFinishing());
    }

    private void setting(int index) {
        click(mMain.findViewById(R.id.top_setting));
        // The menu shown by the click is taken from ShadowPopupMenu, and its listener is called
        // directly with the item at index (0 clears, 1 exits).
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        // Idled so that the dialog or toast raised by the item exists before the caller checks it.
        idle();
    }

    @Test
    public void topBarOpensTheDrawerClearsAndExits() {
        click(mMain.findViewById(R.id.top_left));
        // The drawer's slide advances as the view is drawn, so each of the 30 steps idles the
        // looper 50 ms and draws the decor view onto a 1x1 canvas, 1.5 s in all.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            mMain.getWindow().getDecorView().draw(new android.graphics.Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) mMain.findViewById(R.id.id_drawlayout)).isDrawerOpen(GravityCompat.START));

        setting(0);
        // With no drawings, clear only shows a toast and asks nothing.
        assertEquals("请先添加内容", toast());
        addDrawing("x");
        setting(0);
        // Answering cancel keeps the drawing, so the grid stays filled.
        answer(false);
        assertFalse(emptyShown());
        setting(0);
        // Answering sure empties the database, shows the empty layout and leaves the adapter with
        // zero cells.
        answer(true);
        assertTrue(DrawBeanSqlUtil.getInstance().searchAllRange().isEmpty());
        assertTrue(emptyShown());
        assertEquals(0, grid().getAdapter().getCount());

        setting(1);
        // The second menu item exits the gallery.
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void releaseBuildExitsAtOnceDebugBuildOffersTheDebugScreens() {
        // In a debug build the gallery stays open.
        assertFalse(mMain.isFinishing());
        // One long press on id_left starts both debug screens in turn: the user screen reports no
        // membership, and the tool screen reports mode 1.
        assertTrue(mMain.findViewById(R.id.id_left).performLongClick());
        assertTrue(TestUtil.texts(startNext(yydtoolYYUserActivity001.class).getWindow().getDecorView()).contains("会员：false"));
        assertTrue(TestUtil.texts(startNext(yydrawtoolToolActivity001.class).getWindow().getDecorView()).contains("模式：1"));

        // Once FLAG_DEBUGGABLE is cleared, a newly built gallery finishes right after setup.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}

/*
 * Robolectric tests for the drawing screen, opened through DrawViewSDK over a saved 40x30 blue
 * background, and for the painting board that launches it. openBoard starts the screen from a
 * plain host activity, and the SDK's listener stores its two arguments in mResult. drag sends a
 * down at (10,10), then a move and an up at the given point. drawn renders the board onto a
 * recording canvas so tests can count lines and read text draws. The tests cover shape mode,
 * colour and size, undo, redo, clear, text, alpha, import, save, back and the painting board's
 * menu.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.click;
import static com.brabevel.creativity.TestUtil.dialog;
import static com.brabevel.creativity.TestUtil.nextStarted;
import static com.brabevel.creativity.TestUtil.startNext;
import static com.brabevel.creativity.TestUtil.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.brabevel.creativity.AD.ADSDK;
import com.brabevel.creativity.Activity.DrawingActivity;
import com.brabevel.creativity.DrawImg.SDK.DrawViewSDK;
import com.brabevel.creativity.SQL.ImgSrcBeanSqlUtil;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.yychosesdk.SDK.ChoseActivity;
import com.brabevel.yypermissionlibrary.SDK.PerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

/** The drawing screen (Activity.DrawingActivity) and the painting board (Painting.DrawingActivity). */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    /**
     * Index 0 holds the success flag and index 1 the bitmap, as the listener last reported them.
     */
    private final Object[] mResult = new Object[2];
    private String mBgPath;

    @Before
    public void setUp() {
        TestUtil.debugAfterConsent();
        Bitmap bg = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.BLUE);
        // The background is written to a file first, because startDraw takes a path rather than a
        // bitmap.
        mBgPath = ImgUtil.saveBitmpToAPPWhite(bg, "bg");
    }

    @After
    public void tearDown() {
        // One test sets the static ADSDK.isCheck, so it is cleared after every test.
        ADSDK.isCheck = false;
        TestUtil.idle();
    }

    private DrawingActivity openBoard() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DrawViewSDK.getInstance().startDraw(from, mBgPath, new DrawViewSDK.OnBitmapListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                mResult[0] = isSuccess;
                mResult[1] = bitmap;
            }
        });
        return startNext(DrawingActivity.class);
    }

    private static void drag(View board, float x, float y) {
        // Every drag starts at (10,10). A move and then an up at (x,y) finish one stroke.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The draw calls the board makes, as Robolectric's canvas records them. */
    private static ShadowLegacyCanvas drawn(View board) {
        // The 100x100 size only has to hold the board. Tests read the recorded calls, not the
        // pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        board.draw(canvas);
        return Shadow.extract(canvas);
    }

    private static PorterDuffColorFilter tint(Activity activity, int color) {
        // Buttons are tinted with a SRC_ATOP colour filter, so comparing against this filter
        // checks which colour a button has.
        return new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void shapeModeIsKeptAndOnlyItsButtonHighlighted() {
        DrawingActivity board = openBoard();
        click(board.findViewById(R.id.shape_rect));
        // After the rect button, the SDK reports mode 4. A board opened afterwards keeps that
        // mode, with rect tinted colorAccent and free draw gray.
        assertEquals(4, DrawViewSDK.getDrawMode(board));
        board = openBoard();
        assertEquals(tint(board, R.color.colorAccent), ((ImageView) board.findViewById(R.id.shape_rect)).getColorFilter());
        assertEquals(tint(board, R.color.drawgray), ((ImageView) board.findViewById(R.id.shape_draw)).getColorFilter());
    }

    @Test
    public void dragColourAndSizeMakeOneItemThatUndoRedoAndClearFollow() {
        DrawingActivity board = openBoard();
        View view = board.findViewById(R.id.drawBoardView);
        click(board.findViewById(R.id.shape_line));
        click(board.findViewById(R.id.vv_color));
        // Position 1 of the colour list gives "#FF0000", which is read back through DrawViewSDK.
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("#FF0000", DrawViewSDK.getColor(board));
        ((SeekBar) board.findViewById(R.id.vv_seekbar)).setProgress(20);
        // Seek-bar progress maps one to one to the size that getBig reads: progress 20 gives size
        // 20.
        assertEquals(20, DrawViewSDK.getBig(board));

        drag(view, 60, 60);
        ShadowLegacyCanvas canvas = drawn(view);
        // In line mode, one drag makes exactly one line, red and 20 wide. Undo removes it, redo
        // brings it back and clear empties the board.
        assertEquals(1, canvas.getLinePaintHistoryCount());
        assertEquals(Color.RED, canvas.getDrawnLine(0).paint.getColor());
        assertEquals(20f, canvas.getDrawnLine(0).paint.getStrokeWidth(), 0);
        click(board.findViewById(R.id.vv_undo));
        assertEquals(0, drawn(view).getLinePaintHistoryCount());
        click(board.findViewById(R.id.vv_redo));
        assertEquals(1, drawn(view).getLinePaintHistoryCount());
        click(board.findViewById(R.id.vv_del));
        assertEquals(0, drawn(view).getLinePaintHistoryCount());
    }

    @Test
    public void textIsRefusedWhenEmptyElsePlacedByATap() {
        DrawingActivity board = openBoard();
        View view = board.findViewById(R.id.drawBoardView);
        click(board.findViewById(R.id.shape_line));
        // Line mode is picked first so that, once the text is placed, a later drag shows it draws
        // a line again.
        click(board.findViewById(R.id.shape_text));
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Empty text is refused with a toast and the dialog stays open. With text entered and the
        // red radio checked, sure closes it.
        click(dialog.findViewById(R.id.id_sure));
        assertEquals("文字不能为空", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.id_edit)).setText("Hi");
        ((RadioButton) dialog.findViewById(R.id.color_red)).setChecked(true);
        click(dialog.findViewById(R.id.id_sure));
        assertFalse(dialog.isShowing());

        drag(view, 60, 60);
        ShadowLegacyCanvas canvas = drawn(view);
        // The first drag places the pending text in red and draws no line. The second drag, with
        // no text pending, draws one line.
        assertEquals("Hi", canvas.getDrawnTextEvent(0).text);
        assertEquals(Color.RED, canvas.getDrawnTextEvent(0).paint.getColor());
        assertEquals(0, canvas.getLinePaintHistoryCount());
        drag(view, 60, 60);
        assertEquals(1, drawn(view).getLinePaintHistoryCount());
    }

    @Test
    public void alphaBarEyeAndPictureButton() {
        DrawingActivity board = openBoard();
        SeekBar alpha = board.findViewById(R.id.alpha_seekbar);
        ImageView eye = board.findViewById(R.id.img_show);
        // Progress 0 turns the eye gray. Tapping the eye restores full opacity (255) and tints it
        // colorAccent.
        alpha.setProgress(0);
        assertEquals(tint(board, R.color.gray), eye.getColorFilter());
        click(eye);
        assertEquals(255, alpha.getProgress());
        assertEquals(tint(board, R.color.colorAccent), eye.getColorFilter());

        String perm = Manifest.permission.READ_MEDIA_IMAGES;
        // With the media permission already granted, the picture button goes straight to
        // ChoseActivity, which asks for ACTION_GET_CONTENT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        click(board.findViewById(R.id.shape_png));
        ChoseActivity chose = startNext(ChoseActivity.class);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the background file's uri makes the SDK take a copy: the new path differs but
        // the file length is the same.
        shadowOf(chose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(mBgPath))));
        assertNotEquals(mBgPath, DrawViewSDK.mBgPath);
        assertEquals(new File(mBgPath).length(), new File(DrawViewSDK.mBgPath).length());
    }

    @Test
    public void saveHandsBackOnePictureAndBackHandsBackNothing() {
        DrawingActivity board = openBoard();
        click(board.findViewById(R.id.vv_save));
        // Save reports true with the 40-pixel-wide background and finishes. Back reports false
        // with a null bitmap and also finishes.
        assertEquals(true, mResult[0]);
        assertEquals(40, ((Bitmap) mResult[1]).getWidth());
        assertTrue(board.isFinishing());
        board = openBoard();
        click(board.findViewById(R.id.vv_back));
        assertEquals(false, mResult[0]);
        assertNull(mResult[1]);
        assertTrue(board.isFinishing());
    }

    private void menu(com.brabevel.creativity.Painting.DrawingActivity painting, int index) {
        // The title bar's third child opens the popup. Its click listener is called directly with
        // the item at the given index: 0 saves, 1 shares.
        click(((ViewGroup) painting.findViewById(R.id.id_title_drawing)).getChildAt(2));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        TestUtil.idle();
    }

    @Test
    public void paintingBoardDrawsThenSavesOrShares() {
        com.brabevel.creativity.Painting.DrawingActivity painting =
                Robolectric.buildActivity(com.brabevel.creativity.Painting.DrawingActivity.class).setup().get();
        // The access button starts the drawing screen with no background path. Calling the SDK's
        // stored listener with a 20x20 bitmap delivers a drawing, after which the access button
        // hides.
        click(painting.findViewById(R.id.id_drawing_access));
        assertEquals(DrawingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(DrawViewSDK.mBgPath);
        DrawViewSDK.mOnBitmapListener.result(true, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        assertEquals(View.GONE, painting.findViewById(R.id.id_drawing_access).getVisibility());

        // refused
        menu(painting, 0);
        PerActivity ask = startNext(PerActivity.class);
        // Denied storage gives the permission toast and adds no database row.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请检查是否打开存储权限！", toast());
        assertTrue(ImgSrcBeanSqlUtil.getInstance().searchAll().isEmpty());

        // granted, then granted during review: saved after the ad's callback
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Once granted, save writes a file, records its path as a row and names it in the toast.
        menu(painting, 0);
        String path = ImgSrcBeanSqlUtil.getInstance().searchAll().get(0).getLink();
        assertEquals("保存成功：" + path, toast());
        assertTrue(new File(path).exists());
        // With isCheck set, the toast is the thanks message, and a second row is still added.
        ADSDK.isCheck = true;
        menu(painting, 0);
        assertEquals("感谢您的支持", toast());
        assertEquals(2, ImgSrcBeanSqlUtil.getInstance().searchAll().size());
        // nothing drawn: nothing saved
        menu(Robolectric.buildActivity(com.brabevel.creativity.Painting.DrawingActivity.class).setup().get(), 0);
        assertEquals("保存失败！", toast());
        assertEquals(2, ImgSrcBeanSqlUtil.getInstance().searchAll().size());

        // Share sends ACTION_SEND inside a chooser, with a content uri from the app's FileProvider
        // as the stream.
        menu(painting, 1);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.brabevel.creativity.fileprovider/"));
    }
}

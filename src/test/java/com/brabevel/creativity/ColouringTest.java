/*
 * Robolectric tests for colouring: the static flood fill on a small walled bitmap, the colouring
 * screen started through ColorImageViewSDK with its colour, save and back paths, and the scrawl
 * and history grids with their long-press and tap actions. The callback given to startDraw only
 * records its two arguments in fields. Assertions read those fields after the screen finishes.
 * Helpers build the test bitmap, tap the view's centre, build grid cells from the adapter and read
 * a shared image back through the content resolver.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.brabevel.creativity.DrawImg.SDK.*;
import com.brabevel.creativity.DrawImg.view.ColorImageView;
import com.brabevel.creativity.Painting.*;
import com.brabevel.creativity.SQL.*;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.yypermissionlibrary.SDK.PerActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.InputStream;

/** Flood fill, colouring screen, scrawl grid, history grid. */
@RunWith(RobolectricTestRunner.class)
public class ColouringTest {

    /**
     * Written by the startDraw callback: whether the colouring screen handed back a picture, and
     * which picture, null after back.
     */
    private Boolean saved;
    private Bitmap result;

    @Before
    public void setUp() {
        debugAfterConsent();
    }

    /** 5x2 white, a black column at x = 1. */
    private static Bitmap walled() {
        Bitmap bitmap = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 2; y++) {
            bitmap.setPixel(1, y, Color.BLACK);
        }
        return bitmap;
    }

    private ColorImageView colouring(Activity host, Bitmap picture) {
        // The lambda only stores its arguments. The screen the SDK launches is then looked up so
        // the test can drive it.
        ColorImageViewSDK.getInstance().startDraw(host, picture, (ok, bitmap) -> {
            saved = ok;
            result = bitmap;
        });
        return screen();
    }

    private static ColorImageView screen() {
        return startNext(ColorImageActivity.class).findViewById(R.id.color_image_view);
    }

    /** Taps the view's centre, the picture's centre once fitted. */
    private static void tap(View view) {
        // Only an ACTION_DOWN is sent. The assertions after each tap show that the fill has
        // already happened on the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private static ImageView cell(GridView grid, int i) {
        // Asks the adapter for a fresh cell, with no view to recycle, and returns the ImageView
        // that is the cell's first child.
        return (ImageView) ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(0);
    }

    private static void longPress(View view, boolean sure) {
        // The long click must be handled. idle lets the dialog show before answer picks sure or
        // cancel.
        assertTrue(view.performLongClick());
        idle();
        answer(sure);
    }

    private static void back(Activity screen, int titleBar) {
        // The title bar's first child is the back control, and clicking it must finish the screen.
        click(((ViewGroup) screen.findViewById(titleBar)).getChildAt(0));
        assertTrue(screen.isFinishing());
    }

    /** The picture the started chooser shares, read through the FileProvider. */
    private static Bitmap shared(Activity activity) throws Exception {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the image uri is that
        // intent's EXTRA_STREAM, served by the app's FileProvider.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brabevel.creativity.fileprovider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void floodFillStopsAtABorderOfAnotherColour() {
        Bitmap bitmap = walled();
        ColorImageView.floodFill(bitmap, 4, 0, Color.RED);
        // Pixels are numbered row by row, with i = y * 5 + x. At i = 7, pixel (2,1) is right of
        // the wall and so red. At i = 5, pixel (0,1) is left of it and stays white, because the
        // fill from (4,0) cannot cross the black column.
        for (int i = 0; i < 10; i++) {
            assertEquals(i % 5 > 1 ? Color.RED : i % 5 == 1 ? Color.BLACK : Color.WHITE, bitmap.getPixel(i % 5, i / 5));
        }
    }

    @Test
    public void colouringFillsWithThePickedColourSaveGivesItBackGivesNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColorImageView view = colouring(host, walled());
        Activity screen = (Activity) view.getContext();
        // Before any fill, the screen shows the picture unchanged.
        assertTrue(view.getImageBitmap().sameAs(walled()));
        click(screen.findViewById(R.id.vv_color));
        dialog().getListView().performItemClick(null, 3, 3); // "#0000FF"
        idle();
        tap(view);
        click(screen.findViewById(R.id.vv_save));
        assertTrue(saved && screen.isFinishing());
        // Pixel (2,1) is in the region right of the wall, which holds the centre the tap hit, so
        // it is blue. Pixel (0,0) is left of the wall and stays white.
        assertEquals(Color.BLUE, result.getPixel(2, 1));
        assertEquals(Color.WHITE, result.getPixel(0, 0));

        screen = (Activity) colouring(host, walled()).getContext();
        // A second colouring closed with back must report failure and a null picture and finish
        // the screen.
        screen.onBackPressed();
        assertTrue(!saved && result == null && screen.isFinishing());
    }

    @Test
    public void scrawlCellSharesSavesAndShowsItsColouring() throws Exception {
        ScrawlActivity scrawl = Robolectric.buildActivity(ScrawlActivity.class).setup().get();
        GridView grid = scrawl.findViewById(R.id.id_scrawl_gridview);
        // The grid has 15 cells. Cell 14 is the last one and is compared against plot_15.
        assertEquals(15, grid.getAdapter().getCount());
        Bitmap plot = BitmapFactory.decodeResource(scrawl.getResources(), R.drawable.plot_15);
        ImageView cell = cell(grid, 14);

        // "分享" is sure, "保存" cancel; saving asks for storage
        longPress(cell, true);
        assertTrue(shared(scrawl).sameAs(plot));
        longPress(cell, false);
        // The storage request is answered with a denial. Nothing is recorded in the database, and
        // the app's pictures folder holds exactly one file.
        startNext(PerActivity.class).onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请检查是否打开存储权限！", toast());
        assertTrue(ImgSrcBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(1, scrawl.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
        // Once the media permission is granted, cancel saves at once, and the new database row's
        // link is the saved file, named in the toast.
        shadowOf(scrawl.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        longPress(cell, false);
        String path = ImgSrcBeanSqlUtil.getInstance().searchAll().get(0).getLink();
        assertEquals("保存成功：" + path, toast());
        assertTrue(BitmapFactory.decodeFile(path).sameAs(plot));

        // a saved colouring shows in the cell (Glide needs a size, loads off the main thread)
        cell.layout(0, 0, 96, 96);
        Object before = cell.getDrawable();
        click(cell);
        ColorImageView view = screen();
        assertTrue(view.getImageBitmap().sameAs(plot));
        tap(view);
        // With no colour picked, the centre tap fills the centre region red.
        assertEquals(Color.RED, view.getImageBitmap().getPixel(48, 48));
        click(((Activity) view.getContext()).findViewById(R.id.vv_save));
        // Polls up to 50 times, 50 ms apart (about 2.5 s), running idle each round, until the cell
        // holds a new BitmapDrawable.
        for (int i = 0; i < 50 && (cell.getDrawable() == before || !(cell.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(view.getImageBitmap()));

        back(scrawl, R.id.id_title_scrawl);
    }

    @Test
    public void historyCellShowsItsPictureDeletesOnSureSharesOnLongPress() throws Exception {
        Bitmap picture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Two 1x1 pictures, red then blue, are saved to files and recorded. The grid shows them in
        // that order, so cell 1 is blue.
        for (int colour : new int[]{Color.RED, Color.BLUE}) {
            picture.eraseColor(colour);
            ImgSrcBean bean = new ImgSrcBean();
            bean.setLink(ImgUtil.saveBitmap(picture));
            ImgSrcBeanSqlUtil.getInstance().add(bean);
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        GridView grid = history.findViewById(R.id.id_history_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        ImageView cell = cell(grid, 1);
        assertEquals(Color.BLUE, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0));

        click(cell);
        // A tap asks before deleting: cancel keeps both rows, and sure removes the tapped one.
        answer(false);
        assertEquals(2, grid.getAdapter().getCount());
        click(cell);
        answer(true);
        assertEquals(1, grid.getAdapter().getCount());
        // the one left is the red one: its cell shares it
        longPress(cell(grid, 0), true);
        assertEquals(Color.RED, shared(history).getPixel(0, 0));

        back(history, R.id.id_title_history);
    }
}

/*
 * Drives ImgPreActivity, the pager over saved drawings: page order and counter, bars hidden by a
 * tap, rotation and recreation, rotate, mark and colour edits written back to the shown file,
 * delete, save to the system gallery, and share. Each test seeds drawings with draw, which writes
 * a red 4x2 file and its record, and then opens the preview either directly with a "position"
 * extra or from a gallery cell. top reads the screen's top bar as text, so one string checks both
 * the path and the "(n/total)" counter. ShadowGallery replaces MediaStore's path-based insertImage
 * for the save test only.
 */
package com.brabevel.creativity;

import static com.brabevel.creativity.TestUtil.click;
import static com.brabevel.creativity.TestUtil.idle;
import static com.brabevel.creativity.TestUtil.nextStarted;
import static com.brabevel.creativity.TestUtil.startNext;
import static com.brabevel.creativity.TestUtil.texts;
import static com.brabevel.creativity.TestUtil.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brabevel.creativity.Activity.ImgPreActivity;
import com.brabevel.creativity.Activity.MainActivity;
import com.brabevel.creativity.Bean.SQL.DrawBean;
import com.brabevel.creativity.Bean.SQL.DrawBeanSqlUtil;
import com.brabevel.creativity.DrawImg.SDK.ColorImageActivity;
import com.brabevel.creativity.DrawImg.view.ColorImageView;
import com.brabevel.creativity.Util.ImgUtil;
import com.brabevel.yymarkviewlibrary.SDK.MarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/** The preview (ImgPreActivity): paging, edits, delete, save and share. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Before
    public void setUp() {
        // No screen is built here, because each test must seed its drawings before the preview
        // reads the database.
        TestUtil.debugAfterConsent();
    }

    /** A red 4x2 drawing and its record. */
    private String draw(String name) {
        // 4x2 is not square, so a quarter turn shows in the drawable's width (4 becomes 2).
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Red differs from the blue that the colour test paints, so the later pixel check shows a
        // real overwrite.
        bitmap.eraseColor(Color.RED);
        String path = ImgUtil.saveBitmpToAPPWhite(bitmap, name);
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, name, "", path));
        return path;
    }

    private ImgPreActivity open(int position) {
        // Only a position is passed; the screen finds the drawings in the database.
        return Robolectric.buildActivity(ImgPreActivity.class, new Intent().putExtra("position", position)).setup().get();
    }

    /** "path\n(n/total)\n" after the back button's word, or "" when hidden. */
    private String top(Activity screen) {
        // texts returns "" for a hidden top layout, so a hidden bar gives "" here too.
        return texts(screen.findViewById(R.id.id_top_layout)).replace("返回\n", "");
    }

    /** Clicks button, marks the file old, starts the editor. */
    private Activity edit(Activity screen, int button, Class<? extends Activity> editor, File file) {
        click(screen.findViewById(button));
        // The timestamp is set after the click but before the editor runs, so any write by the
        // editor leaves it newer than 1000.
        file.setLastModified(1000);
        return startNext(editor);
    }

    @Test
    public void pagesNewestFirstFollowSwipeTapAndBack() {
        // With no drawings, the preview finishes at once even at position 0.
        assertTrue(open(0).isFinishing());
        String a = draw("a"), b = draw("b");
        // "c" is newest, so the pages run c, b, a: position 1 is b (2/3) and position 2 is a
        // (3/3).
        draw("c");
        ActivityController<ImgPreActivity> controller = Robolectric.buildActivity(ImgPreActivity.class, new Intent().putExtra("position", 1)).setup();
        // Turning the phone keeps the screen (configChanges).
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ImgPreActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.id_view_pager);
        assertEquals(b + "\n(2/3)\n", top(screen));
        pager.setCurrentItem(2);
        idle();
        assertEquals(a + "\n(3/3)\n", top(screen));

        View picture = pager.findViewById(R.id.id_yy_photoview);
        // A tap on the picture hides both bars; a second tap brings the top bar back.
        click(picture);
        assertEquals("", top(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.id_bottom_layout).getVisibility());
        click(picture);
        assertEquals(a + "\n(3/3)\n", top(screen));
        // Rebuilt by the system (its pages too), each page still shows its drawing.
        controller.recreate();
        // The recreated instance's page still has a drawable loaded from its file.
        assertNotNull(((ImageView) controller.get().findViewById(R.id.id_yy_photoview)).getDrawable());
        click(screen.findViewById(R.id.id_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rotateMarkAndColourWriteOverTheShownFile() {
        // "a" is older, so it is page 1, the page rotated below.
        String a = draw("a");
        draw("b");
        ImgPreActivity screen = open(0);
        ViewPager pager = screen.findViewById(R.id.id_view_pager);
        pager.setCurrentItem(1);
        idle();
        click(screen.findViewById(R.id.id_rotate));
        // The page for item 1 is taken as the pager's last child; after the rotation its drawable
        // is 2 wide, the 4x2 picture turned a quarter.
        ImageView shown = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.id_yy_photoview);
        assertEquals(2, shown.getDrawable().getIntrinsicWidth());

        File file = new File(a);
        // Leaving either editor with Back must not write the file, which the 1000 check confirms.
        edit(screen, R.id.id_edit, MarkActivity.class, file).onBackPressed();
        edit(screen, R.id.id_color, ColorImageActivity.class, file).onBackPressed();
        assertEquals(1000, file.lastModified());
        Activity mark = edit(screen, R.id.id_edit, MarkActivity.class, file);
        ArrayList<View> done = new ArrayList<>();
        // The done button is found by its visible word and not by an id.
        mark.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        click(done.get(0));
        // Done in the mark screen rewrites the shown file.
        assertTrue(file.lastModified() > 1000);

        Activity colour = edit(screen, R.id.id_color, ColorImageActivity.class, file);
        ((ColorImageView) colour.findViewById(R.id.color_image_view)).getImageBitmap().eraseColor(Color.BLUE);
        // Saving after the bitmap was painted blue must write into the same path, so pixel (1,1)
        // of a's file reads blue.
        click(colour.findViewById(R.id.vv_save));
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(a).getPixel(1, 1));
    }

    @Test
    public void deleteMovesBackByOneAndClosesAfterTheLast() {
        String a = draw("a"), b = draw("b"), c = draw("c");
        ActivityController<MainActivity> gallery = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = gallery.get().findViewById(R.id.id_listview);
        // Cell 1 in a c, b, a grid is "b", which the preview shows as 2/3.
        click(grid.getAdapter().getView(1, null, grid));
        ImgPreActivity screen = startNext(ImgPreActivity.class);
        assertEquals(b + "\n(2/3)\n", top(screen));

        View del = screen.findViewById(R.id.id_del);
        click(del);
        // Deleting b moves to the page before it, c at 1/2, and the gallery behind drops to two
        // cells.
        assertEquals(c + "\n(1/2)\n", top(screen));
        assertEquals(2, grid.getAdapter().getCount());
        click(del);
        // After c is deleted, a is the only page, 1/1.
        assertEquals(a + "\n(1/1)\n", top(screen));
        click(del);
        // Deleting the last drawing closes the preview.
        assertTrue(screen.isFinishing());
        gallery.destroy();
    }

    /** The gallery takes the picture as a bitmap: this host's ImageDecoder reads no file. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) throws FileNotFoundException {
            // A missing file raises FileNotFoundException, as the method's throws clause declares.
            if (!new File(imagePath).exists()) {
                throw new FileNotFoundException(imagePath);
            }
            // Decodes the file and passes the bitmap to the bitmap overload of insertImage.
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(imagePath), name, description);
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void saveScansAndShareSendsTheProviderUri() {
        String a = draw("a");
        ImgPreActivity screen = open(0);
        // The content URI the share must carry: the FileProvider authority followed by the
        // drawing's folder and file name.
        String uri = "content://com.brabevel.creativity.fileprovider/drawings/draw/a.png";
        click(screen.findViewById(R.id.id_save));
        assertEquals("已保存到系统相册", toast());
        // The first broadcast is checked, so the save must send the media scan before any other
        // broadcast.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // Action and data are joined so that one assert checks both.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE + Uri.fromFile(new File(a)), scan.getAction() + scan.getData());

        click(screen.findViewById(R.id.id_share));
        // Share starts a chooser; the send intent is inside its EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + uri, send.getAction() + send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A record with an empty path becomes the newest, so it is page 0 of the next preview.
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, "e", "", ""));
        click(open(0).findViewById(R.id.id_share));
        assertEquals("分享失败！", toast());
        // A failed share shows the toast and starts no activity.
        assertNull(nextStarted());
    }
}

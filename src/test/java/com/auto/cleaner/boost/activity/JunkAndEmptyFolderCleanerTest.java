/*
 * Tests for the junk cleaner and the empty-folder cleaner over real files in a fresh external
 * storage folder and under StaticData.ROOT_PATH. setUp resets state that outlives a test: the
 * static selected size, Butter Knife's static click debouncer, the external storage directory and
 * the contents of the root folder. open builds a screen and polls until its scan dialog closes,
 * because the scan finishes off the main thread. row forces a measure and layout so view holders
 * exist, and click idles after clicking so posted work runs. The tests cover list order, selection
 * totals, cleaning, an empty selection, leaving during a scan and the empty view.
 */
package com.auto.cleaner.boost.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.utils.StaticData;
import com.auto.cleaner.boost.utils.StaticUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Junk cleaner and empty-folder cleaner screens: scan, selection, clean and empty view. */
@RunWith(RobolectricTestRunner.class)
public class JunkAndEmptyFolderCleanerTest {
    private File root;
    private File sdcard;

    @Before
    public void setUp() throws Exception {
        // selectedFilesSize is static, so without this reset a total from an earlier test would
        // carry over.
        JunkCleanerActivity.selectedFilesSize = 0;
        // Butter Knife's click debouncer is static and re-enabled by a posted runnable an earlier test may drop.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A null target is used because the field is static.
        debounce.set(null, true);
        // Robolectric's own external storage folder is named "external-cache", which every junk path would match.
        sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard").toFile();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        root = new File(StaticData.ROOT_PATH);
        if (root.exists()) {
            try (Stream<Path> s = Files.walk(root.toPath())) {
                // Reverse path order visits children before their parents, so each directory is
                // empty by the time it is deleted; the root goes last and is recreated below.
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        root.mkdirs();
    }

    /**
     * Writes size zero bytes, creating missing parent folders; a size of 0 gives an empty file.
     */
    private static File file(File dir, String path, int size) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private <T extends Activity> T open(Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls).setup().get();
        // Polls up to 500 times 20 ms, about ten seconds, and assumes the screen has shown a
        // dialog, since getLatestDialog is dereferenced.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 4000 size gives room for every row the tests read to be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void junkCleanerListsJunkLargestFirstAndCleansTicked() throws Exception {
        File apk = file(sdcard, "old.apk", 2000);
        File log = file(sdcard, "app.log", 300);
        File thumb = file(sdcard, "DCIM/thumbnails/t.jpg", 100);
        File cache = file(sdcard, "cache/c.dat", 50);
        File empty = file(sdcard, "empty.txt", 0);
        File emptyLogInCache = file(sdcard, "cache/e.log", 0);
        File plain = file(sdcard, "notes.txt", 10);

        JunkCleanerActivity activity = open(JunkCleanerActivity.class);
        View screen = activity.getWindow().getDecorView();
        RecyclerView rv = activity.findViewById(R.id.rvJunkCleaner);
        // Six items are listed: every file except notes.txt, including the two empty ones.
        assertEquals(6, rv.getAdapter().getItemCount());
        // Rows run largest first, 2000, 300, 100 and 50 bytes; the two zero-size files follow in
        // an order not checked.
        String[] order = {"old.apk", "app.log", "t.jpg", "c.dat"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(row(rv, i), R.id.tvFileName));
        }
        // 2000 + 300 + 100 + 50 = 2450 bytes, and 2450 / 1024 is about 2.39, shown as "2.4 KB".
        assertEquals("2.4 KB Total Junk", text(screen, R.id.tvTitle));

        // Row 1 is app.log, so ticking it makes the selection 300 bytes.
        click(row(rv, 1).findViewById(R.id.cbJunkFile));
        assertEquals(300, JunkCleanerActivity.selectedFilesSize);
        assertEquals("[300 B selected]", text(screen, R.id.tvSize));
        CheckBox cbSelectAll = activity.findViewById(R.id.cbSelectAll);
        click(cbSelectAll);
        // Select all ticks every row: 2450 bytes.
        assertEquals(2450, JunkCleanerActivity.selectedFilesSize);
        click(row(rv, 0).findViewById(R.id.cbJunkFile));
        // Unticking the 2000-byte apk leaves 450 and clears the select-all box.
        assertEquals(450, JunkCleanerActivity.selectedFilesSize);
        assertEquals("[450 B selected]", text(screen, R.id.tvSize));
        assertFalse(cbSelectAll.isChecked());

        // Clean deletes the five ticked files, keeps the unticked apk and never touches the
        // unlisted notes.txt.
        click(activity.findViewById(R.id.tvClean));
        assertTrue(apk.exists());
        assertTrue(plain.exists());
        for (File f : new File[] {log, thumb, cache, empty, emptyLogInCache}) {
            assertFalse(f.getPath(), f.exists());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnimationActivity.class.getName(), next.getComponent().getClassName());
        // The junk cleaner hands 3 as CALLED_FROM, the 5 deleted files as count and the size text
        // "450 B" to the animation screen.
        assertEquals(3, next.getIntExtra(StaticUtils.CALLED_FROM, 0));
        assertEquals(5, next.getIntExtra("count", 0));
        assertEquals("450 B", next.getStringExtra(StaticUtils.DATA_CLEARED));
    }

    @Test
    public void junkCleanWithNothingSelectedOnlyToasts() throws Exception {
        File log = file(sdcard, "app.log", 300);
        // A screen left with a ticked file passes no selection on to the next one.
        JunkCleanerActivity left = open(JunkCleanerActivity.class);
        click(row(left.findViewById(R.id.rvJunkCleaner), 0).findViewById(R.id.cbJunkFile));
        left.finish();
        // The new screen starts with nothing ticked even though the finished one had a ticked
        // file.
        JunkCleanerActivity activity = open(JunkCleanerActivity.class);
        click(activity.findViewById(R.id.tvClean));
        assertEquals("Please Select Files To Clear !", ShadowToast.getTextOfLatestToast());
        assertTrue(log.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheJunkCleanerDuringItsScanClosesTheDialog() throws Exception {
        file(sdcard, "app.log", 300);
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the scan stays pending while the screen
        // is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<JunkCleanerActivity> controller = Robolectric.buildActivity(JunkCleanerActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        // Destroying the screen closes the scan dialog.
        assertFalse(progress.isShowing());
        // Running the held scans after destroy must leave the destroyed screen's list empty.
        scans.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rvJunkCleaner)).getAdapter().getItemCount());
    }

    @Test
    public void emptyFolderCleanerListsInnermostEmptyFoldersAndDeletesTicked() throws Exception {
        // a/b and d are empty, and c holds a file; only the innermost empty folders, b and d, are
        // listed, so a, which holds b, is not.
        File b = new File(root, "a/b");
        File d = new File(root, "d");
        b.mkdirs();
        d.mkdirs();
        file(root, "c/f.txt", 5);

        EMPTYFolderActivity activity = open(EMPTYFolderActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rvEmptyFolder);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        // The two rows come in no fixed order, so d's row is picked by its name.
        View dRow = "d".equals(text(row(rv, 0), R.id.tvFolderName)) ? row(rv, 0) : row(rv, 1);
        assertEquals("d", text(dRow, R.id.tvFolderName));
        // Folders start ticked, so this click unticks d; the clean then removes only b and keeps
        // its parent a.
        click(dRow.findViewById(R.id.cbFolder));

        click(activity.findViewById(R.id.tvClean));
        assertFalse(b.exists());
        assertTrue(d.exists());
        assertTrue(new File(root, "a").exists());
        assertTrue(new File(root, "c/f.txt").exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnimationActivity.class.getName(), next.getComponent().getClassName());
        // The folder cleaner hands 5 as CALLED_FROM and 1 as the count of removed folders.
        assertEquals(5, next.getIntExtra(StaticUtils.CALLED_FROM, 0));
        assertEquals(1, next.getIntExtra("count", 0));
    }

    @Test
    public void emptyViewShowsInsteadOfListWhenNothingFound() throws Exception {
        // With no empty folder and no junk file, both screens hide their lists and show the empty
        // view.
        file(root, "c/f.txt", 5);
        file(sdcard, "notes.txt", 5);
        Activity folders = open(EMPTYFolderActivity.class);
        assertEquals(View.VISIBLE, folders.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.GONE, folders.findViewById(R.id.rvEmptyFolder).getVisibility());
        Activity junk = open(JunkCleanerActivity.class);
        assertEquals(View.VISIBLE, junk.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.GONE, junk.findViewById(R.id.rvJunkCleaner).getVisibility());
    }
}

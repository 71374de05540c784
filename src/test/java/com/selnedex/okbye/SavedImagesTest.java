/*
 * Robolectric tests of the saved-images flow. StartScreen opens DownloadScreen, whose grid lists
 * the files in the Ok Bye folder under the public Pictures directory in reverse listing order, and
 * a tap on a cell opens PagerScreen at that position. The pager's buttons are then used to page,
 * delete, set the wallpaper and share. Each test checks the files on disk, JA's imagePaths list,
 * the grid adapter, toasts and started intents. Before each test, setUp closes JA's ad gate,
 * clears both network types and grants storage permissions.
 */
package com.selnedex.okbye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the list reads; the tests create it and its files themselves.
     */
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ok Bye");
    DownloadScreen list;

    @Before
    public void setUp() throws Exception {
        // With canShowAd false, getNextStartedActivity below is expected to return the screen
        // intents and not an ad.
        JA.getInstance().canShowAd = false;
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Null info for both mobile and wifi makes the device look offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Granted up front because the list reads files in external storage and the pager deletes
        // them.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private void writeImages() throws Exception {
        dir.mkdirs();
        // Writes three 8x8 PNGs, img0 to img2; the grid counts and the delete steps are checked
        // against this count of three.
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "img" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DownloadScreen openList() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // Going through StartScreen's download_list button means DownloadScreen gets the intent
        // that StartScreen builds.
        start.findViewById(R.id.download_list).performClick();
        Intent i = shadowOf(start).getNextStartedActivity();
        assertEquals(DownloadScreen.class.getName(), i.getComponent().getClassName());
        list = Robolectric.buildActivity(DownloadScreen.class, i).setup().get();
        idle(100);
        return list;
    }

    private PagerScreen openPager(int position) throws Exception {
        writeImages();
        // position is a child index of the grid, which equals the adapter position only while the
        // grid is scrolled to its top.
        openList().gridView.getChildAt(position).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(PagerScreen.class.getName(), i.getComponent().getClassName());
        assertEquals(position, i.getIntExtra("INDEX", -1));
        PagerScreen pager = Robolectric.buildActivity(PagerScreen.class, i).setup().get();
        idle(600);
        return pager;
    }

    private static void click(PagerScreen p, int id) {
        p.findViewById(id).performClick();
        // Each tap is followed by 600 ms of idling, so posted work and timed slides run before the
        // checks.
        idle(600);
    }

    @Test
    public void listShowsTheFolderFilesInReverseOrder() throws Exception {
        writeImages();
        List<String> expected = new ArrayList<>();
        // The expected order is the reverse of whatever order listFiles returns, so the test
        // assumes no sort.
        for (File f : dir.listFiles()) expected.add(f.getAbsolutePath());
        Collections.reverse(expected);
        openList();
        assertEquals(expected, JA.getInstance().imagePaths);
        assertEquals(3, list.gridView.getCount());
        assertEquals(View.VISIBLE, list.gridView.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void missingOrEmptyFolderShowsNoData() {
        // Round 0 runs with no folder and round 1 with the folder created empty. mkdirs returning
        // true proves that round 0 left no folder.
        for (int k = 0; k < 2; k++) {
            if (k == 1) assertTrue(dir.mkdirs());
            openList();
            assertTrue(JA.getInstance().imagePaths.isEmpty());
            assertEquals(View.GONE, list.gridView.getVisibility());
            assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
        }
    }

    @Test
    public void tapOpensPagerAtThatPositionAndPagesMove() throws Exception {
        PagerScreen p = openPager(1);
        assertEquals(1, p.pager.getCurrentItem());
        // next moves from 1 to 2, the last of the three images.
        click(p, R.id.next);
        assertEquals(2, p.pager.getCurrentItem());
        click(p, R.id.previous);
        // Two taps back from 2 reach 0.
        click(p, R.id.previous);
        assertEquals(0, p.pager.getCurrentItem());
        // the arrows slide 1 s before each turn, and the pager turns every 6 s
        idle(6000);
        // From 0, the automatic turns go forward, to 1 and then to 2.
        assertEquals(1, p.pager.getCurrentItem());
        idle(6000);
        assertEquals(2, p.pager.getCurrentItem());
    }

    @Test
    public void deletingMiddleFileRefreshesTheList() throws Exception {
        PagerScreen p = openPager(1);
        // The middle path is captured before the delete changes the list.
        String middle = JA.getInstance().imagePaths.get(1);
        boolean[] refreshed = {false};
        // The observer records that the list's adapter was notified of the change.
        list.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // In this screen the download button deletes the file being shown, as the checks below
        // confirm.
        click(p, R.id.download);
        assertFalse(new File(middle).exists());
        assertEquals(2, JA.getInstance().imagePaths.size());
        assertFalse(JA.getInstance().imagePaths.contains(middle));
        assertTrue(refreshed[0]);
        assertEquals(2, list.gridView.getCount());
        // Two files remain, so the pager stays open.
        assertFalse(p.isFinishing());
    }

    @Test
    public void deletingEveryFileClosesPagerAndShowsNoData() throws Exception {
        PagerScreen p = openPager(2);
        click(p, R.id.download);
        // Deleting the last of three leaves the pager on the new last page, index 1.
        assertEquals(1, p.pager.getCurrentItem());
        click(p, R.id.download);
        click(p, R.id.download);
        assertEquals(0, dir.listFiles().length);
        // Emptying the folder finishes the pager and switches the list to its no-data view.
        assertTrue(p.isFinishing());
        assertEquals(View.GONE, list.gridView.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
    }

    // 4.18.1's ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription (SDK 36) and fails on SDK 35
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Holds the last bitmap passed in, so the test can compare its size.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap b, Rect hint, boolean backup, int which) {
            set = b;
            return 1;
        }
    }

    @Test
    @Config(shadows = Wallpaper.class)
    public void setWallpaperSetsScreenshotAndGoesHome() throws Exception {
        PagerScreen p = openPager(0);
        click(p, R.id.set_wallpaper);
        // The wallpaper bitmap has mainLayout's size, so it is a capture of that layout.
        assertEquals(p.mainLayout.getWidth(), Wallpaper.set.getWidth());
        assertEquals(p.mainLayout.getHeight(), Wallpaper.set.getHeight());
        // After setting the wallpaper, the screen sends the user home and shows a toast.
        Intent home = shadowOf(p).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsappShareNeedsWhatsappInstalled() throws Exception {
        // AsyncTasks run inline on the calling thread, so the share file is written before the
        // checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PagerScreen p = openPager(0);
        // The WhatsApp share writes share.png into the same folder.
        File share = new File(dir, "share.png");
        click(p, R.id.set_whatsapp);
        assertEquals("You don't have whats app installed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());
        // A true delete proves the file was written even without WhatsApp installed. Removing it
        // lets the later length check prove a fresh write.
        assertTrue(share.delete());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // A package named com.whatsapp is all the check needs.
        shadowOf(app.getPackageManager()).installPackage(info);
        click(p, R.id.set_whatsapp);
        assertTrue(share.length() > 0);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", target.getPackage());
        assertEquals(Uri.parse("file:///" + share.getAbsolutePath()), target.getData());
    }

    @Test
    public void shareSendsTheShownFile() throws Exception {
        PagerScreen p = openPager(2);
        click(p, R.id.share);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the file at the pager's position, 2, in JA's list.
        assertEquals(Uri.parse("file:///" + JA.getInstance().imagePaths.get(2)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

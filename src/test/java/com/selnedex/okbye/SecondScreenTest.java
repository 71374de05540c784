/*
 * Robolectric tests of SecondScreen, reached from StartScreen's no1 button, and of PagerActivity.
 * They check the grid's 60-cell steps grown by GridScrollListener, the shuffled image ids and
 * their ad cells, and taps that open PagerActivity. They also check that the ad bar shows once the
 * banner loads and that an alert appears when offline.
 */
package com.selnedex.okbye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {

    private ActivityController<SecondScreen> open(boolean online) {
        // Permissions are granted before StartScreen is built. When offline, both network types
        // are cleared after StartScreen exists but before the tap, so SecondScreen sees no
        // network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        }
        start.findViewById(R.id.no1).performClick();
        Intent i = shadowOf(start).getNextStartedActivity();
        assertEquals(SecondScreen.class.getName(), i.getComponent().getClassName());
        // Returned unbuilt so a test can step the lifecycle itself, as adBarShowsWhenBannerLoads
        // does.
        return Robolectric.buildActivity(SecondScreen.class, i);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void gridHoldsShuffledIdsWithAdSlotEvery19thCell() {
        SecondScreen s = open(true).setup().get();
        JA ja = JA.getInstance();
        // The first step is 60 cells, matching GridScrollListener's step.
        assertEquals(60, s.adapter.getCount());
        List<Integer> ids = new ArrayList<>();
        for (int p = 0; p < ja.imageIds.size(); p++) {
            int id = ja.imageIds.get(p);
            // Either placeholder id marks an ad cell.
            boolean ad = id == ja.placeholderId || id == ja.placeholderIdAlt;
            // Within the first 60 cells, exactly cells 19, 38 and 57 must be ads; placement past
            // cell 60 is not checked.
            if (p < 60)
                assertEquals("cell " + p, p == 19 || p == 38 || p == 57, ad);
            if (!ad)
                ids.add(id);
        }
        List<Integer> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        // The non-ad ids, once sorted, must run from 1 to 754 with none missing or repeated.
        for (int n = 0; n < 754; n++)
            assertEquals(n + 1, (int) sorted.get(n));
        assertEquals(754, sorted.size());
        // Differing from the sorted order shows the ids were shuffled.
        assertNotEquals(sorted, ids);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scrollToEndGrowsCellsUpToIdCount() {
        SecondScreen s = open(true).setup().get();
        idle();
        int size = JA.getInstance().imageIds.size();
        // Selecting cell 59 brings the end into view, so onScroll adds 60, taking the count from
        // 60 to 120.
        s.gridView.setSelection(59);
        idle();
        assertEquals(120, s.adapter.getCount());
        // Twenty scroll-to-end rounds could reach 120 + 20 × 60 = 1320 cells; the min in onScroll
        // stops the count at the id count.
        for (int n = 0; n < 20; n++) {
            s.gridView.setSelection(s.adapter.getCount() - 1);
            idle();
        }
        assertEquals(size, s.adapter.getCount());
        // The last id's cell is visible, so the grid ends exactly at size.
        assertEquals(size - 1, s.gridView.getLastVisiblePosition());
    }

    @Test
    public void tapOnImageCellOpensPagerAtThatPosition() {
        SecondScreen s = open(true).setup().get();
        idle();
        // Child 1 is position 1 because the grid is at its top.
        s.gridView.getChildAt(1).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("INDEX", -1));
        // scrolled row by row, the ad cell 19 reuses a scrolled-off image cell's view
        for (int p = 2; p <= 18; p += 2) {
            s.gridView.setSelection(p);
            idle();
        }
        // The child index is the position minus the first visible position.
        View ad = s.gridView.getChildAt(19 - s.gridView.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_bar).getVisibility());
        ad.performClick();
        // The ad cell shows its ad bar, and tapping it starts nothing.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void pagerOpensAtIndexAndSwipesToNext() throws Exception {
        // SecondScreen is set up first so JA's image ids are in place for the pager's count.
        open(true).setup();
        int last = JA.getInstance().imageIds.size() - 1;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PagerActivity.class).putExtra("INDEX", last - 1);
        ViewPager pager = Robolectric.buildActivity(PagerActivity.class, i).setup().get().findViewById(R.id.pager);
        idle();
        assertEquals(last - 1, pager.getCurrentItem());
        // arrowScroll returns true when the page moves; on the last page it returns false and the
        // page stays.
        assertTrue(pager.arrowScroll(View.FOCUS_RIGHT));
        idle();
        assertEquals(last, pager.getCurrentItem());
        assertFalse(pager.arrowScroll(View.FOCUS_RIGHT));
        assertEquals(last, pager.getCurrentItem());
        // Real sleeps let Picasso's background threads run while the looper idles. Up to 500
        // rounds wait for every page's spinner to hide, whether its load succeeded or failed.
        for (int n = 0; n < 500 && spinning(pager); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(spinning(pager));
    }

    /**
     * Returns true while any attached page still shows its progress bar.
     */
    private static boolean spinning(ViewPager pager) {
        for (int c = 0; c < pager.getChildCount(); c++)
            if (pager.getChildAt(c).findViewById(R.id.progressBar1).getVisibility() != View.GONE)
                return true;
        return false;
    }

    @Test
    public void adBarShowsWhenBannerLoads() {
        ActivityController<SecondScreen> c = open(true);
        // Only create runs here, so the bar is checked before the banner can load.
        SecondScreen s = c.create().get();
        assertEquals(View.GONE, s.adBar.getVisibility());
        // The rest of the lifecycle plus idling lets the banner load, and the loaded message then
        // shows the bar.
        c.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, s.adBar.getVisibility());
    }

    @Test
    public void offlineAlertClosesOnOk() {
        open(false).setup();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("You are not connected with Internet, Please check your Internet.",
                shadowOf(d).getMessage().toString());
        // The positive button is expected to close the dialog.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
    }
}

package com.selnedex.okbye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Order matters: assertArrayEquals compares the requested permissions index by index against
     * this array.
     */
    static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * One grant per entry of PERMS, by index.
     */
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    /**
     * MARKET already carries the "VIEW " prefix that opened() produces, so it compares directly;
     * WEB has no prefix because the share text uses it bare, so store-page checks add "VIEW "
     * themselves.
     */
    static final String MARKET = "VIEW market://details?id=", WEB = "http://play.google.com/store/apps/details?id=";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the paused main looper
     * then runs the work posted during startup, such as dialogs and ad callbacks, before the test
     * looks at anything.
     */
    StartScreen launch() {
        StartScreen a = Robolectric.buildActivity(StartScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    String opened(StartScreen a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction().substring(22) + " " + i.getDataString();
    }

    // market:// stays unresolved, only the web address has a handler
    void webOnly() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // that no registered activity matches, and that exception is what makes the app fall back.
        shadowOf(app()).checkActivities(true);
        ComponentName c = new ComponentName("com.browser", "com.browser.Web");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(c, f);
    }

    @Test
    public void opensScaledWithTitleFontAndDefaultTiles() {
        // The first launch uses Robolectric's default connectivity, so no offline alert is
        // expected.
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // With no network info for either mobile or wifi, the next launch sees no connection and
        // shows the alert.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        StartScreen a = launch();
        DisplayMetrics m = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(m);
        JA ja = JA.getInstance();
        assertEquals(m.widthPixels, ja.designWidth);
        assertEquals(m.heightPixels, ja.designHeight);
        // A width of 720 would make the scaled value equal the base value and hide the scaling.
        // For example, a 320-pixel width gives 510*320/720 = 226 after integer division.
        assertNotEquals(720, m.widthPixels);
        assertEquals(510 * m.widthPixels / 720, a.no1Text.getLayoutParams().width);
        // Heights scale against a 1280-pixel base in the same way.
        assertEquals(80 * m.heightPixels / 1280, a.topLinear.getLayoutParams().height);
        assertNotNull(ja.typeface);
        assertSame(ja.typeface, a.no1Text.getTypeface());
        assertEquals("Ok Bye", a.no1Text.getText().toString());
        assertEquals(View.GONE, a.no2Text.getVisibility());
        assertEquals("Did You Know?\n- Just Facts", a.valentineGifText.getText().toString());
        assertEquals("Photo\nBlending Effect", a.valentineLetterText.getText().toString());

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("You are not connected with Internet, Please check your Internet.", shadowOf(alert).getMessage().toString());
        // The positive button dismisses the dialog through a handler message, so the looper must
        // idle before isShowing turns false.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void menuIconOpensStorePageWithWebFallback() {
        StartScreen a = launch();
        a.menuIcon.performClick();
        assertEquals(MARKET + "com.selnedex.okbye", opened(a));
        webOnly();
        a.menuIcon.performClick();
        assertEquals("VIEW " + WEB + "com.selnedex.okbye", opened(a));
    }

    @Test
    public void shareIconOpensChooserWithStoreLink() {
        StartScreen a = launch();
        a.shareIcon.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Hey,"));
        assertTrue(text, text.endsWith("\n" + WEB + "com.selnedex.okbye"));
        // No handler is registered, so starting the chooser fails, and the app is expected to show
        // a toast instead.
        shadowOf(app()).checkActivities(true);
        a.shareIcon.performClick();
        assertEquals("No Application can found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoTilesOpenTheirStorePages() {
        StartScreen a = launch();
        // Each tile links to its own package, with the same market-then-web fallback as the menu
        // icon.
        a.valentineGifLayout.performClick();
        assertEquals(MARKET + "com.example.didyouknow", opened(a));
        a.valentineLetterLayout.performClick();
        assertEquals(MARKET + "com.example.photoblendeffect", opened(a));
        webOnly();
        a.valentineGifLayout.performClick();
        assertEquals("VIEW " + WEB + "com.example.didyouknow", opened(a));
        a.valentineLetterLayout.performClick();
        assertEquals("VIEW " + WEB + "com.example.photoblendeffect", opened(a));
    }

    @Test
    public void firstEntryAsksPermissionThenOpensSecondScreen() {
        // Denied permissions make the click go through a runtime permission request instead of
        // opening the screen.
        shadowOf(app()).denyPermissions(PERMS);
        StartScreen a = launch();
        a.no1Text.performClick();
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity. Popping it here leaves
        // only what the callbacks start afterwards.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        // One denied result is enough for nothing to be opened.
        a.onRequestPermissionsResult(0, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onRequestPermissionsResult(0, PERMS, GRANTED);
        assertEquals(SecondScreen.class.getName(), opened(a));

        // With the permissions already granted, the click opens the screen directly, without a
        // request.
        shadowOf(app()).grantPermissions(PERMS);
        a.no1Text.performClick();
        assertEquals(SecondScreen.class.getName(), opened(a));
    }

    @Test
    public void downloadListAsksPermissionThenOpensDownloadScreen() {
        shadowOf(app()).denyPermissions(PERMS);
        StartScreen a = launch();
        // Same gate as no1Text, but a full grant leads to DownloadScreen.
        a.downloadListIcon.performClick();
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        a.onRequestPermissionsResult(0, PERMS, GRANTED);
        assertEquals(DownloadScreen.class.getName(), opened(a));

        shadowOf(app()).grantPermissions(PERMS);
        a.downloadListIcon.performClick();
        assertEquals(DownloadScreen.class.getName(), opened(a));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backShowsExitDialogWithLaterRateAndExit() {
        StartScreen a = launch();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Idling lets the dialog lay out before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View row = d.findViewById(R.id.button_linear);
        TextView title = d.findViewById(R.id.title);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The button row must fit horizontally inside the dialog window.
        assertTrue(at[0] >= 0 && at[0] + row.getWidth() <= d.getWindow().getDecorView().getWidth());
        // The title's content area must be at least one line high, so its text is not clipped
        // vertically.
        assertTrue(title.getLineHeight() <= title.getHeight() - title.getPaddingTop() - title.getPaddingBottom());
        d.findViewById(R.id.later).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The same dialog instance d is shown again, so its views can be clicked again.
        a.onBackPressed();
        assertTrue(d.isShowing());
        // Rate dismisses the dialog and opens this app's store page, but does not finish the
        // activity.
        d.findViewById(R.id.rate).performClick();
        assertFalse(d.isShowing());
        assertEquals(MARKET + "com.selnedex.okbye", opened(a));
        assertFalse(a.isFinishing());

        a.onBackPressed();
        d.findViewById(R.id.exit).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fetchRequestAndLogoLoaderAgainstLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Holds the request method and body seen by the handler, so they can be checked after
        // request() returns.
        String[] got = new String[2];
        server.createContext("/ok", x -> {
            got[0] = x.getRequestMethod();
            got[1] = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = "{\"data\":[1]}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        server.createContext("/logo.png", x -> {
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write(new byte[]{1, 2, 3});
            x.close();
        });
        server.createContext("/fail", x -> {
            // A length of -1 sends no response body.
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // "a b&c" checks form encoding: the space becomes + and the ampersand becomes %26.
            List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("app", "com.selnedex.okbye"), new BasicNameValuePair("q", "a b&c"));
            utils.HttpRequester r = new utils.HttpRequester();
            assertEquals("{\"data\":[1]}", r.request(base + "/ok", "POST", form));
            assertEquals("POST", got[0]);
            assertEquals("app=com.selnedex.okbye&q=a+b%26c", got[1]);
            // A 500 response and an empty URL must each throw. fail() throws an AssertionError,
            // which catch (Exception) does not catch, so a call that returns normally still fails
            // the test.
            for (String url : new String[]{base + "/fail", ""}) {
                try {
                    r.request(url, "POST", form);
                    fail(url);
                } catch (Exception expected) {
                }
            }
            // the interstitial logos: a fetched one is saved to the cache and listed, a failed one skipped
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // Each logo name is appended to this base: "fail" hits the 500 handler, and "logo.png"
            // returns three bytes.
            JA.getInstance().imageBaseUrl = base + "/";
            new utils.AppLogoLoader(launch(), new ArrayList<>(Arrays.asList("fail", "logo.png"))).execute();
            // Idling delivers onPostExecute on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, JA.getInstance().interstitialImagePaths.size());
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(JA.getInstance().interstitialImagePaths.get(0))));
        } finally {
            server.stop(0);
        }
    }

    /**
     * first is inserted at the start of the first JSON object, so a test can add ad unit id keys
     * there. The other four objects carry flags, and the assertion below shows where each one
     * goes: ads with int goes to the banner lists, int alone to pending, ntv_big to slider and
     * ntv_small to cached.
     */
    StartScreen served(String first) throws Exception {
        StartScreen a = launch();
        a.dataArray = new JSONArray("[{" + first + "\"name\":\"First\",\"package\":\"p0\",\"logo\":\"l0\"},"
                + "{\"name\":\"Second\",\"package\":\"p1\",\"logo\":\"l1\"},"
                + "{\"ads\":1,\"int\":1,\"package\":\"pa\",\"logo\":\"la\"},{\"int\":1,\"package\":\"pi\",\"logo\":\"li\"},"
                + "{\"ntv_big\":1,\"package\":\"pb\",\"logo\":\"lb\"},{\"ntv_small\":1,\"package\":\"ps\",\"logo\":\"ls\"}]");
        // These arrays are set directly so that showAppsAndLoadImages has names, logos and
        // packages without a network fetch.
        a.nameList = new String[]{"First", "Second"};
        a.logoUrls = new String[]{"l0", "l1"};
        a.packageNames = new String[]{"p0", "p1"};
        a.showAppsAndLoadImages();
        JA ja = JA.getInstance();
        assertEquals("First", a.no1Text.getText().toString());
        // Concatenates the lists' toString forms, so "[pa][la]" is bannerPackages then
        // bannerFileNames, and so on. The named entries First and Second appear in none of them.
        assertEquals("[pa][la][pi][li][pb][lb][ps][ls]", "" + ja.bannerPackages + ja.bannerFileNames + ja.pendingPackages
                + ja.pendingNames + ja.sliderPackages + ja.sliderFileNames + ja.cachedPackages + ja.cachedNames);
        // Runs main-looper work posted or delayed up to four seconds, including the ad callbacks
        // that the stubs post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return a;
    }

    @Test
    public void servedResponseSortsAdListsAndSetsAdUnitIds() throws Exception {
        // The ad unit ids ride in the first entry.
        StartScreen a = served("\"banner\":\"b-id\",\"interstitial\":\"i-id\",\"native\":\"n-id\",");
        JA ja = JA.getInstance();
        assertEquals("b-id", ja.bannerAdUnitId);
        assertEquals("i-id", ja.interstitialAdUnitId);
        assertEquals("n-id", ja.nativeAdUnitId);
        assertNotNull(ja.interstitialAd);
        // The native ad view is added once the ad loader reports a loaded ad.
        assertEquals(1, a.nativeAdFrame.getChildCount());
    }

    @Test
    public void servedResponseWithoutAdUnitIdsLeavesAdSetUpAlone() throws Exception {
        // Without id keys, JA keeps its placeholder ids, and no interstitial or native ad is set
        // up.
        StartScreen a = served("");
        JA ja = JA.getInstance();
        assertEquals("YOUR_BANNER_AD_UNIT_ID", ja.bannerAdUnitId);
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", ja.interstitialAdUnitId);
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", ja.nativeAdUnitId);
        assertNull(ja.interstitialAd);
        assertEquals(0, a.nativeAdFrame.getChildCount());
    }
}

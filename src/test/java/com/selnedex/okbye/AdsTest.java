/*
 * Robolectric tests of the ad flow held in the JA application singleton. They cover its canShowAd
 * cooldown gate, the image interstitial and store-page taps, the banner and native-ad slots, and
 * config and ad setup. Most tests open DownloadScreen through launch and drive time by idling the
 * paused main looper, so timers and posted loads run only when a test lets them. The tests fill
 * lists such as interstitialImagePaths and pendingPackages with temp files and fake package names
 * before the code under test reads them.
 */
package com.selnedex.okbye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    JA ja;

    @Before
    public void setUp() {
        // Under Robolectric the Application is JA, as applicationIsJaWithPreferences checks.
        ja = JA.getInstance();
    }

    /**
     * Advances the main looper's clock, firing every timer and posted task due within that span.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // DownloadScreen offers an ad itself on create; let any cooldown it started run out.
    private Activity launch() {
        Activity a = Robolectric.buildActivity(DownloadScreen.class).setup().get();
        // 17 s is past the 16 s cooldown the tests expect. Draining the started activities means
        // later getNextStartedActivity calls see only new starts.
        pass(17);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // Fails at once if the gate is still closed, since every test built on launch needs an ad
        // to be allowed.
        assertTrue(ja.canShowAd);
        return a;
    }

    private String imageFile() throws Exception {
        // An empty .png in the cache dir is enough for code that only needs an existing image file
        // path.
        return File.createTempFile("ads", ".png", RuntimeEnvironment.getApplication().getCacheDir()).getPath();
    }

    @Test
    public void applicationIsJaWithPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof JA);
        assertSame(app, JA.getInstance());
        // The same object is expected, so JA.prefs must be opened under the name Ok Bye in private
        // mode.
        assertSame(app.getSharedPreferences("Ok Bye", Context.MODE_PRIVATE), JA.prefs);
    }

    @Test
    public void maybeShowAdKeepsSixteenSecondCooldown() throws Exception {
        Activity a = launch();
        ja.interstitialImagePaths.add(imageFile());
        // Offers ads until one is shown, with at most 100 tries; showing an ad closes the gate.
        for (int i = 0; i < 100 && ja.canShowAd; i++) ja.maybeShowAd(a, true);
        assertFalse(ja.canShowAd);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The timer and the AdMob interstitial are kept so the test can prove that calls during
        // the cooldown start neither a new timer nor a new load.
        CountDownTimer timer = ja.cooldownTimer;
        InterstitialAd admob = ja.interstitialAd;
        for (int i = 0; i < 100; i++) ja.maybeShowAd(a, true);
        // After 15 s the cooldown is still running, so 100 more calls must show nothing.
        pass(15);
        for (int i = 0; i < 100; i++) ja.maybeShowAd(a, true);
        assertFalse(ja.canShowAd);
        assertSame(timer, ja.cooldownTimer);
        assertSame(admob, ja.interstitialAd);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Two more seconds make 17 s, past the 16 s cooldown, which reopens the gate.
        pass(2);
        assertTrue(ja.canShowAd);
        for (int i = 0; i < 100 && ja.canShowAd; i++) ja.maybeShowAd(a, true);
        assertFalse(ja.canShowAd);
        // A new cooldown must create a new timer object.
        assertNotSame(timer, ja.cooldownTimer);
    }

    @Test
    public void showAnyAdOpensImageInterstitialOrStartApp() throws Exception {
        Activity a = launch();
        // With no image interstitial files, this call starts no activity yet still closes the
        // gate.
        ja.showAnyAd(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(ja.canShowAd);

        ja.interstitialImagePaths.add(imageFile());
        Intent started = null;
        // Each round waits out the cooldown before trying again, allowing for calls that start
        // nothing; 100 rounds bound the wait.
        for (int i = 0; i < 100 && started == null; i++) {
            pass(17);
            ja.showAnyAd(a);
            started = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(AdsInterstitial.class.getName(), started.getComponent().getClassName());
        assertFalse(ja.canShowAd);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adsInterstitialOpensStorePageOfCurrentAppAndCloses() throws Exception {
        Activity a = launch();
        ja.interstitialImagePaths.addAll(Arrays.asList(imageFile(), imageFile()));
        ja.pendingPackages.addAll(Arrays.asList("com.int.one", "com.int.two"));
        // The index is set to 0 here, yet the tap below expects the second package, com.int.two.
        ja.interstitialIndex = 0;
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ja.showAnyAd(a);
            started = shadowOf(a).getNextStartedActivity();
        }
        Activity ad = Robolectric.buildActivity(AdsInterstitial.class, started).setup().get();
        Button close = ad.findViewById(R.id.close);
        // Checks that the close label fits on one line within the button's padded height; native
        // graphics mode gives real text layout.
        assertTrue(close.getLayout().getLineCount() == 1 && close.getLayout().getHeight() <= close.getHeight() - close.getPaddingTop() - close.getPaddingBottom());
        ad.findViewById(R.id.img).performClick();
        // The market link is the one recorded because the first startActivity call does not throw
        // here.
        assertEquals("market://details?id=com.int.two", shadowOf(ad).getNextStartedActivity().getDataString());
        // Tapping the image leaves the interstitial open; only the close button finishes it.
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void bannerTapOpensStorePage() {
        ja.bannerPackages.addAll(Arrays.asList("com.ban.one", "com.ban.two"));
        ja.bannerFileNames.addAll(Arrays.asList("one.png", "two.png"));
        // Two banners are set with index 0, yet the tap below expects the second package.
        ja.bannerIndex = 0;
        Activity a = Robolectric.buildActivity(DownloadScreen.class).setup().get();
        a.findViewById(R.id.banner_ad).performClick();
        // The store intent is read from the application's shadow rather than the activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.ban.two", store.getDataString());
    }

    @Test
    public void nativeSlotFallsBackToSliderThenShowsLoadedAd() {
        Activity a = launch();
        FrameLayout frame = new FrameLayout(a);
        assertNull(ja.nativeAd);
        // Until JA holds a loaded native ad, each call must fill the frame with exactly one
        // ImageView, the slider fallback. Idling lets the posted load finish.
        for (int i = 0; i < 100 && ja.nativeAd == null; i++) {
            ja.showNativeAd(a, frame, R.layout.ads_install);
            assertEquals(1, frame.getChildCount());
            assertTrue(frame.getChildAt(0) instanceof ImageView);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ja.nativeAd);
        // Once an ad has loaded, calls repeat until the native ad view replaces the image.
        for (int i = 0; i < 100 && !(frame.getChildAt(0) instanceof UnifiedNativeAdView); i++)
            ja.showNativeAd(a, frame, R.layout.ads_install);
        View ad = frame.getChildAt(0);
        assertTrue(ad instanceof UnifiedNativeAdView);
        // In the loaded test ad the icon, price and stars views are expected INVISIBLE, while the
        // headline stays VISIBLE.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_stars).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_headline).getVisibility());
    }

    @Test
    public void loadConfigAndInitAdsPrepareAdsAndClosedInterstitialLoadsNext() {
        Activity a = launch();
        // The field is seeded with a different value so the assertion proves loadConfig replaced
        // it.
        ja.imageBaseUrl = "https://old.test/";
        ja.loadConfig(a);
        assertEquals("", ja.imageBaseUrl);
        // Cleared so the non-null check below shows that initAds itself loaded a native ad.
        ja.nativeAd = null;
        ja.initAds(a);
        InterstitialAd first = ja.interstitialAd;
        assertNotNull(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isLoaded());
        assertNotNull(ja.nativeAd);

        assertTrue(ja.tryShowInterstitial(a));
        assertFalse(ja.canShowAd);
        shadowOf(Looper.getMainLooper()).idle();
        // A different, loaded object after idling means closing the shown ad started a new
        // interstitial load.
        assertNotSame(first, ja.interstitialAd);
        assertTrue(ja.interstitialAd.isLoaded());
    }

    @Test
    public void buildImageUrlFillsCachedTemplate() {
        // The template's PREFIXTOKEN and IDTOKEN are filled in, and position 1 picks id 42, giving
        // .../ok_bye_jr_stat/42.png.
        ja.cachedJson = "https://img.test/PREFIXTOKEN/IDTOKEN.";
        ja.imageIds.addAll(Arrays.asList(5, 42));
        assertEquals("https://img.test/ok_bye_jr_stat/42.png", ja.buildImageUrl(RuntimeEnvironment.getApplication(), 1));
    }
}

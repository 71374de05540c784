/*
 * Keeps app-wide state in one process-wide instance and runs the app's advertising. It decrypts
 * asset text into image addresses and loads Google Mobile Ads interstitial and native ads. When
 * those are not ready, it falls back to its own slider, banner and full-screen image ads or to a
 * StartAppAd. maybeShowAd rolls random numbers and then goes through showAdOrFallback or showAd;
 * the paths that show an ad call startCooldown, which clears canShowAd until CooldownTimer sets it
 * again. The rotating indexes start at -1, so nextSlide, nextBanner or nextInterstitial must run
 * before the matching load method reads its list.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import ads.AdLoadListener;
import utils.Crypto;

/**
 * When created as the application, onCreate stores itself in instance, so other classes reach this
 * shared state through getInstance.
 */
public class JA extends Application {

    /**
     * Opened in onCreate as a private file named by the app_name string resource; null until then.
     */
    static SharedPreferences prefs;

    public static JA instance;

    // device resolution
    public int designHeight = 1280;
    /**
     * scale and showNativeAd divide these by 720 and 1280, so the defaults give a factor of 1 and
     * storing a larger screen size grows every scaled size in proportion.
     */
    public int designWidth = 720;

    /**
     * Key passed to Crypto.decrypt for both encrypted assets, the one read by loadConfig and the
     * one read by buildImageUrl.
     */
    public String decryptKey = "YourSecKey";

    public int launchCount = 0;

    // logo addresses and store packages for slider, banner and interstitial
    public String imageBaseUrl = "";
    /**
     * loadSliderImage reads sliderFileNames at the index that nextSlide wraps by sliderPackages'
     * size, so the two lists are kept parallel.
     */
    public ArrayList<String> sliderPackages = new ArrayList<>();
    public ArrayList<String> sliderFileNames = new ArrayList<>();
    /**
     * Same pairing as the slider lists: nextBanner wraps on bannerPackages while loadBannerImage
     * reads bannerFileNames.
     */
    public ArrayList<String> bannerPackages = new ArrayList<>();
    public ArrayList<String> bannerFileNames = new ArrayList<>();

    public ArrayList<String> pendingPackages = new ArrayList<>();
    public ArrayList<String> pendingNames = new ArrayList<>();
    /**
     * Local file paths; tryShowActivityInterstitial starts AdsInterstitial only when this list is
     * non-empty, and loadInterstitialImage loads the entry at interstitialIndex.
     */
    public ArrayList<String> interstitialImagePaths = new ArrayList<>();

    // image indexes
    int sliderIndex = -1;
    /**
     * -1 means nothing chosen yet; each next method increments before checking, so its first call
     * lands on 0.
     */
    int bannerIndex = -1;
    int interstitialIndex = -1;

    public int timeoutSeconds = 30;
    boolean canShowAd = true;
    CountDownTimer cooldownTimer = null;

    /**
     * Replaced on every loadInterstitial call; tryShowInterstitial shows it only after isLoaded
     * reports true.
     */
    InterstitialAd interstitialAd = null;

    /**
     * Selects the prefix in getMarketPrefix and getStoreUrl; only 0, 1 and 2 are mapped, and any
     * other value gives an empty string.
     */
    int storeType = 0;

    public ArrayList<String> cachedPackages = new ArrayList<>();
    public ArrayList<String> cachedNames = new ArrayList<>();

    public ArrayList<Integer> imageIds = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Decrypted URL template, filled on the first buildImageUrl call; empty means not yet loaded,
     * so a failed decrypt, which also returns empty, is tried again on the next call.
     */
    String cachedJson = ""
            ;

    /**
     * Read when loadInterstitial and loadNativeAd build their ad objects.
     */
    public String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";

    public String appName = "Ok Bye";
    /**
     * Replaces PREFIXTOKEN in buildImageUrl and starts every name from getImageFileName.
     */
    String statPrefix = "ok_bye_jr_stat";
    /**
     * buildImageUrl appends this with no dot of its own.
     */
    String imageExtension = "png";

    public int placeholderId = 9999;
    public int placeholderIdAlt = 9998;

    int defaultPadding = 90;
    public int imageCount = 754;

    public Typeface typeface;

    public String configJson = "";
    public String packageName = "";
    public String preText = "";
    public String postText = "";
    public int totalCount = 0;

    // interactions counted by PagerScreen; every clickLimit of them offers an ad
    public int clickCount = 0;
    public int clickLimit = 5;

    // height of the smart banner in pixels
    public int bannerHeight = 0;


    /**
     * Returns the instance saved by onCreate; only when onCreate has not run does it build a bare
     * JA, which has none of onCreate's setup.
     */
    public static JA getInstance() {
        if (instance == null) {
            instance = new JA();
        }
        return (instance);
    }


    /**
     * Maps a length designed for a 720-pixel-wide layout onto designWidth; with designWidth 1080,
     * scale(90) gives 1080*90/720 = 135.
     */
    public float scale(float value) {
        return (designWidth * value / 720.0f);
    }


    /**
     * Prefers the loaded interstitial; when none is ready, tryShowInterstitial starts a new load
     * and returns false, and showAnyAd tries the other sources. Exceptions are swallowed, so a
     * failed ad never reaches the caller.
     */
    public void showAdOrFallback(Activity activity) {

        try {
            if (!tryShowInterstitial(activity))
                showAnyAd(activity);
        } catch (Exception ex) {

        }
    }

    /**
     * nextInt(3) returns 0, 1 or 2, so about one call in three returns false at once; otherwise
     * AdsInterstitial starts only when image paths exist, and the cooldown begins.
     */
    public boolean tryShowActivityInterstitial(final Activity activity) {
        // skip one time in three
        boolean result = false;
        int index = new Random().nextInt(3);
        if (index == 0)
            return result;

        if (interstitialImagePaths != null && interstitialImagePaths.size() > 0) {
            // show the activity
            Intent intent = new Intent(activity, AdsInterstitial.class);
            activity.startActivity(intent);
            result = true;
            startCooldown();
        }

        return (result);
    }

    /**
     * If the activity interstitial throws, StartAppAd is shown from the catch block; if it just
     * returns false, the second try shows StartAppAd instead. Both StartAppAd paths start the
     * cooldown.
     */
    public void showAnyAd(Activity activity) {
        try {
            boolean success = tryShowActivityInterstitial(activity);
            if (success)
                return;
        } catch (Exception ex) {
            StartAppAd.showAd(activity);
            startCooldown();
            return;
        }

        try {
            StartAppAd.showAd(activity);
            startCooldown();
        } catch (Exception ex) {

        }
    }

    /**
     * Creates a new InterstitialAd on each call, dropping any earlier one, and attaches an
     * InterstitialListener that gets this instance and the activity.
     */
    public void loadInterstitial(final Activity activity) {
        try {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(interstitialAdUnitId);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new InterstitialListener(this, activity));
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the base address of the logo images, kept encrypted in array2.json.
     */
    public void loadConfig(Context context) {
        // On a failed read or decrypt this becomes empty, and the image loads then use bare file
        // names.
        imageBaseUrl = decrypt(readAssetText(context, "array2.json"));
    }

    /**
     * Starts the interstitial and native ad loads that the show methods expect.
     */
    public void initAds(Activity activity) {
        loadInterstitial(activity);
        loadNativeAd(activity);
    }

    /**
     * Wraps to 0 past the end; with an empty sliderPackages the index becomes 0 and the later get
     * in loadSliderImage throws, which that method catches.
     */
    public void nextSlide() {
        sliderIndex++;
        if (sliderIndex >= sliderPackages.size())
            sliderIndex = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // A VmPolicy built with no detections replaces any earlier one, leaving no VM checks
        // active.
        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Notifications that arrive while the app is in front are shown as system
            // notifications; setup failures are ignored so start-up goes on.
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.a(true);
            builder.init();
        } catch (Exception ex) {

        }
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
    }

    /**
     * Replaces IDTOKEN in the decrypted template with imageIds[i] and PREFIXTOKEN with statPrefix,
     * then appends imageExtension; with an id of 42, every IDTOKEN becomes 42 and the result ends
     * in png. An index outside imageIds throws to the caller.
     */
    public String buildImageUrl(Context ctx, int i) {
        if (cachedJson.equals(""))
            cachedJson = decrypt(readAssetText(ctx, "array.json"));

        String url = cachedJson.replace("IDTOKEN",
                String.valueOf(imageIds.get(i)));
        url = url.replace("PREFIXTOKEN",
                statPrefix);
        url = url + imageExtension;

        return (url);
    }

    /**
     * Returns a store-app URI prefix that a package name is appended to; storeType 0 to 2 each
     * pick one store.
     */
    public String getMarketPrefix() {
        String result = "";

        if (storeType == 0)
            result = "market://details?id=";
        else if (storeType == 1)
            result = "amzn://apps/android?p=";
        else if (storeType == 2)
            result = "samsungapps://ProductDetail/";

        return (result);
    }

    /**
     * Returns true only when a loaded ad was shown; otherwise, or on any exception, it starts a
     * fresh load so that a later call can succeed.
     */
    public boolean tryShowInterstitial(final Activity activity) {
        boolean result = false;
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();

                result = true;

                startCooldown();
            } else {
                loadInterstitial(activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            loadInterstitial(activity);
        }

        return (result);
    }


    /**
     * Any failure in Crypto.decrypt becomes an empty string, which callers treat as missing data.
     */
    public String decrypt(String inString) {
        String result = "";

        try {
            result = Crypto.decrypt(decryptKey, inString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (result);
    }

    /**
     * Same storeType mapping as getMarketPrefix, but gives web addresses.
     */
    public String getStoreUrl() {
        String result = "";

        if (storeType == 0)
            result = "http://play.google.com/store/apps/details?id=";
        else if (storeType == 1)
            result = "http://www.amazon.com/gp/mas/dl/android?p=";
        else if (storeType == 2)
            result = "http://www.samsungapps.com/appquery/appDetail.as?appId=";

        return (result);
    }

    /**
     * Wraps to 0 once bannerIndex passes the end of bannerPackages.
     */
    public void nextBanner() {
        bannerIndex++;
        if (bannerIndex >= bannerPackages.size())
            bannerIndex = 0;
    }

    /**
     * Sizes the buffer from available(), reads into it and decodes it as UTF-8; an IOException
     * yields the empty string.
     */
    public String readAssetText(Context context, String path) {
        String result = "";

        try {
            InputStream is = context.getAssets().open(path);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            result = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return (result);
    }

    /**
     * Glide loads imageBaseUrl plus the file name at sliderIndex, scaled to fit. The click
     * listener is attached only when the lookup succeeds, because an index of -1 or past the end
     * throws first.
     */
    public void loadSliderImage(ImageView imageView, Context context) {
        try {
            String url = imageBaseUrl + sliderFileNames.get(sliderIndex);
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .fitCenter().into(imageView);
            imageView.setOnClickListener(new SliderClickListener(this, context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests one unified native ad with video starting muted; NativeAdLoadedListener gets this
     * instance, and AdLoadListener's Handler is bound to the calling thread's Looper.
     */
    public void loadNativeAd(final Context context) {
        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdLoadListener(context, new Handler())).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * True when the mobile or the Wi-Fi network reports CONNECTED; a null context gives false, and
     * other network types are not checked.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context == null) return false;

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else return false;
    }

    //region Ads
    public void showNativeAd(final Context context, FrameLayout layout,int resId) {
        // Only the value 2 exceeds 1, so about one call in three shows the slider image instead.
        // With no native ad yet, the slider shows and a load starts.
        try {

            int index = new Random().nextInt(3);
            if (index > 1) {
                showSliderFallback(context, layout,resId);
                return;
            }

            try {
                if (nativeAd == null) {
                    showSliderFallback(context, layout,resId);
                    loadNativeAd(context);
                    return;
                }

                LayoutInflater inflater = LayoutInflater.from(context);

                // resId must inflate to a UnifiedNativeAdView that holds the ad_ ids looked up
                // below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(resId, null);

                ImageView imageView = (ImageView) adView.findViewById(R.id.ad_app_icon);

                TextView textView = (TextView) adView.findViewById(R.id.ad_headline);
                TextView textView1 = (TextView) adView.findViewById(R.id.ad_body);
                TextView textView2 = (TextView) adView.findViewById(R.id.ad_price);
                Button button = (Button) adView.findViewById(R.id.ad_call_to_action);

                textView.setTypeface(typeface);
                textView1.setTypeface(typeface);
                textView2.setTypeface(typeface);
                button.setTypeface(typeface);

                // Pixel sizes scale from a 720-wide design with integer division: at designWidth
                // 1080 the headline is 1080*32/720 = 48 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designWidth * 32 / 720);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, designWidth * 21 / 720);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, designWidth * 25 / 720);

                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, designWidth * 25 / 720);

                // Scales from a 1280-high design: at designHeight 1920 the button is 150 px high
                // and the icon 120 px square.
                int buttonHeight = designHeight * 100 / 1280;
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
                button.setLayoutParams(buttonParams);

                // This replaces the 25-unit size set above, so the button text ends at 30 units
                // scaled.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, designWidth * 30 / 720);

                int iconSize = designHeight * 80 / 1280;

                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                imageParams.leftMargin = imageParams.rightMargin = designWidth * 5 / 720;

                imageView.setLayoutParams(imageParams);

                // Media binding has its own try, so an ad whose media fails still shows its text,
                // icon, price and rating.
                try {
                    nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Clearing first leaves only this ad view in the frame.
                layout.removeAllViews();

                layout.addView(adView);

                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                // Registers the ad with the view once all asset views are bound, so clicks on them
                // go to the ad.
                adView.setNativeAd(nativeAd);

                // Starts loading the next native ad right after this one is displayed.
                loadNativeAd(context);
            } catch (Exception ex) {
                ex.printStackTrace();

                // On any failure during binding, a new load starts and the slider image replaces
                // whatever was built.
                loadNativeAd(context);

                showSliderFallback(context, layout,resId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read by showNativeAd, where null means no ad is available and the slider is shown instead.
     */
    UnifiedNativeAd nativeAd;

    /**
     * Cancelling the old timer first means one CooldownTimer at a time can set canShowAd back.
     */
    public void startCooldown() {
        try {
            if (cooldownTimer != null) {
                cooldownTimer.cancel();
                cooldownTimer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // canShowAd stays false until the CooldownTimer sets it back. The timer runs for 16000 ms with
        // 1000 ms ticks.
        canShowAd = false;

        cooldownTimer = new CooldownTimer(this, 16000, 1000).start();
    }

    /**
     * Does nothing while cooling down. Otherwise nextInt(2) gives 1 half the time, then nextInt(3)
     * sends 0 or 1 to showAdOrFallback and 2 to showAd, so each is picked on about 1/3 and 1/6 of
     * calls.
     */
    public void maybeShowAd(Activity activity,boolean isFinal) {

        // pick a random number
        if (canShowAd) {
            int index = new Random().nextInt(2);
            if (index == 1) {
                index = new Random().nextInt(3);
                if (index <= 1)
                    showAdOrFallback(activity);
                else
                    showAd(activity);
            }
        }
    }

    /**
     * Goes straight to showAnyAd without trying the loaded interstitial, and swallows any
     * exception.
     */
    public void showAd(Activity activity) {
        try {
            showAnyAd(activity);
        } catch (Exception ex) {

        }
    }

    /**
     * Like loadSliderImage but driven by bannerIndex; the lookup or load error is swallowed, and
     * the listener is then not attached.
     */
    public void loadBannerImage(ImageView imageView, Context context) {
        try {
            String url = imageBaseUrl + bannerFileNames.get(bannerIndex);
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .fitCenter().into(imageView);
            imageView.setOnClickListener(new BannerClickListener(this, context));
        } catch (Exception ex) {

        }
    }

    /**
     * Loads a local file instead of an imageBaseUrl address, through the Glide request manager for
     * the activity.
     */
    public void loadInterstitialImage(ImageView imageView, Activity activity) {
        try {
            com.bumptech.glide.manager.RequestManagerRetriever.get().get(activity)
                    .load(new File(interstitialImagePaths.get(interstitialIndex)))
                    .into(imageView);
            imageView.setOnClickListener(new InterstitialClickListener(this, activity));
        } catch (Exception ex) {

        }
    }

    /**
     * Replaces the frame's content with a new ImageView, then advances and loads the slide, so
     * each fallback shows the next slide and the first one shows index 0.
     */
    public void showSliderFallback(Context context, FrameLayout layout,int resId) {
        try {
            layout.removeAllViews();
            ImageView imageView = new ImageView(context);
            layout.addView(imageView);
            nextSlide();
            loadSliderImage(imageView, context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //endregion

    public String getImageFileName(int index) {
        // Builds statPrefix, imageIds[index] and ".jpg"; this suffix does not follow
        // imageExtension.
        String result = statPrefix + String.valueOf(imageIds.get(index))+".jpg";

        return (result);
    }

    /**
     * Wraps to 0 once interstitialIndex passes the end of interstitialImagePaths.
     */
    public void nextInterstitial() {
        interstitialIndex++;

        if (interstitialIndex >= interstitialImagePaths.size())
            interstitialIndex = 0;
    }
}

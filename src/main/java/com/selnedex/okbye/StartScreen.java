/*
 * Launcher activity that starts the ad SDKs and stores the config text, screen size, typeface and
 * package name in appConfig. It sizes its views in proportion to a 720x1280 design, then fetches a
 * JSON list of apps in the background when appConfig reports a network. If the fetch succeeds, the
 * first two entries fill the two promoted-app tiles, and every entry is sorted into appConfig's
 * lists by the key it carries before ad setup and a countdown begin. The download-list button and
 * the text buttons first need both storage permissions, and pendingAction carries the chosen
 * target across the permission request.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class StartScreen extends Activity implements View.OnClickListener{
	/**
	 * Both permissions must be granted. hasPermissions and onRequestPermissionsResult each treat a
	 * single refusal as failure.
	 */
	private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
	/**
	 * The object from JA.getInstance(). This screen writes into it the config text, screen sizes,
	 * typeface, ad ids and the sorted app lists.
	 */
	JA appConfig = JA.getInstance();
	LinearLayout topLinear;
	ImageView menuIcon, downloadListIcon, shareIcon;
	TextView topText, no1Text, no2Text, no3Text, selectText, rateView, downloadTitle, valentineGifText, valentineLetterText;
	LinearLayout valentineFrame, valentineGifLayout, valentineLetterLayout;
	FrameLayout nativeAdFrame;
	Dialog exitDialog;
	Animation exitAnimation;
	/**
	 * Asset name read by loadJsonFromAssets. It is reassigned before each read, so every caller
	 * must set it right before calling, and reads depend on that order.
	 */
	public String jsonFileName;
	/**
	 * onCreate appends a newline, the store URL and the package name to this text.
	 */
	String shareText = "Hey, You can describe your feeling in Single line. You can download from from here";
	/**
	 * Each array has one slot per promoted tile: index 0 for the GIF tile and index 1 for the
	 * letter tile. onCreate sets the defaults, and a successful fetch replaces them.
	 */
	String[] packageNames = new String[2], logoUrls = new String[2], nameList = new String[2];
	/**
	 * Written on the background thread in doInBackground and read later on the main thread in
	 * showAppsAndLoadImages.
	 */
	JSONArray dataArray;
	utils.HttpRequester httpRequester = new utils.HttpRequester();
	// 0 opens SecondScreen, 1 opens DownloadScreen once permissions are granted
	int pendingAction = 0;
	ImageView valentineGifIcon, valentineLetterIcon;

	/**
	 * Scales by densityDpi/160 and truncates the result, e.g. 52 dp at 480 dpi gives 3.0 * 52 =
	 * 156 px.
	 */
	public int dpToPx(float dpValue, Context context)
	{
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return (int)(densityDpi / 160.0F * dpValue);
	}

	/**
	 * Builds the exit dialog on the first back press and keeps it, so later presses only show it
	 * again. super is not called, so the back key alone does not close this screen.
	 */
	public void onBackPressed()
	{
		if(exitDialog == null)
		{
			exitDialog = new Dialog(StartScreen.this, R.style.Theme_Transparent);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit);
			exitDialog.setCancelable(true);

			exitAnimation = AnimationUtils.loadAnimation(StartScreen.this, R.anim.scale_anim);

			LinearLayout mainLayout = (LinearLayout) exitDialog.findViewById(R.id.main_linear);
			TextView title = (TextView) exitDialog.findViewById(R.id.title);
			TextView desc = (TextView) exitDialog.findViewById(R.id.desc);
			LinearLayout buttonLinear = (LinearLayout) exitDialog.findViewById(R.id.button_linear);
			TextView exit = (TextView) exitDialog.findViewById(R.id.exit);
			// Kept as a field because every later show checks whether it already has an animation.
			rateView = (TextView) exitDialog.findViewById(R.id.rate);
			TextView later = (TextView) exitDialog.findViewById(R.id.later);
			ImageView icon = (ImageView) exitDialog.findViewById(R.id.icon);

			// Text sizes scale from a 720-wide design, e.g. on a 1080-pixel-wide screen the title
			// gets 50 * 1080 / 720 = 75 px.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (50 * appConfig.designWidth) / 720);
			desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (40 * appConfig.designWidth) / 720);
			exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (42 * appConfig.designWidth) / 720);
			rateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (42 * appConfig.designWidth) / 720);
			later.setTextSize(TypedValue.COMPLEX_UNIT_PX, (42 * appConfig.designWidth) / 720);

			title.setTypeface(appConfig.typeface);
			desc.setTypeface(appConfig.typeface);
			exit.setTypeface(appConfig.typeface);
			rateView.setTypeface(appConfig.typeface);
			later.setTypeface(appConfig.typeface);

			// Heights scale from a 1280-tall design, e.g. 100 * 1920 / 1280 = 150 px on a
			// 1920-tall screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (100 * appConfig.designHeight) / 1280);
			params.bottomMargin = (15 * appConfig.designHeight) / 1280;
			title.setLayoutParams(params);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((670 * appConfig.designWidth) / 720, (100 * appConfig.designHeight) / 1280);
			params1.bottomMargin = (15 * appConfig.designHeight) / 1280;
			params1.topMargin = (55 * appConfig.designHeight) / 1280;
			buttonLinear.setLayoutParams(params1);

			// The icon's existing layout params are edited in place into a square. The new size
			// takes effect when the dialog is laid out.
			LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) icon.getLayoutParams();
			params5.width = params5.height = (150 * appConfig.designWidth) / 720;

			// Exit, rate and later each get weight 1, so they split the row evenly, and rate's
			// share also loses its side margins.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			exit.setLayoutParams(params2);
			later.setLayoutParams(params2);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params3.leftMargin = params3.rightMargin = (20 * appConfig.designWidth) / 720;
			rateView.setLayoutParams(params3);

			FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			params4.leftMargin = params4.rightMargin = (10 * appConfig.designWidth) / 720;
			mainLayout.setLayoutParams(params4);

			exit.setOnClickListener(new ExitClickListener(StartScreen.this));
			rateView.setOnClickListener(new RateClickListener(StartScreen.this));
			later.setOnClickListener(new LaterClickListener(StartScreen.this));
		}

		// The isShowing check keeps a second press from showing the dialog again while it is
		// already open.
		if(exitDialog != null && !exitDialog.isShowing())
		{
			exitDialog.show();
			// The scale animation starts only when rateView has no animation attached, so a repeat
			// show does not restart one that is still set.
			if(rateView.getAnimation() == null)
				rateView.startAnimation(exitAnimation);
		}
	}

	/**
	 * Picks the action by comparing the clicked view with the fields by identity. Every view that
	 * onCreate registers with this listener has a branch here.
	 */
	public void onClick(View v)
	{
		if(v == menuIcon)
		{
			try
			{
				// The store app's URI form is tried first. If no activity can handle it,
				// ActivityNotFoundException leads to the web store URL for the same package.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.getMarketPrefix() + getPackageName())));
			}
			catch (ActivityNotFoundException ex)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.getStoreUrl() + getPackageName())));
			}
		}
		else if(v == downloadListIcon)
		{
			// With both permissions granted, the screen opens at once. Otherwise the target is
			// stored in pendingAction and the request starts, and onRequestPermissionsResult opens
			// the target only if everything is granted.
			if(hasPermissions(StartScreen.this, storagePermissions))
				startActivity(new Intent(getApplicationContext(), DownloadScreen.class));
			else
			{
				pendingAction = 1;
				ActivityCompat.requestPermissions(StartScreen.this, storagePermissions, 0);
			}
		}
		else if(v== shareIcon)
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

			try
			{
				// The chooser makes the user pick a target app. If no app can handle the send
				// intent, a toast appears instead.
				startActivity(Intent.createChooser(shareIntent, "Share App by..."));
			}
			catch (ActivityNotFoundException ex)
			{
				Toast.makeText(getApplicationContext(),"No Application can found", Toast.LENGTH_SHORT).show();
			}
		}
		else if(v == valentineGifLayout)
		{
			try
			{
				// packageNames[0] keeps the onCreate default unless the background fetch has
				// replaced it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageNames[0])));
			}
			catch (ActivityNotFoundException ex)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageNames[0])));
			}
		}
		else if(v == valentineLetterLayout)
		{
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageNames[1])));
			}
			catch (ActivityNotFoundException ex)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageNames[1])));
			}
		}
		else if(v == no1Text)
		{
			// All three text buttons lead to SecondScreen. After onCreate only no1Text is visible,
			// since no2Text and no3Text are set to GONE.
			if(hasPermissions(StartScreen.this, storagePermissions))
				startActivity(new Intent(getApplicationContext(), SecondScreen.class));
			else
			{
				pendingAction = 0;
				ActivityCompat.requestPermissions(StartScreen.this, storagePermissions, 0);
			}
		}
		else if(v == no2Text)
		{
			if(hasPermissions(StartScreen.this, storagePermissions))
				startActivity(new Intent(getApplicationContext(), SecondScreen.class));
			else
			{
				pendingAction = 0;
				ActivityCompat.requestPermissions(StartScreen.this, storagePermissions, 0);
			}
		}
		else if(v == no3Text)
		{
			if(hasPermissions(StartScreen.this, storagePermissions))
				startActivity(new Intent(getApplicationContext(), SecondScreen.class));
			else
			{
				pendingAction = 0;
				ActivityCompat.requestPermissions(StartScreen.this, storagePermissions, 0);
			}
		}
	}

	/**
	 * The stores into appConfig must come first: the config text, screen size and typeface are set
	 * before the sizing code below reads designWidth, designHeight and typeface.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startscreen);

		// The screen stays on for as long as this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A failure to start an ad SDK is caught, so the rest of onCreate still runs.
		try {
			MobileAds.initialize(StartScreen.this, getResources().getString(R.string.app_id), null);
		} catch (Exception ex) { ex.printStackTrace(); }
		try
		{
			StartAppSDK.init(StartScreen.this, null, "YOUR_STARTAPP_APP_ID", false);
			StartAppAd.disableAutoInterstitial();
			StartAppAd.showSplash(StartScreen.this, savedInstanceState, new SplashConfig().setTheme(SplashConfig.Theme.ASHEN_SKY));
		}
		catch (Exception ex) { }

		// jsonFileName has to be set before loadJsonFromAssets runs. A missing asset or a failed
		// decrypt leaves configJson empty instead of throwing.
		jsonFileName = "getbanner.json";
		appConfig.configJson = decrypt(loadJsonFromAssets(getApplicationContext()));
		appConfig.packageName = getPackageName();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The full display size in pixels becomes the reference for every proportional size below,
		// scaled against 720 wide and 1280 tall.
		appConfig.designHeight = displayMetrics.heightPixels;
		appConfig.designWidth = displayMetrics.widthPixels;
		appConfig.typeface = Typeface.createFromAsset(getAssets(), "title.otf");
		shareText += "\n" + appConfig.getStoreUrl() + getPackageName();

		LinearLayout contentFrame = (LinearLayout) findViewById(R.id.content_frame);
		topLinear = (LinearLayout) findViewById(R.id.top_linear);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);
		topText  = (TextView) findViewById(R.id.top_text);
		downloadListIcon = (ImageView) findViewById(R.id.download_list);
		shareIcon = (ImageView) findViewById(R.id.share);
		no1Text = (TextView) findViewById(R.id.no1);
		no2Text = (TextView) findViewById(R.id.no2);
		no3Text = (TextView) findViewById(R.id.no3);
		selectText = (TextView) findViewById(R.id.select);
		nativeAdFrame = (FrameLayout) findViewById(R.id.native_Ad);
		downloadTitle = (TextView) findViewById(R.id.download_title);
		valentineFrame = (LinearLayout) findViewById(R.id.valentine_frame);
		valentineGifLayout = (LinearLayout) findViewById(R.id.valentine_gif);
		valentineLetterLayout = (LinearLayout) findViewById(R.id.valentine_letter);
		valentineGifText = (TextView) findViewById(R.id.valentine_gif_text);
		valentineGifIcon = (ImageView) findViewById(R.id.valentine_gif_icon);
		valentineLetterText = (TextView) findViewById(R.id.valentine_letter_text);
		valentineLetterIcon = (ImageView) findViewById(R.id.valentine_letter_icon);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * appConfig.designHeight) / 1280);
		topLinear.setLayoutParams(params);

		// Both sides come from height, so the icons stay square, e.g. 60 * 1920 / 1280 = 90 px.
		// The three icons share one params object.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((60 * appConfig.designHeight) / 1280, (60 * appConfig.designHeight) / 1280);
		params1.rightMargin = (10 * appConfig.designWidth) / 720;
		menuIcon.setLayoutParams(params1);
		downloadListIcon.setLayoutParams(params1);
		shareIcon.setLayoutParams(params1);

		// These params objects come from the layout and are edited in place, without a
		// setLayoutParams call.
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) valentineFrame.getLayoutParams();
		params2.leftMargin = params2.rightMargin = params2.bottomMargin = (5 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) valentineLetterLayout.getLayoutParams();
		params3.leftMargin = (8 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) valentineGifIcon.getLayoutParams();
		params4.width = params4.height = (100 * appConfig.designHeight) / 1280;
		params4.topMargin = (8 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) valentineLetterIcon.getLayoutParams();
		params5.width = params5.height = (100 * appConfig.designHeight) / 1280;
		params5.topMargin = (8 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) valentineGifText.getLayoutParams();
		params6.topMargin = params6.bottomMargin = (2 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) valentineLetterText.getLayoutParams();
		params7.topMargin = params7.bottomMargin = (2 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) selectText.getLayoutParams();
		params8.bottomMargin = (25 * appConfig.designHeight) / 1280;

		// The button height scales with width rather than height, so the 510:100 aspect ratio
		// holds on any screen.
		LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) no1Text.getLayoutParams();
		params9.width = (510 * appConfig.designWidth) / 720;
		params9.height = (100 * appConfig.designWidth) / 720;

		LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) no2Text.getLayoutParams();
		params10.width = (510 * appConfig.designWidth) / 720;
		params10.height = (100 * appConfig.designWidth) / 720;
		params10.topMargin = (15 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) no3Text.getLayoutParams();
		params11.width = (510 * appConfig.designWidth) / 720;
		params11.height = (100 * appConfig.designWidth) / 720;
		params11.topMargin = (15 * appConfig.designHeight) / 1280;

		LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) nativeAdFrame.getLayoutParams();
		params12.height = (450 * appConfig.designHeight) / 1280;

		// Only the first button stays visible. It shows appConfig.appName until a successful fetch
		// replaces that with the first entry's name.
		no1Text.setText(appConfig.appName);
		no2Text.setVisibility(View.GONE);
		no3Text.setVisibility(View.GONE);

		menuIcon.setOnClickListener(this);
		downloadListIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);

		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scale(35));
		selectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scale(38));
		no1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scale(45));
		no2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scale(45));
		no3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scale(45));

		topText.setTypeface(appConfig.typeface);
		selectText.setTypeface(appConfig.typeface);
		no1Text.setTypeface(appConfig.typeface);
		no2Text.setTypeface(appConfig.typeface);
		no3Text.setTypeface(appConfig.typeface);

		no1Text.setOnClickListener(this);
		no2Text.setOnClickListener(this);
		no3Text.setOnClickListener(this);

		selectText.setVisibility(View.GONE);

		downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20 * appConfig.designWidth) / 720);
		downloadTitle.setPadding(0, (5 * appConfig.designHeight) / 1280, 0, (5 * appConfig.designHeight) / 1280);

		valentineGifLayout.setOnClickListener(this);
		valentineLetterLayout.setOnClickListener(this);
		valentineGifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (28 * appConfig.designWidth) / 720);
		valentineLetterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (28 * appConfig.designWidth) / 720);
		downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20 * appConfig.designWidth) / 720);
		downloadTitle.setPadding(0, (5 * appConfig.designHeight) / 1280, 0, (5 * appConfig.designHeight) / 1280);
		downloadTitle.setText("Download our awesome apps");

		valentineGifText.setText("Did You Know?\n- Just Facts");
		valentineLetterText.setText("Photo\nBlending Effect");
		valentineGifIcon.setImageResource(R.drawable.icon_did);
		valentineLetterIcon.setImageResource(R.drawable.icon_photo_blen);
		// These tile defaults stay in place when there is no network or when the fetch fails
		// before replacing them.
		packageNames[0] = "com.example.didyouknow";
		packageNames[1] = "com.example.photoblendeffect";

		// The fetch runs only when appConfig reports a network. Otherwise an alert appears and the
		// tiles keep their defaults.
		if(appConfig.isNetworkAvailable(StartScreen.this))
			new DataFetchTask().execute();
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(StartScreen.this);
			builder.setTitle("Attention");
			builder.setMessage("You are not connected with Internet, Please check your Internet.");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new AlertOkListener(StartScreen.this));
			builder.show();
		}

		// Stores the smart banner's height in pixels for this screen in appConfig.
		appConfig.bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(StartScreen.this);
		dpToPx(52, StartScreen.this);
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Posts this app's package name to an address decrypted from an asset, then parses the reply
	 * off the main thread. doInBackground always returns null, so the success flag alone tells
	 * onPostExecute, on the main thread, whether to update the views.
	 */
	private class DataFetchTask extends AsyncTask<String, String, String>
	{
		boolean success = false;

		protected String doInBackground(String... params)
		{
			String response;

			try
			{
				List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("app", getPackageName()));

				// array1.json holds the encrypted endpoint address
				jsonFileName = "array1.json";
				String url = decrypt(loadJsonFromAssets(getApplicationContext()));
				response = httpRequester.request(url, "POST", postParams);

				// A reply that does not contain the text data counts as failure, so success stays
				// false and nothing is shown.
				if(!response.contains("data"))
					return null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return null;
			}

			try
			{
				// The data array needs at least two entries. If entry 1 is missing, the exception
				// leaves success false, although fields from entry 0 may already be written. pre,
				// post and total come from entry 0 only.
				dataArray = new JSONObject(response).getJSONArray("data");
				nameList[0] = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("name");
				packageNames[0] = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("package");
				logoUrls[0] = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("logo");
				nameList[1] = new JSONObject(response).getJSONArray("data").getJSONObject(1).getString("name");
				packageNames[1] = new JSONObject(response).getJSONArray("data").getJSONObject(1).getString("package");
				logoUrls[1] = new JSONObject(response).getJSONArray("data").getJSONObject(1).getString("logo");
				appConfig.preText = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("pre");
				appConfig.postText = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("post");
				appConfig.totalCount = new JSONObject(response).getJSONArray("data").getJSONObject(0).getInt("total");
				success = true;
			}
			catch (Exception ex) { }
			return null;
		}

		protected void onPostExecute(String s)
		{
			super.onPostExecute(s);
			if(success)
				showAppsAndLoadImages();
		}
	}

	/**
	 * Calls utils.Crypto.decrypt with a fixed key. Any exception is printed and an empty string is
	 * returned, so callers see failure only as empty text.
	 */
	public String decrypt(String encryptedText)
	{
		String text = "";

		try
		{
			text = utils.Crypto.decrypt("YourSecKey", encryptedText);
		}
		catch (Exception ex) { ex.printStackTrace(); }
		return text;
	}

	/**
	 * Reads the asset named by the jsonFileName field, not by any parameter. A buffer sized by
	 * available() is filled and decoded as UTF-8, and an IOException returns an empty string.
	 */
	public String loadJsonFromAssets(Context context)
	{
		String json = "";

		try
		{
			InputStream is = context.getAssets().open(jsonFileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			return "";
		}
		return json;
	}

	/**
	 * Called on the main thread after a successful fetch. Errors in the first block are swallowed,
	 * so the second block, which sorts the entries and starts ad setup, still runs.
	 */
	void showAppsAndLoadImages()
	{
		try
		{
			no1Text.setText(nameList[0]);
			no2Text.setText(nameList[1]);

			// array2.json holds the encrypted base address of the logo images
			jsonFileName = "array2.json";
			// Each logo URL is the decrypted base from array2.json plus that entry's logo path.
			// The asset is read and decrypted again for the second tile.
			String url = decrypt(loadJsonFromAssets(getApplicationContext())) + logoUrls[0];
			RequestCreator requestImage = Picasso.with(getApplicationContext()).load(url);
			requestImage.placeholder(R.drawable.loader);
			// The loader drawable shows until Picasso finishes loading the image into the tile
			// icon.
			requestImage.into(valentineGifIcon, new BannerImageListener(StartScreen.this));

			String url1 = decrypt(loadJsonFromAssets(getApplicationContext())) + logoUrls[1];
			RequestCreator requestImage1 = Picasso.with(getApplicationContext()).load(url1);
			requestImage1.placeholder(R.drawable.loader);
			requestImage1.into(valentineLetterIcon, new LetterImageListener(StartScreen.this));
		}
		catch (Exception ex){ }

		try
		{
			if(dataArray != null && dataArray.length() > 0)
			{
				try
				{
					// Each entry goes to at most one pair of lists, tested in the order ads, int,
					// ntv_big, ntv_small. An entry with several of these keys goes only to the
					// first match, and one with none is skipped.
					for(int i = 0; i < dataArray.length(); i++)
					{
						if(dataArray.getJSONObject(i).has("ads"))
						{
							appConfig.bannerPackages.add(dataArray.getJSONObject(i).getString("package"));
							appConfig.bannerFileNames.add(dataArray.getJSONObject(i).getString("logo"));
						}
						else if(dataArray.getJSONObject(i).has("int"))
						{
							appConfig.pendingPackages.add(dataArray.getJSONObject(i).getString("package"));
							appConfig.pendingNames.add(dataArray.getJSONObject(i).getString("logo"));
						}
						else if(dataArray.getJSONObject(i).has("ntv_big"))
						{
							appConfig.sliderPackages.add(dataArray.getJSONObject(i).getString("package"));
							appConfig.sliderFileNames.add(dataArray.getJSONObject(i).getString("logo"));
						}
						else if(dataArray.getJSONObject(i).has("ntv_small"))
						{
							appConfig.cachedPackages.add(dataArray.getJSONObject(i).getString("package"));
							appConfig.cachedNames.add(dataArray.getJSONObject(i).getString("logo"));
						}
					}

					// The ad unit ids come from entry 0 alone. A missing key throws here and skips
					// loadConfig, initAds, the logo loader and the countdown.
					appConfig.bannerAdUnitId = dataArray.getJSONObject(0).getString("banner");
					appConfig.interstitialAdUnitId = dataArray.getJSONObject(0).getString("interstitial");
					appConfig.nativeAdUnitId = dataArray.getJSONObject(0).getString("native");

					appConfig.loadConfig(getApplicationContext());
					appConfig.initAds(StartScreen.this);
					new utils.AppLogoLoader(StartScreen.this, appConfig.pendingNames).execute();

					// Starts only after everything above in this block has succeeded: 3500 ms in
					// total, ticking every 1000 ms.
					new IntroCountdown(StartScreen.this, 3500L, 1000L).start();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Handles every request code the same way and relies on pendingAction, set just before the
	 * request, to choose the screen to open.
	 */
	public void onRequestPermissionsResult(int permissionCode, String[] permissions, int[] results)
	{
		super.onRequestPermissionsResult(permissionCode, permissions, results);

		// A single denied permission cancels the pending navigation, and so does an empty results
		// array, as when the request is interrupted.
		if(results.length == 0)
			return;
		for(int result : results)
		{
			if(result == PackageManager.PERMISSION_DENIED)
				return;
		}

		if(pendingAction == 0)
			startActivity(new Intent(getApplicationContext(), SecondScreen.class));
		else
			startActivity(new Intent(getApplicationContext(), DownloadScreen.class));
	}

	/**
	 * Returns true only when every permission in the array is granted, so an empty array gives
	 * true. It stops at the first one not granted.
	 */
	public static boolean hasPermissions(Activity context, String[] permissions)
	{
		for (String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}
}

/*
 * Shows a grid of images loaded by URL in a shuffled order, with ad cells mixed in, under a top
 * bar holding back and share buttons and above a banner ad. onCreate rebuilds the shared imageIds
 * list, wires the views and ads, and attaches GridAdapter. GridAdapter turns each grid position
 * into either an ad cell or a Picasso thumbnail whose tap gets an ImageClickListener for that
 * position. Back presses and resumes both call into appConfig, so its banner and ad calls follow
 * this screen's lifecycle.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import ads.AdLoadListener;
import ads.AdsInitializer;

import java.util.Collections;
import java.util.Random;

public class SecondScreen extends Activity implements OnClickListener {

	/**
	 * Reads appConfig.imageIds by position each time a cell is drawn, so the placeholders must
	 * already be in the list before the grid asks for views.
	 */
	class GridAdapter extends BaseAdapter {
		final SecondScreen screen = SecondScreen.this;

		/**
		 * Caches a cell's view lookups in the row's tag, so recycled cells skip findViewById.
		 */
		class ViewHolder {
			FrameLayout mainFrame;
			FrameLayout adFrame;
			ProgressBar progressBar;
			ImageView image;
		}

		@Override
		public int getCount() {
			// Returns itemCount rather than the list size, so only that many leading entries are
			// shown. imageIds must hold at least itemCount entries, or get(position) in getView
			// throws.
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.main_list_item, parent, false);
				holder = new ViewHolder();
				holder.mainFrame = (FrameLayout) convertView.findViewById(R.id.main_frame);
				holder.adFrame = (FrameLayout) convertView.findViewById(R.id.ad_bar);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

				// Makes each cell a square just under half the design width: 720 gives (int)(720 /
				// 2.02) = 356 px a side.
				FrameLayout.LayoutParams lytParams = new FrameLayout.LayoutParams((int) (appConfig.designWidth / 2.02), (int) (appConfig.designWidth / 2.02),
						Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				holder.mainFrame.setLayoutParams(lytParams);
				lytParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				// These margins scale with designHeight: at 1280 they come to 2 px, and integer
				// division makes them 0 below 640.
				lytParams.topMargin = 2 * appConfig.designHeight / 1280;
				lytParams.bottomMargin = 2 * appConfig.designHeight / 1280;
				lytParams.leftMargin = 2 * appConfig.designHeight / 1280;
				lytParams.rightMargin = 2 * appConfig.designHeight / 1280;
				holder.image.setLayoutParams(lytParams);
				// Makes the spinner a ninth of the width, 80 px at 720, centered over the image.
				lytParams = new FrameLayout.LayoutParams(appConfig.designWidth / 9, appConfig.designWidth / 9, Gravity.CENTER);
				holder.progressBar.setLayoutParams(lytParams);
				holder.image.setScaleType(ScaleType.FIT_CENTER);
				holder.mainFrame.setBackgroundColor(getResources().getColor(R.color.back));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Either placeholder id turns the cell into an ad. Both branches set every visibility
			// because a recycled view may come from the other kind of cell.
			if (appConfig.imageIds.get(position) == appConfig.placeholderId || appConfig.imageIds.get(position) == appConfig.placeholderIdAlt) {
				holder.image.setVisibility(View.GONE);

				holder.adFrame.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				// a recycled image cell's tap listener would open the pager at its old position
				convertView.setOnClickListener(null);
				appConfig.showNativeAd(SecondScreen.this, holder.adFrame, R.layout.ads_install);

			} else {
				holder.image.setVisibility(View.VISIBLE);
				holder.adFrame.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				// buildImageUrl receives the grid position. ThumbnailCallback is given this cell's
				// holder so it can act on this cell's spinner and image.
				Picasso.with(getApplicationContext()).load(appConfig.buildImageUrl(getApplicationContext(), position)).into(holder.image, new ThumbnailCallback(this, holder));
				convertView.setOnClickListener(new ImageClickListener(this, position));
			}
			return convertView;
		}
	}

	LinearLayout			topBar;
	ImageView				menuIcon;
	TextView				topText;
	ImageView				shareIcon;

	FrameLayout				adBar;

	GridView				gridView;

	GridAdapter				adapter;

	JA						appConfig	= JA.getInstance();

	{
		// created only for its side effects
		new AdsInitializer();
	}

	/**
	 * onCreate appends a newline, the store URL and this package name to this text before it is
	 * shared.
	 */
	String					shareText	= "Hey, You can describe your feeling in Single line. You can download from from here";
	/**
	 * Sets the grid length that getCount reports. With ad slots at every 19th index, 60 positions
	 * hold three ads (19, 38, 57) when the list is long enough.
	 */
	int					itemCount	= 60;
	boolean				isAdShown;
	Handler					handler;

	@Override
	public void onBackPressed() {
		// Default back handling finishes the activity first, so the appConfig calls below run
		// while it is finishing.
		super.onBackPressed();
		appConfig.nextBanner();
		appConfig.maybeShowAd(this, true);
	}
	@Override
	public void onClick(View v) {
		if (v == menuIcon) {
			// The menu icon acts as a back button, so it triggers the same appConfig calls.
			onBackPressed();
		} else if (v == shareIcon) {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

			shareIntent.setType("text/plain");

			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
			try {
				// If no app can take the share intent, the exception is caught and a toast is
				// shown instead of crashing.
				startActivity(Intent.createChooser(shareIntent, "Share App by..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		appConfig.maybeShowAd(this, true);
		shareText += "\n" + appConfig.getStoreUrl() + getPackageName();
		appConfig.nextBanner();
		// imageIds lives in the shared JA instance. It is rebuilt here as 1..imageCount
		// and shuffled before placeholders go in, so every new screen gets a fresh order while ad
		// slots keep their spacing.
		appConfig.imageIds.clear();
		for (int i = 0; i < appConfig.imageCount; i++) {
			appConfig.imageIds.add(i + 1);
		}

		Collections.shuffle(appConfig.imageIds);

		// every 19th slot gets one of the two ad placeholders
		for (int i = 0; i < appConfig.imageIds.size(); i++) {
			// Inserting at i shifts the rest right, and size() is re-read on each pass, so the
			// loop also covers the added slots. After an insert at 19 the next check is 20, so
			// placeholders land at 19, 38, 57 and on. The i != 0 check keeps the first cell an
			// image.
			if (i != 0 && i % 19 == 0) {
				// nextInt(3) yields 0, 1 or 2, so about two in three slots get placeholderId and
				// one in three get placeholderIdAlt.
				if (new Random().nextInt(3) <= 1) {
					appConfig.imageIds.add(i, appConfig.placeholderId);
				} else {
					appConfig.imageIds.add(i, appConfig.placeholderIdAlt);
				}
			}
		}

		LinearLayout mainFrame = (LinearLayout) findViewById(R.id.content_frame);
		topBar = (LinearLayout) findViewById(R.id.top_linear);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);
		topText = (TextView) findViewById(R.id.top_text);
		shareIcon = (ImageView) findViewById(R.id.download_list);

		adBar = (FrameLayout) findViewById(R.id.ad_bar);

		gridView = (GridView) findViewById(R.id.gridView);
		topText.setText(appConfig.appName);

		// At designHeight 1280 the top bar is 80 px tall and the icons are 60 px square. At
		// designWidth 720 the icons have a 10 px right margin. Both icons share one params object.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80 * appConfig.designHeight / 1280);
		param.bottomMargin = 2 * appConfig.designHeight / 1280;
		topBar.setLayoutParams(param);
		param = new LinearLayout.LayoutParams(60 * appConfig.designHeight / 1280, 60 * appConfig.designHeight / 1280);
		param.rightMargin = 10 * appConfig.designWidth / 720;
		menuIcon.setLayoutParams(param);
		shareIcon.setLayoutParams(param);

		gridView.setVerticalSpacing(4 * appConfig.designHeight / 1280);
		menuIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scale(35));
		topText.setTypeface(appConfig.typeface);
		// The banner frame starts hidden. The AdLoadListener gets a handler built on
		// SecondScreenHandler and created on the main thread, so load events reach this screen
		// through it.
		adBar.setVisibility(View.GONE);

		handler = new Handler(new SecondScreenHandler(this));
		AdView adViewOut = new AdView(this);
		adViewOut.setAdUnitId(appConfig.bannerAdUnitId);
		adViewOut.setAdSize(AdSize.SMART_BANNER);
		adViewOut.setAdListener(new AdLoadListener(this, handler));
		LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

		adBar.addView(adViewOut, adParams);
		// SMART_BANNER sizes the ad to the screen width, and the request starts at once.
		adViewOut.loadAd(new AdRequest.Builder().build());

		gridView.setOnScrollListener(new GridScrollListener(this));
		// The offline notice only informs: setup continues and the grid is still attached below
		// it.
		if (!appConfig.isNetworkAvailable(SecondScreen.this)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(SecondScreen.this);
			dialog.setTitle("Attention");
			dialog.setMessage("You are not connected with Internet, Please check your Internet.");
			dialog.setCancelable(true);
			dialog.setPositiveButton("OK", new OkClickListener(this));
			dialog.show();
		}

		if (adapter == null) {
			adapter = new GridAdapter();
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the foreground as well as after onCreate, so the banner image
		// view is reloaded every time.
		appConfig.loadBannerImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
	}
}

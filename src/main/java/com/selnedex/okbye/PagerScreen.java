/*
 * Shows a full-screen pager over the image files listed in config.imagePaths, opened at the
 * position passed as the int extra "INDEX". Each page loads one file with Picasso, and the bottom
 * buttons delete the file, set a snapshot of mainLayout as the wallpaper, save that snapshot as
 * share.png and offer it to WhatsApp, or send the file to a share chooser. The field index tracks
 * the visible page, and delete and share act on it. A 6-second countdown turns the page and
 * animates the arrows in its final second; it is restarted on every page change and arrow tap.
 * Deletes, arrow taps and automatic turns all feed the shared click counter that can lead to an
 * ad.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

public class PagerScreen extends Activity implements OnClickListener 
{
	/**
	 * Shared singleton holding the path list, scaling values, typeface and ad state; the delete
	 * path below also changes its path list.
	 */
	JA				config                = JA.getInstance();
	FrameLayout		topFrame;
	ImageView    	backButton;
	TextView     	titleText;
	ImageView    	deleteButton, previousButton, nextButton, shareButton;
	Button			setWallpaperButton, setWhatsappButton;
	ViewPager    	pager;
	FrameLayout		adBar;
	ImagePagerAdapter adapter;
	/**
	 * Position of the visible page, set from the launch extra and then by PageChangeListener;
	 * delete and share read it as a position in config.imagePaths.
	 */
	int 			index = 0;
	/**
	 * Absolute path of share.png, set by ShareImageTask on its worker thread and read later in
	 * onPostExecute.
	 */
	String			sharedImagePath;
	Animation 		current_to_left;
	Animation 		left_to_current;
	Animation 		current_to_right;
	Animation 		right_to_current;
	FrameLayout		mainLayout;
	/**
	 * Null whenever no countdown is running; restartAutoSlide and stopAutoSlide cancel the old
	 * timer before dropping it.
	 */
	CountDownTimer	autoSlideTimer = null;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.pagerscreen); 
		// The screen stays on while this activity is shown, so the slideshow keeps running without
		// touch.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		config.nextBanner();
		
		//init ui component
		topFrame		= (FrameLayout) findViewById(R.id.top_frame);
    	backButton     	= (ImageView) findViewById(R.id.back);
    	titleText       = (TextView) findViewById(R.id.title_text);
    	pager      		= (ViewPager) findViewById(R.id.pager);
    	previousButton 	= (ImageView) findViewById(R.id.previous);
    	nextButton    	= (ImageView) findViewById(R.id.next);
    	adBar    		= (FrameLayout) findViewById(R.id.ad_bar);
    	LinearLayout bottomLinearLayout = (LinearLayout) findViewById(R.id.bottom_linear);
    	deleteButton	= (ImageView) findViewById(R.id.download);
    	setWallpaperButton = (Button) findViewById(R.id.set_wallpaper);
    	setWhatsappButton = (Button) findViewById(R.id.set_whatsapp);
    	shareButton		= (ImageView) findViewById(R.id.share);
    	mainLayout		= (FrameLayout)findViewById(R.id.main_layout);
    	
    	
    	//config
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(35));
    	setWallpaperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(30));
    	setWhatsappButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(30));
    	
    	deleteButton.setBackgroundResource(R.drawable.delete);
    	
    	titleText.setTypeface(config.typeface);
    	setWallpaperButton.setTypeface(config.typeface);
    	setWhatsappButton.setTypeface(config.typeface);
    	
    	//layout
    	int topFrameHeight = (90 * config.designHeight / 1280);
    	// Sizes here are given for a 720x1280 design and scaled by designWidth/720 or
    	// designHeight/1280, multiplying before dividing to keep integer precision; with
    	// designHeight 1920 the top bar is 90*1920/1280 = 135 px.
    	LinearLayout.LayoutParams topFrameParam = (LayoutParams) topFrame.getLayoutParams();
    	topFrameParam.width		= LayoutParams.MATCH_PARENT;
    	topFrameParam.height	= topFrameHeight;
    	
    	LinearLayout.LayoutParams frameParam = (LayoutParams) mainLayout.getLayoutParams();
    	frameParam.topMargin	= 5 * config.designHeight / 1280;
    	frameParam.bottomMargin	= frameParam.topMargin;
    	
    	LinearLayout.LayoutParams deleteParam = (LayoutParams) deleteButton.getLayoutParams();
    	deleteParam.width = deleteParam.height = 80 * config.designHeight / 1280;
    	deleteParam.rightMargin = 10 * config.designWidth / 720;
    	
    	LinearLayout.LayoutParams shareButtonParam = (LayoutParams) shareButton.getLayoutParams();
    	shareButtonParam.width = shareButtonParam.height = 80 * config.designHeight / 1280;
    	shareButtonParam.rightMargin = 7 * config.designWidth / 720;
    	
    	LinearLayout.LayoutParams wallpaperParam = (LayoutParams) setWallpaperButton.getLayoutParams();
    	wallpaperParam.height = 100 * config.designHeight / 1280;
    	wallpaperParam.bottomMargin = 2 * config.designHeight / 1280;
    	
    	LinearLayout.LayoutParams whatsappParam = (LayoutParams) setWhatsappButton.getLayoutParams();
    	whatsappParam.height = 100 * config.designHeight / 1280;
    	whatsappParam.bottomMargin = 2 * config.designHeight / 1280;
    	whatsappParam.leftMargin = 2 * config.designHeight / 1280;
    	
    	int arrows_width = (45 * config.designWidth / 720);
		// Height keeps the 45:71 arrow shape; with designWidth 1080 the width is 45*1080/720 = 67
		// and the height 71*67/45 = 105 after integer truncation.
		int arrows_height = (71 * arrows_width / 45);
		FrameLayout.LayoutParams prevParam = new FrameLayout.LayoutParams(arrows_width, arrows_height, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        previousButton.setLayoutParams(prevParam);
        FrameLayout.LayoutParams nextParam = new FrameLayout.LayoutParams(arrows_width, arrows_height, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        nextButton.setLayoutParams(nextParam);

        //backbutton
        int back_width	= (80 * config.designHeight / 1280);
        FrameLayout.LayoutParams backParam = new FrameLayout.LayoutParams(back_width, back_width, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        backButton.setLayoutParams(backParam);
        backButton.setOnClickListener(this);
        
        //init listener
        deleteButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        setWhatsappButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        
        adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        
        // The launching intent must carry extras; if the INDEX key is absent, Bundle.getInt yields
        // 0, the first image.
        index = getIntent().getExtras().getInt("INDEX");
    	//set index
        pager.setCurrentItem(index);
        
        /**
         * load animations
         */
        current_to_left = AnimationUtils.loadAnimation(this, R.anim.current_to_left);
        left_to_current = AnimationUtils.loadAnimation(this, R.anim.left_to_current);
        current_to_right = AnimationUtils.loadAnimation(this, R.anim.current_to_right);
        right_to_current = AnimationUtils.loadAnimation(this, R.anim.right_to_current);
        
        current_to_left.setAnimationListener(new LeftSlideListener());
        // Only the slide-out animations get listeners, which bring each arrow back in once it has
        // slid out.
        current_to_right.setAnimationListener(new RightSlideListener());
        //ads
        AdView adView = new AdView(this);
		adView.setAdUnitId(config.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);   
        adBar.addView(adView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, config.bannerHeight, 1.0f));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();   
        adView.loadAd(adRequestBuilder.build());
        
        // Added after setCurrentItem, so the starting position does not count as a page change;
        // restartAutoSlide on the next line starts the first countdown.
        pager.addOnPageChangeListener(new PageChangeListener());
        restartAutoSlide();
        config.maybeShowAd(this, true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so no page turn or arrow animation runs after the activity is
		// gone.
		stopAutoSlide();
	}
	
	@Override
	public void onBackPressed() {
		// The activity is asked to finish first, then the banner rotation and ad check of config
		// run; the back button, the empty-list delete and image taps all come through here.
		super.onBackPressed();
		config.nextBanner();
		config.maybeShowAd(this, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads the banner image each time the screen comes to the foreground, including the
		// first start.
		ImageView adView = (ImageView) findViewById(R.id.banner_ad);
		config.loadBannerImage(adView, getApplicationContext());
	}
	
	@Override
	public void onClick(View v) {
		// Taps within 500 ms of the last accepted tap are dropped, so for example a quick double
		// tap cannot delete two files.
		if(SystemClock.elapsedRealtime() - lastClickTime < 500)
			return;
		lastClickTime = SystemClock.elapsedRealtime();
		if(v == deleteButton)
		{
			countInteraction();
			try{
				// The list entry is removed only if the file existed and its delete succeeded;
				// otherwise nothing changes and no message is shown.
				File imgFile = new  File(config.imagePaths.get(index));
				if(imgFile.exists()){
					if(imgFile.delete())
					{
						config.imagePaths.remove(index);
						Message message = new Message();
						// what = 1 tells DownloadScreen's handler, when that screen has one, that
						// the list changed.
						message.what = 1; 
						if(DownloadScreen.handler != null)
							DownloadScreen.handler.sendMessage(message);
						if(config.imagePaths.size() > 0)
						{
							// Deleting the last item moves back one: with 3 paths and index 2, the
							// size drops to 2 and index becomes 1.
							if(index >= config.imagePaths.size())
								index--;
							// A fresh adapter makes the pager rebuild every page from the
							// shortened list instead of keeping the removed page's view.
							pager.setAdapter(new ImagePagerAdapter());
							pager.setCurrentItem(index);
						}
						else
						{
							// No images are left, so the screen closes.
							onBackPressed();
						}
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else if(v == setWallpaperButton)
		{
			try {
				// The ad bar is gone while mainLayout is drawn into the bitmap and is shown again
				// right after, both on success and in the catch below.
				adBar.setVisibility(View.GONE);
				// createBitmap throws if mainLayout has not been laid out yet (width or height of
				// 0); the catch below then shows the ad bar again and an error message.
				Bitmap screenshotBmp = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshotBmp);
				mainLayout.draw(canvas);
				adBar.setVisibility(View.VISIBLE);
				WallpaperManager manager = WallpaperManager.getInstance(this);
				manager.suggestDesiredDimensions(config.designWidth, config.designHeight);
				manager.setWallpaperOffsetSteps(1, 1);
				manager.setBitmap(screenshotBmp);
				// After the wallpaper is set, the home screen is launched so the result is visible
				// at once.
				Intent start = new Intent(Intent.ACTION_MAIN);
	            start.addCategory(Intent.CATEGORY_HOME);
	            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(start);
				Toast.makeText(this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				adBar.setVisibility(View.VISIBLE);
				Toast.makeText(this, "Oops!!! There is some problem!", Toast.LENGTH_SHORT).show();
			}
		}
		else if(v == setWhatsappButton)
		{
			new ShareImageTask().execute();
		}
		else if(v == shareButton)
		{
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/text");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="+getPackageName());
	        // Shares the stored file of the visible page, not a snapshot, together with a store
	        // link built from this package name.
	        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+config.imagePaths.get(index)));
	        startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
		}
		else if(v == previousButton)
		{
			countInteraction();
			// ViewPager clamps the target, so on the first page this tap leaves the page unchanged
			// but still counts an interaction and restarts the countdown; the next arrow behaves
			// the same on the last page.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			restartAutoSlide();
		}
		else if(v == nextButton)
		{
			countInteraction();
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			restartAutoSlide();
		}
		else if(v == backButton)
		{
			onBackPressed();
		}
	}
	
	/**
	 * Pages map one to one to config.imagePaths and getCount reads the list live, which is why the
	 * delete path installs a new adapter after the list shrinks.
	 */
	class ImagePagerAdapter extends PagerAdapter {
	 
	    @Override
	    public int getCount() {
	        return config.imagePaths.size();
	    }
	 
	    @Override
	    public Object instantiateItem(ViewGroup view, final int position) {
	    	// Inflated without attaching; the view is added to the container below and returned as
	    	// the page key, which isViewFromObject compares by equality.
	    	View imageLayout = getLayoutInflater().inflate(R.layout.image_list_item, view, false);
	        FrameLayout mainFrame = (FrameLayout)imageLayout.findViewById(R.id.main_frame);
	        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
	        ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar1);
	        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	        mainFrame.setLayoutParams(frameParam);
	        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	        imageView.setLayoutParams(imageParam);
	        FrameLayout.LayoutParams progressParam = new FrameLayout.LayoutParams(config.designWidth / 7, config.designWidth / 7, Gravity.CENTER);
	        progressBar.setLayoutParams(progressParam);
	        imageView.setScaleType(ScaleType.FIT_CENTER);
	        imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
	        // The spinner shows until Picasso reports success or failure; on failure the page
	        // stays blank with no message, for example when the file is gone.
	        progressBar.setVisibility(View.VISIBLE);
	        Picasso.with(getApplicationContext()).load(new File(config.imagePaths.get(position))).into(imageView, new Callback() {
				@Override
				public void onError() {
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess() {
					progressBar.setVisibility(View.GONE);
				}
			});
	        view.addView(imageLayout, 0);
	        return imageLayout;
	    }
	 
	    @Override
	    public void destroyItem(ViewGroup view, int position, Object object) {
	        view.removeView((View) object);
	    }
	 
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view.equals(object);
	    }
	}
	
	/**
	 * Draws mainLayout into a bitmap, saves it as share.png in a Pictures subfolder named by
	 * config.appName, replacing any earlier save, announces it to the media scanner, then in
	 * onPostExecute offers it to WhatsApp through an attach-data chooser.
	 */
	private class ShareImageTask extends AsyncTask<String, String, String> {
		/**
		 * True only once the PNG has been fully written; onPostExecute uses it as the result,
		 * since the returned string is always null.
		 */
		boolean saved = false;
		@Override
		protected String doInBackground(String... params) {
			// If the folder cannot be made, opening the stream below throws and saved stays false.
			File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config.appName);
			if(!myDir.exists())
				myDir.mkdirs();
		    String fotoname = myDir.getPath() + File.separator + "share.png";
		    File fotofile = new File (fotoname);
		    sharedImagePath = fotofile.getAbsolutePath();
		    try {
		    	// Uses mainLayout's current size so the snapshot matches the screen; a size of 0
		    	// makes createBitmap throw, which the outer catch swallows, leaving saved false.
		    	Bitmap screenshotBmp = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshotBmp);
				mainLayout.draw(canvas);
		    	try{
					try (FileOutputStream out = new FileOutputStream(sharedImagePath)) {
						screenshotBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
					}
					saved = true;
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}
			    // From KitKat on, only the new file is scanned; older versions get a media-mounted
			    // broadcast for the whole Pictures folder.
			    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			    {
			    	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			        File file = new File(sharedImagePath);
			        Uri uri = Uri.fromFile(file);
			        intent.setData(uri);
			        sendBroadcast(intent);
			    }
			    else
			    {	            
		            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
			    }
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
			}

			return null;
		}
		
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // saved starts false for each run; the dialog cannot be cancelled and stays up until
            // onPostExecute dismisses it.
            saved = false;
            progressDialog = new ProgressDialog(PagerScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
		 
        @Override
        protected void onProgressUpdate(String... progress) {
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if(saved)
            {
            	    boolean installed =false;
            	    PackageManager pm = getPackageManager();
            	   try {
            	         // getPackageInfo throwing NameNotFoundException is what marks WhatsApp as
            	         // not installed.
            	         pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            	         installed =true;

            	   } catch (PackageManager.NameNotFoundException e) {
            	       installed = false;
            	   }
            	   if(installed)
            	   {
            			Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            	        // The MIME type comes from the text after the last dot of the path; the
            	        // file name is fixed, so this is always the type for "png", the data written.
            	        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sharedImagePath.substring(sharedImagePath.lastIndexOf('.')+1));
            	        shareIntent.setDataAndType(Uri.parse("file:///"+sharedImagePath), mimeType);
            	        shareIntent.putExtra("mimeType", mimeType);
            	        // setPackage limits the chooser to WhatsApp's handlers for setting the
            	        // image.
            	        shareIntent.setPackage("com.whatsapp");
            	        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            	        startActivity(Intent.createChooser(shareIntent, "Set As"));
            	   }
            	   else
            	   {
            		   Toast.makeText(PagerScreen.this, "You don't have whats app installed!", Toast.LENGTH_SHORT).show();
            	   }
            }
            else
            {
            	 Toast.makeText(PagerScreen.this, "Oops!!! There is some problem!", Toast.LENGTH_SHORT).show();
            }
           
        }
	}
	
	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps index equal to the visible page for delete and share, and gives each newly
			// shown page a full countdown.
			index = position;
			restartAutoSlide();
		}
		
	}
	
	long lastClickTime = 0;
	private class LeftSlideListener implements AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			// When the previous arrow has slid out, it slides back in; the countdown runs on to
			// the page turn.
			previousButton.startAnimation(left_to_current);
			previousButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
	
	/**
	 * Same chain for the next arrow: once it has slid out it slides back in, and the countdown is
	 * not touched.
	 */
	private class RightSlideListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			nextButton.startAnimation(right_to_current);
			nextButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
	
	/**
	 * Counts one interaction in the shared config counter; on reaching clickLimit it resets to 0
	 * and calls maybeShowAd, so with a limit of 5 the fifth counted action triggers it.
	 */
	private void countInteraction()
	{
		config.clickCount ++;
		if(config.clickCount >= config.clickLimit)
		{
			config.clickCount = 0;
			config.maybeShowAd(PagerScreen.this, true);
		}
	}
	
	/**
	 * One slideshow countdown; restartAutoSlide creates it with 6000 ms in total and 1000 ms
	 * ticks.
	 */
	private class AutoSlideTimer extends CountDownTimer{

		public AutoSlideTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The next countdown starts before the page turn; if the turn selects a new page,
			// onPageSelected restarts it once more, and on the last page the clamped turn leaves
			// both the page and this countdown as they are.
			restartAutoSlide();
			countInteraction();
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Only ticks with at most one second left start the arrow animation, so the arrows
			// move just before the turn.
			if(millisUntilFinished <= 1000)
				animateArrows();
		}
		
	}
	
	void animateArrows()
	{
		// An arrow that already has an animation attached is left alone. A visible arrow slides
		// out and a hidden one slides in; for the previous arrow, sliding in also restarts the
		// countdown, which delays the page turn by a full 6 seconds.
		if(previousButton.getAnimation() == null)
		{
			if(previousButton.getVisibility() == View.VISIBLE)
			{
				previousButton.startAnimation(current_to_left);
			}
			else
			{
				previousButton.startAnimation(left_to_current);
				previousButton.setVisibility(View.VISIBLE);
				restartAutoSlide();
			}
		}
		if(nextButton.getAnimation() == null)
		{
			if(nextButton.getVisibility() == View.VISIBLE)
				nextButton.startAnimation(current_to_right);
			else
			{
				nextButton.startAnimation(right_to_current);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	void restartAutoSlide()
	{
		if(autoSlideTimer != null)
		{
			try{
				autoSlideTimer.cancel();
			} catch(Exception e){}
			autoSlideTimer = null;
		}
		// Cancelling first keeps a single countdown alive; two live timers would each turn the
		// page.
		autoSlideTimer = new AutoSlideTimer(6000, 1000).start();
	}
	
	void stopAutoSlide()
	{
		if(autoSlideTimer != null)
		{
			try{
				autoSlideTimer.cancel();
			} catch(Exception e){}
			autoSlideTimer = null;
		}
	}
}

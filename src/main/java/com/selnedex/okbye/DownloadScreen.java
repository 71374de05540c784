/*
 * Screen that lists every entry in the public Pictures/Ok Bye folder as a grid of thumbnails, or
 * shows a no-data text when there are none. The paths go into the imagePaths list held by the
 * shared JA instance, and the adapter reads that same list live, so anything else that changes it
 * changes the grid. Sizes are scaled from JA's design width and height. A banner AdView is added
 * to a hidden bar, with a listener holding the static handler. Leaving through back or the back
 * icon goes through exitScreen.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.squareup.picasso.Picasso;
import ads.AdLoadListener;

import java.io.File;
import java.util.Collections;

public class DownloadScreen extends Activity implements View.OnClickListener {
    /**
     * Static, so it is replaced on every onCreate and refers to the most recently created screen.
     */
    public static Handler handler;
    TextView titleText, emptyText;
    DownloadAdapter adapter;
    GridView gridView;
    FrameLayout adBar, topFrame;
    ImageView backButton;
    JA settings = JA.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.nextBanner();
        topFrame = (FrameLayout) findViewById(R.id.top_frame);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.top_text);
        emptyText = (TextView) findViewById(R.id.no_data);
        adBar = (FrameLayout) findViewById(R.id.ad_bar);
        gridView = (GridView) findViewById(R.id.gridView);
        // The top bar height is 80/1280 of the design height, for example 80 * 1920 / 1280 = 120
        // px. The same h makes the back button a square that fills the bar height.
        int h = (settings.designHeight * 80) / 1280;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        // A 2/1280 ratio truncated by integer division; a 1920 design height gives 3840 / 1280 = 3
        // px.
        lp.bottomMargin = (settings.designHeight * 2) / 1280;
        topFrame.setLayoutParams(lp);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(h, h, Gravity.LEFT | Gravity.CENTER);
        backButton.setLayoutParams(backParams);
        gridView.setVerticalSpacing((settings.designHeight * 4) / 1280);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,settings.scale(40));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,settings.scale(40));
        titleText.setTypeface(settings.typeface);
        emptyText.setTypeface(settings.typeface);
        backButton.setOnClickListener(this);
        // The ad bar starts hidden, and nothing in this file makes it visible again.
        adBar.setVisibility(View.GONE);
        handler = new Handler(new DownloadMessageHandler(this));
        AdView adView = new AdView(this);
        adView.setAdUnitId(settings.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdLoadListener(this, handler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        adBar.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        // imagePaths is shared through JA, so it is cleared before refilling; otherwise paths from
        // an earlier visit would be listed twice.
        settings.imagePaths.clear();
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Ok Bye";
        File dir = new File(dirPath);

        // A missing or unreadable folder leaves the list empty, so the no-data text is shown.
        // Subfolders are added along with files.
        if (dir.isDirectory()) {
            // listFiles returns null on an I/O error, which the null check turns into an empty
            // list.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].getAbsolutePath();
                    settings.imagePaths.add(path);
                }
            }
        }

        if (settings.imagePaths.size() > 0) {
            try {
                // Reverses whatever order listFiles produced. That order is not specified, so no
                // sort by name or date is implied.
                Collections.reverse(settings.imagePaths);
            } catch (Exception ignored) {

            }
            adapter = new DownloadAdapter();
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        settings.maybeShowAd(this, true);
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            exitScreen();
        }
    }

    /**
     * The back key and the back icon both end here, so a banner advance and an ad check happen on
     * every exit. onBackPressed does not call super, and finish() does the closing.
     */
    void exitScreen() {
        settings.nextBanner();
        settings.maybeShowAd(this, true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner image is reloaded on every resume, including the first one right after
        // onCreate.
        settings.loadBannerImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
    }

    /**
     * Every method reads settings.imagePaths at call time. A change to that list must be followed
     * by notifyDataSetChanged on this adapter.
     */
    class DownloadAdapter
            extends BaseAdapter {
        final DownloadScreen screen = DownloadScreen.this;

        @Override
        public int getCount() {
            return settings.imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // The item is just the position. getView reads the path from imagePaths.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is sized and styled only when it is first inflated. Recycled views reuse the
            // holder stored in their tag, so layout changes made here do not reach views that
            // already exist.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.main_list_item, parent, false);
                holder = new ViewHolder();
                holder.frame = (FrameLayout) convertView.findViewById(R.id.main_frame);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar1);
                // Each cell is a square of designWidth / 2.02, for example 1080 / 2.02 = 534.65
                // truncated to 534 px. Two cells fit in a row with a few pixels to spare.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (settings.designWidth / 2.02), (int) (settings.designWidth / 2.02), Gravity.CENTER);
                holder.frame.setLayoutParams(params);
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // The margins on all four sides use the design height, not the width: 2 * 1920 /
                // 1280 = 3 px.
                params.topMargin = (settings.designHeight * 2) / 1280;
                params.bottomMargin = (settings.designHeight * 2) / 1280;
                params.leftMargin = (settings.designHeight * 2) / 1280;
                params.rightMargin = (settings.designHeight * 2) / 1280;
                holder.image.setLayoutParams(params);
                // The spinner is a square of designWidth / 9, for example 1080 / 9 = 120 px.
                params = new FrameLayout.LayoutParams(settings.designWidth / 9, settings.designWidth / 9, Gravity.CENTER);
                holder.progress.setLayoutParams(params);
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.frame.setBackgroundColor(getResources().getColor(R.color.back));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The spinner is set visible on every bind, including recycled views, before the new
            // image starts loading.
            holder.progress.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext())
                    .load(new File(settings.imagePaths.get(position)))
                    .into(holder.image, new ImageLoadListener(this, holder));
            // A new listener is attached on each bind, so a recycled view carries the position it
            // was most recently bound to.
            convertView.setOnClickListener(new PagerClickListener(this, position));
            return convertView;
        }

        class ViewHolder {
            FrameLayout frame;
            ImageView image;
            ProgressBar progress;
        }

    }
}

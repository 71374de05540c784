/*
 * Shows the grid's images one per page in a ViewPager and opens at the position given by the INDEX
 * extra. Each page is built only when the pager asks for it: a layout is inflated, and Picasso
 * loads the image from the URL that JA builds for that position. The page count comes from JA's
 * image id list and is read on every call, so it follows that shared list.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Pages through the grid images, starting at the "INDEX" extra.
 */
public class PagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageractivity);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // This is read on every call rather than stored, so the count always matches JA's
                // list at the moment the pager asks.
                return JA.getInstance().imageIds.size();
            }

            @Override
            public Object instantiateItem(ViewGroup view, int position) {
                // attachToRoot is false because the page is added by hand below, at index 0.
                View imageLayout = getLayoutInflater().inflate(R.layout.image_list_item, view, false);
                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar1);
                // Both callbacks hide the spinner so it never spins forever on a failed load.
                Picasso.with(getApplicationContext()).load(JA.getInstance().buildImageUrl(getApplicationContext(), position)).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // The returned object is the page view itself, which is what lets destroyItem
                // remove it and isViewFromObject compare it by identity.
                view.addView(imageLayout, 0);
                return imageLayout;
            }

            @Override
            public void destroyItem(ViewGroup view, int position, Object object) {
                view.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The default of 0 opens the first page when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("INDEX", 0));
    }
}

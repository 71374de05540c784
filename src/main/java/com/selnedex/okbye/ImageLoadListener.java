/*
 * Picasso callback that hides a grid cell's progress view once its image has loaded. On error, the
 * progress view stays as it is.
 */
package com.selnedex.okbye;

import android.view.View;

import com.squareup.picasso.Callback;

class ImageLoadListener implements Callback
{
	final DownloadScreen.DownloadAdapter.ViewHolder holder;

	ImageLoadListener(DownloadScreen.DownloadAdapter adapter, DownloadScreen.DownloadAdapter.ViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onSuccess()
	{
		holder.progress.setVisibility(View.GONE);
	}

	@Override
	public void onError() { }
}

package com.selnedex.okbye;

import android.view.View;

import image.loader.core.LoadCallback;

/**
 * Hides a row's progress bar once its image loads. On error the spinner stays.
 */
class ImageLoadListener implements LoadCallback
{
	final DownloadScreen.DownloadAdapter.ViewHolder holder;

	/**
	 * The adapter argument is accepted but never stored.
	 */
	ImageLoadListener(DownloadScreen.DownloadAdapter adapter, DownloadScreen.DownloadAdapter.ViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onSuccess()
	{
		holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError() { }
}

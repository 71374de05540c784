package com.selnedex.okbye;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles download-screen messages. It returns false, so the Handler's own handleMessage still
 * runs after it.
 */
class DownloadMessageHandler implements Handler.Callback
{
	final DownloadScreen screen;

	DownloadMessageHandler(DownloadScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// 123 shows the loading view. 1 refreshes the list, or shows the empty view when there are
		// no items.
		if(msg.what == 123)
			screen.loadingView.setVisibility(View.VISIBLE);

		if(msg.what == 1)
		{
			if(screen.dataHolder.items.size() > 0)
			{
				// The adapter is created on the first refresh and only notified on later ones.
				if(screen.adapter == null)
				{
					screen.adapter = screen.new DownloadAdapter();
					screen.listView.setAdapter(screen.adapter);
				}
				else
					screen.adapter.notifyDataSetChanged();

				screen.listView.setVisibility(View.VISIBLE);
				screen.emptyView.setVisibility(View.GONE);
			}
			else
			{
				screen.listView.setVisibility(View.GONE);
				screen.emptyView.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}
}

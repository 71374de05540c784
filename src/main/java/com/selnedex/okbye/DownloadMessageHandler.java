/*
 * Reacts to Handler messages by toggling views on a DownloadScreen. On a refresh it creates the
 * grid's adapter the first time there are items and reuses it on later refreshes.
 */
package com.selnedex.okbye;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
		// 123 shows the ad bar. 1 refreshes the list, or shows the empty view when there are
		// no items.
		if(msg.what == 123)
			screen.adBar.setVisibility(View.VISIBLE);

		if(msg.what == 1)
		{
			if(screen.settings.imagePaths.size() > 0)
			{
				if(screen.adapter == null)
				{
					// The adapter is an inner instance bound to screen. It is attached to the grid
					// only once; after that, a refresh only notifies it of the change.
					screen.adapter = screen.new DownloadAdapter();
					screen.gridView.setAdapter(screen.adapter);
				}
				else
					screen.adapter.notifyDataSetChanged();

				screen.gridView.setVisibility(View.VISIBLE);
				screen.emptyText.setVisibility(View.GONE);
			}
			else
			{
				screen.gridView.setVisibility(View.GONE);
				screen.emptyText.setVisibility(View.VISIBLE);
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}

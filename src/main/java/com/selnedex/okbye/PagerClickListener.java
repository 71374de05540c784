/*
 * Click listener bound to one grid position. It opens PagerScreen from the adapter's screen and
 * passes that position as the INDEX extra.
 */
package com.selnedex.okbye;

import android.content.Intent;
import android.view.View;

class PagerClickListener implements View.OnClickListener
{
	final DownloadScreen.DownloadAdapter adapter;
	final int index;

	PagerClickListener(DownloadScreen.DownloadAdapter adapter, int index)
	{
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(adapter.screen, PagerScreen.class);
		intent.putExtra("INDEX", index);
		adapter.screen.startActivity(intent);
	}
}

package com.selnedex.okbye;

import android.view.View;

import com.squareup.picasso.Callback;

class ThumbnailCallback
        implements Callback {
    final SecondScreen.GridAdapter.ViewHolder holder;
    ThumbnailCallback(SecondScreen.GridAdapter adapter, SecondScreen.GridAdapter.ViewHolder viewHolder) {
        holder = viewHolder;
    }

    public void onError() {
    }

    /**
     * Hides the spinner once the thumbnail loads. onError() does nothing, so the spinner stays on
     * otherwise.
     */
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }
}

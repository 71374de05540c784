package com.selnedex.okbye;

import android.view.View;

import app.task.j;

class ThumbnailCallback
        implements j {
    final SecondScreen.GridAdapter.GridViewHolder holder;
    ThumbnailCallback(SecondScreen.GridAdapter adapter, SecondScreen.GridAdapter.GridViewHolder viewHolder) {
        holder = viewHolder;
    }

    public void a() {
    }

    /**
     * Hides the spinner once the thumbnail loads. a() does nothing, so the spinner stays on
     * otherwise.
     */
    public void onSuccess() {
        holder.progress.setVisibility(View.GONE);
    }
}

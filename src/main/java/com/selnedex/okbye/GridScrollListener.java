package com.selnedex.okbye;

import android.widget.AbsListView;

/**
 * Shows 60 more grid cells each time the end of the grid comes into view, up to the number of
 * image ids.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
    final SecondScreen screen;

    GridScrollListener(SecondScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // itemCount must never pass imageIds.size(), since the adapter reads imageIds at each
        // position below it.
        int size = screen.appConfig.imageIds.size();
        // Grows only when the last cell is in view; totalItemCount > 0 skips calls made while the
        // grid is still empty.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && screen.itemCount < size) {
            // Capped at size: with 720 cells shown and 757 ids, this gives 757, not 780.
            screen.itemCount = Math.min(screen.itemCount + 60, size);
            screen.adapter.notifyDataSetChanged();
        }
    }
}

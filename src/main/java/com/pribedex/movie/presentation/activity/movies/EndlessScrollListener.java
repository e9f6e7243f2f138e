/*
 * Scroll listener that calls onLoadMore when the last visible item nears the end of the list, then
 * stays quiet until the item count grows past what it saw before.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = "i";

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 1;
    private int visibleItemCount, totalItemCount, lastVisibleItem;

    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // loading starts true and clears once the layout holds more items than at the last
        // request; if a load adds no items, it stays set and onLoadMore never fires again.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        if (!loading) {
            // Example with threshold 1: 24 items, 12 on screen and last visible position 11 give
            // 24 - 12 <= 11 + 1, so currentPage goes from 1 to 2 and onLoadMore(2) runs.
            if (totalItemCount - visibleItemCount <= lastVisibleItem + visibleThreshold) {
                // End has been reached
                currentPage++;

                onLoadMore(currentPage);

                loading = true;

            }
        }
    }

    public abstract void onLoadMore(int page);
}

/*
 * Shows rows saved in the history table, loading them once on first creation and again whenever
 * scrolling reaches the end or the retry button, wired by the base class as onClick, is tapped.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.os.Bundle;
import android.view.View;

public class HistoryActivity extends MoviesBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null){
            viewModel.loadOfflineMovies("history");
        }
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                viewModel.loadOfflineMovies("history");
            }
        });
    }

    @Override
    public void onClick(View view) {
        viewModel.loadOfflineMovies("history");
    }
}

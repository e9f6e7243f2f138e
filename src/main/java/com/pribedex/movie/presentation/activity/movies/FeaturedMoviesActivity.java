/*
 * Lists featured movies, asking the view model for its next page on first creation, when scrolling
 * nears the end, and on retry; the view model tracks the page, so the listener's page number is
 * ignored.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.os.Bundle;
import android.view.View;

public class FeaturedMoviesActivity extends MoviesBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null){
            viewModel.loadFeaturedMovies();
        }
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                viewModel.loadFeaturedMovies();
            }
        });
    }

    @Override
    public void onClick(View view) {
        viewModel.loadFeaturedMovies();
    }
}

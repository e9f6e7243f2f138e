/*
 * Shows search results for the term from the launching intent, with the term in the toolbar title;
 * the same term is passed to the first load, every scroll load and each retry.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

public class SearchActivity extends MoviesBaseActivity {

    private String searchTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any load because the scroll listener and onClick both use it; a missing
        // extra leaves it null, and the title then reads "Search: null".
        searchTerm = getIntent().getStringExtra("searchTerm");
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.setTitle("Search: " + searchTerm);
        }
        if(savedInstanceState == null){
            viewModel.searchMovies(searchTerm);
        }
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                viewModel.searchMovies(searchTerm);
            }
        });
    }

    @Override
    public void onClick(View view) {
        viewModel.searchMovies(searchTerm);
    }
}

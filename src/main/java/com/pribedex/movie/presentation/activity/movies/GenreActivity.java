/*
 * Lists movies of one genre, taken from the launching intent's genre extra and shown as the
 * toolbar title; that same value goes to the first load, every scroll load and each retry.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

public class GenreActivity extends MoviesBaseActivity {

    private String genre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any load because the scroll listener and onClick both use this field; if the
        // extra is missing, the field is null.
        genre = getIntent().getStringExtra("genre");
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.setTitle(genre);
        }
        if(savedInstanceState == null){
            viewModel.loadGenreMovies(genre);
        }
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                viewModel.loadGenreMovies(genre);
            }
        });
    }


    @Override
    public void onClick(View view) {
        viewModel.loadGenreMovies(genre);
    }
}

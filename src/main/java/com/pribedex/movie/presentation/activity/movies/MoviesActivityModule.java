/*
 * Keeps the activity a movies component is built for and returns it as the Context the component's
 * providers hand out.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.content.Context;

public class MoviesActivityModule {

    private final MoviesBaseActivity activity;

    public MoviesActivityModule(MoviesBaseActivity activity) {
        this.activity = activity;
    }

    Context provideActivityContext() {
        return activity;
    }
}

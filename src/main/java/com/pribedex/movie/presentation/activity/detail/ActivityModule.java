/*
 * Holds the detail activity and hands it out as the Context that the detail component injects.
 */
package com.pribedex.movie.presentation.activity.detail;

import android.content.Context;

public class ActivityModule {
    private final DetailActivity activity;

    public ActivityModule(DetailActivity activity) {
        this.activity = activity;
    }

    Context getContext() {
        return this.activity;
    }
}

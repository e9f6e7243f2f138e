/*
 * Wraps a MainActivity so a component can expose it as the Context it provides.
 */
package com.pribedex.movie.presentation.activity.main;

import android.content.Context;

public class ActivityModule {

    private final MainActivity activity;

    public ActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    Context getContext() {
        return activity;
    }

}

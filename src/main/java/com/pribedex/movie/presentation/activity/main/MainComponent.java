/*
 * Injection entry points: one fills a MainActivity's fields, the other a MainViewModel's.
 */
package com.pribedex.movie.presentation.activity.main;

public interface MainComponent {
    void inject(MainActivity activity);
    void inject(MainViewModel viewModel);
}

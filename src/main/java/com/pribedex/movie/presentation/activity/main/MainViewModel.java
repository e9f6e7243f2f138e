package com.pribedex.movie.presentation.activity.main;

import android.arch.lifecycle.h;
import android.arch.lifecycle.m;
import android.content.Context;
import android.view.View;

import com.pribedex.movie.storage.AppSettings;
import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.play.mflix1.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderItem;
import unnamed.Movie;
import unnamed.Movie2;
import unnamed.MovieListItem;
import unnamed.abb;
import unnamed.yo;
import unnamed.ys;
import unnamed.yu;

/**
 * Holds one movies/progress/error triple per home row and loads page 1 of each row once.
 */
public class MainViewModel extends android.arch.lifecycle.r {

    MovieRepository movieRepository;

    /**
     * Every row fetch is added here so z() can clear them together.
     */
    private final yu disposables = new yu();

    /**
     * For each row, movies stays null until a fetch succeeds, progress holds View.VISIBLE or
     * View.GONE, and error holds null or one fixed message.
     */
    private final m<List<MovieListItem>> featuredMovies = new m<>();
    private final m<Integer> featuredProgress = new m<>();
    private final m<String> featuredError = new m<>();

    private final m<List<MovieListItem>> newReleaseMovies = new m<>();
    private final m<Integer> newReleaseProgress = new m<>();
    private final m<String> newReleaseError = new m<>();

    private final m<List<MovieListItem>> newAddMovies = new m<>();
    private final m<Integer> newAddProgress = new m<>();
    private final m<String> newAddError = new m<>();

    private final m<List<MovieListItem>> actionMovies = new m<>();
    private final m<Integer> actionProgress = new m<>();
    private final m<String> actionError = new m<>();

    private final m<List<MovieListItem>> animationMovies = new m<>();
    private final m<Integer> animationProgress = new m<>();
    private final m<String> animationError = new m<>();

    private final m<List<MovieListItem>> horrorMovies = new m<>();
    private final m<Integer> horrorProgress = new m<>();
    private final m<String> horrorError = new m<>();

    private final m<List<MovieListItem>> mysteryMovies = new m<>();
    private final m<Integer> mysteryProgress = new m<>();
    private final m<String> mysteryError = new m<>();

    private final m<List<MovieListItem>> romanceMovies = new m<>();
    private final m<Integer> romanceProgress = new m<>();
    private final m<String> romanceError = new m<>();

    private final m<List<MovieListItem>> scifiMovies = new m<>();
    private final m<Integer> scifiProgress = new m<>();
    private final m<String> scifiError = new m<>();

    /**
     * The context must be a MainActivity; any other context fails the cast. This injection sets
     * movieRepository, which fetchMovies needs.
     */
    public MainViewModel(Context context) {
        ((MainActivity) context).getComponent().inject(this);
    }

    /**
     * Attaches the three observers for the row matching title and starts its load. A title with no
     * case is ignored without error. Only page 1 is ever requested.
     */
    public void observeSection(int title, h lifecycleOwner, android.arch.lifecycle.n<List<MovieListItem>> movieObserver, android.arch.lifecycle.n<Integer> progressObserver, android.arch.lifecycle.n<String> errorMessageObserver) {
        switch (title) {
            case R.string.featured:
                featuredMovies.a(lifecycleOwner, movieObserver);
                featuredProgress.a(lifecycleOwner, progressObserver);
                featuredError.a(lifecycleOwner, errorMessageObserver);
                loadFeatured(AppSettings.url + "get_featured.php?page=1");
                break;
            case R.string.new_release:
                newReleaseMovies.a(lifecycleOwner, movieObserver);
                newReleaseProgress.a(lifecycleOwner, progressObserver);
                newReleaseError.a(lifecycleOwner, errorMessageObserver);
                loadNewRelease(AppSettings.url + "get_new_release.php?page=1");
                break;
            case R.string.new_add:
                newAddMovies.a(lifecycleOwner, movieObserver);
                newAddProgress.a(lifecycleOwner, progressObserver);
                newAddError.a(lifecycleOwner, errorMessageObserver);
                loadNewAdd(AppSettings.url + "get_new_add.php?page=1");
                break;
            case R.string.genre_action:
                actionMovies.a(lifecycleOwner, movieObserver);
                actionProgress.a(lifecycleOwner, progressObserver);
                actionError.a(lifecycleOwner, errorMessageObserver);
                loadActionGenre(AppSettings.url + "get_genre.php?page=1&genre=Action");
                break;
            case R.string.genre_animation:
                animationMovies.a(lifecycleOwner, movieObserver);
                animationProgress.a(lifecycleOwner, progressObserver);
                animationError.a(lifecycleOwner, errorMessageObserver);
                loadAnimationGenre(AppSettings.url + "get_genre.php?page=1&genre=Animation");
                break;
            case R.string.genre_horror:
                horrorMovies.a(lifecycleOwner, movieObserver);
                horrorProgress.a(lifecycleOwner, progressObserver);
                horrorError.a(lifecycleOwner, errorMessageObserver);
                loadHorrorGenre(AppSettings.url + "get_genre.php?page=1&genre=Horror");
                break;
            case R.string.genre_mystery:
                mysteryMovies.a(lifecycleOwner, movieObserver);
                mysteryProgress.a(lifecycleOwner, progressObserver);
                mysteryError.a(lifecycleOwner, errorMessageObserver);
                loadMysteryGenre(AppSettings.url + "get_genre.php?page=1&genre=Mystery");
                break;
            case R.string.genre_romance:
                romanceMovies.a(lifecycleOwner, movieObserver);
                romanceProgress.a(lifecycleOwner, progressObserver);
                romanceError.a(lifecycleOwner, errorMessageObserver);
                loadRomanceGenre(AppSettings.url + "get_genre.php?page=1&genre=Romance");
                break;
            case R.string.genre_scifi:
                scifiMovies.a(lifecycleOwner, movieObserver);
                scifiProgress.a(lifecycleOwner, progressObserver);
                scifiError.a(lifecycleOwner, errorMessageObserver);
                loadSciFiGenre(AppSettings.url + "get_genre.php?page=1&genre=Science Fiction");
                break;
        }
    }

    /**
     * Skips the fetch once movies holds a list, so a repeat call, for instance from a recreated
     * activity, reuses it. After an error movies stays null, so the next call fetches again.
     */
    private void loadFeatured(String url) {
        if (featuredMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        // Progress is shown and the error cleared as the fetch begins, so a retry
                        // hides a stale message.
                        featuredProgress.setValue(View.VISIBLE);
                        featuredError.setValue(null);
                    })
                    .a(() -> featuredProgress.setValue(View.GONE))
                    .a(featuredMovies::setValue, throwable -> {
                        // The throwable's details are dropped, so every failure shows the same
                        // text.
                        featuredError.setValue("An error has occurred!");
                    }));
        }
    }

    /**
     * Same rules as loadFeatured, applied to the new-release fields.
     */
    private void loadNewRelease(String url) {
        if (newReleaseMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        newReleaseProgress.setValue(View.VISIBLE);
                        newReleaseError.setValue(null);
                    })
                    .a(() -> newReleaseProgress.setValue(View.GONE))
                    .a(newReleaseMovies::setValue, throwable ->
                            newReleaseError.setValue("An error has occurred!")));
        }
    }

    /**
     * Same rules as loadFeatured, applied to the new-add fields.
     */
    private void loadNewAdd(String url) {
        if (newAddMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        newAddProgress.setValue(View.VISIBLE);
                        newAddError.setValue(null);
                    })
                    .a(() -> newAddProgress.setValue(View.GONE))
                    .a(newAddMovies::setValue, throwable ->
                            newAddError.setValue("An error has occurred!")));
        }
    }

    /**
     * The genre loaders below follow loadFeatured exactly, each on its own fields. A new row needs
     * its own triple, loader and switch case.
     */
    private void loadActionGenre(String url) {
        if (actionMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        actionProgress.setValue(View.VISIBLE);
                        actionError.setValue(null);
                    })
                    .a(() -> actionProgress.setValue(View.GONE))
                    .a(actionMovies::setValue, throwable ->
                            actionError.setValue("An error has occurred!")));
        }
    }
    private void loadAnimationGenre(String url) {
        if (animationMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        animationProgress.setValue(View.VISIBLE);
                        animationError.setValue(null);
                    })
                    .a(() -> animationProgress.setValue(View.GONE))
                    .a(animationMovies::setValue, throwable ->
                            animationError.setValue("An error has occurred!")));
        }
    }
    private void loadHorrorGenre(String url) {
        if (horrorMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        horrorProgress.setValue(View.VISIBLE);
                        horrorError.setValue(null);
                    })
                    .a(() -> horrorProgress.setValue(View.GONE))
                    .a(horrorMovies::setValue, throwable ->
                            horrorError.setValue("An error has occurred!")));
        }
    }
    private void loadMysteryGenre(String url) {
        if (mysteryMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        mysteryProgress.setValue(View.VISIBLE);
                        mysteryError.setValue(null);
                    })
                    .a(() -> mysteryProgress.setValue(View.GONE))
                    .a(mysteryMovies::setValue, throwable ->
                            mysteryError.setValue("An error has occurred!")));
        }
    }
    private void loadRomanceGenre(String url) {
        if (romanceMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        romanceProgress.setValue(View.VISIBLE);
                        romanceError.setValue(null);
                    })
                    .a(() -> romanceProgress.setValue(View.GONE))
                    .a(romanceMovies::setValue, throwable ->
                            romanceError.setValue("An error has occurred!")));
        }
    }
    private void loadSciFiGenre(String url) {
        if (scifiMovies.getValue() == null) {
            disposables.n(fetchMovies(url)
                    .a(disposable -> {
                        scifiProgress.setValue(View.VISIBLE);
                        scifiError.setValue(null);
                    })
                    .a(() -> scifiProgress.setValue(View.GONE))
                    .a(scifiMovies::setValue, throwable ->
                            scifiError.setValue("An error has occurred!")));
        }
    }

    /**
     * Maps each Movie2 in the response to a Movie wrapped in a HeaderItem, keeping server order.
     * An empty response gives an empty list, which counts as loaded and is never fetched again.
     */
    private yo<List<MovieListItem>> fetchMovies(String url) {
        return movieRepository.getMovies(url)
                .a(response -> {
                    return yo.i(() -> {
                        List<MovieListItem> list = new ArrayList<>();
                        for (Movie2 movie : response.getItems()) {
                            Movie m  = new Movie(
                                    movie.getId(),
                                    movie.getTitle(),
                                    movie.getYear(),
                                    movie.getPoster(),
                                    movie.getGenres(),
                                    movie.getTmdb(),
                                    movie.getInfo(),
                                    movie.getDetails(),
                                    movie.getExtras(),
                                    movie.getQuality()
                            );
                            list.add(new HeaderItem(m));
                        }
                        return list;
                    });
                })
                .c(abb.akt())
                .b(ys.akf());
    }

    /**
     * Clears every fetch the loaders added to disposables.
     */
    @Override
    protected void z() {
        super.z();
        disposables.clear();
    }
}

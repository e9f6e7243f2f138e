/*
 * Holds the home screen's row data across configuration changes: nine sections, each with a movie
 * list, a progress value and an error message in LiveData. observeSection maps a section title to
 * its trio, registers the caller's observers and starts that section's fetch; each loader skips
 * the fetch once its list has a value, so observing again after recreation reuses data already
 * loaded. fetchMovies asks the repository for a page, turns every returned Movie2 into a Movie
 * wrapped in a HeaderItem, and delivers on the main thread. All subscriptions go into one
 * CompositeDisposable that onCleared empties.
 */
package com.pribedex.movie.presentation.activity.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class MainViewModel extends ViewModel {

    /**
     * Filled during construction by the component, before any observeSection call can reach
     * fetchMovies.
     */
    MovieRepository movieRepository;

    /**
     * Every row fetch is added here so onCleared() can clear them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Per section: movies stays null until a successful fetch, progress carries View.VISIBLE or
     * View.GONE, and error holds a message or null.
     */
    private final MutableLiveData<List<MovieListItem>> featuredMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> featuredProgress = new MutableLiveData<>();
    private final MutableLiveData<String> featuredError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> newReleaseMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> newReleaseProgress = new MutableLiveData<>();
    private final MutableLiveData<String> newReleaseError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> newAddMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> newAddProgress = new MutableLiveData<>();
    private final MutableLiveData<String> newAddError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> actionMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> actionProgress = new MutableLiveData<>();
    private final MutableLiveData<String> actionError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> animationMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> animationProgress = new MutableLiveData<>();
    private final MutableLiveData<String> animationError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> horrorMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> horrorProgress = new MutableLiveData<>();
    private final MutableLiveData<String> horrorError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> mysteryMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> mysteryProgress = new MutableLiveData<>();
    private final MutableLiveData<String> mysteryError = new MutableLiveData<>();

    private final MutableLiveData<List<MovieListItem>> romanceMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> romanceProgress = new MutableLiveData<>();
    private final MutableLiveData<String> romanceError = new MutableLiveData<>();

    /**
     * All nine trios are created eagerly; observeSection decides which are used.
     */
    private final MutableLiveData<List<MovieListItem>> scifiMovies = new MutableLiveData<>();
    private final MutableLiveData<Integer> scifiProgress = new MutableLiveData<>();
    private final MutableLiveData<String> scifiError = new MutableLiveData<>();

    /**
     * The context must be the MainActivity itself: it is cast to reach the activity's component,
     * which injects movieRepository; any other Context throws ClassCastException.
     */
    public MainViewModel(Context context) {
        ((MainActivity) context).getComponent().inject(this);
    }

    /**
     * Titles outside the nine cases match no case in the switch, so no observers are attached and
     * nothing loads. Each case fixes the URL to page 1 of its endpoint under AppSettings.url.
     */
    public void observeSection(int title, LifecycleOwner lifecycleOwner, Observer<List<MovieListItem>> movieObserver, Observer<Integer> progressObserver, Observer<String> errorMessageObserver) {
        switch (title) {
            // Each case attaches all three observers to the same owner, so they stop together when
            // that owner is destroyed.
            case R.string.featured:
                featuredMovies.observe(lifecycleOwner, movieObserver);
                featuredProgress.observe(lifecycleOwner, progressObserver);
                featuredError.observe(lifecycleOwner, errorMessageObserver);
                // Plain concatenation: the base is used as is, so any separator must already be
                // part of AppSettings.url.
                loadFeatured(AppSettings.url + "get_featured.php?page=1");
                break;
            case R.string.new_release:
                newReleaseMovies.observe(lifecycleOwner, movieObserver);
                newReleaseProgress.observe(lifecycleOwner, progressObserver);
                newReleaseError.observe(lifecycleOwner, errorMessageObserver);
                loadNewRelease(AppSettings.url + "get_new_release.php?page=1");
                break;
            case R.string.new_add:
                newAddMovies.observe(lifecycleOwner, movieObserver);
                newAddProgress.observe(lifecycleOwner, progressObserver);
                newAddError.observe(lifecycleOwner, errorMessageObserver);
                loadNewAdd(AppSettings.url + "get_new_add.php?page=1");
                break;
            case R.string.genre_action:
                actionMovies.observe(lifecycleOwner, movieObserver);
                actionProgress.observe(lifecycleOwner, progressObserver);
                actionError.observe(lifecycleOwner, errorMessageObserver);
                // Genre rows share one endpoint and differ only in the genre parameter.
                loadActionGenre(AppSettings.url + "get_genre.php?page=1&genre=Action");
                break;
            case R.string.genre_animation:
                animationMovies.observe(lifecycleOwner, movieObserver);
                animationProgress.observe(lifecycleOwner, progressObserver);
                animationError.observe(lifecycleOwner, errorMessageObserver);
                loadAnimationGenre(AppSettings.url + "get_genre.php?page=1&genre=Animation");
                break;
            case R.string.genre_horror:
                horrorMovies.observe(lifecycleOwner, movieObserver);
                horrorProgress.observe(lifecycleOwner, progressObserver);
                horrorError.observe(lifecycleOwner, errorMessageObserver);
                loadHorrorGenre(AppSettings.url + "get_genre.php?page=1&genre=Horror");
                break;
            case R.string.genre_mystery:
                mysteryMovies.observe(lifecycleOwner, movieObserver);
                mysteryProgress.observe(lifecycleOwner, progressObserver);
                mysteryError.observe(lifecycleOwner, errorMessageObserver);
                loadMysteryGenre(AppSettings.url + "get_genre.php?page=1&genre=Mystery");
                break;
            case R.string.genre_romance:
                romanceMovies.observe(lifecycleOwner, movieObserver);
                romanceProgress.observe(lifecycleOwner, progressObserver);
                romanceError.observe(lifecycleOwner, errorMessageObserver);
                loadRomanceGenre(AppSettings.url + "get_genre.php?page=1&genre=Romance");
                break;
            case R.string.genre_scifi:
                scifiMovies.observe(lifecycleOwner, movieObserver);
                scifiProgress.observe(lifecycleOwner, progressObserver);
                scifiError.observe(lifecycleOwner, errorMessageObserver);
                loadSciFiGenre(AppSettings.url + "get_genre.php?page=1&genre=Science Fiction");
                break;
        }
    }

    /**
     * Fetches only while the list is null: a second call after success does nothing, while after a
     * failure the list is still null and the fetch runs again.
     */
    private void loadFeatured(String url) {
        if (featuredMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        // Runs at subscription, on the thread that called observeSection, which
                        // LiveData.observe already requires to be the main thread, so setValue is
                        // allowed; it shows the spinner and clears any earlier error.
                        featuredProgress.setValue(View.VISIBLE);
                        featuredError.setValue(null);
                    })
                    .doFinally(() -> featuredProgress.setValue(View.GONE))
                    .subscribe(featuredMovies::setValue, throwable -> {
                        // Any failure yields the same fixed message; the spinner is still hidden
                        // by doFinally, which runs after success, error or disposal.
                        featuredError.setValue("An error has occurred!");
                    }));
        }
    }

    /**
     * Same pattern as loadFeatured for the new-release row: fetch while its list is null, spinner
     * around the call, fixed error text on failure.
     */
    private void loadNewRelease(String url) {
        if (newReleaseMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        newReleaseProgress.setValue(View.VISIBLE);
                        newReleaseError.setValue(null);
                    })
                    .doFinally(() -> newReleaseProgress.setValue(View.GONE))
                    .subscribe(newReleaseMovies::setValue, throwable ->
                            newReleaseError.setValue("An error has occurred!")));
        }
    }

    /**
     * New-additions row, with the same fetch-while-null rule and progress handling.
     */
    private void loadNewAdd(String url) {
        if (newAddMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        newAddProgress.setValue(View.VISIBLE);
                        newAddError.setValue(null);
                    })
                    .doFinally(() -> newAddProgress.setValue(View.GONE))
                    .subscribe(newAddMovies::setValue, throwable ->
                            newAddError.setValue("An error has occurred!")));
        }
    }

    /**
     * Action genre row; identical flow with its own three LiveData.
     */
    private void loadActionGenre(String url) {
        if (actionMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        actionProgress.setValue(View.VISIBLE);
                        actionError.setValue(null);
                    })
                    .doFinally(() -> actionProgress.setValue(View.GONE))
                    .subscribe(actionMovies::setValue, throwable ->
                            actionError.setValue("An error has occurred!")));
        }
    }
    /**
     * Animation genre row; the fetch repeats on each call until a success fills the list.
     */
    private void loadAnimationGenre(String url) {
        if (animationMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        animationProgress.setValue(View.VISIBLE);
                        animationError.setValue(null);
                    })
                    .doFinally(() -> animationProgress.setValue(View.GONE))
                    .subscribe(animationMovies::setValue, throwable ->
                            animationError.setValue("An error has occurred!")));
        }
    }
    /**
     * Horror genre row; a failed fetch leaves the list null, so the next observeSection retries.
     */
    private void loadHorrorGenre(String url) {
        if (horrorMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        horrorProgress.setValue(View.VISIBLE);
                        horrorError.setValue(null);
                    })
                    .doFinally(() -> horrorProgress.setValue(View.GONE))
                    .subscribe(horrorMovies::setValue, throwable ->
                            horrorError.setValue("An error has occurred!")));
        }
    }
    /**
     * Mystery genre row, same rules.
     */
    private void loadMysteryGenre(String url) {
        if (mysteryMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        mysteryProgress.setValue(View.VISIBLE);
                        mysteryError.setValue(null);
                    })
                    .doFinally(() -> mysteryProgress.setValue(View.GONE))
                    .subscribe(mysteryMovies::setValue, throwable ->
                            mysteryError.setValue("An error has occurred!")));
        }
    }
    /**
     * Romance genre row, same rules.
     */
    private void loadRomanceGenre(String url) {
        if (romanceMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        romanceProgress.setValue(View.VISIBLE);
                        romanceError.setValue(null);
                    })
                    .doFinally(() -> romanceProgress.setValue(View.GONE))
                    .subscribe(romanceMovies::setValue, throwable ->
                            romanceError.setValue("An error has occurred!")));
        }
    }
    /**
     * Science-fiction genre row, last of the nine loaders.
     */
    private void loadSciFiGenre(String url) {
        if (scifiMovies.getValue() == null) {
            disposables.add(fetchMovies(url)
                    .doOnSubscribe(disposable -> {
                        scifiProgress.setValue(View.VISIBLE);
                        scifiError.setValue(null);
                    })
                    .doFinally(() -> scifiProgress.setValue(View.GONE))
                    .subscribe(scifiMovies::setValue, throwable ->
                            scifiError.setValue("An error has occurred!")));
        }
    }

    /**
     * subscribeOn(io) starts the repository call off the main thread, and observeOn(mainThread)
     * brings the result back where setValue is allowed.
     */
    private Single<List<MovieListItem>> fetchMovies(String url) {
        return movieRepository.getMovies(url)
                .flatMap(response -> {
                    // Wrapping the conversion in fromCallable turns an exception thrown while
                    // mapping into an error signal, which reaches the section's error handler.
                    return Single.fromCallable(() -> {
                        // The order of response.getData() is kept; an empty data list yields an
                        // empty row list, which is non-null and so still counts as loaded.
                        List<MovieListItem> list = new ArrayList<>();
                        for (Movie2 movie : response.getData()) {
                            // Copies the fields one to one, in constructor order.
                            Movie m  = new Movie(
                                    movie.getId(),
                                    movie.getTitle(),
                                    movie.getYear(),
                                    movie.getPoster(),
                                    movie.getGenres(),
                                    movie.getTmdb(),
                                    movie.getEId(),
                                    movie.getHId(),
                                    movie.getKId(),
                                    movie.getQuality()
                            );
                            // Each movie is wrapped in a HeaderItem, so every row entry is that
                            // item type.
                            list.add(new HeaderItem(m));
                        }
                        return list;
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every pending fetch so no callback writes to LiveData after the view model is
        // gone.
        disposables.clear();
    }
}

/*
 * Loads pages of movies, either from server endpoints under AppSettings.url or from a saved-movie
 * table in the repository, and exposes the accumulated list plus progress, empty, error and
 * end-of-list state as LiveData. Each load follows the same steps: skip it if the end was already
 * reached, reset the flags on subscribe, map each record to a MovieItem, append the items to
 * movieList, then publish that list and advance page. Repository and context are injected while
 * the constructor runs, so the view model has to be created with a MoviesBaseActivity as its
 * context.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.view.View;

import com.pribedex.movie.storage.AppSettings;
import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.movie.storage.local.MovieRoom;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import unnamed.Logger;
import unnamed.Movie;
import unnamed.Movie2;
import unnamed.MovieItem;
import unnamed.MovieListItem;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class MoviesViewModel extends ViewModel {

    @SuppressLint("StaticFieldLeak")
    Context context;

    MovieRepository repository;

    /**
     * Collects every running request so onCleared can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<List<MovieListItem>> movies = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadingVisibility = new MutableLiveData<>();
    private final MutableLiveData<Integer> emptyVisibility = new MutableLiveData<>();
    /**
     * One-shot flag that turns true once a batch brings fewer than 24 items; after that every load
     * method does nothing.
     */
    private final SingleLiveEvent<Boolean> noMoreItems = new SingleLiveEvent<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Grows across pages and is the same instance published through movies each time; nothing in
     * this view model clears it.
     */
    private final List<MovieListItem> movieList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a load that leaves movieList
     * non-empty, so a failed or empty load asks for the same page again.
     */
    private int page = 1;

    /**
     * Nothing is stored from the argument; it only reaches the component through the activity, so
     * any context other than a MoviesBaseActivity makes the cast throw ClassCastException.
     */
    public MoviesViewModel(Context context) {
        ((MoviesBaseActivity) context)
                .getComponent().injectViewModel(this);
    }

    public void loadFeaturedMovies() {
        // Server URLs are the base URL, an endpoint name and the current page; on page 3 this call
        // asks for get_featured.php?page=3.
        String url = AppSettings.url + "get_featured.php?page=" + page;
        fetchMovies(url);
    }

    public void loadNewReleaseMovies() {
        String url = AppSettings.url + "get_new_release.php?page=" + page;
        fetchMovies(url);
    }

    public void loadNewAddMovies() {
        String url = AppSettings.url + "get_new_add.php?page=" + page;
        fetchMovies(url);
    }

    public void loadGenreMovies(String genre) {
        String url = AppSettings.url + "get_genre.php?page=" + page + "&genre=" + genre;
        fetchMovies(url);
    }

    public void searchMovies(String searchTerm) {
        // Encodes the term as UTF-8 for the query, so a space becomes a plus sign; if encoding
        // fails, the exception is logged and the raw term is sent.
        try {
            searchTerm = URLEncoder.encode(searchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }
        String url = AppSettings.url + "get_search.php?page=" + page + "&search=" + searchTerm;
        fetchMovies(url);
    }

    /**
     * Queries the repository by table name only, with no page; rows are mapped to MovieItems on
     * the io scheduler and delivered on the main thread, then handled like a server page.
     */
    public void loadOfflineMovies(String tableName) {
        // getValue is null before the first load, and that case counts as more items available.
        if(noMoreItems.getValue() == null || !noMoreItems.getValue()){
            disposables.add(repository
                    .getSavedMovies(tableName)
                    .flatMap(movieRooms -> Single.fromCallable(() -> {
                        List<MovieListItem> items = new ArrayList<>();
                        for (MovieRoom m : movieRooms) {
                            Movie movie = new Movie(m.getMovieId(),
                                    m.getTitle()
                                    , m.getYear()
                                    , m.getPoster()
                                    , m.getGenres(), m.getTmdb(), m.getEId(), m.getHId(), m.getKId(), m.getQuality());
                            items.add(new MovieItem(movie));
                        }
                        return items;
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .doOnSubscribe(__ -> {
                        // Runs on the subscribing main thread before any result, showing the
                        // spinner and clearing old empty, end and error state.
                        loadingVisibility.setValue(View.VISIBLE);
                        emptyVisibility.setValue(View.GONE);
                        noMoreItems.setValue(false);
                        errorMessage.setValue(null);
                    })
                    .doFinally(() -> loadingVisibility.setValue(View.GONE))
                    .subscribe(movieListItems -> {
                        // A first load that returns nothing shows the empty view and leaves page
                        // and movies untouched.
                        movieList.addAll(movieListItems);
                        if (movieList.size() == 0) {
                            emptyVisibility.setValue(View.VISIBLE);
                        } else {
                            // Fewer than 24 items counts as the last batch: batches of 24, 24 and
                            // 10 give 58 items and set the flag, so the next call returns at once.
                            if (movieListItems.size() < 24) {
                                noMoreItems.setValue(true);
                            }
                            movies.setValue(movieList);
                            page++;
                        }
                    }, throwable -> errorMessage.setValue("An error has occurred!")));
        }

    }

    public MutableLiveData<List<MovieListItem>> getMovies() {
        return movies;
    }

    public MutableLiveData<Integer> getLoadingVisibility() {
        return loadingVisibility;
    }

    public MutableLiveData<Integer> getEmptyVisibility() {
        return emptyVisibility;
    }

    public SingleLiveEvent<Boolean> getNoMoreItems() {
        return noMoreItems;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    private void fetchMovies(String url) {
        if(noMoreItems.getValue() == null || !noMoreItems.getValue()){
            // doFinally hides the spinner after success, error or disposal; on error only a fixed
            // message is set, and movieList and page stay as they were, so retry repeats the same
            // request.
            disposables.add(requestMovies(url)
                    .doOnSubscribe(disposable -> {
                        loadingVisibility.setValue(View.VISIBLE);
                        emptyVisibility.setValue(View.GONE);
                        noMoreItems.setValue(false);
                        errorMessage.setValue(null);
                    })
                    .doFinally(() -> loadingVisibility.setValue(View.GONE))
                    .subscribe(movieListItems -> {
                        // Same accumulation as for saved movies: an empty total shows the empty
                        // view, otherwise the whole list is republished and page moves on.
                        movieList.addAll(movieListItems);
                        if (movieList.size() == 0) {
                            emptyVisibility.setValue(View.VISIBLE);
                        } else {
                            // A short page, e.g. 10 items after two full pages of 24, sets the end
                            // flag so later scroll and retry calls are skipped.
                            if (movieListItems.size() < 24) {
                                noMoreItems.setValue(true);
                            }
                            movies.setValue(movieList);
                            page++;
                        }
                    }, throwable -> errorMessage.setValue("An error has occurred!")));
        }
    }

    /**
     * Fetches one response and maps each Movie2 in its data to a Movie wrapped in a MovieItem; the
     * request and mapping run on the io scheduler and emit on the main thread, where fetchMovies'
     * LiveData setters must run.
     */
    private Single<List<MovieListItem>> requestMovies(String url) {
        return repository
                .getMovies(url)
                .flatMap(moviesResponse -> Single.fromCallable(() -> {
                    List<MovieListItem> items = new ArrayList<>();
                    for (Movie2 m : moviesResponse.getData()) {
                        Movie movie = new Movie(m.getId(), m.getTitle()
                                , m.getYear(), m.getPoster(), m.getGenres(), m.getTmdb(), m.getEId(), m.getHId(), m.getKId(), m.getQuality());
                        items.add(new MovieItem(movie));
                    }
                    return items;
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes pending requests so their callbacks stop writing to LiveData once the owning
        // screen is finished for good.
        disposables.clear();

    }
}

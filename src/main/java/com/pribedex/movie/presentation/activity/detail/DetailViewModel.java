/*
 * Loads one movie's details and playable sources, and reads and writes its favourite and history
 * rows through MovieRepository. loadDetail zips five repository requests into a MovieDetail with a
 * source list and runs them on the io scheduler. It publishes progress, errors and the result to
 * LiveData that DetailActivity observes on the main thread. The repository is injected from the
 * constructor, so the context passed in must be a DetailActivity, and onCleared disposes pending
 * loads.
 */
package com.pribedex.movie.presentation.activity.detail;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.view.View;

import com.hbt.utils.Encryption;
import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.movie.storage.local.MovieRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MovieDetail;
import unnamed.MovieSource;
import unnamed.Subtitle;
import unnamed.VideoSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DetailViewModel extends ViewModel {
    /**
     * Package-private so DetailViewModelInjector can set it. It is null until the constructor's
     * injection runs.
     */
    MovieRepository repository;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<MovieDetail> movieLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * Casts the context to DetailActivity, so any other Context fails with ClassCastException
     * before the repository is set.
     */
    public DetailViewModel(Context context) {
        ((DetailActivity) context).getComponent().inject(this);
    }

    public MutableLiveData<MovieDetail> getMovieLiveData() {
        return movieLiveData;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public void loadDetail(String tmdb, int id, String kId, String eId, String hId, String genre, String quality) {
        // Loading runs only while no movie is held. A view model retained across rotation does not
        // reload, but a retry after an error does, because failure leaves the value null.
        if (movieLiveData.getValue() == null) {
            // Single.zip waits for all five requests and fails if any one fails. So a single
            // failed source request shows the error instead of partial details.
            Single source =
                    Single.zip(
                            repository.getDetail(tmdb),
                            repository.getVideos(id),
                            repository.getKSourceVideos(kId),
                            repository.getExternalVideos(eId),
                            repository.getHostVideos(hId),
                            (movie, videos, kSourceVideos, externalVideos, hostVideos) -> {
                                // For example, if posterSmallSize were "w185" and the poster path
                                // "/p.jpg", the URL would end in "/t/p/w185/p.jpg". The backdrop
                                // uses posterLargeSize the same way.
                                String posterFullPath = "https://image.tmdb.org/t/p/" + com.pribedex.movie.storage.AppSettings.posterSmallSize + movie.getPosterPath();
                                String backdropFullPath = "https://image.tmdb.org/t/p/" + com.pribedex.movie.storage.AppSettings.posterLargeSize + movie.getBackdropPath();
                                List<Map<String, String>> results = movie.getVideos().get("results");
                                String key = null;
                                // Only the first video result is checked. Its key becomes the
                                // trailer key when its site is "YouTube"; otherwise the key stays
                                // null and no trailer button appears.
                                if (results != null && results.size() > 0) {
                                    if (results.get(0).get("site").equals("YouTube")) {
                                        key = results.get(0).get("key");
                                    }
                                }
                                MovieDetail movieDetail = new MovieDetail(
                                        id, movie.getId(), movie.getTitle(), genre,
                                        movie.getOverview(), backdropFullPath, posterFullPath,
                                        movie.getBudget(), movie.getHomepage(),
                                        movie.getOriginalLanguage(), movie.getReleaseDate(),
                                        movie.getRevenue(), movie.getRuntime(),
                                        movie.getStatus(), movie.getTagline(), key, eId, hId, kId, quality
                                );
                                // Source order sets the picker labels. Server 1 entries come
                                // first, then Server 2 streams, then unlabelled videos
                                // sites, then at most one Server 4 entry.
                                List<MovieSource> sources = new ArrayList<>();
                                if (kSourceVideos.getData() != null) {
                                    for (VideoSource videoSource : kSourceVideos.getData()) {
                                        // Each Server 1 URL is passed through
                                        // Encryption.getLinkPlay before use, and the label appends
                                        // the source's name.
                                        sources.add(new MovieSource(
                                                Encryption.getLinkPlay(videoSource.getUrl()),
                                                "Server 1 " + videoSource.getName()
                                        ));
                                    }
                                }
                                if (externalVideos.getResults() != null) {
                                    for (Subtitle subtitle : externalVideos.getResults()) {
                                        // Only results of type "stream" with a non-empty site are
                                        // kept, and the site value is used as the URL.
                                        if (subtitle.getType().equalsIgnoreCase("stream")) {
                                            if (subtitle.getSite() != null && !subtitle.getSite().isEmpty()) {
                                                sources.add(new MovieSource(
                                                        subtitle.getSite(),
                                                        "Server 2 " + subtitle.getName()
                                                ));
                                            }
                                        }
                                    }
                                }
                                if (videos.getResults() != null) {
                                    for (Subtitle subtitle : videos.getResults()) {
                                        if (subtitle.getSite() != null && !subtitle.getSite().isEmpty()) {
                                            sources.add(new MovieSource(subtitle.getSite(), subtitle.getName()));
                                        }
                                    }
                                }
                                if (hostVideos.getLiveTv() != null) {
                                    if (hostVideos.getLiveTv().size() > 0) {
                                        // Only the first live entry is used, and only if it has a
                                        // "channel_url" key. String.valueOf turns a null value
                                        // into "null".
                                        Map<String, Object> map = hostVideos.getLiveTv().get(0);
                                        if (map.containsKey("channel_url")) {
                                            String url = String.valueOf(map.get("channel_url"));
                                            sources.add(new MovieSource(url, "Server 4"));
                                        }
                                    }
                                }
                                movieDetail.setSources(sources);
                                return movieDetail;
                            });

            Disposable disposable = source.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable1 -> {
                        progressLiveData.setValue(View.VISIBLE);
                        errorLiveData.setValue(null);
                    })
                    .doFinally(() -> progressLiveData.setValue(View.GONE))
                    .subscribe(LiveDataConsumer.create(movieLiveData), throwable -> {
                        errorLiveData.setValue("An error has occurred!");
                    });
            disposables.add(disposable);
        }
    }

    public boolean isFavorite(int id, String table) {
        // A movie counts as saved in the table when the repository returns a row for its id.
        return repository.getSavedMovie(id, table)!=null;
    }

    public void addFavorite(MovieRoom movieRoom) {
        repository.saveMovie(movieRoom);
    }

    public void removeFavorite(int id) {
        repository.deleteSavedMovie(id, "favorite");
    }

    public void saveHistory(MovieRoom movieRoom) {
        // An existing history row for this id is deleted first, so saving again puts the new row
        // in place of the old one.
        if (isFavorite(movieRoom.getMovieId(), "history")) {
            repository.deleteSavedMovie(movieRoom.getMovieId(), "history");
        }
        repository.saveMovie(movieRoom);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes a load still in flight, so its callbacks do not run after the view
        // model is gone.
        disposables.clear();
    }
}

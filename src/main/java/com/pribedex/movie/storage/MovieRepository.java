/*
 * Declares the app's data operations: remote lookups that return RxJava Singles, and saved-movie
 * storage keyed by a movie id plus a table name string. Of the storage calls, only getSavedMovies
 * is wrapped in a Single. saveMovie, getSavedMovie and deleteSavedMovie run synchronously on the
 * calling thread.
 */
package com.pribedex.movie.storage;

import com.pribedex.movie.storage.local.MovieRoom;

import java.util.List;

import unnamed.MovieDetail2;
import unnamed.LiveTvResponse;
import unnamed.VideoSourceResponse;
import unnamed.MovieListResponse;
import unnamed.SubtitleResponse;
import io.reactivex.Single;

public interface MovieRepository {

    Single<MovieListResponse> getMovies(String url);

    Single<MovieDetail2> getDetail(String id);

    Single<SubtitleResponse> getVideos(int id);

    Single<SubtitleResponse> getExternalVideos(String id);

    Single<LiveTvResponse> getHostVideos(String id);

    Single<VideoSourceResponse> getKSourceVideos(String id);

    void saveMovie(MovieRoom movie);

    MovieRoom getSavedMovie(int movieId, String tableName);

    void deleteSavedMovie(int movieId, String tableName);

    Single<List<MovieRoom>> getSavedMovies(String tableName);
}

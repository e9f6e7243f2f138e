package com.pribedex.movie.storage;

import com.pribedex.movie.storage.local.MovieRoom;

import java.util.List;

import unnamed.MovieDetail2;
import unnamed.LiveTvResponse;
import unnamed.VideoSourceResponse;
import unnamed.MovieListResponse;
import unnamed.SubtitleResponse;
import unnamed.AsyncSource;

public interface MovieRepository {

    AsyncSource<MovieListResponse> getMovies(String key);

    AsyncSource<MovieDetail2> getDetail(String id);

    AsyncSource<SubtitleResponse> getVideos(int id);

    AsyncSource<SubtitleResponse> getExternalVideos(String id);

    AsyncSource<LiveTvResponse> getHostVideos(String id);

    AsyncSource<VideoSourceResponse> getKSourceVideos(String id);

    void saveMovie(MovieRoom movie);

    MovieRoom getSavedMovie(int movieId, String tableName);

    void deleteSavedMovie(int Id, String tableName);

    AsyncSource<List<MovieRoom>> getSavedMovies(String tableName);
}

/*
 * Declares the Retrofit HTTP API: every method takes its full or relative target through @Url, so
 * NetworkModule's base URL only matters for relative paths, and each returns an RxJava Single that
 * emits the converted body or an error. GET methods may carry query maps; the three POST methods
 * send a form-encoded body plus an Accept-Token header.
 */
package com.pribedex.movie.storage.retrofit;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import unnamed.MovieDetail2;
import unnamed.LiveTvResponse;
import unnamed.UserResponse;
import unnamed.ServersResponse;
import unnamed.VideoSourceResponse;
import unnamed.MovieListResponse;
import unnamed.SubtitleResponse;

public interface MovieService {

    @GET
    Single<MovieListResponse> getMovies(@Url String url);

    @GET
    Single<MovieDetail2> getDetail(@Url String url);

    @GET
    Single<String> reportDeadLink(@Url String url);

    @GET
    Single<SubtitleResponse> getVideos(@Url String url);

    /**
     * Each map entry is added to the request URL as a query parameter.
     */
    @GET
    Single<SubtitleResponse> getExVideos(@Url String url,@QueryMap() Map<String, String> params);

    @GET
    Single<LiveTvResponse> getHVideos(@Url String url,@QueryMap() Map<String, String> params);

    @FormUrlEncoded
    @POST
    Single<ServersResponse> getKMovieDetail(@Url String url,
                                       @Header("Accept-Token") String acceptToken,
                                       @Field("requestType") int requestType,
                                       @Field("parameters") String parameters);

    @FormUrlEncoded
    @POST
    Single<UserResponse> getKAccount(@Url String url,
                                @Header("Accept-Token") String acceptToken,
                                @Field("requestType") int requestType,
                                @Field("parameters") String parameters);

    /**
     * Same form as the other POSTs with one more field, extra.
     */
    @FormUrlEncoded
    @POST
    Single<VideoSourceResponse> getKVideos(@Url String url,
                                       @Header("Accept-Token") String acceptToken,
                                       @Field("requestType") int requestType,
                                       @Field("parameters") String parameters,
                                       @Field("extra") String extra);
}

package com.pribedex.movie.storage.retrofit;

import java.util.Map;

import unnamed.AsyncResult;
import unnamed.Field;
import unnamed.FormUrlEncoded;
import unnamed.GET;
import unnamed.Header;
import unnamed.QueryMap;
import unnamed.POST;
import unnamed.Url;
import unnamed.MovieDetail2;
import unnamed.LiveTvResponse;
import unnamed.UserResponse;
import unnamed.ServersResponse;
import unnamed.VideoSourceResponse;
import unnamed.MovieListResponse;
import unnamed.SubtitleResponse;

public interface MovieService {

    @GET
    AsyncResult<MovieListResponse> getMovies(@Url String url);

    @GET
    AsyncResult<MovieDetail2> getDetail(@Url String url);

    @GET
    AsyncResult<String> reportDeadLink(@Url String url);

    @GET
    AsyncResult<SubtitleResponse> getVideos(@Url String url);

    /**
     * Each entry of params is added to the URL as a query parameter.
     */
    @GET
    AsyncResult<SubtitleResponse> getExVideos(@Url String url,@QueryMap() Map<String, String> params);

    @GET
    AsyncResult<LiveTvResponse> getHVideos(@Url String url,@QueryMap() Map<String, String> params);

    /**
     * These posts send the token in an Accept-Token header and requestType and parameters as
     * URL-encoded form fields in the body.
     */
    @FormUrlEncoded
    @POST
    AsyncResult<ServersResponse> getKMovieDetail(@Url String url,
                                       @Header("Accept-Token") String acceptToken,
                                       @Field("requestType") int requestType,
                                       @Field("parameters") String parameters);

    @FormUrlEncoded
    @POST
    AsyncResult<UserResponse> getKAccount(@Url String url,
                                @Header("Accept-Token") String acceptToken,
                                @Field("requestType") int requestType,
                                @Field("parameters") String parameters);

    /**
     * Same form as the other posts, plus one more form field, extra.
     */
    @FormUrlEncoded
    @POST
    AsyncResult<VideoSourceResponse> getKVideos(@Url String url,
                                       @Header("Accept-Token") String acceptToken,
                                       @Field("requestType") int requestType,
                                       @Field("parameters") String parameters,
                                       @Field("extra") String extra);
}

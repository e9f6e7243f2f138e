/*
 * Implements MovieRepository by building request URLs, headers and encoded payloads from
 * AppSettings and handing them to MovieService. Saved-movie calls are passed straight to the Room
 * DAO. Most remote methods turn missing configuration into an already-completed empty response
 * rather than an error. getKSourceVideos chains several requests: it loads or creates an account,
 * stores the credentials in UserPrefs and AppSettings, fetches a server list, and uses the first
 * matching server to request sources.
 */
package com.pribedex.movie.storage;

import android.content.Context;

import com.hbt.utils.Encryption;
import com.pribedex.movie.storage.local.AppDatabase;
import com.pribedex.movie.storage.local.MovieRoom;
import com.pribedex.movie.storage.local.UserPrefs;
import com.pribedex.movie.storage.retrofit.MovieService;
import com.thh.utils.Config;
import com.thh.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MovieDetail2;
import unnamed.LiveTvResponse;
import unnamed.ServersResponse;
import unnamed.Server;
import unnamed.VideoSourceResponse;
import unnamed.MovieListResponse;
import unnamed.SubtitleResponse;
import io.reactivex.Single;

public class MovieRepositoryImpl implements MovieRepository {

    private AppDatabase database;
    private MovieService movieService;
    /**
     * Used only to read the platform value sent with the account request.
     */
    private Context context;
    /**
     * Holds the user id and key across restarts; every getKSourceVideos call reads it first.
     */
    private UserPrefs userPrefs;

    public MovieRepositoryImpl(Context context, AppDatabase database, MovieService service, UserPrefs userPrefs) {
        this.database = database;
        this.context = context;
        this.movieService = service;
        this.userPrefs = userPrefs;
    }

    @Override
    public Single<MovieListResponse> getMovies(String url) {
        return movieService.getMovies(url);
    }

    @Override
    public Single<MovieDetail2> getDetail(String id) {
        // Here the host is fixed and only the key comes from AppSettings. There is no error
        // fallback, so a failed request reaches the subscriber as an error.
        String detailUrl = String.format("https://api.themoviedb.org/3/movie/%s?api_key=%s&language=en-US&append_to_response=videos", id, AppSettings.tmdb_api_key);
        return movieService.getDetail(detailUrl);
    }


    @Override
    public Single<SubtitleResponse> getVideos(int id) {
        String url = String.format("%sget_videos.php?id=%s", AppSettings.url, id);
        // Any failure is replaced by an empty SubtitleResponse, so subscribers never see an error
        // from this call.
        return movieService.getVideos(url)
                .onErrorReturnItem(new SubtitleResponse());
    }

    @Override
    public Single<SubtitleResponse> getExternalVideos(String id) {
        // A null or empty id or base URL skips the request and yields an empty response at once.
        if (id != null && !id.isEmpty() && AppSettings.e_url != null && !AppSettings.e_url.isEmpty()) {
            String sUrl = String.format("%smovie/%s/videos", AppSettings.e_url, id);
            Map<String, String> header = new HashMap<>();
            if (AppSettings.e_agents != null && !AppSettings.e_agents.isEmpty()) {
                // e_agents is a comma-separated list of name:value pairs, so "A:1,B:2" gives
                // headers A=1 and B=2. An entry without a colon makes pair[1] throw
                // ArrayIndexOutOfBoundsException before any Single is built. An entry with extra
                // colons keeps only the text between the first two.
                String[] agents = AppSettings.e_agents.split(",");
                for (String agent : agents) {
                    String[] pair = agent.split(":");
                    header.put(pair[0], pair[1]);
                }
            }
            return movieService.getExVideos(sUrl, header)
                    .onErrorReturnItem(new SubtitleResponse());
        } else {
            return Single.just(new SubtitleResponse());
        }
    }

    @Override
    public Single<LiveTvResponse> getHostVideos(String id) {
        if (id != null && !id.isEmpty() && AppSettings.h_url != null && !AppSettings.h_url.isEmpty()) {
            // The id is appended with no separator in between.
            String sUrl = AppSettings.h_url + id;
            Map<String, String> header = new HashMap<>();
            if (AppSettings.h_agents != null && !AppSettings.h_agents.isEmpty()) {
                // Same name:value parsing as in getExternalVideos, applied to h_agents.
                String[] agents = AppSettings.h_agents.split(",");
                for (String agent : agents) {
                    String[] pair = agent.split(":");
                    header.put(pair[0], pair[1]);
                }
            }
            return movieService.getHVideos(sUrl, header)
                    .onErrorReturnItem(new LiveTvResponse());
        } else {
            return Single.just(new LiveTvResponse());
        }
    }

    @Override
    public Single<VideoSourceResponse> getKSourceVideos(String id) {
        if (id != null && !id.isEmpty() && AppSettings.k_url != null && !AppSettings.k_url.isEmpty()) {
            // Stored credentials are copied into AppSettings on every call, replacing whatever an
            // earlier call left there.
            AppSettings.userId = userPrefs.getUserId();
            AppSettings.userKey = userPrefs.getUserKey();
            // A non-null key plus a non-zero id means an account exists, so account creation is
            // skipped. The stored defaults 0 and null send the call down the account-creation
            // branch.
            if (AppSettings.userKey != null && AppSettings.userId != 0) {
                String data = String.format("userID=%d;userKey=%s;movieId=%s", AppSettings.userId, AppSettings.userKey, id);
                data = Encryption.encodelink(data);
                return movieService.getKMovieDetail(AppSettings.k_url, getAuthToken(), 10, data)
                        .flatMap(serversResponse -> {
                            if (serversResponse.getData() != null) {
                                // Only the first server whose provider equals "ptps", ignoring
                                // case, is used. No match, or no data at all, yields an empty
                                // VideoSourceResponse.
                                for (Server server : serversResponse.getData().getServers()) {
                                    if (server.getProvider().equalsIgnoreCase("ptps")) {
                                        String decode = Encryption.decodelink(server.getUrl());
                                        // Keeps the decoded text before the first "<n>" and drops
                                        // its first five characters, so "abcdeURL<n>rest" gives
                                        // "URL". A part shorter than five characters throws
                                        // StringIndexOutOfBoundsException.
                                        String url = decode.split("<n>")[0].substring(5);
                                        url = Encryption.encodelink(url + ";" + server.getProvider());
                                        String data1 = String.format("userID=%d;userKey=%s;url=%s;movieId=%s;cd=%d", AppSettings.userId, AppSettings.userKey, url, id, 0);
                                        data1 = Encryption.encodelink(data1);
                                        // Each request computes a fresh token. This chain has no
                                        // error fallback, so network or parsing failures reach the
                                        // subscriber.
                                        return movieService.getKVideos(AppSettings.k_url, getAuthToken(), 27, data1, String.format("ck=%s", ""));
                                    }
                                }
                            }
                            return Single.just(new VideoSourceResponse());
                        });
            } else {
                // Without usable credentials, the device identifies itself by the utility
                // library's Config.deviceId (not the storage Config), the platform and the
                // configured version code.
                String deviceId = Config.deviceId;
                String data = String.format("deviceID=%s;platform=%s;version=%d", deviceId
                        , Utils.getFlatform(context)
                        , AppSettings.k_version_code);
                data = Encryption.encodelink(data);
                return movieService.getKAccount(AppSettings.k_url, getAuthToken(), 22, data)
                        .flatMap(userResponse -> {
                            // The new id and key go into both AppSettings and UserPrefs before the
                            // detail request, so later calls take the stored-credentials branch.
                            if (userResponse.getAccount() != null) {
                                AppSettings.userId = userResponse.getAccount().getUserId();
                                AppSettings.userKey = userResponse.getAccount().getUserKey();
                                userPrefs.setUserId(AppSettings.userId);
                                userPrefs.setUserKey(AppSettings.userKey);
                                String data1 = String.format("userID=%d;userKey=%s;movieId=%s", AppSettings.userId, AppSettings.userKey, id);
                                data1 = Encryption.encodelink(data1);
                                return movieService.getKMovieDetail(AppSettings.k_url, getAuthToken(), 10, data1);
                            }
                            // When no account comes back, an empty server response lets the next
                            // step end in an empty source result instead of an error.
                            return Single.just(new ServersResponse());
                        })
                        .flatMap(serversResponse -> {
                            // Same server selection as in the stored-credentials branch above.
                            if (serversResponse.getData() != null) {
                                for (Server server : serversResponse.getData().getServers()) {
                                    if (server.getProvider().equalsIgnoreCase("ptps")) {
                                        String decode = Encryption.decodelink(server.getUrl());
                                        String url = decode.split("<n>")[0].substring(5);
                                        url = Encryption.encodelink(url + ";" + server.getProvider());
                                        String data1 = String.format("userID=%d;userKey=%s;url=%s;movieId=%s;cd=%d", AppSettings.userId, AppSettings.userKey, url, id, 0);
                                        data1 = Encryption.encodelink(data1);
                                        return movieService.getKVideos(AppSettings.k_url, getAuthToken(), 27, data1, String.format("ck=%s", ""));
                                    }
                                }
                            }
                            return Single.just(new VideoSourceResponse());
                        });
            }
        } else {
            // A missing id or k_url returns an empty result without reading UserPrefs.
            return Single.just(new VideoSourceResponse());
        }
    }

    @Override
    public MovieRoom getSavedMovie(int movieId, String tableName) {
        // Runs on the caller's thread and returns null when no row matches.
        return database.getMovieDao().getMovie(movieId, tableName);
    }

    @Override
    public void deleteSavedMovie(int movieId, String tableName) {
        // Runs synchronously; a movie that is not in that table leaves the database unchanged.
        database.getMovieDao().delete(movieId, tableName);
    }

    @Override
    public void saveMovie(MovieRoom movie) {
        // The DAO ignores a row that conflicts with the unique index, so saving the same movie
        // twice keeps the first copy.
        database.getMovieDao().insert(movie);
    }

    @Override
    public Single<List<MovieRoom>> getSavedMovies(String tableName) {
        // fromCallable defers the query until subscription, so it runs on the subscriber's
        // scheduler and rereads the rows on each subscription.
        return Single.fromCallable(() -> database.getMovieDao().getMoviesByTable(tableName));
    }


    private String getAuthToken() {
        // Derived from the current time on each call, so a token is never reused across requests.
        return Encryption.getToken(Utils.getCurrentTimeFormat());
    }
}

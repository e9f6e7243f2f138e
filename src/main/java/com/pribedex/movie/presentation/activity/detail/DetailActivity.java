/*
 * Shows one movie's details, lets the user mark it as a favourite, play its trailer and pick a
 * video source, and shows banner and interstitial ads around playback. onCreate builds the
 * component, injects the view-model factory, gets DetailViewModel, observes its movie, progress
 * and error LiveData, and starts the load from the intent's extras. bindDetail fills the views
 * when a movie arrives and wires the favourite, trailer and picker actions. A picked URL is played
 * at once or held in pendingUrl until the interstitial closes or fails. playVideo routes it to one
 * of four targets by comma lists in AppSettings.
 */
package com.pribedex.movie.presentation.activity.detail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pribedex.movie.AndroidApp;
import com.pribedex.movie.EventLogger;
import com.pribedex.movie.presentation.activity.player.PlayerActivity;
import com.pribedex.movie.presentation.activity.player.VideoPlayerActivity;
import com.pribedex.movie.presentation.activity.player.WebViewActivity;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.movie.storage.local.MovieRoom;
import com.pribedex.play.mflix1.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.Logger;
import unnamed.MovieDetail;
import unnamed.ViewModelFactory;

public class DetailActivity extends AppCompatActivity {
    /**
     * Package-private so DetailActivityInjector can set it. It is null until
     * getComponent().inject(this) runs in onCreate.
     */
    ViewModelFactory viewModelFactory;
    private DetailViewModel viewModel;
    private ProgressBar progressBar;
    private Snackbar snackbar;
    private DetailComponent component;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Holds the URL the user picked while an interstitial is pending. The ad listener plays it
     * when the ad closes or fails to load, then clears it.
     */
    private String pendingUrl;

    /**
     * Built on the first call and kept for the activity's life. DetailViewModel's constructor also
     * calls this, so both injections use the same component.
     */
    public DetailComponent getComponent() {
        if (component == null) {
            this.component = DaggerDetailComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(AndroidApp.get(this).getAppComponent())
                    .build();
        }
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must run before ViewModelProviders.of, which would otherwise receive a null factory.
        getComponent().inject(this);
        // The provider keeps the view model across configuration changes, so a rotated activity
        // reuses the movie that is already loaded.
        viewModel = ViewModelProviders.of(this, this.viewModelFactory).get(DetailViewModel.class);
        this.progressBar = findViewById(R.id.progress_bar);
        viewModel.getMovieLiveData().observe(this, this::bindDetail);
        // Progress values are View visibility constants: VISIBLE while loading and GONE when the
        // load ends.
        viewModel.getProgressLiveData().observe(this, val -> setLoading(val));
        viewModel.getErrorLiveData().observe(this, this::showError);

        // A missing "id" extra defaults to 0. loadDetail does nothing if a movie is already held.
        viewModel.loadDetail(getIntent().getStringExtra("tmdb"),
                getIntent().getIntExtra("id", 0),
                getIntent().getStringExtra("k_id"),
                getIntent().getStringExtra("e_id"),
                getIntent().getStringExtra("h_id"),
                getIntent().getStringExtra("genre"),
                getIntent().getStringExtra("quality"));

        this.adView = findViewById(R.id.banner);
        // The banner stays hidden until an ad loads, is hidden again if loading fails, and logs an
        // event when opened.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                EventLogger.logEvent(DetailActivity.this, "banner detail", "my ad click");
            }
        });
        this.adView.loadAd(buildAdRequest());
        // Only preloaded when AppSettings.is_release is set, which is also the only case in which
        // the source picker appears.
        if (AppSettings.is_release)
            loadInterstitialAd();
    }

    /**
     * Each comma-separated entry of the id string is passed to builder.addTestDevice, one call per entry.
     * Every banner and interstitial request uses this builder.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        String treatedAdIds = "YOUR_TEST_DEVICE_ID_1,YOUR_TEST_DEVICE_ID_2";
        String[] deviceIds = treatedAdIds.split(",");
        for (String id : deviceIds) {
            builder.addTestDevice(id);
        }
        return builder.build();
    }

    /**
     * val is a View visibility constant from the progress LiveData. The top layer is shown and
     * hidden together with the spinner.
     */
    private void setLoading(int val) {
        progressBar.setVisibility(val);
        findViewById(R.id.top_layer).setVisibility(val);
    }

    private void showError(String message) {
        // A null message is posted at the start of each load, so it dismisses any error snackbar
        // still showing.
        if (message == null) {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        } else {
            // Hides the body and shows an indefinite snackbar with a retry action. Retry calls
            // loadDetail with the same intent extras, and it reloads because a failed load leaves
            // no movie held.
            findViewById(R.id.body).setVisibility(View.GONE);
            snackbar = Snackbar.make(progressBar,
                    message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.retry, view -> {
                if (viewModel != null) {
                    viewModel.loadDetail(getIntent().getStringExtra("tmdb"),
                            getIntent().getIntExtra("id", 0),
                            getIntent().getStringExtra("k_id"),
                            getIntent().getStringExtra("e_id"),
                            getIntent().getStringExtra("h_id"),
                            getIntent().getStringExtra("genre"),
                            getIntent().getStringExtra("quality"));
                }
            });
            snackbar.show();
        }
    }

    private void bindDetail(MovieDetail movieDetail) {
        findViewById(R.id.body).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_view_title)).setText(movieDetail.getTitle());
        ((TextView) findViewById(R.id.text_view_status)).setText(movieDetail.getStatus());
        String date;
        // A date such as "2019-04-26" is parsed and shown in the device's long date format. A null
        // or unparseable date shows "-".
        if (movieDetail.getReleaseDate() != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date d = format.parse(movieDetail.getReleaseDate());
                date = DateFormat.getLongDateFormat(this).format(d);
            } catch (ParseException e) {
                Logger.logException(e);
                date = "-";
            }
        } else {
            date = "-";
        }
        ((TextView) findViewById(R.id.text_view_release_date)).setText(date);
        // The original language is treated as a language code, so "en" is shown as the English
        // language name in the device's display language.
        Locale locale = new Locale(movieDetail.getOriginalLanguage());
        ((TextView) findViewById(R.id.text_view_original_language)).setText(locale.getDisplayLanguage());
        ((TextView) findViewById(R.id.text_view_runtime)).setText(String.format("%s min", movieDetail.getRuntime()));
        // Uses the US currency format with a "US" prefix, so a budget of 1500000 shows as
        // "US$1,500,000.00".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        ((TextView) findViewById(R.id.text_view_budget)).setText(
                String.format("US%s", format.format(movieDetail.getBudget()))
        );
        ((TextView) findViewById(R.id.text_view_revenue)).setText(
                String.format("US%s", format.format(movieDetail.getRevenue()))
        );
        ((TextView) findViewById(R.id.text_view_homepage)).setText(movieDetail.getHomepage());
        ((TextView) findViewById(R.id.text_view_genres)).setText(movieDetail.getGenres());
        ((TextView) findViewById(R.id.text_view_overview)).setText(movieDetail.getOverview());
        // Both images fall back to the same placeholder while loading and on error.
        Picasso.with(this)
                .load(movieDetail.getPoster())
                .placeholder(R.drawable.poster_placeholder)
                .error(R.drawable.poster_placeholder)
                .into(((ImageView) findViewById(R.id.image_view_poster)));
        Picasso.with(this)
                .load(movieDetail.getBackdrop())
                .placeholder(R.drawable.poster_placeholder)
                .error(R.drawable.poster_placeholder)
                .into(((ImageView) findViewById(R.id.image_view_header)));

        ImageView favorite = findViewById(R.id.image_view_favorite);
        // The icon is tinted with the accent colour when a "favorite" row exists for this id, and
        // grey otherwise.
        if (viewModel.isFavorite(movieDetail.getId(), "favorite")) {
            favorite.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            favorite.setColorFilter(getResources().getColor(R.color.colorGrey), PorterDuff.Mode.MULTIPLY);
        }
        favorite.setOnClickListener(view -> {
            // The store is queried again on each tap rather than caching the state, so the toggle
            // follows whatever is saved.
            if (viewModel.isFavorite(movieDetail.getId(), "favorite")) {
                viewModel.removeFavorite(movieDetail.getId());
                favorite.setColorFilter(getResources().getColor(R.color.colorGrey), PorterDuff.Mode.MULTIPLY);
            } else {
                // The new row for the "favorite" table copies the movie's ids, genres, poster,
                // TMDB id and title. Unlike the history row below, it leaves quality unset.
                MovieRoom movieRoom = new MovieRoom();
                movieRoom.setMovieId(movieDetail.getId());
                movieRoom.setEId(movieDetail.getEId());
                movieRoom.setGenres(movieDetail.getGenres());
                movieRoom.setHId(movieDetail.getHId());
                movieRoom.setKId(movieDetail.getKId());
                movieRoom.setPoster(movieDetail.getPoster());
                movieRoom.setTmdb(String.valueOf(movieDetail.getTmdbId()));
                movieRoom.setTitle(movieDetail.getTitle());
                // The year is the first four characters of the release date, e.g. "2019" from
                // "2019-04-26". A null or shorter date is kept as it is.
                String releaseDate = movieDetail.getReleaseDate();
                movieRoom.setYear(releaseDate == null || releaseDate.length() < 4 ? releaseDate : releaseDate.substring(0, 4));
                movieRoom.setTableName("favorite");
                viewModel.addFavorite(movieRoom);
                favorite.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }
        });
        // The trailer key is set only when the first TMDB video result is on YouTube. The button
        // opens its watch page through ACTION_VIEW.
        if (movieDetail.getTrailerKey() != null) {
            findViewById(R.id.button_play_trailer).setVisibility(View.VISIBLE);
            findViewById(R.id.button_play_trailer).setOnClickListener(view -> {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=" + movieDetail.getTrailerKey())
                        )
                );
            });
        }
        // The picker button appears only when AppSettings.is_release is set and at least one
        // source exists.
        if (AppSettings.is_release && movieDetail.getSources().size() > 0) {
            // Labels follow the order of getSources, so the dialog index i selects the matching
            // source below. A null name shows as "null".
            final String[] labels = new String[movieDetail.getSources().size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(movieDetail.getSources().get(i).getName());
            }
            findViewById(R.id.fab).setVisibility(View.VISIBLE);
            findViewById(R.id.fab).setOnClickListener(view ->
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setTitle("Choose to play");
                        builder.setItems(labels, (dialogInterface, i) -> {
                            // The history row is saved before playback is attempted, even when the
                            // URL turns out to be null.
                            MovieRoom movieRoom = new MovieRoom();
                            movieRoom.setMovieId(movieDetail.getId());
                            movieRoom.setEId(movieDetail.getEId());
                            movieRoom.setGenres(movieDetail.getGenres());
                            movieRoom.setHId(movieDetail.getHId());
                            movieRoom.setKId(movieDetail.getKId());
                            movieRoom.setPoster(movieDetail.getPoster());
                            movieRoom.setTmdb(String.valueOf(movieDetail.getTmdbId()));
                            movieRoom.setTitle(movieDetail.getTitle());
                            String releaseDate = movieDetail.getReleaseDate();
                            movieRoom.setYear(releaseDate == null || releaseDate.length() < 4 ? releaseDate : releaseDate.substring(0, 4));
                            movieRoom.setQuality(movieDetail.getQuality());
                            movieRoom.setTableName("history");

                            viewModel.saveHistory(movieRoom);

                            String url = movieDetail.getSources().get(i).getUrl();
                            if (url != null) {
                                // If the interstitial is loaded, it is shown and the listener
                                // plays pendingUrl afterwards. If isLoading() is true, the user is asked
                                // to wait. Otherwise the video plays at once.
                                this.pendingUrl = url;
                                if (this.interstitialAd != null) {
                                    if (this.interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        // A request is already in flight, and when it finishes the
                                        // listener either shows the ad or plays pendingUrl.
                                        if (interstitialAd.isLoading()) {
                                            Toast.makeText(DetailActivity.this, "Loading... Please wait.", Toast.LENGTH_LONG).show();
                                        } else {

                                            playVideo(url);
                                        }
                                    }
                                } else {
                                    // No interstitial exists yet, so one is requested. Since
                                    // pendingUrl is set, onAdLoaded will show the ad or
                                    // onAdFailedToLoad will play the URL.
                                    Toast.makeText(DetailActivity.this, "Loading... Please wait.", Toast.LENGTH_LONG).show();
                                    loadInterstitialAd();
                                }
                            } else {
                                Toast.makeText(DetailActivity.this, "Video cannot be play!", Toast.LENGTH_LONG).show();
                            }
                        });
                        builder.show();
                    }
            );
        } else if (AppSettings.is_release) {
            // In release with no sources, a notice takes the picker's place. Outside release,
            // neither is shown.
            findViewById(R.id.text_view_message).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_view_message))
                    .setText("This item is temporarily unavailable. Please check back later. Thanks!");
        }

        // Logs the title as a detail-view event each time a movie is bound.
        EventLogger.logEvent(this, movieDetail.getTitle(), "my movie detail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 124 comes from playVideo's VideoPlayerActivity and WebViewActivity
        // launches. On return, a loaded interstitial is shown whatever the result.
        if (requestCode == 124) {
            if (this.interstitialAd != null) {
                if (this.interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        } else if (requestCode == 123 && resultCode == 321) {
            // Request code 123 comes from the PlayerActivity launch, and here the interstitial is
            // shown only when the result code is 321.
            if (this.interstitialAd != null) {
                if (this.interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    /**
     * The interstitial is created once and reused. A request is sent only when the ad is not
     * loaded and isLoading() is false, so repeated calls do not send extra requests.
     */
    private void loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_int_video));
            interstitialAd.setAdListener(interstitialListener);
        }
        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    /**
     * The title comes from the held movie, which is always set when this runs, because the picker
     * is only wired in bindDetail for a loaded movie.
     */
    private void playVideo(String url) {
        EventLogger.logEvent(DetailActivity.this,
                viewModel.getMovieLiveData().getValue().getTitle(),
                "my movie play");
        // Three comma-separated lists in AppSettings are checked in order: external app, then
        // VideoPlayerActivity, then WebViewActivity. The first list with an entry contained in the
        // URL decides where it opens, and with no match PlayerActivity is used. Matching is by
        // substring, so an entry such as abc matches any URL containing abc, and an empty entry
        // between two commas matches every URL.
        if (AppSettings.external_string != null && !AppSettings.external_string.isEmpty()) {
            String urls[] = AppSettings.external_string.split(",");
            boolean found = false;
            for (String u : urls) {
                if (url.contains(u)) {
                    // Opens the URL with ACTION_VIEW, leaving playback to whichever app handles
                    // it. No result comes back, so no interstitial follows.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    found = true;
                    break;
                }
            }
            if (found) {
                return;
            }
        }
        if (AppSettings.video_string != null && !AppSettings.video_string.isEmpty()) {
            String urls[] = AppSettings.video_string.split(",");
            boolean found = false;
            for (String u : urls) {
                if (url.contains(u)) {
                    Intent intent = new Intent(DetailActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("url", url);
                    // Request code 124 makes onActivityResult show a loaded interstitial on
                    // return.
                    startActivityForResult(intent, 124);
                    found = true;
                    break;
                }
            }
            if (found) {
                return;
            }
        }
        if (AppSettings.override_string != null && !AppSettings.override_string.isEmpty()) {
            String urls[] = AppSettings.override_string.split(",");
            boolean found = false;
            for (String u : urls) {
                if (url.contains(u)) {
                    Intent intent = new Intent(DetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, 124);
                    found = true;
                    break;
                }
            }
            if (found) {
                return;
            }
        }
        // The fallback player also gets the title and id. Its request code 123 ties the post-play
        // ad to result code 321.
        Intent intent = new Intent(DetailActivity.this, PlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", viewModel.getMovieLiveData().getValue().getTitle());
        intent.putExtra("id", viewModel.getMovieLiveData().getValue().getId());
        startActivityForResult(intent, 123);
    }

    /**
     * Drives playback around the interstitial through pendingUrl. A waiting pick plays after the
     * ad closes or fails to load, and a loaded ad is shown only when a pick is waiting.
     */
    private final AdListener interstitialListener = new AdListener() {

        @Override
        public void onAdClosed() {
            // pendingUrl is cleared after playing so that a later ad close does not replay it.
            if (DetailActivity.this.pendingUrl != null)
                playVideo(DetailActivity.this.pendingUrl);
            DetailActivity.this.pendingUrl = null;
            // After onAdClosed, a new interstitial is requested for the next pick. After a failed load,
            // none is requested.
            loadInterstitialAd();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // A failed load still plays the waiting URL so the pick is not lost, then pendingUrl
            // is cleared.
            if (DetailActivity.this.pendingUrl != null)
                playVideo(DetailActivity.this.pendingUrl);
            DetailActivity.this.pendingUrl = null;
        }

        @Override
        public void onAdLoaded() {
            // With no pick waiting, a loaded ad is kept for the next pick instead of being shown.
            if (DetailActivity.this.pendingUrl != null) {
                if (DetailActivity.this.interstitialAd != null && DetailActivity.this.interstitialAd.isLoaded()) {
                    DetailActivity.this.interstitialAd.show();
                }
            }
        }

        @Override
        public void onAdOpened() {
            EventLogger.logEvent(DetailActivity.this, "int detail", "my ad click");
        }

    };
}

/*
 * Home screen that builds its content at creation: a row of genre chips, one section view per
 * entry of sectionTitles with banner ads after two of them, and an optional message. onCreate
 * first lets the component inject the ViewModelFactory and SharedPreferences, because the
 * MainViewModel shared by all sections and the preference-driven ad and rating logic depend on
 * them. SharedPreferences also space out the Unity full-screen ad and count launches for a rating
 * prompt. The menu opens search, favorites and history, and back must be pressed twice in quick
 * succession to leave.
 */
package com.pribedex.movie.presentation.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pribedex.movie.AndroidApp;
import com.pribedex.movie.EventLogger;
import com.pribedex.movie.presentation.activity.movies.FavoriteActivity;
import com.pribedex.movie.presentation.activity.movies.GenreActivity;
import com.pribedex.movie.presentation.activity.movies.HistoryActivity;
import com.pribedex.movie.presentation.activity.movies.SearchActivity;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.play.mflix1.R;
import com.thh.utils.Utils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import unnamed.SectionViewHolder;
import unnamed.ViewModelFactory;
import unnamed.Logger;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Order here is the on-screen section order; each value is also the key
     * MainViewModel.observeSection switches on, so a title without a matching case there gets no
     * data.
     */
    private static final int[] sectionTitles = {
            R.string.featured,
            R.string.new_release,
            R.string.new_add,
            R.string.genre_action,
            R.string.genre_animation,
            R.string.genre_horror,
            R.string.genre_mystery,
            R.string.genre_romance,
            R.string.genre_scifi
    };

    /**
     * Each name is used verbatim as the chip label, the genre extra and the logged event name.
     */
    private static final String[] genreNames = {
            "Action",
            "Adventure",
            "Animation",
            "Comedy",
            "Crime",
            "Documentary",
            "Drama",
            "Family",
            "Fantasy",
            "History",
            "Horror",
            "Music",
            "Mystery",
            "Romance",
            "Science Fiction",
            "TV Movie",
            "Thriller",
            "War",
            "Western"
    };

    /**
     * Starts at zero, so the first back press always falls outside the exit window and only shows
     * the toast.
     */
    private long lastBackPressTime;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Package-private so ActivityInjector can set this and sharedPreferences during
     * getComponent().inject(this).
     */
    ViewModelFactory viewModelFactory;

    SharedPreferences sharedPreferences;

    private MainComponent component;

    private AdView bottomBannerAd;

    /**
     * Built on first call and cached for this activity; MainViewModel's constructor calls it too,
     * so the activity and its view model share one component.
     */
    public MainComponent getComponent() {
        if (component == null) {
            component = MainComponentImpl.builder()
                    .setActivityModule(new ActivityModule(this))
                    .setAppComponent(AndroidApp.get(this).getAppComponent())
                    .build();
        }
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Utility setup runs first, then initIdentifiers ensures Config.deviceId is non-empty.
        Utils.setInitConfig(this);
        Utils.getDevicesID(this);

        initIdentifiers();

        // Injection must come before the next line, which needs viewModelFactory, and before the
        // preference reads further down.
        getComponent().inject(this);

        // One MainViewModel scoped to this activity serves every section holder below.
        MainViewModel mainViewModel = android.arch.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);

        LinearLayout genresContainer = findViewById(R.id.layout_genres_container);

        for (String genreName : genreNames) {
            Button button = (Button) LayoutInflater.from(this).inflate(R.layout.chip_button, genresContainer, false);
            button.setText(genreName);
            // The lambda captures this iteration's genreName, so each chip opens and logs its own
            // genre.
            button.setOnClickListener(v -> {
                Intent intent = new Intent(this, GenreActivity.class);
                intent.putExtra("genre", genreName);
                startActivity(intent);
                EventLogger.logEvent(this, genreName, "my genre click");
            });
            genresContainer.addView(button);
        }

        LinearLayout container = findViewById(R.id.layout_container);
        for (int sectionTitle : sectionTitles) {

            View view = LayoutInflater.from(this).inflate(R.layout.item_section, container, false);
            container.addView(view);

            // The holder is not kept in a field; it receives the section view, the shared view
            // model and the title that selects its data.
            new SectionViewHolder(view, this, mainViewModel, sectionTitle);

            // A banner is inserted directly after these two sections, giving ads between rows 3
            // and 4 and between rows 8 and 9.
            if (sectionTitle == R.string.new_add || sectionTitle == R.string.genre_romance) {

                final AdView bannerSection = (AdView) LayoutInflater.from(this).inflate(R.layout.item_banner_section, container, false);
                container.addView(bannerSection);

                bannerSection.loadAd(buildAdRequest());
                // The banner stays hidden on failure and is shown once an ad loads; opening it
                // logs a click event.
                bannerSection.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        bannerSection.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        bannerSection.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdOpened() {
                        EventLogger.logEvent(MainActivity.this, "banner section main", "my ad click");
                    }
                });
                bannerSection.loadAd(buildAdRequest());

            }
        }

        // Shown only when AppSettings.is_release is true and a message exists; otherwise the view
        // keeps its layout visibility.
        if (AppSettings.is_release && AppSettings.message != null) {
            final TextView messageView = findViewById(R.id.text_view_message);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(AppSettings.message);
        }

        bottomBannerAd = findViewById(R.id.banner_bottom);
        // Same show-on-load, hide-on-failure handling as the section banners, with its own event
        // label.
        bottomBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                bottomBannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bottomBannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                EventLogger.logEvent(MainActivity.this, "banner bottom main", "my ad click");
            }
        });
        bottomBannerAd.loadAd(buildAdRequest());

        final long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first launch always qualifies for the Unity branch.
        long lastTime = sharedPreferences.getLong("unity_ad", 0L);

        // Unity splash ad at most once every four hours, otherwise the AdMob interstitial
        if (now - lastTime >= 14400000) {

            UnityAds.initialize(this, getString(R.string.unity_game_id), new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                    // Only the splash placement matters; readiness of other placements is ignored.
                    if (s.equals(getString(R.string.unity_splash_id))) {
                        if (UnityAds.isReady(s)) {
                            // The listener is cleared before showing, and the time stamp is saved
                            // only when the ad is actually shown, so a launch where it never
                            // becomes ready tries Unity again next time.
                            UnityAds.setListener(null);

                            UnityAds.show(MainActivity.this, s);

                            sharedPreferences.edit().putLong("unity_ad", now).apply();
                        }
                    }
                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    // A splash placement error falls back to the AdMob interstitial, so one
                    // full-screen ad is still attempted.
                    if (s.equals(getString(R.string.unity_splash_id))) {
                        loadInterstitialAd();
                    }
                }
            }, false);

        } else {
            loadInterstitialAd();
        }

        // Launch counter; -1 marks that the user chose RATE and stops both the prompt and the
        // counting.
        int count = sharedPreferences.getInt("count", 0);

        // Ask for a rating every fifth launch until the user chose to rate
        if (count > 0 && count % 5 == 0) {
            // Worked trace: a stored 5 shows the dialog and then saves 6; a stored 0 shows nothing
            // because of the count > 0 test; LATER leaves counting on, so the prompt returns at
            // 10.
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("If you like this app, rate it on Play Store. Thanks!");
            alertDialogBuilder.setPositiveButton("RATE", (dialog, which) -> {
                // Saved before any store launch, so the prompt never shows again once RATE is
                // tapped.
                sharedPreferences.edit().putInt("count", -1).apply();
                dialog.dismiss();
                try {
                    // The market URI needs an installed store app; without one
                    // ActivityNotFoundException leads to the web-page fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.play.mflix1")));
                } catch (ActivityNotFoundException e) {
                    Logger.logException(e);
                    //store url
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.play.mflix1")));
                }
            });
            alertDialogBuilder.setNegativeButton("LATER", null);
            alertDialogBuilder.show();
        }
        // The increment runs after the check, so the dialog sees the value saved by the previous
        // launch; a RATE click writes -1 later, so this write does not overwrite it.
        if (count >= 0) sharedPreferences.edit().putInt("count", ++count).apply();
    }

    /**
     * A new interstitial is created on every call and shown as soon as it loads, so it appears
     * over the home screen without any user action.
     */
    private void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_int_splash));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                EventLogger.logEvent(MainActivity.this, "int splash", "my ad click");
            }
        });
        interstitialAd.loadAd(buildAdRequest());
    }

    /**
     * Every request marks each comma-separated entry of testId as a test device; the two entries
     * produce two addTestDevice calls.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder b = new AdRequest.Builder();
        String testId = "TEST_DEVICE_ID_1,"
                + "TEST_DEVICE_ID_2";
        String[] list = testId.split(",");
        for (String id : list) {
            b.addTestDevice(id);
        }
        return b.build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        searchView.setQueryHint("Search title/year");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Queries are trimmed; a blank submit returns false so SearchView keeps its
                // default handling, while a non-empty one opens SearchActivity with the searchTerm
                // extra and logs it.
                query = query.trim();
                if (!query.isEmpty()) {
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.putExtra("searchTerm", query);
                    startActivity(intent);
                    EventLogger.logSearch(MainActivity.this, query);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items still fall through to super, whose result is returned; any other id,
        // such as the search item, only reaches super.
        switch (item.getItemId()) {
            case R.id.action_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.action_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initIdentifiers() {
        // Reads the device id only when Config has none yet, so a value set earlier in the process
        // is kept.
        if (TextUtils.isEmpty(com.thh.utils.Config.deviceId)) {
            com.thh.utils.DeviceIdReader reader = new com.thh.utils.DeviceIdReader(this);
            com.thh.utils.Config.deviceId = reader.readDeviceId();
        }
        // Fall back to a time-based identifier
        if (TextUtils.isEmpty(com.thh.utils.Config.deviceId)) {
            // Millis since epoch plus idSuffix, so a clock reading of 1234 gives "1234" followed
            // by the suffix.
            com.thh.utils.Config.deviceId = System.currentTimeMillis() + com.thh.utils.Config.idSuffix;
        }
    }

    @Override
    public void onBackPressed() {
        // Worked case: a press 1500 ms after the last one passes the 2000 ms test and exits; a
        // press 2500 ms later only shows the toast and restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else {
            Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

}

/*
 * Starts the app by first copying the bundled JSON config into the static AppSettings fields and
 * working out the poster size. It then builds the Dagger component with an AppModule bound to this
 * application and injects this instance. Settings are loaded before the component is built, so
 * anything the component creates can already read AppSettings. Activities reach the component
 * through get(context), which only works while this class is the application the process runs.
 */
package com.pribedex.movie;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.movie.storage.Config;
import com.pribedex.play.mflix1.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.DaggerAppComponent;

/**
 * The application named in the manifest. It builds the app-wide component once, when created, and
 * every activity reaches it through get(context).
 */
public class AndroidApp extends Application {

    /**
     * Set once in onCreate and never replaced; it is null until onCreate has run.
     */
    private AppComponent appComponent;

    public static AndroidApp get(Context context) {
        // The cast fails with ClassCastException if the application object is not an AndroidApp.
        return (AndroidApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadSettings();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Reads res/raw/config.json into AppSettings and sizes the poster cell: a third of the screen
     * width, in the 2:3 poster ratio.
     */
    private void loadSettings() {
        // Gson matches JSON keys to Config's field names. A key missing from the file leaves that
        // field as Config starts it, and that value is copied over unchanged.
        Config config = new Gson().fromJson(new InputStreamReader(
                getResources().openRawResource(R.raw.config), StandardCharsets.UTF_8), Config.class);
        AppSettings.k_version_code = config.k_version_code;
        AppSettings.k_version_name = config.k_version_name;
        AppSettings.k_package_name = config.k_package_name;
        AppSettings.k_url = config.k_url;
        AppSettings.tmdb_api_key = config.tmdb_api_key;
        AppSettings.external_string = config.external_string;
        AppSettings.video_string = config.video_string;
        AppSettings.override_string = config.override_string;
        AppSettings.ads_string = config.ads_string;
        AppSettings.h_url = config.h_url;
        AppSettings.e_url = config.e_url;
        AppSettings.h_agents = config.h_agents;
        AppSettings.e_agents = config.e_agents;
        AppSettings.url = config.url;
        AppSettings.new_app_url = config.new_app_url;
        AppSettings.is_release = config.is_release;
        AppSettings.is_break = config.is_break;
        AppSettings.message = config.message;

        // Integer division: a 1080-pixel-wide screen gives a width of 360 and a height of 360 * 3
        // / 2 = 540. Multiplying before dividing keeps odd widths to the pixel, so 355 gives 532.
        AppSettings.posterWidth = getResources().getDisplayMetrics().widthPixels / 3;
        AppSettings.posterHeight = AppSettings.posterWidth * 3 / 2;
    }
}

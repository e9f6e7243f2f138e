/*
 * Plays a video full screen and resumes each movie where it was last paused. onCreate gets its
 * SharedPreferences from the app component, builds the position key from the "id" extra, seeks to
 * the stored position and starts playback. onPause writes the current position back under the same
 * key.
 */
package com.pribedex.movie.presentation.activity.player;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pribedex.movie.AndroidApp;

/**
 * Plays the "url" extra under the "title" extra. The position reached is kept per movie "id", so
 * the next play of that movie resumes there. Closing returns result code 321.
 */
public class PlayerActivity extends AppCompatActivity {

    SharedPreferences preferences;

    private VideoView videoView;

    private String positionKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApp.get(this).getAppComponent().inject(this);

        setTitle(getIntent().getStringExtra("title"));
        // A missing id extra falls back to 0, so all such intents share the key position_0.
        positionKey = "position_" + getIntent().getIntExtra("id", 0);

        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // A movie never played before has no stored value and starts at 0 ms.
        videoView.seekTo(preferences.getInt(positionKey, 0));
        videoView.start();

        // Set up front, so however the screen closes, the caller's onActivityResult receives 321.
        setResult(321);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // apply() writes in the background, so pausing does not wait on disk; the value is in
        // milliseconds, as VideoView reports it.
        preferences.edit().putInt(positionKey, videoView.getCurrentPosition()).apply();
    }
}

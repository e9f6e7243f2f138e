/*
 * Minimal full-screen video player: the VideoView is built in code rather than from a layout. It
 * gets a MediaController for play, pause and seek controls, and starts on the "url" extra as soon
 * as the activity is created. No playback position is kept between plays.
 */
package com.pribedex.movie.presentation.activity.player;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "url" extra in a VideoView.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}

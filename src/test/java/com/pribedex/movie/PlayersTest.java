package com.pribedex.movie;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.movie.presentation.activity.player.PlayerActivity;
import com.pribedex.movie.presentation.activity.player.VideoPlayerActivity;
import com.pribedex.movie.presentation.activity.player.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    private static final String URL = "http://127.0.0.1:18080/media/play/1.mp4";

    @Test
    public void playerResumesKeepsPositionAndReturns321ToTheDetail() {
        SharedPreferences preferences = AndroidApp.get(RuntimeEnvironment.getApplication())
                .getAppComponent().getSharedPreferences();
        preferences.edit().putInt("position_1", 5000).commit();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                intent(PlayerActivity.class, URL).putExtra("title", "Iron Harbor").putExtra("id", 1)).setup();
        PlayerActivity player = controller.get();
        VideoView video = content(player);

        assertEquals("Iron Harbor", player.getTitle().toString());
        assertEquals(URL, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(5000, video.getCurrentPosition());

        video.seekTo(7000);
        controller.pause();
        assertEquals(7000, preferences.getInt("position_1", 0));

        player.finish();
        int resultCode = shadowOf(player).getResultCode();
        assertEquals(321, resultCode);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                intent(DetailActivity.class, null).putExtra("tmdb", "7007").putExtra("id", 1)).setup().get();
        shadowOf(detail).callOnActivityResult(123, resultCode, null);
    }

    @Test
    public void videoPlayerPlaysAndWebViewLoadsTheirUrl() {
        String video = "http://127.0.0.1:18080/media/video/1.mp4";
        VideoView videoView = content(Robolectric.buildActivity(VideoPlayerActivity.class,
                intent(VideoPlayerActivity.class, video)).setup().get());
        assertEquals(video, shadowOf(videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        String page = "http://127.0.0.1:18080/media/web/1.html";
        WebView webView = content(Robolectric.buildActivity(WebViewActivity.class,
                intent(WebViewActivity.class, page)).setup().get());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    private static Intent intent(Class<? extends Activity> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    @SuppressWarnings("unchecked")
    private static <V> V content(Activity activity) {
        return (V) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}

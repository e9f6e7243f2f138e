/*
 * Robolectric tests of DetailActivity's actions against a local test server: the favorite toggle
 * and its tint, the trailer button, the source picker and where each pick is routed, and the
 * unavailable message. Every test opens the screen through open(), which sends the extras a home
 * poster click sends and waits until the expected title shows, so the detail has loaded before any
 * click. pick() opens the source dialog from the floating button and clicks one label. assertRoute
 * checks which screen was started for a result, with what url and request code.
 */
package com.pribedex.movie;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.movie.presentation.activity.player.PlayerActivity;
import com.pribedex.movie.presentation.activity.player.VideoPlayerActivity;
import com.pribedex.movie.presentation.activity.player.WebViewActivity;
import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActionsTest {

    /**
     * Base of every media url the test server gives out; each source kind appends its own path,
     * such as external/, video/, web/ or play/.
     */
    private static final String MEDIA = "http://127.0.0.1:18080/media/";

    @Test
    public void favoriteToggleSavesThenRemovesWithTint() throws InterruptedException {
        DetailActivity activity = open(1, "7007", "5001", "e101", "h201", "Iron Harbor");
        MovieRepository repository = AndroidApp.get(activity).getAppComponent().getMovieRepository();
        ImageView favorite = activity.findViewById(R.id.image_view_favorite);
        // Before any click the icon is grey; tint() builds the filter the screen is expected to
        // have set.
        assertEquals(tint(activity, R.color.colorGrey), favorite.getColorFilter());

        // The first click saves the movie under "favorite" and turns the icon accent-colored, and
        // the second click removes the row and turns it grey again. The repository is read back
        // after each click, so both the saved data and the view are checked.
        favorite.performClick();
        assertEquals("Iron Harbor", repository.getSavedMovie(1, "favorite").getTitle());
        assertEquals(tint(activity, R.color.colorAccent), favorite.getColorFilter());

        favorite.performClick();
        assertNull(repository.getSavedMovie(1, "favorite"));
        assertEquals(tint(activity, R.color.colorGrey), favorite.getColorFilter());

        // A movie whose release date is not known yet is saved with that empty date as its year.
        DetailActivity undated = open(20, "7140", "", "", "", "Orbital Drift");
        undated.findViewById(R.id.image_view_favorite).performClick();
        assertEquals("", repository.getSavedMovie(20, "favorite").getYear());
    }

    @Test
    public void trailerOpensYouTubeOnlyWhenTheDetailHasOne() throws InterruptedException {
        DetailActivity activity = open(1, "7007", "5001", "e101", "h201", "Iron Harbor");
        // Movie 1's detail has a trailer, so the click starts a plain VIEW intent on the watch url
        // built from its key, not an in-app screen.
        activity.findViewById(R.id.button_play_trailer).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=IrnHrb0001a", intent.getDataString());

        // Movie 5's detail has no trailer, so the button is hidden entirely.
        assertEquals(View.GONE, open(5, "7035", "", "", "h205", "Little Comet Club").findViewById(R.id.button_play_trailer).getVisibility());
    }

    @Test
    public void sourcePickRecordsHistoryThenRoutesItsUrl() throws InterruptedException {
        DetailActivity activity = open(1, "7007", "5001", "e101", "h201", "Iron Harbor");
        ShadowActivity shadow = shadowOf(activity);

        // This source goes to an outside app through a VIEW intent on its url. The pick also saves
        // the movie under "history", which is checked before the intent.
        pick(activity, "Server 1 720p");
        assertEquals("Iron Harbor", AndroidApp.get(activity).getAppComponent().getMovieRepository()
                .getSavedMovie(1, "history").getTitle());
        Intent external = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(MEDIA + "external/1", external.getDataString());

        pick(activity, "Server 1 1080p");
        // The 1080p source of the same server opens VideoPlayerActivity, and "Server 4" below
        // opens WebViewActivity, both with request code 124.
        assertRoute(shadow.getNextStartedActivityForResult(), VideoPlayerActivity.class, MEDIA + "video/1-1080.mp4", 124);

        pick(activity, "Server 4");
        assertRoute(shadow.getNextStartedActivityForResult(), WebViewActivity.class, MEDIA + "web/1.html", 124);

        pick(activity, "HD");
        // The HD source opens PlayerActivity with request code 123 and carries title and id;
        // PlayerActivity keys its saved position on that id.
        ShadowActivity.IntentForResult player = shadow.getNextStartedActivityForResult();
        assertRoute(player, PlayerActivity.class, MEDIA + "play/1.mp4", 123);
        assertEquals("Iron Harbor", player.intent.getStringExtra("title"));
        assertEquals(1, player.intent.getIntExtra("id", 0));

        // A source name with a comma stays one label, and a movie with no release date plays too.
        DetailActivity undated = open(20, "7140", "", "", "", "Orbital Drift");
        // Labels are matched whole, so "4K,HDR" must be a single dialog item for the pick to be
        // found.
        pick(undated, "4K,HDR");
        assertRoute(shadowOf(undated).getNextStartedActivityForResult(), PlayerActivity.class, MEDIA + "play/20.mp4", 123);
    }

    @Test
    public void releaseWithoutSourcesShowsUnavailable() throws InterruptedException {
        // Movie 2 is released but has empty kId, eId and hId, so no source exists: the message
        // shows and the play button is hidden.
        DetailActivity activity = open(2, "7014", "", "", "", "Paper Lanterns");
        TextView message = activity.findViewById(R.id.text_view_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("This item is temporarily unavailable. Please check back later. Thanks!", message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    private static DetailActivity open(int id, String tmdb, String kId, String eId, String hId, String title)
            throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("tmdb", tmdb).putExtra("id", id).putExtra("k_id", kId).putExtra("e_id", eId)
                .putExtra("h_id", hId).putExtra("genre", "Action").putExtra("quality", "HD");
        // setup() runs create, start and resume, but the title is filled in later, so open() polls
        // for it.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView titleView = activity.findViewById(R.id.text_view_title);
        // Polls through waitFor, up to 200 rounds of 50 ms. The assert after it makes a wrong
        // title report both values.
        HomeRowsTest.waitFor(() -> titleView.getText().toString().equals(title));
        assertEquals(title, titleView.getText().toString());
        return activity;
    }

    private static void pick(DetailActivity activity, String label) {
        activity.findViewById(R.id.fab).performClick();
        // Idles the main looper so the work posted by the click, including showing the dialog, has
        // run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(label)) {
                // performItemClick with a null view still fires the list's item listener for
                // position i; idling afterwards runs what the pick posts before the caller looks
                // at started activities.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing here names the missing label instead of letting a later null read fail without
        // it.
        throw new AssertionError("no source " + label);
    }

    private static void assertRoute(ShadowActivity.IntentForResult started, Class<?> screen, String url, int requestCode) {
        assertNotNull(started);
        // Compares the class name of the intent's component, so the route must name its screen
        // explicitly.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(url, started.intent.getStringExtra("url"));
        assertEquals(requestCode, started.requestCode);
    }

    private static PorterDuffColorFilter tint(DetailActivity activity, int color) {
        // The filter the screen is expected to set: the resource color in MULTIPLY mode.
        return new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }
}

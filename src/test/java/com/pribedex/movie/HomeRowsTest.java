/*
 * Robolectric tests of MainActivity's home rows against the test server. They check that every row
 * fills its list, that a row whose request fails shows an error whose retry reloads it, and that
 * chips, row headers and posters start the right screens with the right extras. waitFor is the
 * polling helper the other test classes import. rows() picks out the row views by their
 * RecyclerView, skipping banners, and count() reads a row's adapter size.
 */
package com.pribedex.movie;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.movie.presentation.activity.main.MainActivity;
import com.pribedex.movie.presentation.activity.movies.GenreActivity;
import com.pribedex.movie.presentation.activity.movies.NewAddActivity;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. The condition is tested before the first
        // sleep, so one that is already true returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the callbacks posted to the main looper, which is how results delivered
            // there become visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tested once more so that a timeout fails the test instead of returning silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static int count(View row) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) row.findViewById(R.id.recycler_view)).getAdapter();
        // A row whose adapter is not set yet counts as empty, so the wait keeps polling instead of
        // throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The 9 rows, skipping the banners between them. */
    private static View[] rows(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.layout_container);
        // Sized for exactly nine rows: a tenth would throw ArrayIndexOutOfBoundsException, and
        // fewer would leave nulls at the end.
        View[] rows = new View[9];
        for (int i = 0, n = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).findViewById(R.id.recycler_view) != null) {
                rows[n++] = container.getChildAt(i);
            }
        }
        return rows;
    }

    @Test
    public void everyRowLoadsMoviesFromTheServer() throws Exception {
        View[] rows = rows(Robolectric.buildActivity(MainActivity.class).setup().get());
        for (View row : rows) {
            waitFor(() -> count(row) > 0);
        }
    }

    @Test
    public void failingRowShowsErrorAndRetryLoadsIt() throws Exception {
        String url = AppSettings.url;
        // Pointing AppSettings.url at an address the tests do not serve makes the row requests
        // fail; the real url is put back before the retry.
        AppSettings.url = "http://127.0.0.1:9/";
        // Index 2 is the New Add row, by the title order AppStartTest checks.
        View row = rows(Robolectric.buildActivity(MainActivity.class).setup().get())[2];
        waitFor(() -> row.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals("An error has occurred!",
                ((TextView) row.findViewById(R.id.text_view_error)).getText().toString());

        AppSettings.url = url;
        row.findViewById(R.id.button_retry).performClick();
        // A successful retry fills the row with the 24 movies the server returns for it, and the
        // error layout hides again.
        waitFor(() -> count(row) == 24);
        assertEquals(View.GONE, row.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void chipsHeadersAndPostersOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ((LinearLayout) activity.findViewById(R.id.layout_genres_container)).getChildAt(14).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(GenreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Science Fiction", intent.getStringExtra("genre"));

        View[] rows = rows(activity);
        // The New Add header opens its own list screen, while a genre row's header, here Animation
        // at index 4, opens GenreActivity with that genre as an extra.
        rows[2].findViewById(R.id.layout_header).performClick();
        assertEquals(NewAddActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        rows[4].findViewById(R.id.layout_header).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(GenreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Animation", intent.getStringExtra("genre"));

        // Featured, newest first, starts with movie 1.
        RecyclerView featured = rows[0].findViewById(R.id.recycler_view);
        // Waits for a laid-out child view, not just adapter items, because the click needs a view
        // to act on.
        waitFor(() -> featured.getChildCount() > 0);
        featured.getChildAt(0).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // These are the same extras DetailTest and DetailActionsTest send by hand to open movie 1.
        assertEquals("7007", intent.getStringExtra("tmdb"));
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals("5001", intent.getStringExtra("k_id"));
        assertEquals("e101", intent.getStringExtra("e_id"));
        assertEquals("h201", intent.getStringExtra("h_id"));
        assertEquals("Action,Science Fiction", intent.getStringExtra("genre"));
        assertEquals("HD", intent.getStringExtra("quality"));
    }
}

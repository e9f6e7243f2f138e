package com.pribedex.movie;

import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.main.MainActivity;
import com.pribedex.movie.presentation.activity.movies.FavoriteActivity;
import com.pribedex.movie.presentation.activity.movies.HistoryActivity;
import com.pribedex.movie.storage.local.MovieRoom;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalListsTest {

    @Test
    public void menuOpensFavoriteAndHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);

        activity.onOptionsItemSelected(menu.findItem(R.id.action_favorite));
        assertEquals(FavoriteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_history));
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favoriteListsSavedMoviesNewestFirst() throws InterruptedException {
        save(1, "Iron Harbor", "favorite");
        save(2, "Paper Lanterns", "history");
        save(3, "The Quiet Orbit", "favorite");

        RecyclerView list = Robolectric.buildActivity(FavoriteActivity.class).setup().get()
                .findViewById(R.id.recycler_view);
        HomeRowsTest.waitFor(() -> list.getChildCount() >= 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("The Quiet Orbit", title(list.getChildAt(0)));
        assertEquals("Iron Harbor", title(list.getChildAt(1)));
    }

    private static void save(int id, String title, String table) {
        MovieRoom movie = new MovieRoom();
        movie.setMovieId(id);
        movie.setTitle(title);
        movie.setPoster("https://image.tmdb.org/t/p/w92/" + id + ".jpg");
        movie.setTableName(table);
        AndroidApp.get(RuntimeEnvironment.getApplication()).getAppComponent().getMovieRepository().saveMovie(movie);
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.text_view_title)).getText().toString();
    }
}

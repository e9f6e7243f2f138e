package com.pribedex.movie;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.movie.presentation.activity.main.MainActivity;
import com.pribedex.movie.presentation.activity.movies.FeaturedMoviesActivity;
import com.pribedex.movie.presentation.activity.movies.GenreActivity;
import com.pribedex.movie.presentation.activity.movies.NewAddActivity;
import com.pribedex.movie.presentation.activity.movies.SearchActivity;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import static com.pribedex.movie.HomeRowsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerListsTest {

    private static <T extends Activity> T launch(Class<T> type, String key, String value) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
    }

    private static int count(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void listLoadsPageByPageThenSaysNoMore() throws Exception {
        NewAddActivity activity = launch(NewAddActivity.class, "", "");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> count(activity) == 24);
        assertNull(decor.findViewById(R.id.snackbar_text));

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(23);
        waitFor(() -> count(activity) == 30 && decor.findViewById(R.id.snackbar_text) != null);
        assertEquals("No more items found!",
                ((TextView) decor.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void listViewModelOutlivesRotationWithoutHoldingTheOldScreen() {
        ActivityController<NewAddActivity> controller = Robolectric.buildActivity(NewAddActivity.class).setup();
        NewAddActivity first = controller.get();
        Object viewModel = ReflectionHelpers.getField(first, "viewModel");
        controller.recreate();
        assertSame(viewModel, ReflectionHelpers.getField(controller.get(), "viewModel"));
        assertNotSame(first, ReflectionHelpers.getField(viewModel, "context"));
    }

    @Test
    public void emptyGenreShowsTheEmptyView() throws Exception {
        GenreActivity activity = launch(GenreActivity.class, "genre", "Western");
        waitFor(() -> activity.findViewById(R.id.text_view_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(activity));
    }

    @Test
    public void listErrorShowsAndRetryLoads() throws Exception {
        String url = AppSettings.url;
        AppSettings.url = "http://127.0.0.1:9/";
        FeaturedMoviesActivity activity = launch(FeaturedMoviesActivity.class, "", "");
        waitFor(() -> activity.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals("An error has occurred!",
                ((TextView) activity.findViewById(R.id.text_view_error)).getText().toString());

        AppSettings.url = url;
        activity.findViewById(R.id.button_retry).performClick();
        waitFor(() -> count(activity) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void searchEncodesTheTermAndATapOpensTheDetailAndUpCloses() throws Exception {
        SearchActivity activity = launch(SearchActivity.class, "searchTerm", "night train");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Last Night Train",
                ((TextView) list.getChildAt(0).findViewById(R.id.text_view_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("id", 0));
        assertEquals("7049", intent.getStringExtra("tmdb"));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeSearchRefusesABlankTermAndSubmitsItTrimmed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(searchView, "mOnQueryChangeListener");

        assertFalse(listener.onQueryTextSubmit("   "));
        assertNull(shadowOf(activity).getNextStartedActivity());

        searchView.setQuery("  night train ", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("night train", intent.getStringExtra("searchTerm"));
    }
}

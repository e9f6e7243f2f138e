/*
 * Robolectric tests of what DetailActivity shows once loaded from the test server: movie 1's
 * fields, the labels in its source picker, the error snackbar and its retry, and the k-server
 * account kept in shared preferences. launchMovie1 opens the screen with the extras a home poster
 * click sends. It waits until either the play button shows or a snackbar appears, so it returns on
 * success and on failure alike. pickerLabels opens the picker, reads every label in adapter order
 * and dismisses the dialog, so the next call finds a fresh one.
 */
package com.pribedex.movie;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pribedex.movie.HomeRowsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Movie 1 with the extras SectionViewHolder sends, once its detail has loaded. */
    private static DetailActivity launchMovie1() throws InterruptedException {
        Intent intent = new Intent().putExtra("tmdb", "7007").putExtra("id", 1)
                .putExtra("k_id", "5001").putExtra("e_id", "e101").putExtra("h_id", "h201")
                .putExtra("genre", "Action,Science Fiction").putExtra("quality", "HD");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The two conditions cover both outcomes, so a failing load ends the wait instead of
        // timing out.
        waitFor(() -> activity.findViewById(R.id.fab).getVisibility() == View.VISIBLE
                || activity.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        return activity;
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> pickerLabels(DetailActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // String.valueOf turns a null item into "null" rather than throwing.
            labels.add(String.valueOf(items.getItem(i)));
        }
        dialog.dismiss();
        return labels;
    }

    @Test
    public void detailShowsItsFieldsAndTheSourcesOfAllFourServers() throws Exception {
        DetailActivity activity = launchMovie1();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.body).getVisibility());
        assertEquals("Iron Harbor", text(activity, R.id.text_view_title));
        assertEquals("Released", text(activity, R.id.text_view_status));
        // Date, runtime and money come out formatted, with a full month name, "min" after the
        // minutes, and dollars with two decimals, so these values depend on the locale the test
        // runs in.
        assertEquals("June 14, 2023", text(activity, R.id.text_view_release_date));
        assertEquals("English", text(activity, R.id.text_view_original_language));
        assertEquals("128 min", text(activity, R.id.text_view_runtime));
        assertEquals("US$120,000,000.00", text(activity, R.id.text_view_budget));
        assertEquals("US$410,000,000.00", text(activity, R.id.text_view_revenue));
        // This movie's homepage is shown as empty text.
        assertEquals("", text(activity, R.id.text_view_homepage));
        // The genres are shown as one comma-joined string, with no space after the comma.
        assertEquals("Action,Science Fiction", text(activity, R.id.text_view_genres));
        assertEquals("A dock worker finds a sealed cargo box that rewrites the city's power grid.",
                text(activity, R.id.text_view_overview));
        // Five labels from four servers, in this exact order; the first two are the ones
        // kServerAccountIsMadeOnceAndKept checks.
        assertEquals(Arrays.asList("Server 1 720p", "Server 1 1080p", "Server 2 720p", "HD", "Server 4"),
                pickerLabels(activity));
    }

    @Test
    public void failedDetailShowsSnackbarWhoseRetryLoadsIt() throws Exception {
        // AppSettings is static and shared by every test in the process, so the real key is saved
        // here and put back below; the wrong key makes the detail request fail.
        String key = AppSettings.tmdb_api_key;
        AppSettings.tmdb_api_key = "wrong-key";
        DetailActivity activity = launchMovie1();
        View decor = activity.getWindow().getDecorView();
        assertEquals("An error has occurred!",
                ((TextView) decor.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.body).getVisibility());

        // The key is restored before the click, so the retried request uses it and the body
        // becomes visible.
        AppSettings.tmdb_api_key = key;
        decor.findViewById(R.id.snackbar_action).performClick();
        waitFor(() -> activity.findViewById(R.id.body).getVisibility() == View.VISIBLE);
        assertEquals("Iron Harbor", text(activity, R.id.text_view_title));
    }

    @Test
    public void kServerAccountIsMadeOnceAndKept() throws Exception {
        // The same preferences file LaunchTest uses for its launch count.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.example.play.mflix1", Context.MODE_PRIVATE);
        // The first screen makes the account, then asks the k-server for the sources with it.
        DetailActivity first = launchMovie1();
        assertEquals(Arrays.asList("Server 1 720p", "Server 1 1080p"), pickerLabels(first).subList(0, 2));
        int userId = prefs.getInt("k_user_id", 0);
        String userKey = prefs.getString("k_user_key", null);
        // 0 and null are the defaults for absent keys, so these two asserts show that the first
        // screen wrote both values.
        assertNotEquals(0, userId);
        assertNotNull(userKey);

        // A new screen reads the kept account: same user, and the k-server accepts it.
        DetailActivity second = launchMovie1();
        // Both values are unchanged after the second screen, so the stored account is reused
        // rather than made again.
        assertEquals(userId, prefs.getInt("k_user_id", 0));
        assertEquals(userKey, prefs.getString("k_user_key", null));
        assertEquals(Arrays.asList("Server 1 720p", "Server 1 1080p"), pickerLabels(second).subList(0, 2));
    }
}

/*
 * Starts MainActivity under Robolectric and checks the fixed parts of the home screen right after
 * setup, without waiting on the network. It expects 19 genre chips beginning with Action. It then
 * collects the title of every child of the row container that has a title view and compares the
 * titles in order.
 */
package com.pribedex.movie;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.main.MainActivity;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void homeShowsGenreChipsAndRowTitles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LinearLayout chips = activity.findViewById(R.id.layout_genres_container);
        assertEquals(19, chips.getChildCount());
        assertEquals("Action", ((Button) chips.getChildAt(0)).getText().toString());

        ViewGroup rows = activity.findViewById(R.id.layout_container);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Children without text_view_title, such as banners, give null here and are left out,
            // so only rows are listed.
            TextView title = rows.getChildAt(i).findViewById(R.id.text_view_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // Nine titles, three lists followed by six genres, in the order the rows were added to the
        // container; HomeRowsTest relies on this order when it picks rows by index.
        assertEquals(Arrays.asList("Featured", "New Release", "New Add", "Action", "Animation",
                "Horror", "Mystery", "Romance", "Science Fiction"), titles);
    }
}

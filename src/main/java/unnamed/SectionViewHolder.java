/*
 * Drives one titled, horizontally scrolling movie section on the main screen. The constructor
 * binds the views, routes header taps by the label resource id, and subscribes to the model's
 * section data with callbacks for items, progress visibility and errors. Retry repeats that
 * subscription. Tapping an item opens the detail screen with the movie's identifiers passed as
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.movie.presentation.activity.main.MainActivity;
import com.pribedex.movie.presentation.activity.main.MainViewModel;
import com.pribedex.movie.presentation.activity.movies.FeaturedMoviesActivity;
import com.pribedex.movie.presentation.activity.movies.GenreActivity;
import com.pribedex.movie.presentation.activity.movies.NewAddActivity;
import com.pribedex.movie.presentation.activity.movies.NewReleaseActivity;
import com.pribedex.play.mflix1.R;

import java.util.List;

public class SectionViewHolder implements MovieListItem.ItemClickListener {
    private MainActivity activity;
    private RecyclerView recyclerView;
    private TextView titleView;
    private LinearLayout headerLayout;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private TextView errorText;
    private Button retryButton;
    private MovieListAdapter adapter;

    public SectionViewHolder(View itemView, MainActivity activity, MainViewModel model, int labelTextResId) {
        this.activity = activity;
        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.text_view_title);
        headerLayout = itemView.findViewById(R.id.layout_header);
        progressBar = itemView.findViewById(R.id.progress_bar);
        errorLayout = itemView.findViewById(R.id.layout_error);
        errorText = itemView.findViewById(R.id.text_view_error);
        retryButton = itemView.findViewById(R.id.button_retry);


        titleView.setText(labelTextResId);
        headerLayout.setOnClickListener(v -> {
            // The label resource id doubles as the section selector. Three fixed labels open their
            // own screens, and any other label is treated as a genre, with its display text passed
            // as the genre extra.
            switch (labelTextResId) {
                case R.string.new_add:
                    activity.startActivity(new Intent(activity, NewAddActivity.class));
                    break;
                case R.string.new_release:
                    activity.startActivity(new Intent(activity, NewReleaseActivity.class));
                    break;
                case R.string.featured:
                    activity.startActivity(new Intent(activity, FeaturedMoviesActivity.class));
                    break;
                default:
                    Intent intent = new Intent(activity, GenreActivity.class);
                    intent.putExtra("genre", activity.getString(labelTextResId));
                    activity.startActivity(intent);

            }
        });

        //bind data
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The label id also tells the model which section to load; results come back through the
        // three method references.
        model.observeSection(labelTextResId, activity, this::showItems, this::setProgressVisibility, this::showError);
        // Retry makes the same observeSection call again with identical arguments.
        retryButton.setOnClickListener(v -> model.observeSection(labelTextResId, activity, this::showItems, this::setProgressVisibility, this::showError));
    }

    private void showItems(List<MovieListItem> items) {
        // The adapter is created on the first delivery and reused after that. It is attached only
        // if the RecyclerView has none, so later deliveries just replace the item list.
        if (adapter == null) adapter = new MovieListAdapter(activity);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(items);
        adapter.setItemClickListener(this);
    }

    private void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    private void showError(String error) {
        // A null error hides the error block; any non-null text, even an empty one, shows it.
        errorLayout.setVisibility(error == null ? View.GONE : View.VISIBLE);
        errorText.setText(error);
    }

    @Override
    public void onItemClick(MovieListItem item) {
        //extract item
        Movie movie = null;
        // Only HeaderItem and MovieItem carry a movie; a tap on any other item type does nothing.
        if (item instanceof HeaderItem) {
            movie = ((HeaderItem) item).getMovie();
        } else if (item instanceof MovieItem) {
            movie = ((MovieItem) item).getMovie();
        }

        if (movie != null) {
            Intent intent = new Intent(activity, DetailActivity.class);
            // The extra keys are plain string literals, so the receiving activity has to read the
            // same names; the three server ids come from getServerIdK, getServerIdE and
            // getServerIdH.
            intent.putExtra("tmdb", movie.getTmdb());
            intent.putExtra("id", movie.getId());
            intent.putExtra("k_id", movie.getServerIdK());
            intent.putExtra("e_id", movie.getServerIdE());
            intent.putExtra("h_id", movie.getServerIdH());
            intent.putExtra("genre", movie.getGenres());
            intent.putExtra("quality", movie.getQuality());
            activity.startActivity(intent);
        }
    }
}

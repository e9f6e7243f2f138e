/*
 * Shared screen for every movie list: a three-column grid fed by MoviesViewModel, with progress,
 * empty, error and retry views and a bottom banner ad. onCreate builds this activity's component
 * and injects the view model factory, then gets the view model and observes its LiveData, so the
 * views only mirror state the view model owns. Subclasses call super.onCreate first, then start
 * their own load and add an EndlessScrollListener using recyclerView and layoutManager, both set
 * up here. Tapping an item opens DetailActivity with the movie's fields as extras, and the retry
 * button calls the subclass's onClick.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pribedex.movie.AndroidApp;
import com.pribedex.movie.EventLogger;
import com.pribedex.movie.presentation.activity.detail.DetailActivity;
import com.pribedex.play.mflix1.R;

import java.util.List;

import unnamed.HeaderItem;
import unnamed.Movie;
import unnamed.MovieItem;
import unnamed.MovieListAdapter;
import unnamed.MovieListItem;
import unnamed.ViewModelFactory;

public abstract class MoviesBaseActivity extends AppCompatActivity
        implements View.OnClickListener, MovieListItem.ItemClickListener {

    protected MoviesViewModel viewModel;
    protected MovieListAdapter adapter;
    protected RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private LinearLayout errorLayout;
    private TextView errorText;
    private Button retryButton;
    protected GridLayoutManager layoutManager;
    private MoviesComponent component;

    /**
     * Filled by MoviesActivityInjector during getComponent().injectActivity and read by
     * ViewModelProviders.of in onCreate, so injection has to happen first.
     */
    ViewModelFactory viewModelFactory;

    private AdView adView;

    /**
     * Built on first call and cached for this activity instance; MoviesViewModel's constructor
     * also calls this, casting its context to this activity, to inject itself from the same
     * component.
     */
    public MoviesComponent getComponent() {
        if(component == null){
            component = MoviesComponentImpl.builder()
                    .setModule(new MoviesActivityModule(this))
                    .setAppComponent(AndroidApp.get(this).getAppComponent())
                    .build();
        }
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Must run before the provider call below, because it sets the factory that creates the
        // view model, and that factory is what calls back into getComponent.
        getComponent().injectActivity(this);
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(MoviesViewModel.class);

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.text_view_empty);
        errorLayout = findViewById(R.id.layout_error);
        errorText = findViewById(R.id.text_view_error);
        retryButton = findViewById(R.id.button_retry);
        adView = findViewById(R.id.banner);
        retryButton.setOnClickListener(this);

        // The banner is hidden if the ad fails and shown only once one loads; opening the ad logs
        // a click event.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                EventLogger.logEvent(MoviesBaseActivity.this, "banner bottom items", "my ad click");
            }
        });

        adView.loadAd(buildAdRequest());

        // Created before subclasses add their scroll listeners, which read this field right after
        // super.onCreate returns.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // Observers follow this activity's lifecycle; after a configuration change the retained
        // view model redelivers its current values, except for the one-shot noMoreItems event, so
        // no new load is needed.
        viewModel.getMovies().observe(this, movieListItems -> showMovies(movieListItems));
        viewModel.getLoadingVisibility()
                .observe(this, aInt -> setProgressVisibility(aInt));
        viewModel.getEmptyVisibility()
                .observe(this, aInt -> setEmptyVisibility(aInt));
        viewModel.getNoMoreItems()
                .observe(this, aBoolean -> showNoMoreItemsMessage(aBoolean));
        viewModel.getErrorMessage()
                .observe(this, s -> showError(s));

    }

    /**
     * Splits the comma-separated string into its two entries and registers each as a test device
     * before building the request.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String str : "TEST_DEVICE_ID_1,TEST_DEVICE_ID_2".split(",")) {
            builder.addTestDevice(str);
        }
        return builder.build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow just finishes this screen; every item still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The adapter is created and attached once; each later emission replaces its items with the
     * whole accumulated list the view model holds, not just the newest page.
     */
    private void showMovies(List<MovieListItem> movieListItems) {
        if (adapter == null) {
            adapter = new MovieListAdapter(this);
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(movieListItems);
        adapter.setItemClickListener(this);
    }

    private void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    private void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    private void showNoMoreItemsMessage(boolean show) {
        if (show) {
            Snackbar.make(recyclerView, "No more items found!", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * A null message hides the error block and clears its text; any other value shows it, and each
     * load resets it to null when it starts.
     */
    private void showError(String message) {
        errorLayout.setVisibility(message == null ? View.GONE : View.VISIBLE);
        errorText.setText(message);
    }

    /**
     * Only header and movie items carry a Movie; any other item type leads to no navigation.
     */
    @Override
    public void onItemClick(MovieListItem movieListItem) {
        Movie movie = null;
        if (movieListItem instanceof HeaderItem) {
            movie = ((HeaderItem) movieListItem).getMovie();
        } else if (movieListItem instanceof MovieItem){
            movie = ((MovieItem) movieListItem).getMovie();
        }

        if (movie != null) {
            // Passes the movie's identifiers, genres and quality to the detail screen as separate
            // extras under short string keys.
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("tmdb", movie.getTmdb());
            intent.putExtra("id", movie.getId());
            intent.putExtra("k_id", movie.getServerIdK());
            intent.putExtra("e_id", movie.getServerIdE());
            intent.putExtra("h_id", movie.getServerIdH());
            intent.putExtra("genre", movie.getGenres());
            intent.putExtra("quality", movie.getQuality());
            startActivity(intent);
        }
    }
}

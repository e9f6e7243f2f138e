/*
 * RecyclerView row that shows one movie. The constructor looks up the child views, sizes the
 * poster from AppSettings and makes the row its own click listener. bind fills the views from the
 * movie held by a HeaderItem or MovieItem, and a click forwards the row's adapter position to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribedex.movie.storage.AppSettings;
import com.pribedex.play.mflix1.R;
import com.squareup.picasso.Picasso;

public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView posterView;
    private TextView titleView;
    private TextView genreView;
    private TextView qualityView;
    private TextView yearView;

    private Context context;
    private MovieListItem.PositionClickListener listener;

    public MovieViewHolder(View itemView, MovieListItem.PositionClickListener listener, Context context) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.listener = listener;
        this.context = context;

        posterView = itemView.findViewById(R.id.image_view_poster);
        titleView = itemView.findViewById(R.id.text_view_title);
        genreView = itemView.findViewById(R.id.text_view_genre);
        qualityView = itemView.findViewById(R.id.text_view_quality);
        yearView = itemView.findViewById(R.id.text_view_year);


        // Width comes from AppSettings.posterWidth and height from AppSettings.posterHeight,
        // read when the holder is created.
        posterView.getLayoutParams().width = AppSettings.posterWidth;
        posterView.getLayoutParams().height = AppSettings.posterHeight;
    }

    public void bind(MovieListItem item) {
        //extract movie from item
        Movie movie = null;
        // Any other item type leaves movie null, so the row keeps whatever a previous bind put
        // into its views.
        if (item instanceof HeaderItem) {
            movie = ((HeaderItem) item).getMovie();
        } else if (item instanceof MovieItem) {
            movie = ((MovieItem) item).getMovie();
        }

        if (movie != null) {

            //bind quality
            if (movie.getQuality() == null) {
                // A missing quality falls back to the hd string resource.
                qualityView.setText(context.getString(R.string.hd));
            } else {
                qualityView.setText(movie.getQuality());
            }

            //bind title
            titleView.setText(movie.getTitle());

            //bind genres
            genreView.setText(movie.getGenres());

            //bind year
            yearView.setText(movie.getYear());

            //load poster and bind
            String uri = movie.getPoster();
            // Relative poster paths get the image base and AppSettings.posterSmallSize put in
            // front. For example, with size w185 and path /abc.jpg, the uri becomes the base
            // followed by w185/abc.jpg.
            if (!movie.getPoster().startsWith("http")) {
                uri = "https://image.tmdb.org/t/p/" + AppSettings.posterSmallSize + uri;
            }

            // Picasso loads the image asynchronously and shows poster_placeholder both while
            // loading and when the load fails.
            Picasso.with(context)
                    .load(uri)
                    .error(R.drawable.poster_placeholder)
                    .placeholder(R.drawable.poster_placeholder)
                    .into(posterView);
        }
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION (-1) when the holder has no bound position, and
        // that value is passed on unchanged.
        if (listener != null) listener.onPositionClick(getAdapterPosition());
    }
}

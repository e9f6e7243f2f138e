/*
 * List entry wrapping a Movie that reports the MOVIE view type, selecting the item_movie layout.
 */
package unnamed;

public class MovieItem extends MovieListItem {

    private Movie movie;

    public MovieItem(Movie movie) {
        this.movie = movie;
    }

    public Movie getMovie() {
        return movie;
    }

    @Override
    public int getViewType() {
        return MOVIE;
    }

}

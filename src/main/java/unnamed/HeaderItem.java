/*
 * List entry wrapping a Movie that reports the HEADER view type, so the adapter inflates the
 * header layout.
 */
package unnamed;

public class HeaderItem extends MovieListItem {

    private Movie movie;

    public HeaderItem(Movie movie) {
        this.movie = movie;
    }

    public Movie getMovie() {
        return movie;
    }

    @Override
    public int getViewType() {
        return HEADER;
    }


}

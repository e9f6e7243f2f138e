/*
 * Base for list entries, whose subclasses return HEADER or MOVIE as their view type; the two
 * interfaces carry clicks from holder to adapter, then adapter to caller.
 */
package unnamed;

public abstract class MovieListItem {
    public static final int HEADER = 2;
    public static final int MOVIE = 3;

    public abstract int getViewType();

    public interface PositionClickListener {
        void onPositionClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(MovieListItem item);
    }

}

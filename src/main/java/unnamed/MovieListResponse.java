/*
 * JSON envelope whose data array holds the Movie2 entries of a list.
 */
package unnamed;

import java.util.List;

public class MovieListResponse {
    @JsonField(name = "data")
    private List<Movie2> data;

    public List<Movie2> getData() {
        return data;
    }
}

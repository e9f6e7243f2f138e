/*
 * Read-only movie detail record filled from JSON by JsonField key names. It groups artwork paths,
 * release data, descriptive text, financial figures, runtime and nested video listings, each
 * exposed through a plain getter.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class MovieDetail2 {
    /**
     * poster_path and backdrop_path are stored as received; no base address is added here.
     */
    @JsonField(name = "poster_path")
    private String posterPath;
    @JsonField(name = "release_date")
    private String releaseDate;
    @JsonField(name = "overview")
    private String overview;
    @JsonField(name = "id")
    private int id;
    @JsonField(name = "backdrop_path")
    private String backdropPath;
    @JsonField(name = "title")
    private String title;
    /**
     * videos maps a key to a list of string-to-string maps, so each video entry is a flat set of
     * string properties.
     */
    @JsonField(name = "videos")
    private Map<String, List<Map<String, String>>> videos;
    /**
     * budget and revenue are long so that amounts beyond the int range fit; like the other
     * primitives, they read as 0 when unset.
     */
    @JsonField(name = "budget")
    private long budget;
    @JsonField(name = "homepage")
    private String homepage;
    @JsonField(name = "original_language")
    private String originalLanguage;
    @JsonField(name = "revenue")
    private long revenue;
    @JsonField(name = "runtime")
    private int runtime;
    @JsonField(name = "status")
    private String status;
    @JsonField(name = "tagline")
    private String tagline;

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public long getBudget() {
        return budget;
    }

    public String getHomepage() {
        return homepage;
    }

    public int getId() {
        return id;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getOverview() {
        return overview;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public long getRevenue() {
        return revenue;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getStatus() {
        return status;
    }

    public String getTagline() {
        return tagline;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, List<Map<String, String>>> getVideos() {
        return videos;
    }
}

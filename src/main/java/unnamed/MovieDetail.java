/*
 * Holds the full details of one movie (descriptive text, money figures, runtime, trailer key,
 * server ids and quality), set once in the constructor, plus a list of playable sources that is
 * the only field that can change after construction.
 */
package unnamed;

import java.util.List;

public class MovieDetail {

    /**
     * Not set by the constructor, so getSources returns null until setSources is called; the list
     * reference is stored as given.
     */
    private List<MovieSource> sources;

    private int id;
    /**
     * An int here, while Movie keeps its tmdb value as a String.
     */
    private int tmdbId;
    private String title;
    private String genres;
    private String overview;
    private String backdrop;
    private String poster;
    /**
     * Budget and revenue are long, so figures above the int limit of about 2.1 billion still fit.
     */
    private long budget;
    private String homepage;
    private String originalLanguage;
    private String releaseDate;
    private long revenue;
    private int runtime;
    private String status;
    private String tagline;
    private String trailerKey;
    private String eId;
    private String hId;
    private String kId;
    private String quality;

    /**
     * Twenty positional arguments, many of them adjacent Strings and two adjacent longs, so
     * swapping two of the same type compiles but silently stores values in the wrong fields.
     */
    public MovieDetail(int id, int tmdbId, String title, String genres, String overview, String backdrop, String poster, long budget, String homepage, String originalLanguage, String releaseDate, long revenue, int runtime, String status, String tagline, String trailerKey, String eId, String hId, String kId, String quality) {
        this.id = id;
        this.tmdbId = tmdbId;
        this.title = title;
        this.genres = genres;
        this.overview = overview;
        this.backdrop = backdrop;
        this.poster = poster;
        this.budget = budget;
        this.homepage = homepage;
        this.originalLanguage = originalLanguage;
        this.releaseDate = releaseDate;
        this.revenue = revenue;
        this.runtime = runtime;
        this.status = status;
        this.tagline = tagline;
        this.trailerKey = trailerKey;
        this.eId = eId;
        this.hId = hId;
        this.kId = kId;
        this.quality = quality;
    }

    public int getId() {
        return id;
    }

    public int getTmdbId() {
        return tmdbId;
    }

    public String getTitle() {
        return title;
    }

    public String getGenres() {
        return genres;
    }

    public String getOverview() {
        return overview;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getPoster() {
        return poster;
    }

    public long getBudget() {
        return budget;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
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

    public String getTrailerKey() {
        return trailerKey;
    }

    public String getEId() {
        return eId;
    }

    public String getHId() {
        return hId;
    }

    public String getKId() {
        return kId;
    }

    public String getQuality() {
        return quality;
    }

    public void setSources(List<MovieSource> sources) {
        // Replaces the whole list reference; passing null makes getSources return null again.
        this.sources = sources;
    }

    public List<MovieSource> getSources() {
        return sources;
    }
}

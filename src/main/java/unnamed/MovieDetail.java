package unnamed;

import java.util.List;

/**
 * Detail of one title. Every field except sources is fixed at construction.
 */
public class MovieDetail {

    /**
     * Null until setSources is called.
     */
    private List<MovieSource> sources;

    private int id;
    private int releaseYear;
    private String title;
    private String genres;
    private String director;
    private String cast;
    private String runtime;
    /**
     * Held as a long number, not as a date object.
     */
    private long releaseDate;
    private String plot;
    private String language;
    private String country;
    private long size;
    private int seasonCount;
    private String imdbRating;
    private String trailerUrl;
    private String backdrop;
    private String serverIdE;
    private String serverIdH;
    private String serverIdK;
    private String quality;

    /**
     * Twenty parameters, many of them adjacent Strings, for example the three server ids. A
     * swapped argument still compiles, so callers must follow this order exactly.
     */
    public MovieDetail(int id, int releaseYear, String title, String genres, String director, String cast, String runtime, long releaseDate, String plot, String language, String country, long size, int seasonCount, String imdbRating, String trailerUrl, String backdrop, String serverIdE, String serverIdH, String serverIdK, String quality) {
        this.id = id;
        this.releaseYear = releaseYear;
        this.title = title;
        this.genres = genres;
        this.director = director;
        this.cast = cast;
        this.runtime = runtime;
        this.releaseDate = releaseDate;
        this.plot = plot;
        this.language = language;
        this.country = country;
        this.size = size;
        this.seasonCount = seasonCount;
        this.imdbRating = imdbRating;
        this.trailerUrl = trailerUrl;
        this.backdrop = backdrop;
        this.serverIdE = serverIdE;
        this.serverIdH = serverIdH;
        this.serverIdK = serverIdK;
        this.quality = quality;
    }

    public int getId() {
        return id;
    }

    public int getReleaseYear() {
        return releaseYear;
    }

    public String getTitle() {
        return title;
    }

    public String getGenres() {
        return genres;
    }

    public String getDirector() {
        return director;
    }

    public String getCast() {
        return cast;
    }

    public String getRuntime() {
        return runtime;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public String getPlot() {
        return plot;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public long getSize() {
        return size;
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getServerIdE() {
        return serverIdE;
    }

    public String getServerIdH() {
        return serverIdH;
    }

    public String getServerIdK() {
        return serverIdK;
    }

    public String getQuality() {
        return quality;
    }

    /**
     * Stores the given list reference as is, so later changes by the caller show through.
     */
    public void setSources(List<MovieSource> sources) {
        this.sources = sources;
    }

    public List<MovieSource> getSources() {
        return sources;
    }
}

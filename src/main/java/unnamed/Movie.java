/*
 * Immutable value holding one movie's list data: numeric id, title, year, poster, genres, tmdb
 * reference, three server ids and quality, all set once in the constructor.
 */
package unnamed;

public class Movie {

    private int id;
    private String title;
    private String year;
    private String poster;
    private String genres;
    /**
     * Kept as a String here, unlike the int tmdbId in MovieDetail.
     */
    private String tmdb;
    private String serverIdE;
    private String serverIdH;
    private String serverIdK;
    private String quality;

    /**
     * Arguments are stored in the order given with no checks, so null strings pass straight
     * through to the getters.
     */
    public Movie(int id, String title, String year, String poster, String genres, String tmdb, String serverIdE, String serverIdH, String serverIdK, String quality) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.poster = poster;
        this.genres = genres;
        this.tmdb = tmdb;
        this.serverIdE = serverIdE;
        this.serverIdH = serverIdH;
        this.serverIdK = serverIdK;
        this.quality = quality;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getPoster() {
        return poster;
    }

    public String getGenres() {
        return genres;
    }

    public String getTmdb() {
        return tmdb;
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

    @Override
    public String toString() {
        return "MovieUI{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", year='" + year + '\'' +
                ", poster='" + poster + '\'' +
                ", genres='" + genres + '\'' +
                ", tmdb='" + tmdb + '\'' +
                ", eId='" + serverIdE + '\'' +
                ", hId='" + serverIdH + '\'' +
                ", kId='" + serverIdK + '\'' +
                '}';
    }
}

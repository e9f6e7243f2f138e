/*
 * Plain data holder for one saved movie, with a getter and setter per column and no logic of its
 * own. The same movie can be saved once per tableName. The tests in this document fetch rows
 * through MovieRepository by movie id and tableName and read fields back through these getters.
 */
package com.pribedex.movie.storage.local;

/**
 * One row of table MovieRoom: a movie saved under tableName ("favorite" or "history").
 */
public class MovieRoom {
    private int id;
    private int movieId;
    private String title;
    /**
     * Kept as text: DetailActionsTest expects an empty string, not null, here for a movie whose
     * release date is not known.
     */
    private String year;
    private String poster;
    private String genres;
    private String tmdb;
    private String eId;
    private String hId;
    private String kId;
    private String quality;
    /**
     * Names the list the row belongs to. DetailActionsTest expects "favorite" rows from the
     * favorite toggle and "history" rows once a source is picked, and a row is removed from one
     * without touching the other.
     */
    private String tableName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getTmdb() {
        return tmdb;
    }

    public void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }

    public String getEId() {
        return eId;
    }

    public void setEId(String eId) {
        this.eId = eId;
    }

    public String getHId() {
        return hId;
    }

    public void setHId(String hId) {
        this.hId = hId;
    }

    public String getKId() {
        return kId;
    }

    public void setKId(String kId) {
        this.kId = kId;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}

/*
 * Read-only movie list entry filled from JSON by the JsonField key names. Only id is numeric;
 * year, genres, tmdb and the three id strings are kept as text exactly as received.
 */
package unnamed;

public class Movie2 {
    /**
     * id is a primitive int, so it reads as 0 whenever no value was bound.
     */
    @JsonField(name = "id")
    private int id;
    @JsonField(name = "title")
    private String title;
    @JsonField(name = "year")
    private String year;
    @JsonField(name = "poster")
    private String poster;
    @JsonField(name = "genres")
    private String genres;
    @JsonField(name = "tmdb")
    private String tmdb;
    @JsonField(name = "k_id")
    private String kId;
    @JsonField(name = "h_id")
    private String hId;
    @JsonField(name = "e_id")
    private String eId;
    @JsonField(name = "quality")
    private String quality;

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
}

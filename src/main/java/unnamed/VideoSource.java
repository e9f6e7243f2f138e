/*
 * One playable source from JSON. getName returns the value bound from the quality key, alongside
 * the url.
 */
package unnamed;

public class VideoSource {
    @JsonField(name = "url")
    private String url;
    @JsonField(name = "quality")
    private String quality;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return quality;
    }
}

/*
 * One playable link for a movie; the constructor takes the URL first, and getName returns the
 * label.
 */
package unnamed;

public class MovieSource {
    private String label;
    private String url;

    public MovieSource(String url, String label) {
        this.label = label;
        this.url = url;
    }

    public String getName() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Subtitle entry filled from JSON. getName returns the value bound from the size key, next to site
 * and type.
 */
package unnamed;

public class Subtitle {
    @JsonField(name = "site")
    private String site;
    @JsonField(name = "type")
    private String type;
    @JsonField(name = "size")
    private String size;

    public String getSite() {
        return site;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return size;
    }
}

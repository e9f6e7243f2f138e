/*
 * One server entry from JSON holding a url and a provider name, read only through getters.
 */
package unnamed;

public class Server {

    @JsonField(name = "url")
    private String url;
    @JsonField(name = "provider")
    private String provider;

    public String getUrl() {
        return url;
    }

    public String getProvider() {
        return provider;
    }
}

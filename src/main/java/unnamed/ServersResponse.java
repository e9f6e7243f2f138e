/*
 * Top-level response whose Data object carries the server list.
 */
package unnamed;

public class ServersResponse {
    @JsonField(name = "Data")
    private ServerData data;

    public ServerData getData() {
        return data;
    }
}

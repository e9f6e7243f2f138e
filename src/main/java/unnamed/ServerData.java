/*
 * Wraps the Servers JSON array as a list of Server entries.
 */
package unnamed;

import java.util.List;

public class ServerData {
    @JsonField(name = "Servers")
    private List<Server> servers;

    public List<Server> getServers() {
        return servers;
    }
}

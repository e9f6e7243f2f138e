/*
 * Holds the LIVETV JSON array as a list of untyped maps; the list starts empty rather than null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveTvResponse {
    @JsonField(name = "LIVETV")
    private List<Map<String, Object>> liveTv = new ArrayList<>();

    public List<Map<String, Object>> getLiveTv() {
        return liveTv;
    }
}

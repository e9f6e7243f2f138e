/*
 * Response whose results array is bound to a list of Subtitle entries.
 */
package unnamed;

import java.util.List;

public class SubtitleResponse {
    @JsonField(name = "results")
    private List<Subtitle> results;

    public List<Subtitle> getResults() {
        return results;
    }
}

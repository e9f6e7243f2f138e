/*
 * Response whose Data array is bound to a list of VideoSource entries.
 */
package unnamed;

import java.util.List;

public class VideoSourceResponse {
    @JsonField(name = "Data")
    private List<VideoSource> data;

    public List<VideoSource> getData() {
        return data;
    }
}

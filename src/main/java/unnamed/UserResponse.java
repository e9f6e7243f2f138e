/*
 * Envelope whose Data object is exposed through getAccount as a UserInfo.
 */
package unnamed;

public class UserResponse {
    @JsonField(name = "Data")
    private UserInfo data;

    public UserInfo getAccount() {
        return data;
    }
}

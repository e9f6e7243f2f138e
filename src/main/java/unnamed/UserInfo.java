/*
 * Account details from JSON: a numeric UserID that reads 0 when unset, and a UserKey string.
 */
package unnamed;

public class UserInfo {
    @JsonField(name = "UserID")
    private int userId;
    @JsonField(name = "UserKey")
    private String userKey;

    public int getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }
}

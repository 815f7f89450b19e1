package app.sdk.channel.vivo.account;

/** The log-in of a channel account: user id, token and account id. */
public class LoginInfo {
    private String uid;
    private String token;
    private String accountId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}

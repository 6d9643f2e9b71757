/*
 * Holds the result of a login as four strings: an access token, its expiration and two user
 * identifiers, with plain accessors and no validation.
 */
package com.soldebex.wallets.dto;

public class LoginMessage {

    private String access_token;
    /**
     * Kept as the raw string; nothing here parses it or compares it with the current time, so any
     * expiry check must happen outside this class.
     */
    private String expiration;
    private String user_unique_key;
    private String user_guid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getUser_unique_key() {
        return user_unique_key;
    }

    public void setUser_unique_key(String user_unique_key) {
        this.user_unique_key = user_unique_key;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }
}

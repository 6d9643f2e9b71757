/*
 * Holds a user's guid, username, name and whether the current user follows them, with plain
 * accessors and no checks.
 */
package com.soldebex.wallets.dto;

public class LoginUser {

    private String user_guid;
    private String username;
    /**
     * Typed Object so any JSON shape fits; Gson fills such a field with a String, Double, Boolean,
     * List, Map or null depending on the JSON, so readers must check the type before casting.
     */
    private Object name;
    private boolean is_current_user_following;

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }
}

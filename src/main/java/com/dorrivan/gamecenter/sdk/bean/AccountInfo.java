package com.dorrivan.gamecenter.sdk.bean;

/**
 * A gamecenter account as AccountStore saves it (name, password, type, binding); once logged in it
 * also holds the server's user id and token.
 */
public class AccountInfo {

    private String name;
    private String password;
    /**
     * Together with the fields above, this is what AccountStore saves.
     */
    private int type;
    private int isBinding;
    /**
     * This stays 0 and the token stays null until a login succeeds.
     */
    private long userId;
    private String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

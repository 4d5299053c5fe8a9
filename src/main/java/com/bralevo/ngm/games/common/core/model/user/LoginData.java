package com.bralevo.ngm.games.common.core.model.user;

/**
 * Who plays and in which game window: the user name and the window (session) id every game request carries.
 */
public class LoginData {

    private String userName;
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

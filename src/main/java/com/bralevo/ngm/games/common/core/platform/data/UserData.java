/*
 * Holds the user name, mode, language and window id as plain mutable fields, filled through
 * setters.
 */
package com.bralevo.ngm.games.common.core.platform.data;

/**
 * The lobby's answer to IUserDataRequest: who plays, in which mode and language, and in which game window.
 */
public class UserData {

    /**
     * All four fields start null and stay null until set; no getter substitutes a default.
     */
    private String userName;
    private String mode;
    private String language;
    private String windowId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }
}

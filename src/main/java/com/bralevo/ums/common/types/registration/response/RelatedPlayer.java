/*
 * Holds a player identified by username and casino, as two mutable strings with plain accessors
 * and no validation.
 */
package com.bralevo.ums.common.types.registration.response;

public class RelatedPlayer {
    private String username;
    private String casino;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCasino() {
        return casino;
    }

    public void setCasino(String casino) {
        this.casino = casino;
    }

    @Override
    public String toString() {
        // An unset username or casino prints as the text null.
        return "RelatedPlayer [username=" + username + ", casino=" + casino + "]";
    }
}

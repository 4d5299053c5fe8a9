/*
 * Holds one linked player record as four mutable strings: link type, username, casino and reverse
 * link type. Each has its own unchecked getter and setter, so any of them may be null.
 */
package com.bralevo.ums.common.types.registration.response;

public class LinkedPlayer {
    private String linkType;
    private String username;
    private String casino;
    private String reverseLinkType;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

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

    public String getReverseLinkType() {
        return reverseLinkType;
    }

    public void setReverseLinkType(String reverseLinkType) {
        this.reverseLinkType = reverseLinkType;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, and an unset field appears as the text
        // null.
        return "LinkedPlayer [linkType=" + linkType + ", username=" + username + ", casino=" + casino + ", reverseLinkType=" + reverseLinkType + "]";
    }
}

/*
 * A plain mutable holder of an unlocked feature's id and its two times. Both long fields stay 0
 * until they are set.
 */
package com.bralevo.ngm.games.common4.core.model.state;

/**
 * A campaign feature the server has unlocked for the player, with when it expires (server time, ms) and
 * how long it has left (ms, counted down by CampaignState).
 */
public class UnlockedFeature {

    private String id;
    private long expirationTime;
    private long remainingTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * Stored as given, with no check against expirationTime.
     */
    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}

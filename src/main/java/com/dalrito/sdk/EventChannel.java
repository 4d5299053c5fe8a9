/*
 * Each channel names the database file its queued events are written to.
 */
package com.dalrito.sdk;

/**
 * Upload queues, each in its own database file. The service gets a channel as its ordinal, so the
 * order stays.
 */
public enum EventChannel {
    EVENTS("ev.db"),
    INSTALLS("in.db");

    public final String databaseName;

    EventChannel(String databaseName) {
        this.databaseName = databaseName;
    }
}

/*
 * Pairs each task code with a short tag and looks a constant up by its number.
 */
package com.dalrito.sdk;

/**
 * Task codes the service runs. The three triggers each own a primary, a secondary and a pending
 * code; 10007 is the upload of the queued events.
 */
public enum EventCode {
    CODE_10001(10001, "conn.queue"),
    CODE_10002(10002, "conn.queue2"),
    CODE_10003(10003, "power.deadline"),
    CODE_10004(10004, "power.countdown"),
    CODE_10005(10005, "wifi.deadline"),
    CODE_10006(10006, "wifi.countdown"),
    CODE_10007(10007, "upload"),
    CODE_10009(10009, "conn.poll"),
    CODE_10010(10010, "power.poll"),
    CODE_10011(10011, "wifi.poll");

    /**
     * The number is the key SdkWorkerThread uses to find the trigger that owns a task.
     */
    private final int code;
    private final String tag;

    EventCode(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns null for a code that is not known, such as one left by an older version.
     */
    public static EventCode fromCode(int code) {
        // A linear scan over all constants; fromCode(10008) returns null, since no constant has
        // that number.
        for (EventCode c : values()) {
            if (c.code == code) return c;
        }
        return null;
    }
}

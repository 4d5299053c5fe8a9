/*
 * Integer constants for the user's opt-out and opt-in consent.
 */
package com.weldevex.state;

/**
 * Consent values as stored in the state and sent by the server ("isBlacklisted" gives 0, else 1).
 */
public class DYOptConsent {
    public static final int OPT_OUT = 0;
    public static final int OPT_IN = 1;
}

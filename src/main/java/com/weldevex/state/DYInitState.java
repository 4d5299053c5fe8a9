/*
 * Stages of SDK initialization, reported to the app through initReply.
 */
package com.weldevex.state;

public enum DYInitState {
    NOT_INITIALIZED, INIT_CALLED, INIT_FINISHED, INIT_FAILED, SECTION_INACTIVE
}

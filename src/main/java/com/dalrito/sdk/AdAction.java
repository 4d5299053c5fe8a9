/*
 * Lists the two ad interactions, an impression and a click, as a fixed set of constants.
 */
package com.dalrito.sdk;

public enum AdAction {
    IMPRESSION, CLICK
}

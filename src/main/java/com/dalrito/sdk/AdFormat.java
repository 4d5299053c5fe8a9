/*
 * Lists the four ad formats: banner, interstitial, video and native.
 */
package com.dalrito.sdk;

public enum AdFormat {
    BANNER, INTERSTITIAL, VIDEO, NATIVE
}

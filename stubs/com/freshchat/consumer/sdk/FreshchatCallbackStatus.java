// Stand-in for the FreshChat SDK's callback status (FreshChat is not served by any registry).
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    /** The stand-in answered from what it holds. */
    SUCCESS
}

// Stand-in for the FreshChat SDK's callback status (FreshChat is not served by any registry). The app only passes it
// on, and the stand-in makes no callbacks, so it names no statuses.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
}

// Stand-in for the FreshChat SDK's unread-count callback (FreshChat is not served by any registry).
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int count);
}

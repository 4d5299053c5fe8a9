// Stand-in for the FreshChat SDK's config (FreshChat is not served by any registry): the app id and key the chat
// account is reached by.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {

    final String appId;
    final String appKey;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}

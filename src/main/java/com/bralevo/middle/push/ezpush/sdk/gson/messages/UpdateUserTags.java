/*
 * Gson body holding the device id, the application id and the tag list, each Tag written as a name
 * and value object. The list is stored as passed, not copied, so later changes to it show up when
 * serialising.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

import java.util.List;

/**
 * Body of updateTags: the player's tags (casino, language, player info...) for the device.
 */
public class UpdateUserTags {
    private final String hwid;
    private final String applicationId;
    private final List<Tag> tags;

    public UpdateUserTags(String hwid, String applicationId, List<Tag> tags) {
        this.hwid = hwid;
        this.applicationId = applicationId;
        this.tags = tags;
    }

    public static class Tag {
        private final String name;
        private final String value;

        public Tag(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}

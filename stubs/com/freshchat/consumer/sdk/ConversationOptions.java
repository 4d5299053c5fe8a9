// Stand-in for the FreshChat SDK's conversation filter (FreshChat is not served by any registry): the tags and title
// that the conversations screen is asked to show.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class ConversationOptions {

    final List<String> tags = new ArrayList<>();
    String title;

    public ConversationOptions filterByTags(List<String> tags, String title) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return tags + " " + title;
    }
}

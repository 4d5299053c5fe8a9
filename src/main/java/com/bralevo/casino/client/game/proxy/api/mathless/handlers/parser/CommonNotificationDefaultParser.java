/*
 * Turns a list of text chunks into a notification. The first chunk is parsed as a numeric command
 * ID, and any later chunks become its parameters. getId returns -1 for this default parser.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.handlers.parser;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.IDefaultParser;
import com.bralevo.casino.common.types.game.notification.CommonNotificationInfo;
import com.bralevo.casino.gateway.game.messages.CommonNotification;

import java.util.ArrayList;
import java.util.List;

public class CommonNotificationDefaultParser implements IDefaultParser{

    @Override
    public CommonNotification parse(List<String> chunks) {
        CommonNotificationInfo data = new CommonNotificationInfo();
        // The first chunk must parse as a long. An empty list or a non-numeric chunk throws before
        // any notification is built.
        data.setCommandId(Long.parseLong(chunks.get(0)));
        // For example, ["42","a","b"] gives command ID 42 and params [a, b]. With ["42"] alone,
        // params is never set.
        if (chunks.size() > 1) data.setParams(new ArrayList<String>(chunks.subList(1,chunks.size()))); // params are all the values after the command id
        return new CommonNotification(data);
    }

    @Override
    public int getId() {
        return -1;
    }

}

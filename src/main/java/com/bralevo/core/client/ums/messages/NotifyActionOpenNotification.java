/*
 * Wraps a NotifyActionOpenInfo payload as a notification built on DataResponseMessage, like the
 * responses here, and tags it with its own MessagesEnum id. Either constructor passes that same
 * id.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.NotifyActionOpenInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class NotifyActionOpenNotification extends DataResponseMessage<NotifyActionOpenInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSNotifyActionOpenNotification.getId();

    public NotifyActionOpenNotification() {
        super(ID);
    }

    public NotifyActionOpenNotification(NotifyActionOpenInfo dataObject) {
        super(ID, dataObject);
    }

}

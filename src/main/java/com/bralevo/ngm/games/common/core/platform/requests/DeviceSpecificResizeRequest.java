/*
 * Resizes the stage for one device kind: when a "DeviceSpecificResizeRequest" names device "IOS7",
 * the stage takes the message's width and a fixed height, and other devices are ignored.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Stage;

public class DeviceSpecificResizeRequest extends PlatformRequest {

    private static final String DEVICE_ID = "deviceId";
    private static final String WIDTH = "width";
    /**
     * Height handed to Stage.setSize for IOS7 devices, whatever width the message carries.
     */
    private static final int iOS7_HEIGHT = 600;
    private static final int iOS7_DELTA_HEIGHT = 70;

    public DeviceSpecificResizeRequest(EventBus eventBus) {
        super(eventBus, "DeviceSpecificResizeRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The match is exact and case-sensitive, so "ios7" does nothing; with deviceId "IOS7" and
        // width 1024 the stage becomes 1024 by 600.
        if (message.getString(DEVICE_ID,"").equals("IOS7")) {
            Stage.setSize(message.getInt(WIDTH), iOS7_HEIGHT);
        }
    }
}

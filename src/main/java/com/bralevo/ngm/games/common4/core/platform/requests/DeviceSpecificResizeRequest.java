/*
 * Resizes the Stage for one device type reported by the platform, using the width sent in the
 * message and a fixed height.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Stage;

public class DeviceSpecificResizeRequest extends PlatformRequest {

	private static final String DEVICE_ID = "deviceId";
	private static final String WIDTH = "width";
	private final static int iOS7_HEIGHT = 600;
	private final static int iOS7_DELTA_HEIGHT = 70;
	
	public DeviceSpecificResizeRequest(EventBus eventBus) {
		super(eventBus, "DeviceSpecificResizeRequest");
	}

	@Override
	public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
		// The empty-string default keeps equals from being called on null when "deviceId" is
		// absent; any id other than "IOS7" leaves the stage size unchanged.
		String deviceId = data.getString(DEVICE_ID, "");
		if (deviceId.equals("IOS7")) {
			int width = data.getInt(WIDTH);
			// Example: a message with width 1024 sets the stage to 1024 by 600.
			Stage.setSize(width, iOS7_HEIGHT);
		}
	}
}

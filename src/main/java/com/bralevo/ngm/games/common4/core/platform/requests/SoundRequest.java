/*
 * Turns the platform's sound request into a SoundVolumeEvent on the event bus, so listeners on the
 * bus apply the volume change rather than this class.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SoundRequest extends PlatformRequest {

	public SoundRequest(EventBus eventBus) {
		super(eventBus, "ISetSoundRequest");
	}

	@Override
	public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
		// 1f is passed as the default for a request that carries no volume field.
		float volume = request.getFloat("volume", 1f);
		fireEvent(new SoundVolumeEvent(volume));
	}

}

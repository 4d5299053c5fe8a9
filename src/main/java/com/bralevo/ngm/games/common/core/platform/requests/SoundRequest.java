/*
 * Turns the "ISetSoundRequest" platform message into a SoundVolumeEvent that carries the requested
 * volume, fired on the event bus passed to the constructor.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SoundRequest extends PlatformRequest {

    public SoundRequest(EventBus eventBus) {
        super(eventBus, "ISetSoundRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // A payload without "volume" yields 1f; any other value goes through as read, so a volume
        // of 0.5 fires SoundVolumeEvent(0.5f).
        float volume = data.getFloat("volume", 1f);
        fireEvent(new SoundVolumeEvent(volume));
    }
}

/*
 * Reports loading progress back to the platform: a ProgressEvent handler registered at
 * construction keeps the latest percent, and each "IProgressRequest" is answered at once through
 * the callback with a JSON "IProgressResponse" holding that value.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.utils.concurrent.Handler;

public class LoadingProgressRequest extends PlatformRequest {

    /**
     * Latest percent seen; stays 0.0 until the first ProgressEvent arrives.
     */
    private double percent;

    public LoadingProgressRequest(EventBus eventBus) {
        super(eventBus, "IProgressRequest");

        eventBus.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                percent = event.getPercent();
            }
        });
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {

        // The double is concatenated straight into the JSON text, so 0.5 gives "progress": 0.5 and
        // the initial value gives "progress": 0.0.
        String response = "{\"classifier\": \"IProgressResponse\", \"ruid\": null,  \"progress\": " + percent + "}";

        messageCallback.done(response);

    }
}

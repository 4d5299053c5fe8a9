/*
 * Answers the platform's "IProgressRequest" with the latest loading progress, which it keeps by
 * listening for ProgressEvent on the same event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.utils.concurrent.Handler;

public class LoadingProgressRequest extends PlatformRequest {

    /**
     * Written by the handler on each ProgressEvent and read by execute; stays 0.0 until the first
     * event arrives.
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
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // Example: after a ProgressEvent with percent 42.5, the reply text ends with "progress":
        // 42.5.
        String response = "{\"classifier\": \"IProgressResponse\", \"ruid\": null,  \"progress\": " + percent + "}";
        callback.done(response);
    }
}

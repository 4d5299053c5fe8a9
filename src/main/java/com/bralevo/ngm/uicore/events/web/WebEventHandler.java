/*
 * Passes a web event to an empty hook method chosen by its runtime type; subclasses override only
 * the hooks they need. Each check is a separate if, so an event matching several types runs each
 * matching hook in turn.
 */
package com.bralevo.ngm.uicore.events.web;

import com.bralevo.utils.concurrent.Handler;

public class WebEventHandler implements Handler<WebEvent> {

    @Override
    public void handle(WebEvent event) {
        if (event instanceof WebEvent.Load) {
            onLoad();
        }
        if (event instanceof WebEvent.UnLoad) {
            onUnLoad();
        }
        if (event instanceof WebEvent.Message) {
            // The cast is safe because of the instanceof check just above; the message may be
            // null, since Message does not check it.
            onMessage(((WebEvent.Message) event).getMessage());
        }
        if (event instanceof WebEvent.Error) {
            onEngineError(((WebEvent.Error) event).getException());
        }
    }

    protected void onLoad() {

    }

    protected void onUnLoad() {

    }

    protected void onMessage(String message) {

    }

    protected void onEngineError(Throwable exception) {

    }
}

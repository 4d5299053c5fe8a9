/*
 * Web-page control over a lazily created platform web view, tracking load state and current
 * location in properties. Pages are loaded through loadUrl or the loadContent overloads. The
 * platform view reports events to the inner EventsHandler, which sets READY or UNLOADING,
 * refreshes the location on load, and forwards each event to an optional user handler. The
 * "content" config entry names a resource whose text is loaded later through Project.runLater.
 * destroy hides the view, lets the base class destroy it, and then drops the reference, so a later
 * access creates a new view.
 */
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWebView;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.Mime;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.binding.properties.ReadOnlyWrapper;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Handler;

public class WebView extends NativeControl {

    public enum State {IDLE, UNLOADING, LOADING, READY}

    /**
     * Starts empty. loadContent sets it to the given base URL, or to empty when none is given, and
     * each load event sets it to the platform's reported location.
     */
    private final StringProperty location = new StringProperty("");
    /**
     * Stays IDLE until the first loadUrl or platform event.
     */
    private final Property<State> state = new ObjectProperty<>(State.IDLE);

    private Handler<WebEvent> eventsHandler;

    private PlatformWebView nativeView;

    protected PlatformWebView platformWidget() {
        if (nativeView == null) {
            // The events handler is attached once for each created view.
            nativeView = Widgets.platform().createWebView(this);
            nativeView.setEventsHandler(new EventsHandler());
        }
        return nativeView;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains("content")) {
            String content = config.getValue("content").asText("");
            // The resource name is read from config now, but the text is resolved and loaded only
            // when the deferred task runs.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    loadContent(Resources.getText(content));
                }
            });
        }
    }

    public ReadOnlyProperty<State> stateProperty() {
        // Builds a new wrapper around the same property on every call.
        return new ReadOnlyWrapper<>(state);
    }

    public State getState() {
        return stateProperty().getValue();
    }

    protected void setState(State state) {
        this.state.setValue(state);
        debug("State: " + getState());
    }

    public ReadOnlyProperty<String> locationProperty() {
        return new ReadOnlyWrapper<>(location);
    }

    public void loadUrl(String url) {
        // The state is set before the request so that a load event arriving during the call leaves
        // READY, not LOADING.
        setState(State.LOADING);
        info("Load URL: " + url);
        platformWidget().loadUrl(url);
    }

    public void setEventsHandler(Handler<WebEvent> eventsHandler) {
        this.eventsHandler = eventsHandler;
    }

    public Handler<WebEvent> getEventsHandler() {
        return eventsHandler;
    }

    public String getLocation() {
        // Asks the platform view directly instead of reading the location property.
        return platformWidget().getLocation();
    }

    public void loadContent(String content, Mime mime, String encoding, String baseUrl) {
        // Records the caller's base URL before any default is applied, so content loaded without a
        // base URL shows an empty location until a load event.
        location.setValue(baseUrl == null ? "" : baseUrl);
        if (baseUrl == null) {
            // With no base URL, relative references in the content resolve against the HTML
            // resources directory.
            baseUrl = Resources.resolve("", Resources.Dir.HTML, true);
        }
        // A trailing slash makes relative references resolve inside the directory; for example,
        // "…/html" becomes "…/html/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        platformWidget().loadContent(content, mime, encoding, baseUrl);
    }

    public void loadContent(String content, Mime mime, String encoding) {
        loadContent(content, mime, encoding, null);
    }

    public void loadContent(String content, Mime mime) {
        // The encoding defaults to utf-8.
        loadContent(content, mime, "utf-8");
    }

    public void loadContent(String content) {
        // The MIME type defaults to text/html.
        loadContent(content, Mime.Text.HTML);
    }

    public void reload() {
        platformWidget().reload();
    }

    public void stop() {
        platformWidget().stop();
    }

    public void executeScript(String script, Handler<Object> callback) {
        platformWidget().executeScript(script, callback);
    }

    public IPoint2D getContentSize() {
        return platformWidget().getContentSize();
    }

    public void goBack() {
        platformWidget().goBack();
    }

    public void goForward() {
        platformWidget().goForward();
    }

    public boolean canGoBack() {
        return false;
    }

    public boolean canGoForward() {
        return false;
    }

    public void postMessage(String data) {
        platformWidget().postMessage(data, "*");
    }

    @Override
    public void destroy() {
        if (nativeView != null) {
            nativeView.hide();
        }
        // The base destroy calls platformWidget, so nativeView is cleared only afterwards.
        // Clearing it first would make that call create a new view.
        super.destroy();
        nativeView = null;
    }

    private class EventsHandler extends WebEventHandler {

        @Override
        public void handle(WebEvent event) {
            debug("event: " + event);
            // The base handling runs first, then the user handler, if one is set.
            super.handle(event);
            if (eventsHandler != null) {
                eventsHandler.handle(event);
            }
        }

        @Override
        protected void onLoad() {
            setState(State.READY);
            // Replaces the base URL stored by loadContent with the location the platform reports
            // after loading.
            location.setValue(platformWidget().getLocation());
        }

        @Override
        protected void onUnLoad() {
            setState(State.UNLOADING);
        }

    }

}

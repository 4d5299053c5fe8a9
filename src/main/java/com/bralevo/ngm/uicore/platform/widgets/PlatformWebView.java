/*
 * A platform widget that shows web pages over its engine control, with navigation, loading from a
 * URL or from content, script execution and posting messages to the page; loads, unloads and
 * errors are reported to the handler set with setEventsHandler.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Handler;

/** A platform web view shown over the engine's control. */
public interface PlatformWebView extends PlatformWidget {

    void setEventsHandler(Handler<WebEvent> handler);

    IPoint2D getContentSize();

    void loadUrl(String url);

    void loadContent(String content, Mime mime, String encoding, String baseUrl);

    String getLocation();

    void reload();

    void stop();

    void goBack();

    void goForward();

    void executeScript(String script, Handler<Object> handler);

    void postMessage(String message, String origin);
}

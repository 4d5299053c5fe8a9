/*
 * Web view widget that loads and runs nothing. Navigation, content, script and message calls are
 * ignored, and the events handler is dropped. The location is an empty string and the content size
 * is 0 by 0. It passes its control to AbstractPlatformWidget and, like the video widget, always
 * reports itself as not visible.
 */
package com.bralevo.ngm.uicore.platform.stub.widgets;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.ngm.uicore.platform.widgets.AbstractPlatformWidget;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWebView;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Handler;

public class PlatformWebViewStub extends AbstractPlatformWidget implements PlatformWebView {

    protected PlatformWebViewStub(NativeControl control) {
        super(control);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setTransform(Transform2D transform) {

    }

    @Override
    public void setSize(float width, float height) {

    }

    /**
     * The handler is not stored, so no WebEvent is ever delivered.
     */
    @Override
    public void setEventsHandler(Handler<WebEvent> handler) {

    }

    @Override
    public IPoint2D getContentSize() {
        // A new Point2D of 0 by 0 on each call.
        return new Point2D(0, 0);
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void loadContent(String content, Mime mime, String encoding, String baseUrl) {

    }

    @Override
    public String getLocation() {
        // Empty string, not null, even after loadUrl, since loadUrl keeps no state.
        return "";
    }

    @Override
    public void reload() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void goForward() {

    }

    /**
     * The handler is never called, so code waiting on a script result gets no answer.
     */
    @Override
    public void executeScript(String script, Handler<Object> handler) {

    }

    @Override
    public void postMessage(String message, String origin) {

    }

}

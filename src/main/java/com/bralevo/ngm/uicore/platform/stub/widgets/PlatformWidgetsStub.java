/*
 * Factory for native widgets that do nothing. Each call returns a new instance, so two text fields
 * or two web views never share state. The text field and the text area are both built as the same
 * PlatformInputStub type.
 */
package com.bralevo.ngm.uicore.platform.stub.widgets;

import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.platform.widgets.PlatformVideo;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWebView;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

public class PlatformWidgetsStub implements PlatformWidgets {

    @Override
    public PlatformInput getTextField() {
        return new PlatformInputStub();
    }

    @Override
    public PlatformInput getTextArea() {
        return new PlatformInputStub();
    }

    @Override
    public PlatformWebView createWebView(NativeControl control) {
        // The control goes straight to the widget's AbstractPlatformWidget base; createVideo does
        // the same for the video widget.
        return new PlatformWebViewStub(control);
    }

    @Override
    public PlatformVideo createVideo(NativeControl control) {
        return new PlatformVideoStub(control);
    }

}

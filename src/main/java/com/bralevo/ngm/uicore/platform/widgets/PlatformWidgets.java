/*
 * Builds owner-bound video and web-view widgets, and returns text-field and text-area inputs that
 * take no owner.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

public interface PlatformWidgets {

    PlatformVideo createVideo(NativeControl owner);

    PlatformWebView createWebView(NativeControl owner);

    PlatformInput getTextField();

    PlatformInput getTextArea();

}

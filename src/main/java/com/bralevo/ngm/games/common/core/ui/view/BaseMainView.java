/*
 * Adds a WebView accessor, bound to the "webView" id, to the views that extend it; it sets no
 * scene id.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;

public interface BaseMainView extends View {

    @JMM("webView")
    WebView webView();

}

/*
 * UI state handler that wraps a core PlatformWidgetsHandler. It initializes that handler with the
 * UI's view and passes through its widget-visibility property and flag.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.ui.PlatformWidgetsHandler;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class SlotPlatformWidgetsHandler extends UIStateHandler.Stub {

    private PlatformWidgetsHandler handler = new PlatformWidgetsHandler();

    @Override
    public void init(UIComponents ui) {
        // The base init runs first so the stored UI components are set before the wrapped handler
        // is initialized with their view.
        super.init(ui);
        handler.init(ui.getView());
    }

    public BooleanProperty getWidgetVisibleProperty() {
        return handler.getWidgetVisibleProperty();
    }

    public boolean isWidgetVisible() {
        return handler.isWidgetVisible();
    }
}

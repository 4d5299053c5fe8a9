/*
 * Translates "IWidgetMoveStart" platform messages for the "topLeftMenu" widget into a
 * MainMenuMoveEvent. The event tells listeners the direction, the distance and the duration of the
 * move, and messages about other widgets are dropped.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveStartRequest extends PlatformRequest {

    private static final String WIDGET_ID = "widgetId";
    private static final String DIRECTION = "direction";
    private static final String DELTA = "delta";
    /**
     * The constant is named DURATION, but the payload key it reads is "timing".
     */
    private static final String DURATION = "timing";

    public WidgetMoveStartRequest(EventBus eventBus) {
        super(eventBus, "IWidgetMoveStart");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        String widgetId = data.getString(WIDGET_ID);
        // Calling equals on the literal copes with a null id, since getString is called here
        // without a default.
        if (!"topLeftMenu".equals(widgetId)) {
            return;
        }
        // Only the exact string "right" counts as rightward; "left", any other value or an absent
        // key gives false.
        boolean toRight = data.getString(DIRECTION, "").equals("right");
        int duration = data.getInt(DURATION, 0);
        // A missing "timing" or "delta" becomes 0, so a message with neither fires
        // MainMenuMoveEvent(toRight, 0, 0).
        int delta = data.getInt(DELTA, 0);

        fireEvent(new MainMenuMoveEvent(toRight, duration, delta));
    }
}

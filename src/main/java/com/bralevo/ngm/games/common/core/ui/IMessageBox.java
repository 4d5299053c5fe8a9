/*
 * Describes a message box that shows a caller's group of widgets, closes on demand and announces
 * each show and hide as a ShowEvent or HideEvent. The show overloads add, one per step, a close
 * callback, content handling, a choice of close button and a timeout.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

public interface IMessageBox {

    /**
     * A shared no-op callback for callers that need a non-null Runnable; in CustomMessageBox it
     * still makes the panel clickable when the close button is hidden.
     */
    Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() { }
    };

    void show(List<? extends Widget> group);

    void show(List<? extends Widget> group, Runnable callback);

    void show(List<? extends Widget> group, Runnable callback, boolean showContent);

    void show(List<? extends Widget> group, Runnable callback, boolean showContent, boolean showCloseButton);

    void show(List<? extends Widget> group, Runnable callback, boolean showContent, boolean showCloseButton, int timeout);

    boolean isVisible();

    void hide();

    HandlerRegistration addShowHandler(Handler<ShowEvent> showEvent);

    HandlerRegistration addHideHandler(Handler<HideEvent> hideEvent);

    class ShowEvent extends Event {
    }

    class HideEvent extends Event {
    }
}

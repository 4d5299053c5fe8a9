/*
 * Holds in static fields the event bus, the event manager, and the pointer and keyboard that feed
 * it. init builds them from an HID and must run before any other method. tick drives the manager
 * once per call. reset tears down input and handlers but keeps the same manager. Interaction
 * blocking goes through the manager with a nesting counter.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.RealEventManager;
import com.bralevo.ngm.uicore.events.manager.StackedEventManager;
import com.bralevo.ngm.uicore.events.manager.keyboard.Keyboard;
import com.bralevo.ngm.uicore.events.manager.pointers.AbstractPointer;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public final class Events {

    private static EventBus bus;
    private static EventManager manager;
    private static AbstractPointer pointer;
    private static Keyboard keyboard;

    private static int counter;

    private Events(){}

    public static void init(HID hid) {
        bus = new EventBus();

        RealEventManager realManager = new RealEventManager();
        // The assignment inside the call sets manager before the next line runs, so the pointer
        // and keyboard share one StackedEventManager wrapping the real one.
        pointer = hid.createPointer(manager = new StackedEventManager(realManager));
        keyboard = hid.createKeyboard(manager);

        if (Flag.AUTOTEST.isActive()) {
            AutotestApi.setEventManager(manager);
        }
    }

    static void reset() {
        keyboard.unregister();
        pointer.unregister();
        // A new bus drops every handler added through addHandler; the interaction counter is not
        // reset here.
        bus = new EventBus();
        manager.unregisterAll();
    }

    static void tick() {
        manager.execute();
    }

    public static void fire(Event event) {
        bus.fireEvent(event);
    }

    public static <T extends Event> HandlerRegistration addHandler(Class<T> eventClass, Handler<T> handler) {
        return bus.addHandler(eventClass, handler);
    }

    public static AbstractPointer getPointer() {
        return pointer;
    }

    public static IPoint2D getLastEventPoint() {
        return getPointer().getLastEventPoint();
    }

    public static Keyboard getKeyboard() {
        return keyboard;
    }

    public static int getKeyboardModifiers() {
        return getKeyboard().getModifiers();
    }

    /**
     * Counted calls nest: interactions stay disabled until every disable is matched by an enable.
     */
    public static void setInteractionsDisabled(boolean disabled, boolean counted) {
        if (counted) {
            if (disabled) {
                // Only the first counted disable switches the manager. For example, disable,
                // disable, enable leaves counter at 1 and input still blocked; a second enable
                // brings it to 0 and unblocks input.
                if (counter++ == 0) {
                    manager.setDisabled(true);
                }
            } else {
                if (--counter == 0) {
                    manager.setDisabled(false);
                }
                // An unmatched enable takes counter to -1, which skips setDisabled; clamping it
                // back to 0 keeps later disables nesting correctly.
                if (counter < 0) {
                    counter = 0;
                }
            }
        } else {
            // Uncounted calls bypass the counter, so they can unblock input while counted disables
            // are still outstanding.
            manager.setDisabled(disabled);
        }
    }

    public static void setInteractionsDisabled(boolean disabled) {
        setInteractionsDisabled(disabled, true);
    }

    public static boolean isInteractionsDisabled() {
        return manager.isDisabled();
    }

    public static void registerListener(InteractionListener listener) {
        manager.registerListener(listener);
    }

    public static void unregisterListener(InteractionListener listener) {
        manager.unregisterListener(listener);
    }

    public static EventBus getEventBus() {
        return bus;
    }

    public static EventManager getEventManager() {
        return manager;
    }

}

/*
 * Receives PlayN key down and key up callbacks as the platform keyboard listener and drops them
 * when the whole keyboard or that key is disabled. For each remaining action it keeps a running
 * bit mask of held modifier keys and wraps the action into a KeyEvent. That event goes first to
 * every locally added handler and then to the EventManager. Typed-character callbacks are ignored.
 */
package com.bralevo.ngm.uicore.events.manager.keyboard;

import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import playn.core.PlayN;

/**
 * Wrapper to {@link playn.core.Keyboard} instance details
 */
public class Keyboard implements playn.core.Keyboard.Listener {

    private boolean disabled;

    /**
     * Bit mask of the modifier keys currently held, built from each Key's mod mask. It stays set
     * until resetModifiers if the matching release never reaches onHandleKeyAction, for example
     * because the key was disabled between press and release.
     */
    private int modifiers = 0;
    /**
     * Used as a set: only the keys matter and every stored value is null, which EnumMap accepts.
     */
    private Map<Key, Object> disabledKeys = new EnumMap<Key, Object>(Key.class);

    /**
     * Created lazily by the first addHandler; while it is null, removeHandler and
     * removeAllHandlers do nothing.
     */
    private Set<Handler<KeyEvent>> handlers;

    private EventManager eventManager;

    public Keyboard(EventManager eventManager) {
        register();
        this.eventManager = eventManager;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setKeyDisabled(Key key, boolean disabled) {
        if (disabled) {
            disabledKeys.put(key, null);
        } else {
            disabledKeys.remove(key);
        }
    }

    public void resetDisabledKeys() {
        disabledKeys.clear();
    }

    /**
     * Replaces rather than merges: the set is cleared first, so an empty iterable leaves every key
     * enabled.
     */
    public void setDisabledKeys(Iterable<Key> iterable) {
        resetDisabledKeys();

        for (Key key : iterable) {
            setKeyDisabled(key, true);
        }
    }

    public boolean isKeyDisabled(Key key) {
        return disabledKeys.containsKey(key);
    }

    public Key[] getDisabledKeys() {
        // Returns a new array in Key declaration order, because EnumMap iterates its keys in
        // ordinal order.
        return disabledKeys.keySet().toArray(new Key[disabledKeys.size()]);
    }

    public int getModifiers() {
        return modifiers;
    }

    public void resetModifiers() {
        this.modifiers = 0;
    }

    //============================================== Low-level =========================================================

    public void register() {
        playn.core.Keyboard keyboard = PlayN.keyboard();
        // When PlayN reports no keyboard, nothing is registered; otherwise this instance replaces
        // any previous listener.
        if (keyboard != null) {
            keyboard.setListener(this);
        }
    }

    public void unregister() {
        playn.core.Keyboard keyboard = PlayN.keyboard();
        // Only detaches if this instance is still the listener, so a listener installed later is
        // left alone.
        if (keyboard != null && keyboard.listener() == this) {
            keyboard.setListener(null);
        }
    }

    public HandlerRegistration addHandler(final Handler<KeyEvent> handler) {
        // A null handler gets null back instead of a registration.
        if (handler == null) {
            return null;
        }

        if (handlers == null) {
            handlers = new HashSet<Handler<KeyEvent>>();
        }
        // Stored in a set, so adding the same handler twice keeps one entry and one removal drops
        // it.
        handlers.add(handler);

        return new HandlerRegistration() {

            @Override
            public void removeHandler() {
                handlers.remove(handler);
            }

        };
    }

    public void removeHandler(Handler<KeyEvent> handler) {
        if (handlers == null) {
            return;
        }
        handlers.remove(handler);
    }

    public void removeAllHandlers() {
        if (handlers == null) {
            return;
        }
        handlers.clear();
    }

    @Override
    public void onKeyTyped(playn.core.Keyboard.TypedEvent e) {
        // disabled
    }

    @Override
    public void onKeyDown(playn.core.Keyboard.Event e) {
        onHandleKeyAction(KeyAction.PRESS, e);
    }

    @Override
    public void onKeyUp(playn.core.Keyboard.Event e) {
        onHandleKeyAction(KeyAction.RELEASE, e);
    }

    private void onHandleKeyAction(KeyAction action, playn.core.Keyboard.Event e) {
        Key key = Key.of(e.key());
        // The disabled check runs before the modifier update, so a disabled modifier key never
        // changes the mask.
        if (isDisabled() || isKeyDisabled(key)) {
            return;
        }

        // Example: with a mask of 1 already held, pressing a key whose mask is 2 gives 3, and
        // releasing the first key then gives 2.
        int modMask = key.getModMask();
        if (modMask != 0) {
            switch (action) {
                case PRESS:
                    modifiers |= modMask;
                    break;

                case RELEASE:
                    modifiers &= ~modMask;
                    break;
            }
        }

        // The event carries the mask after this key's update, so a modifier's own press already
        // includes its bit and its release no longer does.
        KeyEvent ev = new KeyEvent(this, action, key, modifiers);
        if (handlers != null && !handlers.isEmpty()) {
            // Iterates over a copy so that a handler can add or remove handlers while dispatch is
            // running without breaking the loop.
            for (Handler<KeyEvent> handler : new HashSet<Handler<KeyEvent>>(handlers)) {
                handler.handle(ev);
            }
        }

        if (eventManager != null) {
            eventManager.onInteractionKey(ev);
        }
    }

}

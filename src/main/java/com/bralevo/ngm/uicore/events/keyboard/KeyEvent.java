/*
 * Immutable keyboard event carrying an action, a key, an int of modifiers and a timestamp. The two
 * shorter constructors funnel into the full one: a Shortcut is unpacked into its key and
 * modifiers, and a missing time is filled from Project.now().
 */
package com.bralevo.ngm.uicore.events.keyboard;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.project.Project;

public class KeyEvent extends Event {

    private final double time;
    private final KeyAction action;
    private final int modifiers;
    private final Key key;

    public KeyEvent(Object source, KeyAction action, Shortcut shortcut) {
        this(source, action, shortcut.getKey(), shortcut.getModifiers());
    }

    public KeyEvent(Object source, KeyAction action, Key key, int modifiers) {
        // Time is taken when the event is built, not when it is dispatched.
        this(source, Project.now(), action, key, modifiers);
    }

    public KeyEvent(Object source, double time, KeyAction action, Key key, int modifiers) {
        super(source);
        this.time = time;
        this.action = action;
        this.modifiers = modifiers;
        this.key = key;
    }

    public double time() {
        return time;
    }

    public KeyAction getAction() {
        return action;
    }

    public Key getKey() {
        return key;
    }

    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String toString() {
        // Modifiers are printed through Key.modsDump rather than as the raw int, and the time is
        // left out.
        return "KeyEvent{" +
                "action=" + action +
                ", mods=" + Key.modsDump(modifiers) +
                ", key=" + key +
                '}';
    }
}

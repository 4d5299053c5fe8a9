/*
 * Describes one key plus an exact modifier mask and tests KeyEvents against that pair. Equality
 * and hashing use the same two fields. setup can load only the key from a JMNode and leaves the
 * modifiers unchanged.
 */
package com.bralevo.ngm.uicore.events.manager.keyboard;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

/**
 * Simple special key bind (key with modifiers)
 */
public class Shortcut {

    private Key key = Key.UNKNOWN;
    private int modifiers = 0;

    public Shortcut() {
    }

    public Shortcut(Key key) {
        this.key = key;
    }

    public Shortcut(Key key, int modifiers) {
        this(key);
        this.modifiers = modifiers;
    }

    public void setup(JMNode d) {
        if (d == null) {
            return;
        }

        // Only a value node other than JMNull changes the key; any other node type leaves the key
        // as it was, and text that does not parse falls back to Key.UNKNOWN.
        if (d.nodeType().isValue()) {
            JMValue val = JMHelper.asValue(d);
            if (val != JMNull.NULL) {
                key = Key.parse(val.asText(), Key.UNKNOWN);
            }
        }
    }

    public Key getKey() {
        return key;
    }

    public int getModifiers() {
        return modifiers;
    }

    public boolean isApplicable(KeyEvent event) {
        // Modifiers must match exactly, so a shortcut with mask 2 does not match an event whose
        // mask is 3.
        return getKey() == event.getKey() && getModifiers() == event.getModifiers();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Shortcut shortcut = (Shortcut) o;

        return key == shortcut.key && modifiers == shortcut.modifiers;

    }

    @Override
    public int hashCode() {
        // Example: ordinal 5 with modifiers 2 hashes to 5 + 62 = 67; with zero modifiers the hash
        // is just the ordinal.
        int hash = key.ordinal();
        if (modifiers != 0) {
            hash += modifiers * 31;
        }

        return hash;
    }

}

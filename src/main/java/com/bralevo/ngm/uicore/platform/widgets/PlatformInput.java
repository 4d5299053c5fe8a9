/*
 * Contract for the platform editor that a text input borrows: shown over the input, kept in place
 * with syncBounds, read through getValue, then hidden.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.widget.controls.input.TextInput;

/** The platform's text editor that a text input shows over itself while it is edited. */
public interface PlatformInput {

    void show(TextInput input);

    /** Moves the editor to the input's current place and size. */
    void syncBounds(TextInput input);

    void hide();

    String getValue();

    boolean isPassword();

    void setPassword(boolean password);
}

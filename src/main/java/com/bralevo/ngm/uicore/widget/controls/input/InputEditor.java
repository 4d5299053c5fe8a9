/*
 * Names the two ways a text input can be edited, overlay or dialog, and parses a case-insensitive
 * string into one, returning the given default when nothing matches.
 */
package com.bralevo.ngm.uicore.widget.controls.input;

enum InputEditor {

    OVERLAY("overlay"), DIALOG("dialog");

    private final String type;

    InputEditor(String type) {
        this.type = type;
    }

    String getType() {
        return type;
    }

    static InputEditor parse(String input, InputEditor defaultType) {
        for (InputEditor item : values()) {
            if (item.getType().equalsIgnoreCase(input)) {
                return item;
            }
        }
        return defaultType;
    }

}

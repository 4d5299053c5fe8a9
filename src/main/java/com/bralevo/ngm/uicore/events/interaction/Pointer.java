package com.bralevo.ngm.uicore.events.interaction;

/**
 * Replacement and extension to {@link com.bralevo.ngm.uicore.events.interaction.MouseEvent MouseEvent}.
 */
public enum Pointer {
	TOUCH,
	MOUSE,
	CUSTOM;

    /**
     * Button indexes returned by PointerActionEvent.mouseButton() for MOUSE pointers.
     */
    public static final int BUTTON_LEFT = 0;
	public static final int BUTTON_MIDDLE = 1;
	public static final int BUTTON_RIGHT = 2;

}

package com.bralevo.ngm.uicore.events.interaction;

/** 
 * Replacement and extension to {@link com.bralevo.ngm.uicore.events.interaction.MouseEvent MouseEvent}. 
 */
public enum Interaction {
	
	/**
	 * Phases of a pointer interaction; CUSTOM covers cases outside these four.
	 */
	START,
	END,
	MOVE,
	CANCEL,
	CUSTOM;
	
}

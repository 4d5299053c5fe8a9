/*
 * An event with an optional source and an optional earlier event that caused it, and toString
 * prints both.
 */
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Simple event to notify that some action is required
 * */
public class ActionEvent extends Event {

	private Event cause;
	
	public ActionEvent() {
		super();
	}
	
	public ActionEvent(Object source) {
		super(source);
	}

	/**
	 * Runs the source constructor first and then stores the cause, which stays null when either of
	 * the other constructors is used.
	 */
	public ActionEvent(Object source, Event cause) {
		this(source);
		this.cause = cause; 
	}
	
	public Event getCause() {
		return cause;
	}
	
	public String toString() {
		return "ActionEvent [source=" + getSource() + " cause= " + cause + "]";
	}
}

/*
 * Contract for a play restriction that sets itself up, shows itself and gates play.
 */
package com.bralevo.ngm.games.common4.java.regulation;

public interface IRegulation {
	
	void init();
	
	void apply();
	
	boolean canPlay ();
	
}

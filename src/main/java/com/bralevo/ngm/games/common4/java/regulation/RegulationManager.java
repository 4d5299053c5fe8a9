/*
 * A lazily created singleton that keeps registered regulations in insertion order. apply runs each
 * one in turn. canPlay is true only when every regulation allows play, and it is also true when
 * none are registered.
 */
package com.bralevo.ngm.games.common4.java.regulation;

import java.util.LinkedList;
import java.util.List;

public class RegulationManager {

	private static RegulationManager instance;
	private List<IRegulation> regulations = new LinkedList<>();

	private RegulationManager() {
	}

	public static RegulationManager get() {
		if(instance == null) instance = new RegulationManager();
		return instance;
	}

	public void add(IRegulation r) {
		regulations.add(r);
	}

	public void apply() {
		for(IRegulation r: regulations) {
			r.apply();
		}
	}

	public boolean canPlay() {
		for(IRegulation r: regulations) {
			if(!r.canPlay()) return false;
		}
		return true;
	}

}

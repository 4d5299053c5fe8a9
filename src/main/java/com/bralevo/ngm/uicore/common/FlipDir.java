/*
 * Flip axes X, Y or both, titled H, V and HV; parse accepts a name or title in any case, x() and
 * y() are also true for XY, and swap exchanges X and Y while XY stays.
 */
package com.bralevo.ngm.uicore.common;

public enum FlipDir {
    X("H"), 
    Y("V"), 
    XY("HV");
    
    private String title;

    private FlipDir(String title) {
        this.title = title;
    }
    
    public static FlipDir parse(String name, FlipDir def) {
    	name = name.toUpperCase();
        for (FlipDir value : values()) {
            if (value.name().equals(name) || value.title.equals(name)) return value;
        }
        return def;
    }

	public FlipDir swap() {
		switch (this) {
			case X: return Y;
			case Y: return X;
			default: return this;
		}
	}
	
	public boolean x() {
		return this == X || this == XY;
	}
	
	public boolean y() {
		return this == Y || this == XY;
	}
}

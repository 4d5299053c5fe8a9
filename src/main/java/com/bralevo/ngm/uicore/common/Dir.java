/*
 * Compass directions: four cardinals, each with an alias such as UP, and four diagonals built from
 * one vertical and one horizontal cardinal whose aliases join, giving "UP-LEFT" for NW. The is...
 * tests match only the exact cardinal, while the has... tests also accept a diagonal containing
 * it.
 */
package com.bralevo.ngm.uicore.common;

public enum Dir {
	N("UP"),
	E("RIGHT"),
	S("DOWN"),
	W("LEFT"),
	/**
	 * Diagonals read their components' aliases in the constructor, so they must stay declared
	 * after the cardinals.
	 */
	NW(N, W),
	NE(N, E),
	SE(S, E),
	SW(S, W);
	
	Dir vc, hc;
	String alias;

	public boolean isHorizontal() {
		return this == E || this == W;
	}
	
	public boolean isVertical() {
		return this == N || this == S;
	}
	
	public boolean isUp() {
		return this == N;
	}
	
	public boolean isDown() {
		return this == S;
	}
	
	public boolean isLeft() {
		return this == W;
	}
	
	public boolean isRight() {
		return this == E;
	}

	public static Dir DOWN() {
    	return S;
	}

	public static Dir LEFT() {
    	return W;
	}

	public static Dir RIGHT() {
    	return E;
	}

	public static Dir UP() {
    	return N;
	}

	public boolean hasUp() {
		return isUp() || N == vc;
	}

	public boolean hasDown() {
		return isDown() || S == vc;
	}

	public boolean hasLeft() {
		return isLeft() || W == hc;
	}
	
	public boolean hasRight() {
		return isRight() || E == hc;
	}
	
	
	private Dir(String alias) {
		this.alias = alias;
	}
	
	private Dir(Dir vertical, Dir horizontal) {
		this(vertical.alias + "-" + horizontal.alias);
		vc = vertical;
		hc = horizontal;
	}
	
	/**
	 * Upper-cases the input, then matches a name or alias, so "left" gives W and "up-right" gives
	 * NE.
	 */
	public static Dir parse(String s, Dir def)
	{
		s = s.toUpperCase();
		for (Dir dir : Dir.values()) {
			if (dir.name().equals(s)) {
				return dir;
			}
			if (dir.alias != null && dir.alias.equals(s)) {
				return dir;
			}
		}
		return def;
	}

	public Dir opposite() {
	    switch (this) {
            case N:  return S;
            case E:  return W;
            case S:  return N;
            case W:  return E;
            case NW: return SE;
            case NE: return SW;
            case SW: return NE;
            case SE: return NW;
            default: return null;
        }
	}

}

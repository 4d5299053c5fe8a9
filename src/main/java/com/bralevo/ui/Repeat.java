/*
 * Names the ways an image repeats, each tied to a CSS-style name that toString returns. parse
 * turns text back into a constant.
 */
package com.bralevo.ui;

public enum Repeat {
	NO("no-repeat"), X("repeat-x"), Y("repeat-y"), XY("repeat"), STRETCH("stretch");

	private String name;

	private Repeat(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Case-insensitive: "X" and "repeat-x" both give X. Null or unknown text returns def.
	 */
	public static Repeat parse(String value, Repeat def) {
		if (value == null) {
			return def;
		}
		try {
			return valueOf(value.toUpperCase());
		} catch (Exception e) {
			// not a constant name; try matching the CSS-style name below
		}

		value = value.toLowerCase();

		for (Repeat repeat : values()) {
			if (repeat.getName().equals(value)) {
				return repeat;
			}
		}
		return def;
	}
}

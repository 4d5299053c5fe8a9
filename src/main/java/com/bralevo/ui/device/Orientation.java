/*
 * Models screen orientation as landscape or portrait and derives it from width and height or from
 * text. Each constant's aliases are its own name followed by the short and long words passed to
 * it, and parse matches any of them case-insensitively, returning the default for an unknown or
 * null string. detect and the default Calculator disagree on squares: detect returns PORTRAIT when
 * width equals height, while the calculator returns LANDSCAPE.
 */
package com.bralevo.ui.device;

@SuppressWarnings("unused")
public enum Orientation {
	LANDSCAPE("hor", "horizontal"),
	PORTRAIT("ver", "vertical");


	private final static Calculator DEFAULT_ORIENTATION_CALC = new Calculator() {
		@Override
		public Orientation calculate(float width, float height) {
			return width >= height ?
					Orientation.LANDSCAPE
					: Orientation.PORTRAIT;
		}
	};

	private String[] aliases;


	Orientation(String... aliases) {
		// Slot 0 holds the constant's name, so LANDSCAPE's aliases become "LANDSCAPE", "hor",
		// "horizontal".
		this.aliases = new String[1 + aliases.length];
		this.aliases[0] = name();
		System.arraycopy(aliases, 0, this.aliases, 1, aliases.length);
	}

	public Orientation rotate() {
		return this == LANDSCAPE ?
				PORTRAIT
				: LANDSCAPE;
	}

	public boolean isLandscape() {
		return this == LANDSCAPE;
	}

	public boolean isPortrait() {
		return this == PORTRAIT;
	}

	public boolean isHorizontal() {
		return isLandscape();
	}

	public boolean isVertical() {
		return isPortrait();
	}


	public static Orientation detect(float width, float height) {
		return width > height ? LANDSCAPE : PORTRAIT;
	}

	public static Orientation parse(String orientation, Orientation defaultValue) {
		for (Orientation value : values()) {
			if (value.hasAlias(orientation)) {
				return value;
			}
		}
		return defaultValue;
	}

	public static Calculator getDefaultCalculator() {
		return DEFAULT_ORIENTATION_CALC;
	}

	private boolean hasAlias(String orientation) {
		for (String alias : aliases) {
			// equalsIgnoreCase returns false for null, so parse(null, d) returns d.
			if (alias.equalsIgnoreCase(orientation)) {
				return true;
			}
		}
		return false;
	}

	public static interface Calculator {
		Orientation calculate(float width, float height);
	}

}

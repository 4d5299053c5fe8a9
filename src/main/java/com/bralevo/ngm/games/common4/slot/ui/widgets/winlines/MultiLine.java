/*
 * Immutable description of one drawn line: a path that must not be null, plus its colour,
 * thickness and gradient flag.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.graphic.shapes.Path;

public class MultiLine {

	private final Path path;
	private final int color;
	private final float thickness;
	private final boolean gradient;

	public MultiLine(Path path, int color, float thickness, boolean gradient) {
		// Only the path is checked; colour and thickness accept any value.
		if (path == null) {
			throw new IllegalArgumentException("[MultiLine] path shouldn't be null");
		}
		this.path = path;
		this.color = color;
		this.thickness = thickness;
		this.gradient = gradient;
	}

	public Path getPath(){
		return path;
	}

	public int getColor() {
		return color;
	}

	public float getThickness() {
		return thickness;
	}

	public boolean hasGradient() {
		return gradient;
	}

	@Override
	public String toString() {
		// The colour is printed as unpadded hex, so 0x00FF00 shows as #ff00.
		return "multiline: { path: " + path.toString() +
			" color: #" + Integer.toHexString(color) +
			" thickness: " + thickness +
			" gradient: " + gradient + "}";
	}

}

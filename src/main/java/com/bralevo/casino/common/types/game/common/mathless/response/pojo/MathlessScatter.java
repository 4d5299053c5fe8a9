/*
 * Data holder for one scatter position: two nullable Integer coordinates with accessors.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * A scatter position on the display, 1-based: x is the reel, y the row.
 */
public class MathlessScatter implements IData {

	/**
	 * Boxed, so an absent coordinate stays null; per the class comment, x=1, y=1 is the first
	 * reel, first row.
	 */
	private Integer x;
	private Integer y;

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	@Override
	public String toString() {
		return "MathlessScatter [x=" + x + ", y=" + y + "]";
	}

}

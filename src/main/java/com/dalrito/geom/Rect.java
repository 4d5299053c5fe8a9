/*
 * A mutable integer rectangle compared by value. copy and clone build a new instance from the four
 * edges, and equals compares all four. hashCode folds each edge in turn, so equal rectangles hash
 * alike. toString prints the edges in the same left, top, right, bottom order the constructor
 * takes.
 */
package com.dalrito.geom;

/**
 * The four edges are public and not checked, so nothing keeps left at or below right or top at or
 * below bottom.
 */
public class Rect 
{

	/**
	 * The grid position of the upper left point in the rectangle. Position X, Y = 0, 0 is the top left pixel in
	 * an image.
	 */
	public int left;
	/**
	 * The grid position of the upper left point in the rectangle. Position X, Y = 0, 0 is the top left pixel in
	 * an image. 
	 */
	public int top;
	/**
	 * The grid position of the lower right point in the rectangle. Position X, Y = 0, 0 is the top left pixel in
	 * an image.
	 */
	public int right;
	/**
	 * The grid position of the lower right point in the rectangle. Position X, Y = 0, 0 is the top left pixel in
	 * an image.
	 */
	public int bottom;
			
	/**
	 * Create a rectange from (left, top) to (right, bottom)
	 * @param left The horizontal position of upper left point.
	 * @param top The vertical position of upper left point.
	 * @param right The horizontal position of lower right point.
	 * @param bottom The vertical position of lower right point.
	 */
	public Rect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * An empty rectangle.
	 */
	public Rect()
	{
		// All four edges are zero, so left equals right and top equals bottom.
		this(0, 0, 0, 0);
	}
	
	/**
	 * Make a copy of this rectange.
	 * @return Copy of rectangle.
	 */
	public Rect copy()
	{
		return new Rect(left, top, right, bottom);
	}
	
	/*
	 * Calling clone() is the same as copy().
	 */
	@Override public Object clone()
	{
		// Returns a new, independent Rect built from the same four values.
		return copy();
	}

	/**
	 * The hash is built from mutable fields, so a Rect changed while it is a key in a hash set or
	 * map hashes differently and is no longer found.
	 */
	@Override
	public int hashCode() 
	{
		// The usual 31-multiplier fold over bottom, right, left and top; because each step
		// multiplies, swapping two edge values usually changes the hash.
		final int prime = 31;
		int result = 1;
		long temp;
		// Each int is widened to double before hashing, so the result matches a hash of the same
		// fields held as doubles; equals compares the ints, so equal rectangles always hash alike.
		temp = Double.doubleToLongBits(bottom);
		// Folds the 64-bit pattern into 32 bits by xoring its high and low halves.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(right);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(left);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(top);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		// The instanceof test also rejects null, and it admits subclasses, which compare by the
		// four fields alone.
		if (!(obj instanceof Rect))
			return false;
		Rect other = (Rect) obj;
		if (left != other.left)
			return false;
		if (top != other.top)
			return false;
		if (right != other.right)
			return false;
		if (bottom != other.bottom)
			return false;
		return true;
	}

	@Override
	public String toString() 
	{
		// For new Rect(1, 2, 3, 4) this prints "[1, 2, 3, 4]".
		return "["+left+", "+top+", "+right+", "+bottom+"]";
	}
	
}

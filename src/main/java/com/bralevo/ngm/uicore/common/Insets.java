package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.List;

/**
 * The class defines paddings around (or within) the content of rectangular frames.<br/>
 * The paddings have margins on all four sides (top, right, bottom and left) of a content area.<br/>
 * The class defines the padding for a content area, not the current component it is tied to. The area can be
 * associated with content of a container or a panel, a button background or any other component that contents
 * or imitates the rectangle.
 *
 */
public class Insets {

	/** An empty immutable instance, all offsets are zero */
	public static final Insets EMPTY = new Immutable(new Insets(0)){
		// This copy wraps an Insets(0) and overrides width and height directly, because its own
		// cached fields are never filled in by invalidate.
		public float width() { return 0; }
		public float height() { return 0; }
	};

	private float top;
	private float right;
	private float bottom;
	private float left;

	/**
	 * width and height are caches rebuilt by invalidate() after each side changes. They are always
	 * left+right and top+bottom.
	 */
	private float width;
	private float height;

	/**
	 * This starts true to match the all-zero fields of the protected no-arg constructor, which
	 * never calls invalidate().
	 */
	private boolean empty = true;

	/**
	 * A value of 0 means the hash hasn't been computed yet. invalidate() resets it whenever a
	 * side changes.
	 */
	private int hash = 0;

	/**
	 * Creates an empty instance <code>Insets(0)</code>
	 */
	protected Insets() {}

	/**
	 * Creates an instance with margins according to input for each of a rectangle side.
	 * 
	 * @param top	margin of the top side.
	 * @param right	margin of the right side.
	 * @param bottom	margin of the bottom side.
	 * @param left	margin of the left side.
	 */
	public Insets(float top, float right, float bottom, float left) {
		set(top, right, bottom, left);
	}

	/**
	 * Creates an instance with margins set from the specified configuration.
	 * @param json the configuration json (can be number, string, object or array)
	 */
	public Insets(JMNode json) {
		setup(json);
	}

	/**
	 * Creates a rectangular area insets with different padding on vertical and horizontal sides.
	 * 
	 * @param vertical	margin for the top and bottom sides.
	 * @param horizontal margin for the left and right sides.
	 */
	public Insets(float vertical, float horizontal) {
		this(vertical, horizontal, vertical, horizontal);
	}

	/**
	 * Creates a rectangular area insets with a uniform padding around the area.
	 * This calls {@link com.bralevo.ngm.uicore.common.Insets#Insets(float, float)} with <code>(all, all)</code>. 
	 *
	 * @param all	value to set offsets of vertical and horizontal sides of a rectangular area.
	 */
	public Insets(float all) {
		this(all, all);
	}

	/**
	 * Gets the configuration that is a number, string, object, or array and can be used to create a json node.
	 *
	 * @return the configuration node (number, string, object, or array)
	 */
	public JMNode getConfig() {
		return JMText.valueOf(strValue(this));
	}

	/**
	 * Gets the configuration string in the format used when unmarshalling a json node.
	 * @param insets the instance to be exported in CSS format
	 * @return string in CSS format: "top right bottom left"
	 */
	public static String strValue(Insets insets) {
		StringBuilder builder = new StringBuilder();
		// Sides are rounded before comparing, so 1.4 and 1.0 both print as 1 and collapse into the
		// short form. Fractional insets lose precision when written back out.
		int top = MathUtils.round(insets.top());
	    int bottom = MathUtils.round(insets.bottom());
	    int right = MathUtils.round(insets.right());
	    int left = MathUtils.round(insets.left());
	    // This uses the CSS-style short forms: one value when all sides match, two when
	    // top==bottom and right==left (for example "4 8"), and four otherwise.
	    if (top == bottom && bottom == right && right  == left) {
	    	builder.append(top);
	    } else if (top == bottom && right == left) {
	    	builder.append(top);
	    	builder.append(' ');
	    	builder.append(right);
	    } else {
	    	builder.append(top);
	    	builder.append(' ');
	    	builder.append(right);
	    	builder.append(' ');
	    	builder.append(bottom);
	    	builder.append(' ');
	    	builder.append(left);
	    }
		return builder.toString();
	}

	/**
	 * Gets the configuration string in the format used when unmarshalling a json node.
	 * @param insets the instance to be exported in CSS format
	 * @return string in CSS format: "top1 right1 bottom1 left1, ..., topN rightN bottomN leftN"
	 */
	public static String strValue(List<Insets> insets) {
		StringBuilder builder = new StringBuilder();
		int i;
		// The list must not be empty. An empty list leaves i at 0 and get(0) throws, and a null
		// list throws on size().
		for (i = 0; i < insets.size()-1; i++) {
			builder.append(strValue(insets.get(i)));
			builder.append(", ");
		}
		builder.append(strValue(insets.get(i)));
		return builder.toString();
	}

	/**
	 * Sets margins for four sides.
	 * 
	 * @param top
	 * @param right
	 * @param bottom
	 * @param left
	 * @return this instance
	 */
	protected Insets set(float top, float right, float bottom, float left) {
		setTop(top);
		setRight(right);
		setBottom(bottom);
		setLeft(left);
		return this;
	}

	/**
	 * Set margins for vertical and horizontal sides.
	 * This calls <code>{@link com.bralevo.ngm.uicore.common.Insets#set(float, float, float, float) set}(vertical, horizontal, vertical, horizontal)</code>
	 * 
	 * @param vertical	offset for top and bottom sides.
	 * @param horizontal offset for left and right sides.
	 * @return this instance
	 */
	protected Insets set(float vertical, float horizontal) {
		return set(vertical, horizontal, vertical, horizontal);
	}

	/**
	 * Sets all margins to the same value.
	 * This calls <code>{@link com.bralevo.ngm.uicore.common.Insets#set(float, float) set}(all, all)</code>
	 *
	 * @param all
	 * @return this instance
	 */
	protected Insets set(float all) {
		return set(all, all);
	}
	
	/**
	 * Sets the top margin.
	 * @param top	offset of the top margin to set.
	 * @return this instance
	 */
	protected Insets setTop(float top) {
		this.top = top;
		invalidate();
		return this;
	}

	/**
	 * Sets the right margin.
	 * @param right	offset of the right margin to set.
	 * @return this instance
	 */
	protected Insets setRight(float right) {
		this.right = right;
		invalidate();
		return this;
	}

	/**
	 * Sets the bottom margin.
	 * @param bottom	offset of the bottom margin to set.
	 * @return this instance
	 */
	protected Insets setBottom(float bottom) {
		this.bottom = bottom;
		invalidate();
		return this;
	}

	/**
	 * Sets the left margin.
	 * @param left	offset of the left margin to set.
	 * @return this instance
	 */
	protected Insets setLeft(float left) {
		this.left = left;
		invalidate();
		return this;
	}

	/**
	 * Sets a value of the insets' side.</p>
	 * <p>Example:</p>
	 * <pre><code>
	 *  setSide( TOP, 1 )        --> sets top-offset to 1
	 *  setSide( RIGHT, 1 )        --> sets right-offset to 1
	 * </code></pre>
	 *
	 * @param side	side to set a value to
	 * @param value	value to set to the side of the insets
	 */
	public Insets setSide(Side side, float value) {
		switch (side) {
			case TOP :
				setTop(value);
				break;
			case RIGHT :
				setRight(value);
				break;
			case BOTTOM :
				setBottom(value);
				break;
			case LEFT :
				setLeft(value);
				break;
		}
		return this;
	}

	/**
	 * Updates <code>width</code> and <code>height</code> when changing a side of the insets.
	 */
	protected void invalidate() {
		float t = top(),
			  r = right(),
			  b = bottom(),
			  l = left();
		width = l + r;
		height = t + b;
		hash = 0;
		// Exact float comparison is used here, so -0f counts as zero and any tiny nonzero value
		// makes the insets non-empty.
		empty = t == 0f && r == 0f && b == 0f && l == 0f;
	}

	/**
	 * Sets insets parameters from data configuration that can be represented by a number, string, object, or array (as &quot;tuple&quot;).<br/>
	 * <ul>
	 * 	<li><i>number</i>: all insets are set to the number specified</li>
	 * 	<li><i>string</i>: the method trims the string then splits by <code>"\s+"</code> RegEx (one or more empty spaces) and
	 * 		<ul>
	 *		 	<li>adds one number as all insets</li>
	 *		 	<li>adds two numbers as vertical and horizontal insets</li>
	 *		 	<li>adds four numbers as top, right, bottom and left insets</li>
	 *		</ul>
	 * 	</li>
	 * 	<li><i>object</i>: top, right, bottom and left parameters can be applied selectively to each side</li>
	 * 	<li><i>array</i>: one, two or four numbers are applied like in the string form</li>
	 * </ul>
	 * A null configuration returns {@link #EMPTY} and leaves this instance unchanged.
	 * @param json a data source to configure the insets
	 * @return this instance
	 */
	protected Insets setup(JMNode json) {
		// A null config returns the shared EMPTY instance instead of this, so callers that keep
		// the return value get a different object than the one they called on.
		if (JMHelper.isNull(json)) {
			return EMPTY;
		}

		switch (json.nodeType()) {
		case OBJECT:
			JMObject<JMNode> obj = JMM.toObject(json);
			set(obj.getFloat("top", 0f)
			, obj.getFloat("right", 0f)
			, obj.getFloat("bottom", 0f)
			, obj.getFloat("left", 0f));
			break;
		case ARRAY:
			JMArray arr = JMM.toArray(json);
			// Arrays of any other length (0, 3, or 5 or more) leave the insets unchanged.
			// Unreadable elements count as 0.
			if (arr.size() == 1) {
				return set(arr.getFloat(0, 0f));
			} else if (arr.size() == 2) {
				return set(arr.getFloat(0, 0f), arr.getFloat(1, 0f));
			} else if (arr.size() == 4) {
				return set(arr.getFloat(0, 0f), arr.getFloat(1, 0f), arr.getFloat(2, 0f), arr.getFloat(3, 0f));
			}
			break;
		case VALUE:
			// Non-text values are read through asText(""). An empty result splits into one empty
			// part, which then parses to 0 on every side.
			return set(((JMValue)json).asText("").trim(), "\\s+");
		}

		return this;
	}

	/**
	 * Splits the string according to {@link String#split(String) regex} and sets margins.
	 * Parts that can't be converted to numbers are taken as zero.
	 * <ul>
	 * 	<li>If the number of parts of the string is:
	 * 		<ul>
	 * 			<li><b>1</b>: calls {@link #set(float)} for all insets</li>
	 * 			<li><b>2</b>: calls {@link #set(float, float)} for top/bottom, right/left insets</li>
	 * 			<li><b>4</b>: calls {@link #set(float, float, float, float)} using first four parts of the array (<code>array[0..3]</code>)</li>
	 * 			<li>does nothing for other lengths</li>
	 * 		</ul>
	 * 	</li>
	 * </ul>
	 * @param str
	 * @param regex
	 * @return this instance
	 * @see String#trim()
	 */
	protected Insets set(String str, String regex) {
		// The trim stops leading spaces from producing an empty first part. For example, " 1 2"
		// splits into two parts, not three.
		String[] values = str.trim().split(regex);
		if (values.length == 1) {
			return set(str2float(values[0], 0f));
		} else if (values.length == 2) {
			return set(str2float(values[0], 0f), str2float(values[1], 0f));
		} else if (values.length == 4) {
			return set(str2float(values[0], 0f), str2float(values[1], 0f), str2float(values[2], 0f), str2float(values[3], 0f));
		} else {
			return this;
		}
	}

	/**
	 * Creates a new instance and initializes margins according to the string arguments passed.
	 */
	public static Insets valueOf(String str, String regex) {
		return new Insets().set(str, regex);
	}

    /**
     * Creates a new instance and initializes margins according to the string arguments passed.
     */
    public static Insets valueOf(String str) {
        return valueOf(str, "\\s+");
    }

	/**
	 * Gets the top margin.
	 * @return the value of top margin.
	 */
	public float top() {
		return top;
	}
	
	/**
	 * Gets the right margin.
	 * @return the value of right margin.
	 */
	public float right() {
		return right;
	}

	/**
	 * Gets the bottom margin.
	 * @return the value of bottom margin.
	 */
	public float bottom() {
		return bottom;
	}
	
	/**
	 * Gets the left margin.
	 * @return the value of left margin.
	 */
	public float left() {
		return left;
	}
	
	/**
	 * Gets the width sum of left and right margins of this insets.
	 * @return the value of left & right margin sum.
	 */
	public float width() {
		return width;
	}

	/**
	 * Gets the height sum of top and bottom margins of this insets.
	 * @return the value of top & bottom margin sum.
	 */
	public float height() {
		return height;
	}

	/**
	 * Converts a string value to float.
	 *
	 * @param str	text that presents float-convertiable number.
	 * @param defVal	value of <code>str</code> if cannot be parsed to float.
	 *
	 * @return parsed float of returns <code>defVal</code> on Exception thrown in {@link java.lang.Float#parseFloat(java.lang.String) Float.parseFloat} method.
	 */
	private static float str2float(String str, float defVal) {
		try {
			// Any parse failure, including a null part, falls back to defVal instead of throwing.
			return Float.parseFloat(str.trim());
		} catch(Exception e) {}
		return defVal;
	}

	/**
	 * Indicates if all offsets are zeros ({@code return top() == 0 && right() == 0 && bottom() == 0 && left() == 0;}).
	 *
	 * @return true if all offsets are zeros.
	 */
	public boolean isEmpty() {
		return empty;
	}

	/**
	 * Indicates if left and right offsets are equal ({@code return left() == right();}).
	 *
	 * @return true if left and right offsets are equal.
	 */
	public boolean isUniformHor() {
		return left() == right();
	}

	/**
	 * Indicates if top and bottom offsets are equal ({@code return top() == bottom();}).
	 *
	 * @return true if top and bottom offsets are equal.
	 */
	public boolean isUniformVert() {
		return top() == bottom();
	}

	/**
	 * Indicates if all offsets are equal ({@code isUniformHor() && isUniformVert();}).
	 *
	 * @return true if all offsets are equal.
	 */
	public boolean isUniform() {
		return isUniformHor() && isUniformVert();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;

		if (obj instanceof Insets) {
			Insets insets = (Insets)obj;
			// This compares with != on floats, so NaN sides never compare equal. The order of the
			// comparison matters: a plain Insets equals an Immutable with the same sides, because
			// the getters delegate to the wrapped instance.
			return  top != insets.top()
					|| right != insets.right()
					|| bottom != insets.bottom()
					|| left != insets.left() ? false : true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		if (hash == 0) {
			long bits = 17;
			bits = 37 *bits + Float.floatToIntBits(top);
			bits = 37 *bits + Float.floatToIntBits(right);
			bits = 37 *bits + Float.floatToIntBits(bottom);
			bits = 37 *bits + Float.floatToIntBits(left);
			// The 64-bit accumulator is folded into 32 bits by XORing its high and low halves.
			hash = (int)(bits ^ (bits >> 32));
		}
		return hash;
	}

	@Override
	public String toString() {
		return "Insets [top=" + top + ", right=" + right + ", bottom=" + bottom + ", left=" + left + "]";
	}

	/**
	 * This class replaces an immutable {@link com.bralevo.ngm.uicore.common.Insets}. It prevents any setters for the all margin properties.
	 *
	 */
	public static class Immutable extends Insets {
		/**
		 * The wrapper reads only from real. Its own inherited fields stay at the constructor
		 * defaults. Changes to the wrapped instance still show through it.
		 */
		final Insets real;

		public Immutable(Insets insets) {
			real = insets;
		}

		@Override
		public JMNode getConfig() {
			return real.getConfig();
		}

		@Override
		public Insets setup(JMNode json) {
			// Every path that could change values throws, so the wrapper can only change if real
			// is changed directly.
			throw new UnsupportedOperationException("Try to modify immutable Insets");
		}

		@Override
		protected Insets set(float all) {
			throw new UnsupportedOperationException("Try to modify immutable Insets");
		}

		@Override
		protected Insets set(float vertical, float horizontal) {
			throw new UnsupportedOperationException("Try to modify immutable Insets");
		}

		@Override
		protected Insets set(float top, float right, float bottom, float left) {
			throw new UnsupportedOperationException("Try to modify immutable Insets");
		}

		@Override
		protected Insets set(String str, String regex) {
			throw new UnsupportedOperationException("Try to modify immutable Insets");
		}

		@Override
		public float top() {
			return real.top();
		}

		@Override
		public float right() {
			return real.right();
		}

		@Override
		public float bottom() {
			return real.bottom();
		}

		@Override
		public float left() {
			return real.left();
		}

		@Override
		public float width() {
			return real.width();
		}

		@Override
		public float height() {
			return real.height();
		}

		@Override
		public boolean isEmpty() {
			return real.isEmpty();
		}

		@Override
		public boolean isUniformHor() {
			return real.isUniformHor();
		}

		@Override
		public boolean isUniformVert() {
			return real.isUniformVert();
		}

		@Override
		public boolean isUniform() {
			return real.isUniform();
		}

		@Override
		public String toString() {
			return "Immutable " + real.toString();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;

			if (obj == null || !(obj instanceof Insets)) {
				return false;
			} else if (obj instanceof Immutable) {
				Immutable other = (Immutable)obj;
				if (real != null ? !real.equals(other.real) : other.real != null) return false;
			}
			return real != null ? real.equals(obj) : false;
		}

		@Override
		public int hashCode() {
			// This returns the hash of the wrapped instance, so it matches the hash of an Insets
			// that equals treats as equal.
			return real != null ? real.hashCode() : 0;
		}
	}

	/**
	 * Class replaces a mutable {@link com.bralevo.ngm.uicore.common.Insets} and defines setters in public area
	 *
	 */
	public static class Mutable extends Insets {
		public Mutable() {
			super();
		}
		
		public Mutable(float offset) {
			super(offset);
		}
		
		public Mutable(float vertical, float horizontal) {
			super(vertical, horizontal);
		}
				
		public Mutable(float top, float right, float bottom, float left) {
			super(top, right, bottom, left);
		}
		
		public Mutable(JMNode json) {
			super(json);
		}

		/**
		 * Sets values of the offsets from another Insets.<br/>
		 * This calls <code>{@link com.bralevo.ngm.uicore.common.Insets.Mutable#set(float, float, float, float) set}(other.{@link com.bralevo.ngm.uicore.common.Insets#top() top}(), other.{@link com.bralevo.ngm.uicore.common.Insets#right() right}(), other.{@link com.bralevo.ngm.uicore.common.Insets#bottom() bottom}(), other.{@link com.bralevo.ngm.uicore.common.Insets#left() left}())</code>
		 *
		 * @param insets - insets with values to set.
		 * @return this insets.
		 */
		public Mutable set(Insets insets) {
			// The values are copied out through the getters, so this also works when the source is
			// an Immutable.
			return set(insets.top(), insets.right(), insets.bottom(), insets.left());
		}
		
		@Override
		public Mutable set(float all) {
			super.set(all);
			return this;
		}
		
		@Override
		public Mutable set(float vertical, float horizontal) {
			super.set(vertical, horizontal);
			return this;
		}
		
		@Override
		public Mutable set(float top, float right, float bottom, float left) {
			super.set(top, right, bottom, left);
			return this;
		}

		@Override
		public Mutable setLeft(float offset) {
			super.setLeft(offset);
			return this;
		}

		@Override
		public Mutable setTop(float offset) {
			super.setTop(offset);
			return this;
		}

		@Override
		public Mutable setRight(float offset) {
			super.setRight(offset);
			return this;
		}

		@Override
		public Mutable setBottom(float offset) {
			super.setBottom(offset);
			return this;
		}

		/**
		 * Sets a value of the insets' side.</p>
		 * <p>Example:</p>
		 * <pre><code>
		 *  setSide( TOP, 1 )        --> sets top-offset to 1
		 *  setSide( RIGHT, 1 )        --> sets right-offset to 1
		 * </code></pre>
		 *
		 * @param side	side to set a value to.
		 * @param value	value to set to the side of the insets.
		 */
		@Override
		public Mutable setSide(Side side, float value) {
			super.setSide(side, value);
			return this;
		}
	}
}

/*
 * Holds a mutable axis-aligned rectangle as origin x, y plus width and height, with the max edges
 * derived as origin plus size. Frames come from numbers, another Bounds, two diagonal corners, or
 * a config node that setup reads as an object, a two- or four-element array, or a
 * whitespace-separated string. getConfig writes the four values back as an array that setup can
 * read again. Most mutators route through setPos and setSize and return this for chaining.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

public class Bounds {

    public static final Bounds EMPTY = new Bounds(0f, 0f);

    private float x, y, w, h;
    /**
     * Scratch point reused by transform for every corner, created on first use.
     */
    private Point2D hlp;

    public Bounds() {
    }

    public Bounds(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public Bounds(float w, float h) {
        this(0, 0, w, h);
    }

    public Bounds(JMNode data) {
        setup(data);
    }

    /**
     * Null data leaves the frame untouched; object keys missing among x, y, w, h default to 0, and
     * node types other than object, array or value fall through unchanged.
     */
    public Bounds setup(JMNode data) {
        if (JMHelper.isNull(data)) return this;

        switch (data.nodeType()) {
            case OBJECT:
                JMObject<JMNode> obj = JMM.toObject(data);
                return setFrame(obj.getFloat("x", 0f), obj.getFloat("y", 0f), obj.getFloat("w", 0f), obj.getFloat("h", 0f));

            case ARRAY:
                JMArray arr = JMM.toArray(data);
                // Two numbers set only the size and keep the current position; any count other
                // than 2 or 4 throws.
                if (arr.size() == 2) {
                    return setSize(arr.getFloat(0, 0f), arr.getFloat(1, 0f));
                }
                if (arr.size() == 4) {
                    return setFrame(arr.getFloat(0, 0f), arr.getFloat(1, 0f), arr.getFloat(2, 0f), arr.getFloat(3, 0f));
                }
                throw new IllegalArgumentException("Invalid bounds: " + arr);

            case VALUE:
                // e.g. "10 20 30 40" sets x=10, y=20, w=30, h=40, while "30 40" sets only the
                // size.
                return set(((JMValue) data).asText("").trim(), "\\s+");
        }
        return this;
    }

    public JMNode getConfig() {
        JMArray arr = new JMBasicArray<>();
        arr.add(minX());
        arr.add(minY());
        arr.add(width());
        arr.add(height());
        return arr;
    }

    /**
     * Tokens that fail to parse become 0 rather than throwing, but a wrong token count throws; an
     * empty string splits into one token, so it throws too.
     */
    protected Bounds set(String data, String regex) {
        String[] ss = data.trim().split(regex);
        if (ss.length == 2) {
            return setSize(str2float(ss[0], 0), str2float(ss[1], 0));
        }
        if (ss.length == 4) {
            return setFrame(str2float(ss[0], 0), str2float(ss[1], 0), str2float(ss[2], 0), str2float(ss[3], 0));
        }
        throw new IllegalArgumentException("Invalid bounds: " + data);
    }

    public Bounds setPos(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Bounds setSize(float w, float h) {
        this.w = w;
        this.h = h;
        return this;
    }

    public Bounds setFrame(float x, float y, float w, float h) {
        setPos(x, y);
        setSize(w, h);
        return this;
    }

    public Bounds setFrame(Bounds b) {
        return setFrame(b.minX(), b.minY(), b.width(), b.height());
    }

    /**
     * Parameters shadow the fields, so x and w come from the arguments while y and h keep their
     * current values; setFrameYH is the vertical counterpart.
     */
    public Bounds setFrameXW(float x, float w) {
        setPos(x, y);
        setSize(w, h);
        return this;
    }

    public Bounds setFrameYH(float y, float h) {
        setPos(x, y);
        setSize(w, h);
        return this;
    }

    /**
     * Orders each coordinate pair so width and height never come out negative: corners (5, 8) and
     * (1, 2) give x=1, y=2, w=4, h=6.
     */
    public void setFrameFromDiagonal(float x1, float y1, float x2, float y2) {
        float nx, ny, nw, nh;
        if (x1 < x2) {
            nx = x1;
            nw = x2 - x1;
        } else {
            nx = x2;
            nw = x1 - x2;
        }
        if (y1 < y2) {
            ny = y1;
            nh = y2 - y1;
        } else {
            ny = y2;
            nh = y1 - y2;
        }
        setFrame(nx, ny, nw, nh);
    }

    private static float str2float(String str, float fallback) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public void setMinX(float minX) {
        // Keeps the right edge fixed, so the width must be adjusted from the old x before x is
        // overwritten: x=10, w=20, setMinX(4) gives x=4, w=26, maxX still 30.
        w += x - minX;
        x = minX;
    }

    public void setMinY(float minY) {
        h += y - minY;
        y = minY;
    }

    public void setMin(float minX, float minY) {
        w += x - minX;
        h += y - minY;
        x = minX;
        y = minY;
    }

    /**
     * Keeps the left edge fixed; a max below minX yields a negative width.
     */
    public void setMaxX(float maxX) {
        w = maxX - x;
    }

    public void setMaxY(float maxY) {
        h = maxY - y;
    }

    public void setMax(float maxX, float maxY) {
        w = maxX - x;
        h = maxY - y;
    }

    public float minX() {
        return x;
    }

    public float minY() {
        return y;
    }

    public float maxX() {
        return x + w;
    }

    public float maxY() {
        return y + h;
    }

    public float width() {
        return w;
    }

    public float height() {
        return h;
    }

    /**
     * Replaces the frame with the smallest rectangle holding both: (0,0,10,10) merged with
     * (5,5,10,10) becomes (0,0,15,15).
     */
    public void merge(float x, float y, float w, float h) {
        float nminx = Math.min(minX(), x);
        float nminy = Math.min(minY(), y);
        float nw = Math.max(maxX(), x + w) - nminx;
        float nh = Math.max(maxY(), y + h) - nminy;
        setFrame(nminx, nminy, nw, nh);
    }

    public void merge(Bounds b) {
        merge(b.minX(), b.minY(), b.width(), b.height());
    }

    public void add(float dx, float dy, float dw, float dh) {
    	setFrame(minX() + dx, minY() + dy, width() + dw, height() + dh);
    }

    public void addXW(float dx, float dw) {
    	setFrame(minX() + dx, y, width() + dw, h);
    }

    public void addYH(float dy, float dh) {
    	setFrame(x, minY() + dy, w, height() + dh);
    }

	/**
	 * Scales the origin too, so the rectangle is scaled about (0, 0), not about its own corner.
	 */
	public Bounds multiply(float factor) {
		return setFrame(x * factor, y * factor, w * factor, h * factor);
	}

    public String toString() {
        return JMM.format(getConfig());
    }

    /**
     * Maps all four corners through the transform and keeps the axis-aligned box around them,
     * since any corner may end up as the extreme on either axis; a rotation therefore generally
     * enlarges the bounds.
     */
    public void transform(Transform2D d) {
        if (hlp == null) hlp = new Point2D();

        float minx, miny, maxx, maxy;

        d.transform(minX(), minY(), hlp);
        minx = maxx = hlp.x();
        miny = maxy = hlp.y();

        d.transform(maxX(), minY(), hlp);
        minx = Math.min(minx, hlp.x());
        miny = Math.min(miny, hlp.y());
        maxx = Math.max(maxx, hlp.x());
        maxy = Math.max(maxy, hlp.y());

        d.transform(maxX(), maxY(), hlp);
        minx = Math.min(minx, hlp.x());
        miny = Math.min(miny, hlp.y());
        maxx = Math.max(maxx, hlp.x());
        maxy = Math.max(maxy, hlp.y());

        d.transform(minX(), maxY(), hlp);
        minx = Math.min(minx, hlp.x());
        miny = Math.min(miny, hlp.y());
        maxx = Math.max(maxx, hlp.x());
        maxy = Math.max(maxy, hlp.y());

        setFrameFromDiagonal(minx, miny, maxx, maxy);
    }

	public boolean equalsInts(int ix, int iy, int iw, int ih) {
		return MathUtils.isEqual(x, ix) && MathUtils.isEqual(y, iy) && MathUtils.isEqual(w, iw) && MathUtils.isEqual(h, ih);
	}

	public boolean equalsFloats(float fx, float fy, float fw, float fh) {
		return MathUtils.isEqual(x, fx) && MathUtils.isEqual(y, fy) && MathUtils.isEqual(w, fw) && MathUtils.isEqual(h, fh);
	}
}

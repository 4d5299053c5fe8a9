package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.uicore.exceptions.NoninvertibleTransformException;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Affine 2D transformation matrix for 2D point transformations.
 * Internals use a 2x3 matrix representation, points are transformed as:
 * <pre>
 * x' = m00 * x + m10 * y + tx
 * y' = m01 * x + m11 * y + ty
 * </pre>
 */
public class Transform2D {

	/**
	 * Default transformation application order.
	 * Example: [shear, translate, scale, rotate] means that transform
	 * will be constructed in result in form:
	 * <pre>M = identity * shear * translate * scale
	 * </pre>
	 * @see Transform2D#setupFromObject(JMObject)
	 */
	protected static final List<String> DEFAULT_ORDER = Arrays.asList("shear", 
			"translate", "skew", "rotate", "scale");
		
	/**
	 * Generality of transformation matrix.
	 * @see #generality()
	 */
	public static final int GENERALITY = 4;
	
	/** Minimal value of scale, used instead of exact zero */
	protected static final float ZERO_SCALE = 0.0001f;

	/** Identity matrix constant to be used in setting */
	public static final Transform2D IDENTITY = new Transform2D();

	/** Affine transform matrix 2x3 data. */
	private float m00	= 1, m01	= 0;
	private float m10	= 0, m11 = 1;

	private float tx = 0, ty = 0;
	private boolean identity = true;
	
	/** Temporary point to avoid allocations in calculations */
	protected Point2D tmpPoint = new Point2D();
	
	/** Create identity transform */
	public Transform2D() {		
	}
	/**
	 * Create XY scale transformation matrix with rotation and translation.
	 */
	public Transform2D(float sx, float sy, float rotationRad, float tx, float ty) {		
		float sin = MathUtils.sin(rotationRad),
				cos = MathUtils.cos(rotationRad);
		// Columns are (sx*cos, sx*sin) and (-sy*sin, sy*cos), a plain scale-then-rotate.
		setTransform(sx * cos, sx * sin, -sy * sin, sy * cos, tx, ty);
	}
	
	/**
	 * Creates Transform2D with initial specified parameters
	 */
	public Transform2D(float m00, float m01, float m10, float m11, float tx, float ty) {
		setTransform(m00, m01, m10, m11, tx, ty);
	}

	/**
	 * Create uniform scale transformation matrix.
	 * @param scale
	 * @param rotation
	 * @param tx
	 * @param ty
	 */
	public Transform2D(float scale, float rotation, float tx, float ty) {
		this(scale, scale, rotation, tx, ty);
	}
	
	/** Create the <i>copy</i> of specified matrix */
	protected Transform2D(Transform2D t) {
		// Goes through decomposition, not the raw cells, so shear is dropped and rotation() gives
		// only 0 or pi whenever the source has no off-diagonal terms; use copy() for an exact copy.
		this(t.scaleX(), t.scaleY(), t.rotation(), t.tx(), t.ty());
	}
	
	/** Create the <i>copy</i> of this matrix */
	public Transform2D copy() {
		// Exact cell-by-cell copy, unlike the protected copy constructor.
		return new Transform2D(m00(), m01(), m10(), m11(), tx(), ty());
	}

	/**
	 * Returns the <i>copy</i> of this matrix 
	 * @deprecated use {@link #copy()}
	 */
	@Override
	@Deprecated
	public Transform2D clone() {
		return copy();
	}
	
	public void setup(JMNode node) {
		switch (node.nodeType()) {
		case VALUE:
			String id = ((JMValue)node).asText();
			// Only the literal "identity" (any case) is accepted as a value. Any other text falls
			// through to the warning and leaves the matrix unchanged.
			if ("identity".equalsIgnoreCase(id)) {
				set(IDENTITY);
				return;
			}
			break;
		case OBJECT:
			setupFromObject(JMM.toObject(node));
			return;
		case ARRAY:
			// The current cells serve as defaults, so a shorter array overrides only the leading
			// cells in m00, m01, m10, m11, tx, ty order.
			setTransform(JMM.array(node, get()));
			return;
		default:
			break;
		}
		Logger.warn("Invalid xForm definition: " + node);
	}

	protected void setupFromObject(JMObject<JMNode> config) {
		JMNode n;
		IPoint2D p = new Point2D();
		
		// Without an "init" key the listed operations start from identity. With it they are
		// applied on top of the current matrix.
		if (!config.contains("init")) setIdentity();
		
		float px, py;
		// obtain common pivot to each operation
		if (config.contains("pivot") && JMHelper.isNotNull(n = config.get("pivot"))) {
			if (JMHelper.isArray(n)) {
				float a[] = {0,0};
				JMM.array(n, a);
				px = a[0];
				py = a[1];
			} else px = py = 0;
		} else px = py = 0;
		
		
		boolean ordered = config.contains("ordered") ? config.getBoolean("ordered") : false;
		// With "ordered" set, operations apply in the config's own field order. Otherwise
		// DEFAULT_ORDER applies, and unknown keys are ignored in both cases.
		Iterable<String> fields = (ordered) ? config.fields() : DEFAULT_ORDER;
		for (String fld : fields) {
			if (!config.contains(fld)) continue;
			if ("translate".equals(fld)) { 
				JMM.point2D(config.get(fld), p.set(0, 0));
				translate(p.x(), p.y());
			}
			if ("scale".equals(fld)) {
				JMM.point2D(config.get(fld), p.set(1, 1));
				scale(p.x(), p.y(), px, py);
			}
			if ("shear".equals(fld)) {
				Logger.warn("Transform 'shear' config key is deprecated. Use 'skew' instead of it [sx, sy] - angles in degrees.");
				JMM.point2D(config.get(fld), p.set(0, 0));
				shear(p.x(), p.y());
			}
			if ("skew".equals(fld)) {
				JMM.point2D(config.get(fld), p.set(0, 0));
				skew(MathUtils.toRadians(p.x()), MathUtils.toRadians(p.y()), px, py);
			}
			if ("rotate".equals(fld)) {
				float a[];
				n = config.get(fld);
				if (JMHelper.isValue(n)) {
					// Config angles are in degrees; the transform API takes radians.
					rotate(MathUtils.toRadians(((JMValue)n).asFloat(0f)), px, py); 
				} else if (JMHelper.isArray(n)) { 
					// [angle, pivotX, pivotY]
					a = new float[]{0f,0f,0f};
					JMM.array(n, a);
					// The array form carries its own pivot and ignores the common one; missing
					// entries default to 0.
					rotate(MathUtils.toRadians(a[0]), a[1], a[2]);
				}
			}
		}

	}

	public JMNode getConfig() {
		return getConfig(true);
	}
	
	public JMNode getConfig(boolean compact) {
		if (compact) {
			return new JMNumberArray(get());
		} else {
			// Only the compact six-number form is supported.
			throw new UnsupportedOperationException("Not implemented");
		}
	}

	public boolean isIdentity() {
		return identity;
	}

    public boolean isTranslateOnly() {
        // Identity cells count as neither scale nor shear, so this is also true for the identity
        // matrix.
        return !hasScale() && !hasShear();
    }

    public boolean hasTranslate() {
        return (tx() != 0) || (ty() != 0);
    }

    public boolean hasScale() {
        return (m00() != 1) || (m11() != 1);
    }

    public boolean hasShear() {
        return (m01() != 0) || (m10() != 0);
    }

	public void get(float m[]) {
			m[0] = m00;
			m[1] = m01;
			m[2] = m10;
			m[3] = m11;
			m[4] = tx;
			m[5] = ty;
	}

	public float[] get() {
		float[] m = new float[6];
		get(m);
		return m;
	}
	
	/** Returns affine matrix value [0,0] cell */
	public float m00() {
		return m00;
	}

	/** Returns affine matrix value [0,1] cell */
	public float m01() {
		return m01;
	}

	/** Returns affine matrix value [1,0] cell */
	public float m10() {
		return m10;
	}

	/** Returns affine matrix value [1,1] cell */
	public float m11() {
		return m11;
	}

	/** X translation */
	public float tx() {
		return tx;
	}

	/** Y translation */
	public float ty() {
		return ty;
	}

	/** X shear value */
	public float shearX() {
		return m10();
	}
	
	/** Y shear value */
	public float shearY() {
		return m01();
	}
	
	/** 
	 * Approximate "uniform" scale. 
	 * Calculates like [sqrt(|matrix|)] with the sign of the determinant, so 
	 * if X/Y scale is different value will be invalid.  
	 */
	public float uniformScale() {
		// For scale (2, 8) without rotation: d = 16, result 4. A negative determinant (mirroring)
		// gives a negative result.
		float d = m00() * m11() - m01() * m10();
		
		return (d < 0) ? -MathUtils.sqrt(-d) : MathUtils.sqrt(d);
	}

	/**
	 * Create a <i>new</i> point of scale value by XY.
	 * Same as {@link #scaleX()}, {@link #scaleY()}
	 * 
	 */
	public IPoint2D scale() {
		return new Point2D(scaleX(), scaleY());
	}

	/**
	 * X scale, calculated as [sqrt(m00^2 + m01^2)].
	 * Shear has impact on it.
	 * @see #uniformScale()
	 */
	public float scaleX() {
		// Length of the transformed X axis, so always >= 0; a mirrored axis still reports a
		// positive scale.
		return MathUtils.sqrt(m00() * m00() + m01() * m01());
	}

	/** 
	 * Y scale, calculated as [sqrt(m10^2 + m11^2)].
	 * Shear has impact on it.
	 */
	public float scaleY() {
		return MathUtils.sqrt(m10() * m10() + m11() * m11());
	}

	/**
	 * Returns approximate transform rotation angle (in radians),
	 * obtained by an iterative decomposition of the matrix.
	 * @return be aware of result is approximate one
	 * and rotation could be decomposed not very well for skews.  
	 */
	public float rotation() {
		float m00, m01, m10, m11;
		
		// This short cut handles any matrix with m01 == m10 == 0. A negative m00 (e.g. a 180
		// degree rotation, m00 = m11 = -1) reports pi, otherwise 0.
		if (!hasShear()) return (m00() < 0) ? (float)Math.PI : 0f;

		m00 = m00();
		m01 = m01();
		m10 = m10();
		m11 = m11();

		final float 
			eps 	= 1E-5f,
			half 	= .5f;
		float 
			m00ii	= 0f,
			m01ii	= 0f,
			m10ii	= 0f, 
			m11ii	= 0f,
			d00, d01, d10, d11,
			hdet;
		
		int count = 0;

		// average the matrix with its inverse transpose until it converges
		do {
			// Half of the reciprocal determinant. The checked call throws
			// NoninvertibleTransformException on a singular 2x2 part, so a rotation() query on a
			// degenerate matrix with shear throws instead of returning.
			hdet = half / determinant(m00, m01, m10, m11, true);
			
			// Each step averages M with its inverse transpose: for a pure rotation times a uniform
			// scale s, the scale goes to (s + 1/s)/2, e.g. 2 -> 1.25 -> 1.025, while the rotation
			// is left unchanged.
			m00ii = m11 * hdet + m00 * half;
			m01ii = -m10 * hdet + m01 * half;
			m10ii = -m01 * hdet + m10 * half;
			m11ii = hdet * m00 + half * m11;

			d00 = m00ii - m00;
			d01 = m01ii - m01;
			d10 = m10ii - m10;
			d11 = m11ii - m11;

			m00 = m00ii;
			m01 = m01ii;
			m10 = m10ii;
			m11 = m11ii;

			count++;
		} while (!((d00 * d00 + d10 * d10 + d01 * d01 + d11 * d11) < eps) && count < 10);

		return MathUtils.atan2(m01, m00);
	}

	/**
	 * Get <i>translation</i> component by 2D point.
	 * Other components: {@link #scale()}, {@link #rotation()}. 
	 */
	public IPoint2D translation() {
		return new Point2D(tx(), ty());
	}

	
	/** Set <i>translation</i> value of existing matrix */
	public Transform2D setTranslation(float x, float y) {
		tx = x;
		ty = y;
		// When already identity, only the new translation can break that. Otherwise the full check
		// is redone, because clearing tx/ty can turn the matrix back into identity.
		identity = identity ? (x == 0 && y == 0)
				: (x == 0 && y == 0
		        && m00 == 1 && m11 == 1
		        && m01 == 0 && m10 == 0);
		return this;
	}
	
	/** Set <i>translation</i> x value */
	public Transform2D setTx(float x) {
		return setTranslation(x, ty);
	}
	
	/** Set <i>translation</i> y value */
	public Transform2D setTy(float y) {
		return setTranslation(tx, y);
	}

	/**
	 * Translate existing matrix by specified parameters
	 */
	public Transform2D translate(float x, float y) {
		if (x == 0 && y == 0) return this;
		// Post-multiplied, so the offset is expressed in the current local space: after scale(2,
		// 2), translate(1, 0) moves tx by 2.
		concatenate(1, 0, 0, 1, x, y);
		return this;
	}
	/** Translate horizontally */
	public Transform2D translateX(float x) {
		return translate(x, 0);	
	}
	/** Translate vertically */
	public Transform2D translateY(float y) {
		return translate(0, y);
	}

	/**
	 * Move object to defined point including custom pivot (aka origin point).
	 */
	public Transform2D translateTo(float x, float y, float px, float py) {
		boolean wo = px == 0 && py == 0;
		// Moving into the pivot frame and back keeps the pivot in place while tx/ty are
		// overwritten.
		if (!wo) translate(px, py);
		setTranslation(x, y);
		if (!wo) translate(-px, -py);
		return this;
	}

	/**
	 * Rotate existing with specified point by custom pivot.
	 * @param angle
	 * @param pX
	 * @param pY
	 */
	public Transform2D rotateTo(float angle, float pX, float pY) {
		// Relative to the decomposed rotation(), which is approximate and only 0 or pi without
		// shear, so the resulting angle can be off.
		return rotate(angle - rotation(), pX, pY);
	}

	/** Set <b>rotation</b> by custom pivot point. */
	public Transform2D setRotation(float angle, float pivotX, float pivotY) {
		return rotateTo(angle, pivotX, pivotY);
	}

	/** Set <b>rotation</b> without pivot point. */
	public Transform2D setRotation(float angle) {
		return setRotation(angle, 0, 0);
	}

	/** Rotate existing matrix by specified parameters */
	public Transform2D rotate(float angle, float pX, float pY) {
		if (angle == 0) return this;

		boolean wo = pX == 0 && pY == 0;
		float s = MathUtils.sin(angle), c = MathUtils.cos(angle);
		// The translation terms make (pX, pY) a fixed point: p - R*p.
		concatenate(c, s, -s, c,
			(wo) ? 0 : pX - pX * c + pY * s,
			(wo) ? 0 : pY - pX * s - pY * c);
		return this;
	}

	/** 
	 * Rotate existing matrix by specified angle in RADIANS 
	 * without pivot point. 
	 */
	public Transform2D rotate(float angle) {
		return rotate(angle, 0, 0);
	}

	/** Set <b>uniform scale</b> only */
	public Transform2D setUniformScale(float s) {
		return setScale(s, s);	
	}
	
	/** Set <i>scale</i> X value */
	public Transform2D setScaleX(float sx) {
		// Ratio against the current axis length. A current scale of 0 gives an infinite or NaN
		// ratio, and a target of 0 becomes ZERO_SCALE.
		float r = normalizeScale(sx / scaleX());
		setTransform(r * m00(), r * m01(), m10(), m11(), tx(), ty());
		return this;
	}

	/** Set <i>scale</i> Y value */
	public Transform2D setScaleY(float sy) {
		float r = normalizeScale(sy / scaleY()); 
		setTransform(m00(), m01(), r * m10(), r * m11(), tx(), ty());
		return this;
	}

	/**
	 * Set <b>scale</b> by X/Y axis.<br>
	 * Simplified from "true" affine transformations, 
	 * matrix could keep shears of previous form. 
	 */
	public Transform2D setScale(float sx, float sy) {
		float rx = normalizeScale(sx / scaleX()),
			  ry = normalizeScale(sy / scaleY());
			  
		return setTransform(rx * m00(), rx * m01(), 
						ry * m10(), ry * m11(), tx(), ty());
	}

	/**
	 * Scale (zoom in/out) current matrix by specified parameters.
	 */
	public Transform2D scale(float sx, float sy) {
		if (sx == 1 && sy == 1) return this;
		// An exact zero would make the matrix singular and break inversion, so it is replaced with
		// ZERO_SCALE.
		sx = normalizeScale(sx);
		sy = normalizeScale(sy);
		
		concatenate(sx, 0, 0, sy, 0, 0);	
		return this;
	}

	public Transform2D scaleX(float sx) {
		return scale(sx, 1);
	}

	public Transform2D scaleY(float sy) {
		return scale(1, sy);
	}
	
	/**
	 * Scale (zoom in/out) current matrix by specified parameters
	 * including custom pivot <b>px</b>, <b>py</b>.
	 */
	public Transform2D scale(float sx, float sy, float px, float py) {
		boolean wo = px == 0 && py == 0;
		if (!wo) translate(px, py);
		scale(sx, sy);
		if (!wo) translate(-px, -py);
		return this;
	}

	/** Scales uniformly, see {@link #uniformScale()}  */
	public Transform2D uniformScale(float s) {
		return scale(s, s);
	}
	
	/**
	 * Scale current matrix to the specified scale values by custom pivot point.<br>
	 * Simplified from "true" affine transformations, 
	 * matrix could keep shears of previous form. 
	 */
	public Transform2D scaleTo(float sx, float sy, float px, float py) {
		// Ratios against the current scales, so scaleTo(2, 2) on a matrix already scaled by 4
		// applies 0.5.
		return scale(sx / scaleX(), sy / scaleY(), px, py);
	}
	/** Scale to the specified values without pivot */
	public Transform2D scaleTo(float sx, float sy) {
		return scaleTo(sx, sy, 0, 0);
	}

	/** Apply <i>shear</i> by X axis value */
    public Transform2D shearX(float sx) {
    	return shear(sx, 0);
    }
	/** Apply <i>shear</i> by Y axis value */
    public Transform2D shearY(float sy) {
    	return shear(0, sy);
    }
	/** Apply <i>shear</i> by X/Y axis values */
    public Transform2D shear(float sx, float sy) {
    	// sx feeds m10 (x' gains sx*y) and sy feeds m01 (y' gains sy*x).
    	return concatenate(1, sy, sx, 1, 0, 0);
    }

	/** Apply <i>skew</i> by X/Y axis angles (in RADIANS) with pivot */
	public Transform2D skew(float ax, float ay, float px, float py) {
		boolean wo = px == 0 && py == 0;
		if (!wo) translate(px, py);
		shear(MathUtils.tan(ax), MathUtils.tan(ay));
		if (!wo) translate(-px, -py);
		return this;
	}
	
	public Transform2D skew(float ax, float ay) {
		return skew(ax, ay, 0, 0);
	}

	/**
	 * Set skew value for object to specified angles.
	 */
	public Transform2D skewTo(float ax, float ay, float px, float py) {				
				
		// X and Y use opposite sign conventions here. This matches the differing definitions of
		// skewX and skewY.
		ax = skewX() + ax;
		ay = ay - skewY();
		
		skew(ax, ay, px, py);
		return this;
	}
	
	public Transform2D skewTo(float ax, float ay) {
		return skewTo(ax, ay, 0, 0);
	}

	/** @deprecated use {@link #skewTo(float, float, float, float)} */
	@Deprecated
	public void setSkew(float ax, float ay, float px, float py) {
		skewTo(ax, ay, px, py);
	}

	/** Set <i>shear</i> X/Y values */
	@Deprecated
	public void setShear(float sx, float sy) {
		setTransform(m00(), sy, sx, m11(), tx(), ty());
	}

	/** Set <i>shear</i> X/Y values with pivot */
	@Deprecated
	public void setShear(float sx, float sy, float px, float py) {
		if (px == 0 && py == 0) {
			setTransform(m00(), sy, sx, m11(), tx(), ty());
		} else {
			float 
			    nsx = (sx - shearX()),
				nsy = (sy - shearY()),
				ox = px, oy = py;
			
			translate(px, py);
			shear(nsx, nsy);
			translate(-ox, -oy);
		}
	}
	
	/** @deprecated @see {@link #setShear(float, float, float, float)} */
	@Deprecated
	public void setShearX(float sx) {
		setShear(sx, shearY());
	}
	/** @deprecated @see {@link #setShear(float, float, float, float)} */
	@Deprecated
	public void setShearY(float sy) {
		setShear(shearX(), sy);
	}

	/**
	 * Returns skew by X axis angle (in RADIANS)
	 * @return angle of transformed Y axis vector minus 90° (Math.PI / 2)  
	 */	
	public float skewX() {
		Point2D p = tmpPoint;
		transformVector(0, 1, p);
		// Zero for an unskewed, unrotated matrix, because the Y axis then points at +90 degrees.
		// Uses tmpPoint, so it is not reentrant across threads.
		return MathUtils.atan2(p.y(), p.x()) -  (float)Math.PI / 2f; 
	}
	
	/**
	 * Returns skew by Y axis angle (in RADIANS)
	 * @return angle of transformed X axis vector
	 */
	public float skewY() {
		Point2D p = tmpPoint;
		transformVector(1, 0, p);
		return MathUtils.atan2(p.y(), p.x()); 
	}

	/**
	 * Transform given point by this matrix.
	 * A new result point is created if <b>res</b> is null.
	 */
	public IPoint2D transform(float x, float y, IPoint2D res) {
		if (res == null) res = new Point2D();
		return res.set(m00() * x + m10() * y + tx(), m01() * x + m11() * y + ty());
	}

	/** 
	 * Transform given point by this matrix invert 
	 * @see #inverseTransform(float, float, IPoint2D)
	 */
	public IPoint2D transformInvert(float x, float y, IPoint2D res) {
		return inverseTransform(x, y, res);
	}
	
	/** Transform by rotation and scale components, without translation  */
	public IPoint2D transformVector(float x, float y, IPoint2D res) {
		// res must be non-null here, unlike transform(float, float, IPoint2D).
		return res.set(x * m00() + y * m10(),
				x * m01() + y * m11());
	}

	/**
	 * Transform given vector by this matrix without translation.
	 * @see #transformVector(float, float, IPoint2D)
	 */
	public IPoint2D transformVector(IPoint2D v, IPoint2D w) {
		return transformVector(v.x(), v.y(), w);
	}

	/** @see #transform(float, float, IPoint2D) */
	public IPoint2D transform(IPoint2D v, IPoint2D w) {
		float x = v.x(), y = v.y();
		return w.set(
			m00 * x + m10 * y + tx,
			m01 * x + m11 * y + ty);
	}
	
	/** Transform array of source points and put obtained values into destination */
	public void transform(IPoint2D[] src, int srcOff, IPoint2D[] dst, int dstOff, int length) {
		for (int i = 0; i < length; i++, srcOff++, dstOff++) 
			transform(src[srcOff], dst[dstOff]); 
	}

	/** Transform array of source points and put obtained values into destination  */
	public void transform(float[] src, int srcOff, float[] dst, int dstOff, int length) {
		float x, y;
		// length counts points, not floats: each iteration consumes and writes two values.
		for (int i = 0; i < length; i++) {			
			x = src[srcOff++]; 
			y = src[srcOff++]; 			
			dst[dstOff++] = m00 * x + m10 * y + tx;
			dst[dstOff++] = m01 * x + m11 * y + ty;
		}
	}

	/**
	 * Transform given point by this matrix in self-contained result.
	 */
	public IPoint2D transformPoint(IPoint2D src, IPoint2D dst) {
		float x = src.x(), y = src.y();
		return dst.set(x * m00() + y * m10() + tx,					
				x * m01() + y * m11() + ty);
	}

	/** Returns string representation of affine  */
	private static String toString(float m00, float m01, float m10, float m11) {
		return "Matrix [" + MathUtils.toString(m00)
			+ " " + MathUtils.toString(m01)
			+ " " + MathUtils.toString(m10)
			+ " " + MathUtils.toString(m11) + "]";
	}

	/** Determinant of the 2x2 part, optionally checked for invertibility */
	public static float determinant(float m00, float m01, float m10, float m11, boolean check) {
		float det = m00 * m11 - m01 * m10;
		// Only an exact zero is rejected; near-zero determinants pass and can produce huge inverse
		// values.
		if (check && Math.abs(det) == 0f) throw new NoninvertibleTransformException(toString(m00, m01, m10, m11));
		return det;
	}

	/** Determinant of this matrix, or its reciprocal if <b>invert</b> is set */
	public float determinant(boolean invert, boolean check) {
		float det = determinant(m00(), m01(), m10(), m11(), check);
		return (invert) ? 1 / det : det;
	}

	/**
	 * Transform given point by this matrix in self-contained result by 
	 * using inverted matrix transformation.
	 */
	public IPoint2D inverseTransform(float x, float y, IPoint2D res) {
		if (res == null) res = new Point2D();
		
		// The translation is removed first, and only the 2x2 part is inverted afterwards.
		x -= tx();
		y -= ty();

		float m00 = m00(), m01 = m01();
		float m10 = m10(), m11 = m11();
		float det = m00 * m11 - m01 * m10;
		if (Math.abs(det) == 0f) throw new NoninvertibleTransformException(toString(m00, m01, m10, m11));
		det = 1 / det;
		float nx = (x * m11 - y * m10) * det;
		float ny = (y * m00 - x * m01) * det;
		return res.set(nx, ny);
	}

	/**
	 * Transform given vector by this matrix in self-contained result by 
	 * using inverted matrix transformation (without translation).
	 */
	public IPoint2D inverseTransformVector(float x, float y, IPoint2D res) {
		if (res == null) res = new Point2D();
		float det = determinant(true, true);

		return res.set((x * m11() - y * m10()) * det, 
					(y * m00() - x * m01()) * det);
	}

	/**
	 * Transform given vector by this matrix in self-contained result by 
	 * using inverted matrix transformation (without translation).
	 */
	public IPoint2D inverseTransformVector(IPoint2D v, IPoint2D w) {
		return inverseTransformVector(v.x(), v.y(), w);
	}

	/** @see #inverseTransform(float, float, IPoint2D) */
	public IPoint2D inverseTransform(IPoint2D v, IPoint2D w) {
		float x = v.x() - tx();
		float y = v.y() - ty();

		float det = determinant(true, true);

		return w.set((x * m11() - y * m10()) * det, 
				(y * m00() - x * m01()) * det);
	}

	public Transform2D setTransform(float m00, float m01, float m10, float m11, 
			float tx, float ty) {
		this.m00 = m00;
		this.m01 = m01;
		this.m10 = m10;
		this.m11 = m11;
		this.tx = tx;
		this.ty = ty;
		
		identity = (tx == 0 && ty == 0
		         && m00 == 1 && m11 == 1
		         && m01 == 0 && m10 == 0);
		return this;
	}
	
	/** Set transform to <i>same value</i> as passed matrix */
	public Transform2D set(Transform2D matr) {
		return setTransform(matr.m00(), matr.m01(), 
				matr.m10(), matr.m11(), 
				matr.tx(), matr.ty());
	}

	/** Set transform to <i>identity</i> value */
	public Transform2D setIdentity() {
		return setTransform(1, 0, 0, 1, 0, 0);
	}

	/**
	 * Set transform to affine matrix values
	 * @param m affine matrix values in consecutive order:<br>
	 * <code>m00 , m01 , m10 , m11 , tx , ty</code>
	 */
	public Transform2D setTransform(float m[]) {
		return setTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	/** Returns inverse matrix for current one. */
	public Transform2D invert() {
		return invert(new Transform2D());
	}
	
	/**
	 * Put the inverse of the current matrix into <b>target</b> and return it.
	 */
	public Transform2D invert(Transform2D target) {
		float m00 = m00();
		float m01 = m01();
		float m10 = m10();
		float m11 = m11();
		float tx = tx();
		float ty = ty();			
		
		float det = determinant(true, true);
		
		float inv00 = det * m11;
		float inv01 = det * -m01;
		float inv10 = det * -m10;
		float inv11 = det * m00;
		// The inverse translation is -A^-1 * t, expressed through the adjugate.
		float invdx = det * (m10 * ty - m11 * tx);
		float invdy = det * (m01 * tx - m00 * ty);
		target.setTransform(inv00, inv01, inv10, inv11, invdx, invdy);
		return target; 
	}

	/**
	 * Interpolates current matrix to matrix <b>t</b> by value 
	 * <b>0</b> &lt;= <b>f</b> &lt;= <b>1</b> into a <i>new</i> matrix.
	 */
	public Transform2D lerp(Transform2D t, float f) {
		// Equal generality for the base type means this branch only matters for subclasses that
		// override generality(). The sign flip of f there does not reverse the interpolation
		// direction.
		if (generality() < t.generality()) 
			return t.lerp(this, -f);

		float m00 = m00();
		float m01 = m01();
		float m10 = m10();
		float m11 = m11();
		float tx = tx();
		float ty = ty();			
		
		m00 += (t.m00() - m00) * f;
		m01 += (t.m01() - m01) * f;

		m10 += (t.m10() - m10) * f;
		m11 += (t.m11() - m11) * f;

		tx += (t.tx() - tx) * f;
		ty += (t.ty() - ty) * f;
		
		return new Transform2D(m00, m01, m10, m11, tx, ty);
	}

	/**
	 * Concatenate by specified matrix with pivot
	 * @param m transform to concatenate with current
	 * @param px x pivot parameter 
	 * @param py y pivot parameter
	 * @see #concatenate(Transform2D)
	 */
	public Transform2D concatenate(Transform2D m, float px, float py) {
		return concatenate(m.m00(), m.m01(), m.m10(), m.m11(), m.tx(), m.ty(), px, py);
	}
	
	/**
	 * Concatenate by specified matrix values (m00 , m01 , m10 , m11 , tx , ty)
	 * and store the result in this matrix.
	 * @see #concatenate(Transform2D)
	 */
	public Transform2D concatenate(float m00, float m01, float m10, float m11, float tx, float ty) {
		return multiply(this, m00, m01, m10, m11, tx, ty, this);
	}

	/**
	 * Concatenate by specified matrix values (m00 , m01 , m10 , m11 , tx , ty)
	 * with pivot <b>px</b>, <b>py</b>.
	 * @see #concatenate(Transform2D, float, float)
	 */
	public Transform2D concatenate(float m00, float m01, float m10, float m11, float tx, float ty,
			float px, float py) {
		if (px != 0 || py != 0) translate(px, py);
		concatenate(m00, m01, m10, m11, tx, ty);
		// The pivot is moved to before concatenation and removed after it by an extra translate;
		// only a non-zero pivot adds those steps.
		if (px != 0 || py != 0) translate(-px, -py);
		return this;
	}

	/**
	 * Concatenate by specified matrix and return the result as a <i>new</i> matrix.
	 * If the specified matrix has greater generality, it is pre-concatenated
	 * by this one instead.
	 */
	public Transform2D concatenate(Transform2D m) {
		// Unlike the float overload, this returns a new matrix and leaves this one unchanged,
		// unless the other matrix is more general; that path mutates and returns m.
		if (generality() < m.generality()) return m.preConcatenate(this);
		return multiply(this, m, new Transform2D());
	}
	
	/**
	 * Pre-concatenate by specified matrix for current one and 
	 * return result in this matrix.<br>
	 * @see #concatenate(Transform2D)
	 */
	public Transform2D preConcatenate(Transform2D m) {
		// Copied first, so m is not read while this matrix is being overwritten.
		Transform2D mm = new Transform2D(m.m00(), m.m01(), m.m10(), m.m11(), m.tx(), m.ty());
		return multiply(mm, this, this);			
	}

	/**
	 * Pre-concatenate by specified matrix for current one and 
	 * return result in this matrix.<br>
	 * @see #preConcatenate(Transform2D)
	 */
	public Transform2D preConcatenate(float m00, float m01, float m10, float m11, float tx, float ty) {
		return multiply(m00, m01, m10, m11, tx, ty, this, this);
	}

	/**
	 * Multiply current matrix by other and store the result in this matrix.
	 */
	public Transform2D multiply(Transform2D m) {
		return multiply(m, this);
	}
	
	/**
	 * Multiply current matrix by other and store the result in <b>dest</b>.
	 */
	public Transform2D multiply(Transform2D m, Transform2D dest) {
		// Reads m's fields directly, because the result lands in dest, which may be this.
		multiply(m00(), m01(), m10(), m11(), tx(), ty(), 
				m.m00, m.m01, m.m10, m.m11, m.tx(), m.ty(), dest);
		return dest;
	}

	/**
	 * Multiply source by destination matrix and return
	 * result in <b>tResult</b>:<br>
	 * M<sub>result</sub> = M<sub>source</sub> * M<sub>destination</sub>.<br>
	 * No generality check is done.
	 */
	public static Transform2D multiply(Transform2D src, Transform2D dst, Transform2D tResult) {
		return multiply(src.m00(), src.m01(), src.m10(), src.m11(), src.tx(), src.ty(), 
				dst.m00(), dst.m01(), dst.m10(), dst.m11(), dst.tx(), dst.ty(), tResult);
	}

	/**
	 * Multiply source by destination matrix values and return
	 * result in <b>tResult</b>.
	 * @see {@link #multiply(Transform2D, Transform2D, Transform2D)}
	 */
	public static Transform2D multiply(Transform2D src, 
			float dm00, float dm01, float dm10, float dm11, float dTx, float dTy, Transform2D tResult) {
		return multiply(src.m00(), src.m01(), src.m10(), src.m11(), src.tx(), src.ty(), 
				dm00, dm01, dm10, dm11, dTx, dTy, tResult);
	}
	
	/**
	 * Multiply source matrix values by destination matrix and return
	 * result in <b>tResult</b>.
	 * @see {@link #multiply(Transform2D, Transform2D, Transform2D)}
	 */
	public static Transform2D multiply(float sm00, float sm01, float sm10, float sm11, float sTx, float sTy,
			Transform2D dst, Transform2D tResult) {
		return multiply(sm00, sm01, sm10, sm11, sTx, sTy, 
				dst.m00(), dst.m01(), dst.m10(), dst.m11(), dst.tx(), dst.ty(), tResult);
	}

	/**
	 * Multiply source by destination matrix values and return
	 * result in <b>tResult</b>:<br>
	 * M<sub>result</sub> = M<sub>source</sub> * M<sub>destination</sub><br>
	 */
	public static Transform2D multiply(float sm00, float sm01, float sm10, float sm11, float sTx, float sTy,
			float dm00, float dm01, float dm10, float dm11, float dTx, float dTy, Transform2D tResult) {
		// Result = src * dst, where dst acts on the point first; tResult may be src or dst,
		// because every argument is read into a float parameter before setTransform writes
		// anything.
		tResult.setTransform(sm00 * dm00 + sm10 * dm01, 
				dm00 * sm01 + dm01 * sm11, 
				sm00 * dm10 + sm10 * dm11, 
				dm10 * sm01 + dm11 * sm11, 
				sm00 * dTx + sm10 * dTy + sTx, 
				sm01 * dTx + sm11 * dTy + sTy);
		return tResult;
	}
	/**
	 * Compares with exact float equality; values that differ only by rounding count as different.
	 */
	public boolean equalsStrict(Transform2D m) {
		if (this == m) return true;
		if (this.tx() != m.tx() || this.ty() != m.ty()) return false;
		if (m00() != m.m00() || m01() != m.m01()) return false;
		if (m10() != m.m10() || m11() != m.m11()) return false;
		return true;
	}

    @Override
	public boolean equals(Object obj) {
		if (this == obj)  return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		return equalsStrict((Transform2D)obj);
	}

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		// Zero is hashed as 0, so -0f and 0f, which equalsStrict treats as equal, get the same
		// hash.
		result = prime * result + ((m00() != 0) ? Float.floatToIntBits(m00()) : 0);
		result = prime * result + ((m01() != 0) ? Float.floatToIntBits(m01()) : 0);
		result = prime * result + ((m10() != 0) ? Float.floatToIntBits(m10()) : 0);
		result = prime * result + ((m11() != 0) ? Float.floatToIntBits(m11()) : 0);
		result = prime * result + ((tx() != 0) ? Float.floatToIntBits(tx()) : 0);
		result = prime * result + ((ty() != 0) ? Float.floatToIntBits(ty()) : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Transform2D [" + MathUtils.toString(m00()) + " " + MathUtils.toString(m01())
		    + " " + MathUtils.toString(m10()) + " " + MathUtils.toString(m11()) 
		    + " " + MathUtils.toString(tx()) + " " + MathUtils.toString(ty()) + "]";
	}

	/** 
	 * Prevent to scale as 'zero'. 
	 * 'zero' value could kill all transformation if exactly zero 
	 */
	protected static float normalizeScale(float r) {
		return (r == 0) ? ZERO_SCALE : r;
	}
	
	/**
	 * Returns the 'generality' of affine matrix,
	 * it is also matrix type indicator.
	 */
	public int generality() {
		return GENERALITY;
	}
	
	/**
	 * Observable transformation matrix to watch changes
	 * @see #invalidate(int)
	 */
	public static class Observable extends Transform2D implements com.bralevo.utils.binding.Observable {
		/** Translate op code to {@link #invalidate(int)} result */
		public static final int OP_TRANSLATE 	= 1;
		/** Scale op code to {@link #invalidate(int)} result */
		public static final int OP_SCALE 		= 2;
		/** Shear op code to {@link #invalidate(int)} result */
		public static final int OP_SHEAR 		= 4;
		/** Listen changes */
		private boolean listen;
		/** Listeners container helper */
		private PropertyHelper helper;
		
		/** Create observable transform */
		public Observable() {
			listenChanges();
		}

		/** Create observable transform */
		public Observable(float m00, float m01, float m10, float m11, 
				float tx, float ty) {
			super(m00, m01, m10, m11, tx, ty);
			listenChanges();
		}
		
		/** Create observable transform */
		public Observable(float sx, float sy, float rotationRad, float tx,
				float ty) {
			super(sx, sy, rotationRad, tx, ty);
			listenChanges();
		}
		
		/** Create observable transform */
		public Observable(float scale, float rotation, float tx, float ty) {
			super(scale, rotation, tx, ty);
			listenChanges();
		}
		
		/** Create observable transform */
		public Observable(Transform2D t) {
			super(t);
			listenChanges();
		}

		/** Turn on listening changes */
		private void listenChanges() {
			listen = true;
		}
				
		@Override
		public void addListener(InvalidationListener listener) {
			helper = PropertyHelper.addListener(helper, listener);
		}

		@Override
		public void removeListener(InvalidationListener listener) {
			helper = PropertyHelper.removeListener(helper, listener);
		}
		
		protected void invalidate(float pm00, float pm01, float pm10, float pm11, 
				float ptx, float pty) {
			// Also guards the base-class constructor's setTransform call, which runs before listen
			// is set, so no listener fires during construction.
			if (!listen) return;
			int op = 0;
			// Set with = rather than |= because it is the first flag checked.
			if (ptx != tx() 
			|| pty != ty()) op = OP_TRANSLATE;
			if (pm00 != m00() 
			|| pm11 != m11()) op |= OP_SCALE;
			if (pm01 != m01() 
			|| pm10 != m10()) op |= OP_SHEAR;
			
			if (op != 0) {
				invalidate(op);
				PropertyHelper.invalidate(helper, this);
			}
		}
		
		protected void invalidate(int op) {
			// hook for derived
		}

		/** @see #setTranslation(float, float) */
		@Override
		public Transform2D setTranslation(float x, float y) {
			float ptx = tx();
			float pty = ty();
			super.setTranslation(x, y);
			// The 2x2 part is unchanged here, so only OP_TRANSLATE can result.
			invalidate(m00(), m01(), m10(), m11(), ptx, pty);
			return this;
		}

		/** @see #setTransform(float, float, float, float, float, float) */
		@Override
		public Transform2D setTransform(float pm00, float pm01, float pm10, float pm11, 
				float ptx, float pty) {
			// The old values are captured before the super call, so the diff sees both states.
			// Methods that go through setTransform, concatenate among them, notify through this
			// override.
			float m00 = m00();
			float m01 = m01();
			float m10 = m10();
			float m11 = m11();
			float tx = tx();
			float ty = ty();

			super.setTransform(pm00, pm01, pm10, pm11, ptx, pty);
					
			invalidate(m00, m01, m10, m11, tx, ty);
			return this;
		}

	}
}

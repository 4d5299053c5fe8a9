package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * Base {@link ParentWidget} that supports layout related features such as: padding, border, background, width/height constraints
 */
public abstract class Region extends ParentWidget {
	
	/** Some size to compute on region's {@link #setup(JMObject)} */
	public static final float COMPUTED_SIZE = -1f;
	/** Some size to compute on region's {@link #setup(JMObject)} */
	public static final IPoint2D COMPUTED = new Point2D.Immutable(COMPUTED_SIZE, COMPUTED_SIZE);
	
	/** Marks a min/max constraint that uses the preferred size instead */
	public static final float PREF_SIZE = Float.NEGATIVE_INFINITY;
	/** max size is the same as maximum possible float */
	public static final float MAX_SIZE = Float.MAX_VALUE;
	
	public interface CFG extends Widget.CFG {
		/** {@value} notation for {@link #setBackground(Background)} */
		String BACKGROUND = "background";
		/** {@value} notation for {@link #setMinSize(float, float)} */
		String SIZE_MIN = "size-min";
		/** {@value} notation for {@link #setMaxSize(float, float)} */
		String SIZE_MAX = "size-max";
	}

	/**
	 * Each property field stays null until its accessor is first called; until then the matching
	 * underscore field holds the value, and afterwards the property's invalidate keeps that field
	 * in sync.
	 */
	private ObjectProperty<Background> background;
	private ObjectProperty<Border> border;
	private Property<Insets> padding = null;
	private Point2DProperty maxSize;
	private Point2DProperty minSize;
	private Point2DProperty prefSize;

	/**
	 * Backing value for isClipped while the clipped property has not been created.
	 */
	private boolean _clipped = false;

	private Insets _padding = Insets.EMPTY;
	private Background _background;
	private Border _border;

	/**
	 * Cached null checks so paint and getGraphicBounds test a boolean rather than the object.
	 */
	private boolean hasBorder = false;
	private boolean hasBackground = false;

	/**
	 * COMPUTED_SIZE (-1) means the region computes this size itself; PREF_SIZE (negative infinity)
	 * on min or max means use the preferred size.
	 */
	private float _prefWidth = COMPUTED_SIZE;
	private float _prefHeight = COMPUTED_SIZE;

	private float _minWidth = COMPUTED_SIZE;
	private float _minHeight = COMPUTED_SIZE;

	private float _maxWidth = COMPUTED_SIZE;
	private float _maxHeight = COMPUTED_SIZE;

	/** {@inheritDoc} */
	@Override
	public void setup(JMObject<JMNode> config) {
		super.setup(config);

		Point2D tmpPoint = new Point2D();

		// Missing coordinates default to 0 because tmpPoint is reset to ZERO before parsing.
		if (config.contains("pos")) {
			JMM.point2D(config.get("pos"), tmpPoint.set(Point2D.ZERO));
			setLayoutPos(tmpPoint.x(), tmpPoint.y());
		}
		if (config.contains("size")) {
			// Missing size components stay COMPUTED_SIZE; an unmanaged region gets an immediate
			// size, clamped to 0 so that -1 never becomes an actual size.
			JMM.point2D(config.get("size"), tmpPoint.set(COMPUTED));
			setPrefSize(tmpPoint.x(), tmpPoint.y());
			if(!isManaged())
				setSize(Math.max(0, tmpPoint.x()), Math.max(0, tmpPoint.y()));
		}
		if (config.contains(CFG.SIZE_MIN)) {
			JMM.point2D(config.get(CFG.SIZE_MIN), tmpPoint.set(COMPUTED));
			setMinSize(tmpPoint.x(), tmpPoint.y());
		}
		if (config.contains(CFG.SIZE_MAX)) {
			JMM.point2D(config.get(CFG.SIZE_MAX), tmpPoint.set(COMPUTED));
			setMaxSize(tmpPoint.x(), tmpPoint.y());
		}
		if(config.contains(CFG.BACKGROUND)) {
			final JMNode bgObject = config.get(CFG.BACKGROUND);
			// An explicit null background or border in the config leaves the current value
			// unchanged rather than clearing it.
			if(!JMHelper.isNull(bgObject)) {
				setBackground(new Background(bgObject));
			}
		}
		if (config.contains("padding")) {
			setPadding(new Insets(config.get("padding")));
		}
		if (config.contains("border")) {
			final JMNode borderObject = config.get("border");
			if(!JMHelper.isNull(borderObject))
				setBorder(new Border(borderObject));
		}
	}

	/** {@inheritDoc} */
	@Override
	public JMObject<JMNode> getConfig() {
		JMObject<JMNode> config = super.getConfig();
		// Only the background is written back; padding, border and size constraints are not
		// exported here.
		if(getBackground()!=null)
			config.put(CFG.BACKGROUND, getBackground().getConfig());
		return config;
	}

	/** Whether this region should be always clipped to its size or not */
	protected boolean isClipped() { return clipped == null ? _clipped : clipped.getValue(); }

	/** Set whether children should always be clipped or not */
	protected void setClipped(boolean clip) {
		if(clipped == null)
			_clipped = clip;
		else
			clipped.setValue(clip);
	}

	/** JavaFX property view over clipped region. */
	protected BooleanProperty clippedProperty() {
		if(clipped == null) {
			clipped = new BooleanProperty(_clipped);
		}
		return clipped;
	}
	private BooleanProperty clipped;

	/** {@inheritDoc} */
	@Override
	protected boolean hitChildLimitTest(float x, float y) {
		if(isClipped()) {
			// Converts the hit point into local space so the clip rectangle can be tested at 0,0
			// with width and height; the result is reused in tmpHitPoint.
			tmpHitPoint = topTransform().inverseTransform(x, y, tmpHitPoint);
			if(!PointUtils.inRect(tmpHitPoint, 0, 0, width(), height()))
				return false;
		}
		return super.hitChildLimitTest(x, y);
	}
	private IPoint2D tmpHitPoint;

	/** JavaFX padding property */
	public Property<Insets> paddingProperty() {
		if(padding == null) {
			padding = new ObjectProperty<Insets>(_padding);
		}
		return padding;
	}

	/** Get region padding set */
	public Insets getPadding() { return padding==null ? _padding : paddingProperty().getValue(); }

	/** Set region padding set */
	protected void setPadding(Insets value) {
		if(padding==null)
			_padding = value;
		else
			paddingProperty().setValue(value);
	}

	/** Set region border */
	public final void setBorder(Border value) {
		// Once the property exists, every change goes through it so its invalidate updates _border
		// and hasBorder; otherwise only a different value is stored.
		if(border!=null)
			borderProperty().setValue(value);
		else if(_border!=value){
			_border = value;
			hasBorder = _border!=null;
		}
	}
	
	public final Border getBorder() { return _border; }
	
	public final ObjectProperty<Border> borderProperty() {
		if (border == null) {
			// getBorder reads _border, so this override must copy the new value before listeners
			// run.
			border = new ObjectProperty<Border>(_border) {
				@Override
				protected void invalidate() {
					_border = getValue();
					hasBorder = _border != null;
					super.invalidate();
				}
			};
		}
		return border;
	}

	/** Set region background */
	public final void setBackground(Background value) { 
		// Same split as setBorder: go through the property once it exists, otherwise store
		// directly.
		if(background!=null)
			backgroundProperty().setValue(value);
		else if(_background!=value){
			_background = value;
			hasBackground = _background!=null;
		}
	}
	
	public final Background getBackground() { return _background; }
	
	public final ObjectProperty<Background> backgroundProperty() {
		if (background == null) {
			background = new ObjectProperty<Background>(_background) {
				@Override
				protected void invalidate() {
					_background = getValue();
					hasBackground = _background!=null;
					super.invalidate();
				}
			};
		}
		return background;
	}

	/** Inform parent container about layout changes */
	private void requestParentLayout() {
		final ParentWidget parent = getParent();
		if(parent != null)
			parent.requestLayout();
	}

	// size

	/** Override all three size constraints in one call. */ 
	public void setUniformSize(IPoint2D size) {
		// Each setter may request a parent layout, so one call can trigger up to three requests.
		setMinSize(size);
		setMaxSize(size);
		setPrefSize(size);
	}

	/** Override all three size constraints in one call. */
	public void setUniformSize(float width, float height) {
		setMinSize(width, height);
		setMaxSize(width, height);
		setPrefSize(width, height);
	}

	/** Set all three width constraints to the same value in one call. */
	public void setUniformWidth(float width) {
		setMinWidth(width);
		setMaxWidth(width);
		setPrefWidth(width);
	}

	/** Set all three height constraints to the same value in one call. */
	public void setUniformHeight(float height) {
		setMinHeight(height);
		setMaxHeight(height);
		setPrefHeight(height);
	}

	// preferred size
	
	/** A preferred size JavaFX property */
	public Point2DProperty prefSizeProperty() {
		if (prefSize == null) {
			prefSize = new Point2DProperty(_prefWidth, _prefHeight) {
				@Override
				protected void invalidate() {
					// Copies into the fields before notifying, so listeners and the parent layout
					// see the new size.
					_prefWidth = x();
					_prefHeight = y();
					super.invalidate();
					requestParentLayout();
				}
			};
		} 
		return prefSize;
	}

	/** Set a preferred width/height in a single call */
	public void setPrefSize(float width, float height) {
		// Layout is requested only when a value actually changes; equal values cause no request.
		if (prefSize == null) {
			if (_prefWidth != width || _prefHeight != height) {
				_prefWidth = width;
				_prefHeight = height;
				requestParentLayout();
			}
		} else
			prefSize.set(width, height);
	}

	/** Set a preferred width/height in a single call */
	public void setPrefSize(IPoint2D value) {
		setPrefSize(value.x(), value.y());
	}

	/** Change a preferred width */
	public void setPrefWidth(float width) {
		setPrefSize(width, getPrefHeight());
	}

	/** Change a preferred height */
	public void setPrefHeight(float height) {
		setPrefSize(getPrefWidth(), height);
	}

	/** Get preferred width */
	public float getPrefWidth() { return _prefWidth; }

	/** Get preferred height */
	public float getPrefHeight() { return _prefHeight; }

	/** Get preferred size */
	public IPoint2D getPrefSize() { return new Point2D(getPrefWidth(), getPrefHeight());  }

	@Override
	public float prefWidth(float height) {
		float prefWidth = getPrefWidth();
		// Only the exact COMPUTED_SIZE sentinel falls back to computation; any other value,
		// including other negatives, is returned as given.
		return prefWidth == COMPUTED_SIZE ? super.prefWidth(height) : prefWidth;
	}

	@Override
	public float prefHeight(float width) {
		float prefHeight = getPrefHeight();
		return prefHeight == COMPUTED_SIZE ? super.prefHeight(width) : prefHeight;
	}

	@Override
	protected float computePrefWidth(float height) {
		// Example: padding width 10 plus a computed content width of 100 gives 110.
		return getPadding().width() + super.computePrefWidth(height);
	}

	@Override
	protected float computePrefHeight(float width) {
		return getPadding().height() + super.computePrefHeight(width);
	}

	// min size
	
	/** A minimum size JavaFX property */
	public Point2DProperty minSizeProperty() {
		if (minSize == null) {
			minSize = new Point2DProperty(_minWidth, _minHeight) {
				@Override
				protected void invalidate() {
					_minWidth = x();
					_minHeight = y();
					super.invalidate();
					requestParentLayout();
				}
			};
		} 
		return minSize;
	}

	/** Set a minimum width/height in a single call */
	public void setMinSize(float width, float height) {
		if (minSize == null) {
			if (_minWidth != width || _minHeight != height) {
				_minWidth = width;
				_minHeight = height;
				requestParentLayout();
			}
		} else
			minSize.set(width, height);
	}

	/** Set a minimum width/height in a single call */
	public void setMinSize(IPoint2D size) {
		setMinSize(size.x(), size.y());
	}

	/** Change a minimum width */
	public void setMinWidth(float width) {
		setMinSize(width, getMinHeight());
	}

	/** Change a minimum height */
	public void setMinHeight(float height) {
		setMinSize(getMinWidth(), height);
	}

	/** Get a minimum width */
	public float getMinWidth() { return _minWidth; }

	/** Get a minimum height */
	public float getMinHeight() { return _minHeight; }

	/** Get a minimum size  */
	public IPoint2D getMinSize() { return new Point2D(getMinWidth(), getMinHeight());  }

	@Override
	public float minWidth(float height) {
		float minWidth = getMinWidth();
		// Order matters: -1 computes the size, negative infinity (PREF_SIZE) uses the preferred
		// width, and any other value is returned as is.
		return minWidth == COMPUTED_SIZE ? computeMinWidth(height) : minWidth == Float.NEGATIVE_INFINITY ? prefWidth(height) : minWidth;
	}

	@Override
	public float minHeight(float width) {
		float minHeight = getMinHeight();
		return minHeight == COMPUTED_SIZE ? computeMinHeight(width) : minHeight == Float.NEGATIVE_INFINITY ? prefHeight(width) : minHeight;
	}

	@Override
	protected float computeMinWidth(float height) {
		// Records the computation in the stats; with no content the minimum is only the padding.
		Stats.computeSize(this, SizeType.WMIN);
		return getPadding().width();
	}

	@Override
	protected float computeMinHeight(float width) {
		Stats.computeSize(this, SizeType.HMIN);
		return getPadding().height();
	}

	// max size
	
	/** A maximum size JavaFX property */
	public Point2DProperty maxSizeProperty() {
		if (maxSize == null) {
			maxSize = new Point2DProperty(_maxWidth, _maxHeight) {
				@Override
				protected void invalidate() {
					_maxWidth = x();
					_maxHeight = y();
					super.invalidate();
					requestParentLayout();
				}
			};
		} 
		return maxSize;
	}

	/** Set a maximum width/height in a single call */
	public void setMaxSize(float width, float height) {
		if (maxSize == null) {
			if (_maxWidth != width || _maxHeight != height) {
				_maxWidth = width;
				_maxHeight = height;
				requestParentLayout();
			}
		} else
			maxSize.set(width, height);
	}

	/** Set a maximum width/height in a single call */
	public void setMaxSize(IPoint2D size) {
		setMaxSize(size.x(), size.y());
	}

	/** Change a maximum width */
	public void setMaxWidth(float width) {
		setMaxSize(width, getMaxHeight());
	}

	/** Change a maximum height */
	public void setMaxHeight(float height) {
		setMaxSize(getMaxWidth(), height);
	}

	/** Get a maximum width */
	public float getMaxWidth() { return _maxWidth; }

	/** Get a maximum height */
	public float getMaxHeight() { return _maxHeight; }

	/** Get a maximum size */
	public IPoint2D getMaxSize() { return new Point2D(getMaxWidth(), getMaxHeight());  }

	@Override
	public float maxWidth(float height) {
		float maxWidth = getMaxWidth();
		// A PREF_SIZE maximum locks the maximum to the preferred width.
		return maxWidth == COMPUTED_SIZE ? computeMaxWidth(height) : maxWidth == Float.NEGATIVE_INFINITY ? prefWidth(height) : maxWidth;
	}

	@Override
	public float maxHeight(float width) {
		float maxHeight = getMaxHeight();
		return maxHeight == COMPUTED_SIZE ? computeMaxHeight(width) : maxHeight == Float.NEGATIVE_INFINITY ? prefHeight(width) : maxHeight;
	}

	/** Check expected height for aspect ratio impact and return corrected width */
	protected float computeMaxWidth(float height) {
		final Float aspectRatio = getAspectRatio();
		// With a ratio of 2 and a height of 50, the result is 100; without a ratio or a known
		// height there is no limit.
		return aspectRatio != null && height!=COMPUTED_SIZE ? height * aspectRatio : Float.MAX_VALUE;
	}

	/** Check expected width for aspect ratio impact and return corrected height */
	protected float computeMaxHeight(float width) {
		final Float aspectRatio = getAspectRatio();
		// Divides by the ratio, so a ratio of 2 and a width of 100 gives 50.
		return aspectRatio != null && width!=COMPUTED_SIZE ? width / aspectRatio : Float.MAX_VALUE;
	}

	/** Get prepared graphic bounds */
	@Override
	public Bounds getGraphicBounds(GBType type) {
		final Bounds bounds = super.getGraphicBounds(type);
		
		// Types that do not apply to this region keep the parent bounds without the background.
		if(!type.isApplicable(this))
			return bounds;
		
		if(hasBackground)
			bounds.merge(getBackground().getGraphicBounds(new Bounds(0, 0, width(), height())));

		return bounds;
	}
	
	@Override
	protected void beforePaint(G2D g) {
		super.beforePaint(g);
		if(isClipped()){
			g.clipStart(0, 0, width(), height());
			// Remembers that a clip was started so afterPaint closes it, even if isClipped changes
			// during painting.
			_clippedReg = true;
		}
	}
	
	@Override
	protected void afterPaint(G2D g) {
		// Clip end is paired with the start recorded in beforePaint and runs before the parent
		// afterPaint, keeping clip calls nested.
		if(_clippedReg){
			g.clipEnd();
			_clippedReg = false;
		}
		super.afterPaint(g);
	}
	private boolean _clippedReg;

	@Override
	public void paint(G2D g) {
		// The background is painted before the border, so the border is drawn on top.
		if(hasBackground)
			paintBackground(g, getBackground());
		if(hasBorder)
			getBorder().paint(g, 0, 0, width(), height());
	}

	/** Paint the background if set */
	protected void paintBackground(G2D g, Background background) {
		if(background!=null) 
			background.paint(g, 0, 0, width(), height());
	}

	@Override
	public boolean isResizable() {
		return true;
	}
	
}

/*
 * Keeps a content widget scrolled inside a parent widget by drag, scroll events and arrow/page
 * keys, holding the offset as a percentage of the scrollable range. Each input is routed through a
 * Direction object chosen by orientation: landscape moves the content's x, portrait its y. Every
 * position change is turned into a percentage and fed to setScrollPct, which caps it and calls
 * moveContentTo with the negated offset. At drag end the last two recorded events give a speed,
 * and an eased animation continues the slide, again through setScrollPct. Parent size changes
 * re-apply the stored percentage later against the new range.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Converter;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeController extends InteractionListener.Block {

	/**
	 * Scale for scroll-event velocity; scroll events and non-paging keys reset the multiplier to
	 * this value.
	 */
	private static final float DEFAULT_SCROLL_MULTIPLIER = 20f;

	/**
	 * Drag start and latest drag point in parent-local coordinates; the drag delta is their
	 * difference and stays 0 until both are set.
	 */
	private IPoint2D firstPoint;
	private IPoint2D lastPoint;

	/**
	 * Created lazily; _scrollPct always holds the capped value, and getScrollPct reads it whether
	 * or not the property exists.
	 */
	private FloatProperty scrollPctProperty;
	private float _scrollPct;
	private final float minX = 0;
	private final float minY = 0;
	/**
	 * Content position captured when a drag ends or is cancelled, or written by moveContentTo when
	 * no drag is moving; drag positions are computed as this value plus the drag delta.
	 */
	private float currPosX;
	private float currPosY;
	/**
	 * Events of the current gesture, cleared at start and on cancel; the two newest drive the
	 * inertial slide.
	 */
	private final List<InteractionEvent> events = new ArrayList<InteractionEvent>();
	/**
	 * Reused buffer filled by getTwoLastEvents: index 0 is the newest event, index 1 the one
	 * before it.
	 */
	private InteractionEvent[] twoLast = new InteractionEvent[2];
	private Animation inertialAnimation;
	private Animator animator;
	private boolean subscribed;

	private float scrollMultiplier = DEFAULT_SCROLL_MULTIPLIER;
	private int scrollReverse = -1; // used for extra sign factor in computing direction
	/**
	 * Set from interaction start until end or cancel, so scroll events are ignored while a drag is
	 * under way.
	 */
	private boolean blockScrollEvent;

	private final Map<Orientation, Direction> behaviorMap = new HashMap<Orientation, Direction>();
	private Orientation orientation = Orientation.LANDSCAPE;

	private final ParentWidget parent;
	private final Widget content;

	public SwipeController(ParentWidget parent, Widget content) {

		this.parent = parent;
		this.content = content;

		behaviorMap.put(Orientation.LANDSCAPE, new HorizontalDirection());
		behaviorMap.put(Orientation.PORTRAIT, new VerticalDirection());

		parentSizeListen();
	}

	public SwipeController(ParentWidget parent, Widget content, Orientation orientation) {
		this(parent, content);
		setOrientation(orientation);
	}

	private void parentSizeListen() {
		parent.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {

			@Override
			public void invalidated(Point2DProperty paramT) {
				// Deferred so the new sizes are in place: any slide is stopped and the stored
				// percentage is mapped onto the new scrollable range.
				Project.runLater(new Runnable() {

					@Override
					public void run() {
						stopAnimation();
						invalidateScrollPct();
						parent.requestLayout();
					}
				});

			}
		});
	}

	/**
	 * Scrollable range along x; it is 0 or negative when the content is no wider than the parent.
	 */
	private float getMaxX() {
		return content.width() - parent.width();
	}

	private float getMaxY() {
		return content.height() - parent.height();
	}

	private float getDeltaX() {
		return hasIteraction() ? lastPoint.x() - firstPoint.x() : 0f;
	}

	private float getDeltaY() {
		return hasIteraction() ? lastPoint.y() - firstPoint.y() : 0f;
	}

	private boolean hasIteraction() {
		return firstPoint != null && lastPoint != null;
	}

	/**
	 * Needs at least two events; inertialEffect checks this before calling.
	 */
	private InteractionEvent[] getTwoLastEvents() {
		int size = events.size();
		twoLast[0] = events.get(size - 1);
		twoLast[1] = events.get(size - 2);
		return twoLast;
	}

	/**
	 * A move repeating the last event's point, or carrying the same timestamp, is treated as a
	 * duplicate and skipped.
	 */
	private boolean sameAsLast(InteractionEvent event) {
		boolean result = false;
		if (events.isEmpty()) {
			return result;
		}
		InteractionEvent last = events.get(events.size() - 1);
		result = last.point().equals(event.point());
		return result ? true : last.time() == event.time();
	}

	private float getDistance(InteractionEvent e1, InteractionEvent e2) {
		if (getOrientation() == Orientation.PORTRAIT) {
			return e1.y() - e2.y();
		}
		return e1.x() - e2.x();
	}

	protected Direction detectDirection() {
		Orientation key = getOrientation();
		// A null orientation falls back to horizontal behaviour.
		return behaviorMap.get(key == null ? Orientation.LANDSCAPE : key);
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public float getScrollMultiplier() {
		return scrollMultiplier;
	}

	public void setScrollMultiplier(float scrollMultiplier) {
		this.scrollMultiplier = scrollMultiplier;
	}

	public boolean isScrollReversed() {
		return scrollReverse == -1;
	}

	public void setScrollReverse(boolean reverse) {
		scrollReverse = reverse ? -1 : 1;
	}

	// touchpad, mouse
	@Override
	public void onInteractionStart(InteractionEvent ie) {
		super.onInteractionStart(ie);
		blockScrollEvent = true;
		firstPoint = parent.sceneToLocal(ie.point());
		// Halts a running inertial slide so it does not fight the new drag.
		stopAnimation();
		events.clear();
		events.add(ie);
	}

	@Override
	public void onInteractionMove(InteractionEvent ie) {
		super.onInteractionMove(ie);
		if (!sameAsLast(ie)) {
			lastPoint = parent.sceneToLocal(ie.point());
			detectDirection().onMove();
			events.add(ie);
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent ie) {
		super.onInteractionEnd(ie);
		// The position reached is stored so the next drag starts from it and not from the old
		// start.
		currPosX = content.x();
		currPosY = content.y();
		detectDirection().onEnd();
		blockScrollEvent = false;
	}

	@Override
	public void onInteractionCancel() {
		super.onInteractionCancel();
		currPosX = content.x();
		currPosY = content.y();
		// Cancel clears the move flag and the events directly, so no inertial slide follows.
		detectDirection().onMoved = false;
		blockScrollEvent = false;
		events.clear();
	}

	@Override
	public void onInteractionCustomEvent(InteractionEvent event) {
		super.onInteractionCustomEvent(event);
		if (!blockScrollEvent && event instanceof ScrollEvent) {
			ScrollEvent e = (ScrollEvent) event;
			// Example: velocity 3 gives -1 * 3 * 20 = -60, moving content 60 units further along,
			// within the clamped range.
			setScrollMultiplier(DEFAULT_SCROLL_MULTIPLIER);
			setScrollReverse(true);
			detectDirection().onScroll(scrollReverse * e.getVelocity() * scrollMultiplier);
		}
	}

	@Override
	public void onInteractionKey(KeyEvent e) {
		super.onInteractionKey(e);
		Key key = e.getKey();
		switch (key) {
		case UP:
		case DOWN:
		case PAGE_UP:
		case PAGE_DOWN:
			setScrollMultiplier(50);
			// Down and page-down give -50, up and page-up +50, applied to the content position and
			// clamped.
			setScrollReverse(key == Key.PAGE_DOWN || key == Key.DOWN);
			detectDirection().onScroll(scrollReverse * scrollMultiplier);
			break;
		default:
			setScrollReverse(true);
			setScrollMultiplier(DEFAULT_SCROLL_MULTIPLIER);
			break;
		}
	}

	public void setAnimator(Animator animator) {
		this.animator = animator;
	}

	public void stopAnimation() {
		if (inertialAnimation != null) {
			inertialAnimation.stop();
		}
	}

	private void inertialEffect(final float current, float size) {
		// A tap or single-event gesture has no speed, so no slide starts.
		if (events.size() < 2) {
			return;
		}

		InteractionEvent[] las = getTwoLastEvents();

		final float dist = getDistance(las[0], las[1]);

		if (!MathUtils.isZero(dist)) {
			// last swipe direction and speed
			double speed = dist / (las[0].time() - las[1].time());

			float sign = Math.signum(dist); // swipe direction

			float deceleration = 0.000001f;
			// dcn shares the sign of dist, so the sliding time comes out positive in either
			// direction.
			float dcn = sign * size * deceleration;

			// sliding time
			float time = (float) speed / dcn;

			// final amortize position
			int targetOffset = (int) ((float) speed * time / 3f);

			// Slides shorter than 2% of the viewport are skipped; for size 1000 that is anything
			// under 20.
			if (Math.abs(targetOffset) < (size * 0.02f)) {
				return;
			}

			detectDirection().createInertialAnimation(current, targetOffset + current, time);

			// start slide
			if (animator != null) {
				inertialAnimation.start(animator);
			} else {
				inertialAnimation.start();
			}
		}
	}

	/**
	 * The subscribed flag makes repeated calls register or unregister only once.
	 */
	public void register() {
		if (!subscribed) {
			Events.registerListener(this);
			subscribed = true;
		}
	}

	public void unregister() {
		if (subscribed) {
			Events.unregisterListener(this);
			subscribed = false;
		}
	}

	public FloatProperty scrollPctProperty() {
		if (scrollPctProperty == null) {
			scrollPctProperty = new FloatProperty(_scrollPct) {

				@Override
				protected void invalidate() {
					// The new value is capped before listeners run, then applied to the content.
					_scrollPct = adjustPct(getValue());
					super.invalidate();
					invalidateScrollPct();
				}
			};
		}
		return scrollPctProperty;
	}

	public void setScrollPct(float scrollPct) {
		// When the property exists the value goes through it, so its listeners see the change.
		if (scrollPctProperty != null) {
			scrollPctProperty.setValue(scrollPct);
		} else {
			_scrollPct = adjustPct(scrollPct);
			invalidateScrollPct();
		}
	}

	public float getScrollPct() {
		return _scrollPct;
	}

	protected void invalidateScrollPct() {
		Direction direction = detectDirection();
		// During a drag currPos must stay at the drag start, because onMove adds the whole delta
		// from firstPoint to it each time.
		boolean updateCurrent = !direction.onMoved;
		direction.moveContentTo(fromPct.convert(_scrollPct) * -1, updateCurrent);
	}

	private float adjustPct(float scrollPct) {
		// Caps at 100 only; lower values pass unchanged.
		return Math.min(100, scrollPct);
	}

	public float getCurrentX() {
		return currPosX;
	}

	public float getCurrentY() {
		return currPosY;
	}

	/**
	 * Clamps to [-max, min]. With min 0 and max 400: -500 becomes -400, 30 becomes 0, -100 stays.
	 */
	private float adjustPosition(float min, float max, float value) {
		float result = value;
		if (-result >= max) {
			result = -max;
		}
		if (result >= min) {
			result = min;
		}
		return result;
	}

	private final Converter<Float, Float> toPct = new Converter<Float, Float>() {

		@Override
		public Float convert(Float value) {
			float maxValue = detectDirection().getMaxValue();
			// Example: maxValue 400 and value -100 give -25; a range of 1 or less divides by 1.
			return (value * 100f) / Math.max(1f, maxValue);
		}
	};

	private final Converter<Float, Float> fromPct = new Converter<Float, Float>() {
		@Override
		public Float convert(Float value) {
			// Example: 25 with maxValue 400 gives 100, which invalidateScrollPct negates to
			// position -100.
			return (value * detectDirection().getMaxValue()) / 100f;
		}
	};

	@Override
	public boolean isKeyboardTrackable() {
		return true;
	}

	protected abstract class Direction {

		/**
		 * True between a drag move and its end or cancel; while set, moveContentTo leaves currPos
		 * alone.
		 */
		private boolean onMoved;

		protected void createInertialAnimation(final float current, float target, float time) {
			// Each animated position is converted back to a percentage, so the slide drives the
			// content through the same setScrollPct path as a drag.
			inertialAnimation = new Animation.One(new Animation.Value() {
				@Override
				public void set(float value) {
					setScrollPct(Math.abs(toPct.convert(value)));
				}
			}).from(current).to(adjustPosition(0, getMaxValue(), target)).in(time).using(Interpolator.EASE_OUT);
		}

		protected void moveContentTo(float position) {
			moveContentTo(position, true);
		}

		protected void moveContentTo(float position, boolean updateCurrent) {
		}

		protected void onScroll(float delta) {
		}

		protected void onMove() {
			onMoved = true;
		}

		protected void onEnd() {
			onMoved = false;
		}

		protected float getMaxValue() {
			return 0f;
		}
	}

	protected class HorizontalDirection extends Direction {

		@Override
		protected void moveContentTo(float position, boolean updateCurrent) {
			content.setX(position);
			if (updateCurrent) {
				currPosX = position;
			}
		}

		@Override
		protected void onMove() {
			super.onMove();

			// currPosX plus the drag delta gives the drag position, clamped to [-maxX, 0] and
			// stored as a percentage.
			setScrollPct(
					Math.abs((float)toPct.convert(adjustPosition(minX, getMaxX(), currPosX + getDeltaX())))
			);
		}

		@Override
		protected void onEnd() {
			super.onEnd();
			// The parent width sets the deceleration and the minimum slide length.
			inertialEffect(content.x(), parent.width());
		}

		@Override
		public void onScroll(float delta) {
			// Scroll offsets are relative to the content's current x, not the stored drag
			// position.
			setScrollPct(Math.abs(toPct.convert(adjustPosition(minX, getMaxX(), delta + content.x()))));
		}

		@Override
		protected float getMaxValue() {
			return getMaxX();
		}
	}

	protected class VerticalDirection extends Direction {

		@Override
		protected void moveContentTo(float position, boolean updateCurrent) {
			content.setY(position);
			if (updateCurrent) {
				currPosY = position;
			}
		}

		@Override
		protected void onMove() {
			super.onMove();
			setScrollPct(
					Math.abs((float)toPct.convert(adjustPosition(minY, getMaxY(), currPosY + getDeltaY())))
			);
		}

		@Override
		protected void onEnd() {
			super.onEnd();
			inertialEffect(content.y(), parent.height());
		}

		@Override
		public void onScroll(float delta) {
			setScrollPct(Math.abs(toPct.convert(adjustPosition(minY, getMaxY(), delta + content.y()))));
		}

		@Override
		protected float getMaxValue() {
			return getMaxY();
		}
	}
}

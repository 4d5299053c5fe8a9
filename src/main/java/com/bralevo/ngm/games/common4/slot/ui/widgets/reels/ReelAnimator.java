/*
 * Builds the animations of a classic spinning reel by driving its painter, either rolling it by
 * offset deltas, setting its offset directly or changing the reel speed. Durations are based on
 * DURATION: at speed 1 the reel moves one symbol height per DURATION time units. spin rolls
 * without end, spinToClearpos brings the offset to a symbol boundary, spinToSymbol sets up the
 * painter's incut so the target lands with an optional eased extra shift, and rollback and roll
 * apply fixed moves.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.One;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.animation.Animation.Value;
import com.bralevo.utils.MathUtils;

public class ReelAnimator {

	private static final float DURATION = 1000;

	protected final ReelWidget reel;
	protected final ReelWidget.Painter painter;

	protected float sh;

	public ReelAnimator(ReelWidget reel) {
		this.reel = reel;
		this.painter = reel.painter;
	}

	/**
	 * Cached on first use; 0 means not yet read, so a reel reporting height 0 is asked again on
	 * each call.
	 */
	protected float getSymbolHeight() {
		if (sh == 0) {
			sh = reel.getSymbolHeight();
		}
		return sh;
	}

	public static float getDuration() {
		return DURATION;
	}

	protected class RollTarget extends Value {

		/**
		 * Turns the absolute tweened value into deltas for painter.roll; prev starts at 0, so a
		 * tween from 0 rolls exactly its range.
		 */
		protected float prev;

		@Override
		public void set(float off) {
			painter.roll(off - prev);
			prev = off;
		}

	}

	public Animation spin() {
		return new Animation() {

			float offset;
			float prevTime;

			protected void init(float s, float e) {
				super.init(s);
				offset = ReelAnimator.this.getSymbolHeight() / ReelAnimator.getDuration();
				prevTime = _start;
			}

			protected float apply(float now) {
				// Speed is read each frame, so speedChange takes effect mid-spin, e.g. height 200
				// gives 0.2 per unit, times speed 2 and dt 16 rolls 6.4; returning 1 never ends
				// it.
				float dt = now - prevTime;
				float off = offset * reel.getSpeed() * dt;
				painter.roll(off);
				prevTime = now;
				return 1;
			}

			public String toString() {
				return getClass().getName();
			};

		};
	}

	public Animation spinToClearpos() {
		return new One(new Value() {
			@Override
			public void set(float value) {
				painter.setOffsetY(value);
			}
		}) {

			@Override
			protected void init(float s, float e) {
				init(s);
			}

			protected void init(float s) {
				super.init(s);
				float h = ReelAnimator.this.getSymbolHeight();
				// An offset that rounds to 0 cancels the animation; otherwise an offset on the
				// spin direction's side targets one full symbol height that way, else the current
				// target is kept.
				if (MathUtils.round(painter.getOffsetY()) == 0) {
					_canceled = true;
				} else {
					if (reel.getDir().isDown() ? painter.getOffsetY() > 0 : painter.getOffsetY() < 0) {
						to(reel.getDir().isDown() ? h : -h);
					}

					// Duration is proportional to the remaining distance, e.g. height 100, speed 1
					// and offset 30 towards 100 give 1000 * 0.7 = 700.
					float off = Math.abs(_to - painter.getOffsetY());
					from(painter.getOffsetY()).to(_to).in(ReelAnimator.getDuration() / reel.getSpeed() * (off / h));
				}
			}

		};
	}

	public Animation spinToSymbol(final int symbol, final float shift, final float originSpeed) {
		One roll = new One(new RollTarget() {

			public void init(Animation a, float v) {

				int count = reel.getVisibleCount();

				// The incut holds count + 2 entries placed on the side the reel comes from, with
				// an offset computed from the target symbol and the current index.
				painter.incut.count = count + 2;

				if (reel.getDir().isDown()) {
					painter.incut.from = painter.getIndex() - count - 3;
					painter.incut.offset = symbol - painter.getIndex() + count + 2;
				} else {
					painter.incut.from = painter.getIndex() + count + 1;
					painter.incut.offset = symbol - painter.getIndex() - count - 2;
				}

				// Rolls count + 2 + shift symbol heights, e.g. 3 visible and shift 0 roll 5
				// heights in 5 * DURATION / speed.
				float range = count + 2 + reel.getShift();

				((One) a).to(getSymbolHeight() * range).in(ReelAnimator.getDuration() / reel.getSpeed() * range);

			}

		});

		Sequence ss = new Sequence(roll);

		if (shift != 0) {

			// The eased extra shift is timed by originSpeed, not by the current reel speed.
			One easeOut = new One(new RollTarget()).to(getSymbolHeight() * shift)
					.in(getDuration() / originSpeed * shift).easeOut();

			ss.add(easeOut);

		}

		return ss;

	}

	public Animation speedChange(float from, float to, float duration) {

		return new One(new Value() {
			@Override
			public void set(float v) {
				reel.setSpeed(v);
			}
		}).from(from).to(to).in(duration);

	}

	public Animation rollback(float amount, int time) {
		// Zero gives a no-op; otherwise the value is negated so the rollback rolls against the
		// spin direction, easing out over the given time.
		if (amount == 0) {
			return new Animation.Noop();
		} else {
			return new One(new RollTarget() {
				public void set(float value) {
					super.set(-value);
				}
			}) {

				@Override
				protected void init(float s, float e) {
					super.init(s);
				}

			}.easeOut().to(getSymbolHeight() * amount).in(time);
		}
	}

	public Animation roll(float amount, float speed, int time) {
		// Amount here is in pixels, unlike rollback, which counts symbol heights.
		return new One(new RollTarget()).to(amount).in(time);
	}

}

/*
 * Drives a roulette wheel view by building lists of pooled WheelFrame records, each holding a
 * frame index for the pockets, center and turret sprites and one for the ball, which a
 * WheelAnimation plays in order through WheelFrame.show. setup must run first: it reads the
 * optional params, looks up the child widgets, counts the sprite and ball-config frames, and
 * starts an idle loop in which only the wheel turns. stopAt then reads the current pockets frame,
 * stops the animation and returns the previous ball frames to the pool. It then builds either
 * circling and falling frames followed by resting frames, or in turbo mode resting frames only,
 * timed so that the ball ends on the chosen number's pocket.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.WheelAnimation.State;
import com.bralevo.ngm.games.common4.table.roulette.utils.Pool;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.WheelAnimation.State.BALL_CIRCLE;
import static com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.WheelAnimation.State.BALL_FALL;
import static com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.WheelAnimation.State.BALL_LAY;

public class WheelWidget extends ViewPort implements IWheelWidget {

	/**
	 * Optional keys read from the setup params; when a key is absent, the field keeps its current
	 * value.
	 */
	protected static final String KEY_ROTATION_TIME = "rotation_time";
	protected static final String KEY_ZOOM_ANIMATION = "zoom_animation";
	protected static final String KEY_BALL_FALL_ACCURACY = "ball_fall_accuracy";

	protected int rotationTime;
	/**
	 * Frame counts are filled in by setup and used as the modulus for every frame index that is
	 * generated.
	 */
	protected int pocketsFramesCount;
	protected int ballFallFramesCount;
	protected int ballCircleFramesCount;
	protected int centerFramesCount;
	protected int turretFramesCount;

	/**
	 * Ball drops in some other pocket (determined as 1-2 pockets from it).
	 * This value indicates the distance from it.
	 */
	protected int ballFallAccuracy = 2;

	/**
	 * The position of a number in this list decides which pockets frame it maps to in stopAt.
	 */
	protected final List<Integer> pocketNumbers = RouletteGame.config().getWheelNumbers();
	protected final BallAnimationConfig ballConfig = RouletteGame.config().getBallAnimationConfig();

	protected Sprite pocketsSprite;
	protected Sprite centerSprite;
	protected Sprite turretSprite;
	protected ImageRegion ballImage;

	protected TweenAnimation zoomAnimation;
	protected WheelAnimation wheelAnimation;

	/**
	 * WheelFrame objects are reused: getWheelFrame takes them from this pool, and stopAt returns
	 * the previous run's ball frames to it.
	 */
	protected final Pool<WheelFrame> wheelFramesPool = new Pool<WheelFrame>() {
		@Override
		protected WheelFrame createItem() {
			return new WheelFrame();
		}
	};

	@Override
	public void setup(final JMObject<JMNode> params) {
		super.setup(params);

		// configurable parameters
		if (params.contains(KEY_ROTATION_TIME)) {
			rotationTime = params.getInt(KEY_ROTATION_TIME);
		}
		if (params.contains(KEY_ZOOM_ANIMATION)) {
			zoomAnimation = Resources.getAnimation(params.getString(KEY_ZOOM_ANIMATION));
		}
		if (params.contains(KEY_BALL_FALL_ACCURACY)) {
			ballFallAccuracy = params.getInt(KEY_BALL_FALL_ACCURACY);
		}

		// parse all widgets
		pocketsSprite = (Sprite) lookup("numbersSprite");
		centerSprite = (Sprite) lookup("centerSprite");
		turretSprite = (Sprite) lookup("turkSprite");
		ballImage = (ImageRegion) lookup("ball");

		// compute sprites params
		pocketsFramesCount = pocketsSprite.getFramesCount();
		// Ball frame counts come from the ball animation config rather than from a sprite.
		ballFallFramesCount = ballConfig.getFrames(BALL_FALL.id()).size();
		ballCircleFramesCount = ballConfig.getFrames(BALL_CIRCLE.id()).size();
		// A missing center or turret sprite counts as 1 frame, so the modulo in
		// getStartWheelFrames gives 0 instead of dividing by zero.
		centerFramesCount = centerSprite != null ? centerSprite.getFramesCount() : 1;
		turretFramesCount = turretSprite != null ? turretSprite.getFramesCount() : 1;

		// setup wheel animation
		if (wheelAnimation == null) {
			// Only the first setup creates the animation. Later calls refresh the counts, but the
			// frame rate stays fixed from the rotationTime known at that point.
			setupWheelAnimation();
		}
	}

	protected void setupWheelAnimation() {
		// This is the wheel speed in pockets frames per time unit. For example, 370 frames over a
		// rotationTime of 10000 gives 0.037.
		final float pocketsFramesPerTime = pocketsFramesCount * 1f / rotationTime;
		wheelAnimation = new WheelAnimation(this, pocketsFramesPerTime);
		// The idle run has no completion callback and no fall frames. One full turn of ball-less
		// IDLE frames serves as the lay list.
		wheelAnimation.setup(null, true, null, getStartWheelFrames());
		wheelAnimation.start();
	}

	/**
	 * One idle frame per pockets frame, with the center and turret cycling through their own frame
	 * counts.
	 */
	protected List<WheelFrame> getStartWheelFrames() {
		final List<WheelFrame> wheelFrames = new ArrayList<WheelFrame>(pocketsFramesCount);
		for (int i = 0; i < pocketsFramesCount; ++i) {
			wheelFrames.add(getWheelFrame(0, i % centerFramesCount, i, i % turretFramesCount, State.IDLE));
		}
		return wheelFrames;
	}

	@Override
	public void setPaused(final boolean pause) {
		wheelAnimation.setPaused(pause);
	}

	@Override
	public void stopAt(final int number, final Runnable onPlayed) {
		int stopPocketsFrame;
		if (wheelAnimation != null) {
			// The pockets frame is read before stop so that the new frames continue from where the
			// wheel is shown.
			stopPocketsFrame = wheelAnimation.getCurrentPocketsFrame();
			wheelAnimation.stop();

			// Old frames go back to the pool first, so the frames built below can reuse them.
			freeWheelFrames(wheelAnimation.getBallFallFrames());
			freeWheelFrames(wheelAnimation.getBallLayFrames());
		} else {
			stopPocketsFrame = 0;
		}

		// This scales the number's index to a pockets frame. With 370 frames and 37 numbers, index
		// 5 gives 50.
		final int finalPocketsFrame = (int) (pocketsFramesCount * 1f / pocketNumbers.size() * pocketNumbers.indexOf(number));
		int diff = computeDistance(stopPocketsFrame, finalPocketsFrame);
		// Continuing the example with stop 100, fall 30 and circle 60: the distance is 218, which
		// leaves 188 circling frames.
		diff -= ballFallFramesCount; // deduce the fall frames

		// 188 / 60 rounds up to 4 circles. The first circle starts at frame 60 - 8 = 52, so 8 + 3
		// × 60 = 188.
		int ballCircles = (int) Math.ceil(diff * 1.0 / ballCircleFramesCount);
		int ballEndFrame = ballCircleFramesCount - diff % ballCircleFramesCount;
		// When the circling frames divide evenly, the first circle is a full one starting at frame
		// 0.
		if (ballEndFrame == ballCircleFramesCount) {
			ballEndFrame = 0;
		}

		List<WheelFrame> ballFallFrames;
		List<WheelFrame> ballLayFrames;

		if (RouletteGame.settings().isTurbo()) {
			ballFallFrames = null;
			// In lay frames the ball frame minus the pockets frame stays at finalPocketsFrame +
			// ballFallAccuracy - 1, so the ball turns with the wheel.
			int ballOffset = finalPocketsFrame + stopPocketsFrame + ballFallAccuracy;
			ballLayFrames = getBallLayFramesForTurboMode(ballOffset);
		} else {
			ballFallFrames = getBallFallFrames(ballEndFrame, ballCircles);
			ballLayFrames = getBallLayFrames(ballFallFrames);
			if (RouletteGame.state().isAutoplay()) {
				AutoplayGameMode autoplayMode = (AutoplayGameMode) RouletteGame.state().getGameMode();
				// The circle sound plays only when total spins exceeds spinsLeft + 1, or in
				// until-feature mode. For example, total 10 with 9 left gives no sound.
				if (autoplayMode.getTotalSpins() > autoplayMode.getSpinsLeft() + 1
						|| autoplayMode.isAutoplayUntilFeature()) {
					playBallCircleSound();
				}
			}
		}

		wheelAnimation.setup(onPlayed, RouletteGame.settings().isTurbo(), ballFallFrames, ballLayFrames);
		wheelAnimation.start();
	}

	/**
	 * Returns how many frames the circling and falling take. Starting after stopPocketsFrame, the
	 * last of them lands on pockets frame (-finalPocketsFrame - ballFallAccuracy) mod
	 * pocketsFramesCount. In the example, 100 + 218 = 318 = 370 - 50 - 2.
	 */
	protected int computeDistance(int stopPocketsFrame, int finalPocketsFrame) {
		int distance = pocketsFramesCount - stopPocketsFrame - finalPocketsFrame;
		// Whole turns are added until there is room for at least one full circle plus the fall, so
		// diff in stopAt stays above zero.
		while (distance < ballFallFramesCount + ballCircleFramesCount) {
			distance += pocketsFramesCount;
		}
		distance -= ballFallAccuracy;
		return distance;
	}

	@Override
	public void playBallCircleSound() {
		if (!RouletteGame.settings().isTurbo()) {
			RouletteSound.BALL_CIRCLE.loop();
		}
	}

	@Override
	public void stopBallCircleSound() {
		RouletteSound.BALL_CIRCLE.stop();
	}

	/**
	 * Builds one full turn of resting frames continuing from the current pockets frame, with the
	 * ball frame offset by a fixed ballOffset.
	 */
	protected List<WheelFrame> getBallLayFramesForTurboMode(final int ballOffset) {
		final List<WheelFrame> wheelFrames = new ArrayList<WheelFrame>(pocketsFramesCount);
		for (int i = 0; i < pocketsFramesCount; i++) {
			final int ballFrame = (i + ballOffset) % pocketsFramesCount;
			final int pocketsFrame = getNextPocketsFrame(wheelFrames, wheelAnimation.getCurrentPocketsFrame());
			final int centerFrame = pocketsFrame % centerFramesCount;
			final int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
			wheelFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BALL_LAY));
		}
		return wheelFrames;
	}

	/**
	 * Builds one full turn of resting frames whose pockets frames carry on from the last fall
	 * frame, with ball frames 0 to pocketsFramesCount - 1.
	 */
	protected List<WheelFrame> getBallLayFrames(final List<WheelFrame> ballFallFrames) {
		final List<WheelFrame> wheelFrames = new ArrayList<WheelFrame>(pocketsFramesCount);
		for (int i = 0; i < pocketsFramesCount; i++) {
			// The first frame continues from the fall list, and later frames continue from this
			// list. The fall list must not be empty here.
			int pocketsFrame = getNextPocketsFrame(!wheelFrames.isEmpty() ? wheelFrames : ballFallFrames);
			final int centerFrame = pocketsFrame % centerFramesCount;
			final int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
			wheelFrames.add(getWheelFrame(i, centerFrame, pocketsFrame, turretFrame, BALL_LAY));
		}
		return wheelFrames;
	}

	/**
	 * Emits the partial first circle from ballStartFrame, then the full circles, then every fall
	 * frame. The pockets frame advances by one per frame from the current animation frame.
	 */
	protected List<WheelFrame> getBallFallFrames(final int ballStartFrame, final int ballCircles) {

		// This is only an initial capacity. The real size is (ballCircleFramesCount -
		// ballStartFrame) + (ballCircles - 1) × ballCircleFramesCount + ballFallFramesCount.
		final int ballsFramesCount = (ballCircles - 1) * ballCircleFramesCount + ballFallFramesCount;
		final List<WheelFrame> wheelFrames = new ArrayList<WheelFrame>(ballsFramesCount);

		for (int circle = 1; circle <= ballCircles; ++circle) {
			int ballFrame = 0;
			if (circle == 1) {
				ballFrame = ballStartFrame;
			}
			for (; ballFrame < ballCircleFramesCount; ++ballFrame) {
				final int pocketsFrame = getNextPocketsFrame(wheelFrames, wheelAnimation.getCurrentPocketsFrame());
				final int centerFrame = pocketsFrame % centerFramesCount;
				final int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
				wheelFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BALL_CIRCLE));
			}
		}

		for (int ballFrame = 0; ballFrame < ballFallFramesCount; ++ballFrame) {
			final int pocketsFrame = getNextPocketsFrame(wheelFrames, wheelAnimation.getCurrentPocketsFrame());
			final int centerFrame = pocketsFrame % centerFramesCount;
			final int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
			wheelFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BALL_FALL));
		}

		return wheelFrames;
	}

	/**
	 * The pockets frame continues from the list's last frame, or from fromPocketsFrame when the
	 * list is still empty.
	 */
	protected int getNextPocketsFrame(final List<WheelFrame> wheelFrames, final int fromPocketsFrame) {
		if (!wheelFrames.isEmpty()) {
			return getNextPocketsFrame(wheelFrames);
		} else {
			return getNextPocketsFrame(fromPocketsFrame);
		}
	}

	protected int getNextPocketsFrame(final int currentPocketsFrame) {
		// Wraps at the end of the wheel: with 370 frames, frame 369 is followed by 0.
		return (currentPocketsFrame + 1) % pocketsFramesCount;
	}

	protected int getNextPocketsFrame(final List<WheelFrame> wheelFrames) {
		return getNextPocketsFrame(getLastWheelFrame(wheelFrames).getPocketsFrame());
	}

	protected WheelFrame getLastWheelFrame(final List<WheelFrame> wheelFrames) {
		// The list must not be empty; ArrayList.get(-1) throws IndexOutOfBoundsException.
		return wheelFrames.get(wheelFrames.size() - 1);
	}

	protected int getCenterFrame(final int pocketsFrame) {
		return pocketsFrame % centerFramesCount;
	}

	/**
	 * Returns the pockets frame unchanged, so in generated spin frames the turret moves in step
	 * with the pockets. Subclasses can override this.
	 */
	protected int getTurretFrame(final int pocketsFrame, final int centerFrame) {
		return pocketsFrame;
	}

	protected WheelFrame getWheelFrame(final int ballFrame, final int centerFrame, final int pocketsFrame, final int turretFrame, final State state) {
		// Pooled objects keep old values until set overwrites all five fields.
		final WheelFrame wheelFrame = wheelFramesPool.getItem();
		wheelFrame.set(ballFrame, centerFrame, pocketsFrame, turretFrame, state);
		return wheelFrame;
	}

	protected void freeWheelFrames(final Collection<WheelFrame> wheelFrames) {
		wheelFramesPool.putItems(wheelFrames);
	}

	@Override
	public TweenAnimation getZoomAnimation() {
		return zoomAnimation;
	}

	/**
	 * Represents a frame of the wheel. Could be typed as 'blank' (without ball).
	 */
	protected class WheelFrame {

		/**
		 * These are indices into the sprites and into the ball config's frame list for the given
		 * state.
		 */
		protected int ballFrame;
		protected int centerFrame;
		protected int pocketsFrame;
		protected int turretFrame;
		protected State state;

		public void set(final int ballFrame, final int centerFrame, final int pocketsFrame, final int turretFrame, final State state) {
			this.ballFrame = ballFrame;
			this.centerFrame = centerFrame;
			this.pocketsFrame = pocketsFrame;
			this.turretFrame = turretFrame;
			this.state = state;
		}

		/**
		 * Applies this frame to the widgets. The center and turret are updated only if those
		 * sprites were found in setup.
		 */
		public void show() {
			pocketsSprite.setCurrentFrame(pocketsFrame);
			if (centerSprite != null) {
				centerSprite.setCurrentFrame(centerFrame);
			}
			if (turretSprite != null) {
				turretSprite.setCurrentFrame(turretFrame);
			}
			if (!state.isIdle()) {
				// The ball is drawn only for non-idle states whose config frame is not empty. It
				// is positioned at the config offset plus the frame's own offset.
				BallAnimationFrame frame = ballConfig.getFrame(state.id(), ballFrame);
				if (!frame.isEmpty()) {
					float x = ballConfig.getOffsetX() + frame.getX();
					float y = ballConfig.getOffsetY() + frame.getY();
					ballImage.setLayoutPos(x, y);
					Slice slice = Resources.slice(frame.getSlice());
					if (slice != null) {
						ballImage.setSlice(slice, true);
						// The ball is resized to the slice because slices may differ in size
						// between frames.
						ballImage.setUniformSize(slice.width(), slice.height()); // set sizes based on the slice size
					}
					ballImage.setVisible(true);
				} else {
					ballImage.setVisible(false);
				}
			} else {
				ballImage.setVisible(false);
			}
		}

		public int getPocketsFrame() {
			return pocketsFrame;
		}

		public State getState() {
			return state;
		}

		@Override
		public String toString() {
			return "WheelFrame{" +
					"ballFrame=" + ballFrame +
					", centerFrame=" + centerFrame +
					", pocketsFrame=" + pocketsFrame +
					", turretFrame=" + turretFrame +
					", state=" + state +
					'}';
		}
	}

}

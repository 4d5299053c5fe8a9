/*
 * Spins the wheel widget frame by frame and brings it to rest centred on a chosen sector. apply()
 * adds speed times elapsed time to the angle and plays a click on each new sector. Once stopAt()
 * has set a target and the wheel reaches it, one more full turn of ten sectors follows while the
 * speed falls and rising notes play. At the end the wheel snaps to the target's centre and the
 * stop handler runs. reset() places the wheel between spins.
 */
package com.bralevo.ngm.games.dragonjackpot.core.ui;

import com.bralevo.ngm.games.common4.jackpot.dragon.audio.DragonJackpotSounds;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class DragonJackpotWheelAnimator extends Animation {

	private static final float PI = (float) Math.PI;

	private final int TOTAL_SECTORS = 10;
	private final int TOTAL_NOTES = 7;
	private final float INITIAL_SPEED = 0.007f;
	private final float MINIMAL_SPEED = INITIAL_SPEED / 30f;
	/**
	 * One sector is 2π/10, about 0.628 radians; speed is in radians per time unit and, while
	 * stopping, never drops below 0.007/30.
	 */
	private final float SECTOR_ANGLE = 2 * PI / TOTAL_SECTORS;

	private Runnable stopHandler;
	private Widget wheel;

	private int activeSector;
	private int wheelStop;

	private float prevTime;
	private float angle;
	private float speed;

	private boolean isStopping;
	private float beginningStopPoint;
	private int sectorsLeftCounter;

	private List<Sound> notes;
	private boolean isNeedAnticipationSound;

	public DragonJackpotWheelAnimator(Widget wheel) {
		this.wheel = wheel;
		this.notes = new ArrayList<Sound>(TOTAL_NOTES);
		for (int i = 0; i < TOTAL_NOTES; i++) {
			notes.add(i, new Sound.Ref("drgj.note" + (i + 1)));
		}
		this.isNeedAnticipationSound = false;
	}

	@Override
	public void start() {
		prevTime = -1;
		wheelStop = -1;
		activeSector = -1;
		sectorsLeftCounter = -1;
		isStopping = false;
		speed = INITIAL_SPEED;
		super.start();
	}

	@Override
	protected float apply(float time) {

		if (prevTime == -1) {
			// The first frame counts as one frame interval, so dt does not span the whole time
			// since start.
			prevTime = time - 1000 / Device.getDisplay().getMaxFrameRate();
		}
		float dt = time - prevTime;
		prevTime = time;

		if (getCurrentSector() != activeSector) {

			activeSector = getCurrentSector();
			DragonJackpotSounds.Click.play();

			if (isStopping) {
				sectorsLeftCounter--;
				// Only the last seven sectors play a note, in rising order: counter 6 plays note
				// index 0 and counter 0 plays index 6.
				if ((sectorsLeftCounter >= 0) && (sectorsLeftCounter < TOTAL_NOTES)) {
					notes.get(TOTAL_NOTES - sectorsLeftCounter - 1).play();
				}
			}

			if ((wheelStop != -1) && !isStopping && (activeSector == wheelStop)) {

				isStopping = true;
				beginningStopPoint = getStopAngle(wheelStop);
				sectorsLeftCounter = TOTAL_SECTORS;

			}
		}

		// Speed falls linearly with the share of a turn travelled past the stop point: halfway
		// round gives 0.0035, and it is clamped at the minimum.
		if (isStopping && (sectorsLeftCounter < TOTAL_SECTORS)) {

			float beginningStopPointDegree = angle - beginningStopPoint;
			float beginningStopPointPercentage = beginningStopPointDegree < 0 ? (beginningStopPointDegree + 2 * PI) / (2 * PI)
					: beginningStopPointDegree / (2 * PI);
			float localSpeed = INITIAL_SPEED * (1 - beginningStopPointPercentage);
			speed = localSpeed < MINIMAL_SPEED ? MINIMAL_SPEED : localSpeed;

		}

		float shift = speed * dt;
		// Capping the step at one sector means no sector change is skipped, so every click and
		// counter decrement happens.
		if (shift > SECTOR_ANGLE) {
			shift = SECTOR_ANGLE;
		}

		// stop exactly on the target angle instead of overshooting it
		if ((sectorsLeftCounter == 0) && (angle + shift > getStopAngle(wheelStop))) {
			setWheelRotation(getStopAngle(wheelStop));
			stopHandler.run();
			return 0;
		}

		angle = angle + shift;
		angle = angle % (2 * PI); // to fit value in 0 - 2PI range
		setWheelRotation(angle);
		return 1;
	}

	private int getCurrentSector() {
		return (int) (angle / (2 * PI) * TOTAL_SECTORS);
	}

	private void setWheelRotation(float angle) {
		wheel.transform().setRotation(angle, wheel.width() / 2, wheel.width() / 2);
	}

	/**
	 * Sector numbers run against the wheel angle, so sector 0 maps to wheel stop 9 and sector 9
	 * maps to wheel stop 0.
	 */
	private int reverseWheelStop(int wheelStop) {
		if ((wheelStop < 0) || (wheelStop >= TOTAL_SECTORS)) {
			throw new IllegalArgumentException("Wheel stop must be between 0 and " + (TOTAL_SECTORS - 1) + " inclusively");
		}
		return TOTAL_SECTORS - wheelStop - 1;
	}

	public void stopAt(int sector, Runnable stopHandler) {
		if (isNeedAnticipationSound) {
			DragonJackpotSounds.Anticipation.play();
		}
		wheelStop = reverseWheelStop(sector);
		this.stopHandler = stopHandler;
	}

	public void reset (int wheelStop) {
		if ((wheelStop >= 0) && (wheelStop < TOTAL_SECTORS)) {
			angle = getStopAngle(reverseWheelStop(wheelStop));
			setWheelRotation(angle);
		} else {
			setWheelRotation(0);
			angle = 0;
		}
		isNeedAnticipationSound = false;
	}

	public void setNeedAnticipationSound(boolean value) {
		isNeedAnticipationSound = value;
	}

	private float getStopAngle(int wheelStop) {
		// Points at the middle of a sector: stop 3 gives 3.5 × 0.628, about 2.2 radians.
		return wheelStop * SECTOR_ANGLE + SECTOR_ANGLE / 2;
	}

}

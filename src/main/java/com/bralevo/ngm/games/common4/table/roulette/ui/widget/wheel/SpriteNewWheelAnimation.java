/*
 * Frame clock for the wheel. Each apply turns elapsed time into whole frames at frameSpeed and
 * moves through the prepared frame lists. It plays the fall list once, then switches to the lay
 * list and loops it. On entering the lay phase it runs the fall handler once and stops the circle
 * sound pool once. The first BALL_FALL frame plays the stop sound once. setup must supply the
 * lists and reset the counters before the animation runs.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public class SpriteNewWheelAnimation extends Animation {

    protected static final float REMAIN_FOREVER = 1;

    protected boolean paused;
    protected boolean ballLaying;
    protected boolean circleSoundLooped = true;
    protected boolean soundsStopped;

    protected float prevTime;

    protected Runnable onBallFallHandler;

    protected List<IWheelFrame> ballFallFrames;
    protected List<IWheelFrame> ballLayFrames;

    protected int currentFrame;
    protected int currentPocketsFrame;

    protected final IWheelWidget wheel;
    protected final float frameSpeed;

    public SpriteNewWheelAnimation(IWheelWidget wheel, float frameSpeed) {
        this.wheel = wheel;
        this.frameSpeed = frameSpeed;
    }

    /**
     * ballFallFrames may be null only when ballLaying is true, because showFrame reads it only in
     * the fall phase.
     */
    public void setup(Runnable onBallFallHandler, boolean ballLaying, List<IWheelFrame> ballFallFrames, List<IWheelFrame> ballLayFrames) {
        this.onBallFallHandler = onBallFallHandler;
        this.ballLaying = ballLaying;
        this.ballFallFrames = ballFallFrames;
        this.ballLayFrames = ballLayFrames;
        circleSoundLooped = true;
        soundsStopped = false;
        currentFrame = 0;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    protected void init(float time) {
        super.init(time);
        this.prevTime = time;
    }

    @Override
    protected float apply(float time) {
        // While paused or hidden, prevTime follows the clock, so no frames pile up to jump ahead
        // later.
        if (paused) {
            prevTime = time;
            return REMAIN_FOREVER;
        }
        if (wheel.isGraphicVisible()) {
            // prevTime moves forward only by the time of the frames consumed, so the remainder
            // carries over. For example, at frameSpeed 30 with 0.05 elapsed, 1 frame is shown and
            // about 0.0167 is kept.
            int framesElapsed = (int) ((time - prevTime) * frameSpeed);
            if (framesElapsed > 0) {
                prevTime += framesElapsed / frameSpeed;
                showFrame(currentFrame + framesElapsed);
            }
        } else {
            prevTime = time;
        }
        return REMAIN_FOREVER;
    }

    protected void showFrame(int frame) {
        currentFrame = frame;
        // Passing the end wraps into the lay list. For example, with 100 fall frames, frame 103
        // becomes lay index 3.
        if (!ballLaying && currentFrame >= ballFallFrames.size()) {
            currentFrame %= ballFallFrames.size();
            ballLaying = true;
        }
        if (ballLaying) { // ball lay phase
            if (onBallFallHandler != null) {
                onBallFallHandler.run();
                onBallFallHandler = null;
            }
            // The lay list loops indefinitely, and currentPocketsFrame is updated only in this
            // phase.
            currentFrame %= ballLayFrames.size();
            ballLayFrames.get(currentFrame).show();
            currentPocketsFrame = ballLayFrames.get(currentFrame).getPocketsFrame();
            if (!soundsStopped) {
                soundsStopped = true;
                stopBallCircleSoundPool();
            }
        } else { // ball fall and rotation phase
            // circleSoundLooped turns false at the first BALL_FALL frame, so the stop sound plays
            // once per setup.
            if (circleSoundLooped && ballFallFrames.get(currentFrame).getState().isBallFall()) {
                circleSoundLooped = false;
                playBallFallSound();
            }
            ballFallFrames.get(currentFrame).show();
        }
    }

    protected void stopBallCircleSoundPool() {
        RouletteSound.BALL_CIRCLE.stopPool();
    }

    protected void playBallFallSound() {
        RouletteSound.BALL_CIRCLE.stop();
        RouletteSound.BALL_STOP.play();
    }

    public List<IWheelFrame> getBallFallFrames() {
        return ballFallFrames;
    }

    public List<IWheelFrame> getBallLayFrames() {
        return ballLayFrames;
    }

    public int getCurrentPocketsFrame() {
        return currentPocketsFrame;
    }

}

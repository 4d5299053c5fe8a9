/*
 * Plays a wheel frame sequence in two phases driven by elapsed progress: the fall sequence runs
 * once, and then the lay sequence loops. setup must be called before each run; it loads both
 * sequences, resets the frame index and re-arms the sound flags. The fall handler runs once when
 * the lay phase begins, and the sounds switch as the phases change.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public class WheelAnimation extends Animation{
    protected static final float REMAIN_FOREVER = 1f;

    public enum State {
        BALL_CIRCLE,
        BALL_FALL,
        BALL_LAY,
        IDLE;

        public boolean isIdle() {
            return this == IDLE;
        }

        public boolean isBallCircle() {
            return this == BALL_CIRCLE;
        }

        public boolean isBallFall() {
            return this == BALL_FALL;
        }

        public boolean isBallLay() {
            return this == BALL_LAY;
        }

        /**
         * Lower-case constant name, e.g. BALL_FALL gives "ball_fall"; Locale.ROOT keeps the result
         * independent of the default locale.
         */
        public String id() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    protected final float frameSpeed;
    protected final WheelWidget wheel;

    protected List<WheelWidget.WheelFrame> ballFallFrames;
    protected List<WheelWidget.WheelFrame> ballLayFrames;

    protected float prevTime;

    /**
     * Index into whichever sequence is active; the pockets frame is only tracked during the lay
     * phase.
     */
    protected int currentFrame;
    protected int currentPocketsFrame;

    protected Runnable onBallFallHandler;
    /**
     * When true, playback never touches the fall sequence, so it may then be null.
     */
    protected boolean ballLaying;
    protected boolean circleSoundLooped = true;
    protected boolean soundsStopped;
    protected boolean paused;

    public WheelAnimation(WheelWidget wheel, float frameSpeed) {
        super();
        this.wheel = wheel;
        this.frameSpeed = frameSpeed;
    }

    public void setup(Runnable onBallFallHandler, boolean ballLaying,
                      List<WheelWidget.WheelFrame> ballFallFrames,
                      List<WheelWidget.WheelFrame> ballLayFrames) {
        this.onBallFallHandler = onBallFallHandler;
        this.ballLaying = ballLaying;
        this.ballFallFrames = ballFallFrames;
        this.ballLayFrames = ballLayFrames;

        circleSoundLooped = true;
        soundsStopped = false;

        // Resetting to 0 is required because the new sequences may be shorter than the old index.
        currentFrame = 0;
    }

    public void setPaused(boolean value) {
        this.paused = value;
    }

    @Override
    protected void init(float progress) {
        super.init(progress);
        // Baseline for counting frames from the first tick.
        prevTime = progress;
    }

    @Override
    protected float apply(float progress) {
        if(!paused) {
            if (wheel.isGraphicVisible()) {
                // Elapsed progress times frameSpeed, rounded: at 0.05, 30 units give 2 frames.
                // Under half a frame rounds to 0 and leaves prevTime unchanged, so time
                // accumulates until a frame is due.
                int frameDx = Math.round(frameSpeed * (progress - prevTime));
                if (frameDx > 0) {
                    prevTime = progress;
                    showFrame(currentFrame + frameDx);
                }
            } else {
                // Paused or hidden time is dropped by moving the baseline, so the wheel does not
                // jump ahead on resume.
                prevTime = progress;
            }
        } else {
            prevTime = progress;
        }
        return REMAIN_FOREVER;
    }

    protected void showFrame(int frame) {
        currentFrame = frame;

        // make animation looping
        if (!ballLaying && currentFrame >= ballFallFrames.size()) {
            currentFrame %= ballFallFrames.size();
            ballLaying = true;
        }

        if (ballLaying) {
            // Cleared after its single call, so the handler fires once per setup.
            if (onBallFallHandler != null) {
                onBallFallHandler.run();
                onBallFallHandler = null;
            }
            // make animation looping
            currentFrame %= ballLayFrames.size();
            ballLayFrames.get(currentFrame).show();
            currentPocketsFrame = ballLayFrames.get(currentFrame).getPocketsFrame();

            // The circle sound pool is stopped once per lay phase.
            if (!soundsStopped) {
                soundsStopped = true;
                stopBallCircleSoundPool();
            }
        } else {
            // The first shown record in the fall state switches the sound once, stopping the
            // circle loop and playing the stop sound.
            if (circleSoundLooped && ballFallFrames.get(currentFrame).getState().isBallFall()) {
                circleSoundLooped = false;
                playBallFallSound();
            }
            ballFallFrames.get(currentFrame).show();
        }
    }

    protected void playBallFallSound() {
        RouletteSound.BALL_CIRCLE.stop();
        RouletteSound.BALL_STOP.play();
    }

    protected void stopBallCircleSoundPool() {
        RouletteSound.BALL_CIRCLE.stopPool();
    }

    public List<WheelWidget.WheelFrame> getBallFallFrames() {
        return ballFallFrames;
    }

    public List<WheelWidget.WheelFrame> getBallLayFrames() {
        return ballLayFrames;
    }

    public int getCurrentPocketsFrame() {
        return currentPocketsFrame;
    }
}

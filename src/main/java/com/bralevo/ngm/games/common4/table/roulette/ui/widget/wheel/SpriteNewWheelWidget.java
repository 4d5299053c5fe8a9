/*
 * Drives a sprite-based roulette wheel in which every animation step is a pooled frame record
 * holding the pockets, center, turret and ball frame indices plus a ball state; showing a record
 * sets those indices on the child sprites. setup reads the timing and accuracy settings, finds the
 * sprites, and starts the animation with one turn of idle frames. stopAt then builds a new
 * sequence from the current pockets frame so the ball circles, falls and lies in the requested
 * pocket. It returns the previous sequences to the pool and restarts the animation with the new
 * ones. Turbo mode skips circling and falling and goes straight to lying frames.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.utils.Pool;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sprite wheel widget
 */
public class SpriteNewWheelWidget extends ViewPort implements IWheelWidget {

    protected static final String FULL_TURN_FRAMES_COUNT = "full_turn_frames_count";
    protected static final String KEY_BALL_FALL_ACCURACY = "ball_fall_accuracy";
    protected static final String KEY_ROTATION_TIME = "rotation_time";
    protected static final String KEY_ZOOM_ANIMATION = "zoom_animation";

    /**
     * Wheel order of pocket numbers; a pocket's index in this list, times framesPerPocket, gives
     * its frame on the pockets sprite.
     */
    protected final List<Integer> pocketNumbers = RouletteGame.config().getWheelNumbers();

    protected int pocketsFramesCount;
    protected int centerFramesCount;
    protected int turretFramesCount;
    protected int ballFallFramesCount;
    protected int ballCircleFramesCount;
    /**
     * Extra minimum frames computeDistance demands before the ball may fall; nothing in this class
     * assigns it, so here it stays 0.
     */
    protected int additionalBallCircleFramesCount;
    /**
     * Kept as a float so fractional spacing survives until stopAt truncates, e.g. 370 frames over
     * 37 pockets gives 10.0.
     */
    protected float framesPerPocket;

    protected int rotationTime;

    /**
     * Keyed by widget id; show() looks sprites up by ball state id, with fallSuffix appended for
     * the fall state.
     */
    protected final Map<String, Sprite> ballSprites = new HashMap<>();

    /**
     * Frames trimmed from the computed travel distance, and added to the turbo start frame, to
     * tune where the ball comes to rest; ball_fall_accuracy overrides it.
     */
    protected int ballFallAccuracy = 2;

    /**
     * Appended to the fall-state id when choosing the fall ball sprite, both for its frame count
     * and for display.
     */
    protected String fallSuffix = "";

    protected Sprite pocketsSprite;
    protected Sprite centerSprite;
    protected Sprite turretSprite;
    protected SpriteNewWheelAnimation wheelAnimation;
    protected TweenAnimation zoomAnimation;
    /**
     * Built during field initialization through the overridable createPool, so a subclass can
     * supply a different pool.
     */
    protected final Pool<IWheelFrame> wheelFramesPool = createPool();

    /**
     * Ball sprite made visible most recently, shared by all frame records so that show() only
     * toggles visibility when the ball sprite changes.
     */
    protected Sprite currentBallSprite;

    protected Pool<IWheelFrame> createPool() {
        return new Pool<IWheelFrame>() {
            @Override
            protected IWheelFrame createItem() {
                return new SpriteWheelFrame();
            }
        };
    }

    /**
     * Every field of the pooled record is overwritten, so a reused record carries nothing over
     * from its previous sequence.
     */
    protected IWheelFrame getWheelFrame(int ballFrame, int centerFrame, int pocketsFrame, int turretFrame, IBallState state) {
        IWheelFrame frame = wheelFramesPool.getItem();
        frame.set(ballFrame, centerFrame, pocketsFrame, turretFrame, state);
        return frame;
    }

    /**
     * Records handed back here are given out again by getWheelFrame, so a sequence must not be
     * shown after it is freed.
     */
    protected void freeWheelFrames(Collection<IWheelFrame> frames) {
        wheelFramesPool.putItems(frames);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);

        // Each key is optional; an absent key keeps the field default (rotationTime 0,
        // ballFallAccuracy 2, no zoom animation).
        if (data.contains(KEY_ROTATION_TIME)) {
            rotationTime = data.getInt(KEY_ROTATION_TIME);
        }
        if (data.contains(KEY_ZOOM_ANIMATION)) {
            zoomAnimation = Resources.getAnimation(data.getString(KEY_ZOOM_ANIMATION));
        }
        if (data.contains(KEY_BALL_FALL_ACCURACY)) {
            ballFallAccuracy = data.getInt(KEY_BALL_FALL_ACCURACY);
        }

        // Sprites must be resolved before the animation is built, because its frame speed and
        // start frames depend on the frame counts set here.
        initSprites(data);

        // Prevents a repeated setup from creating and starting a second animation.
        if (wheelAnimation == null) {
            setupWheelAnimation();
        }
    }

    protected void initSprites(JMObject<JMNode> data) {
        pocketsSprite = lookup("pockets_sprite");
        centerSprite = lookup("center_sprite");
        turretSprite = lookup("turret_sprite");

        for (Sprite ballSprite : this.<Sprite>lookupAll("@ball_sprites")) {
            ballSprites.put(ballSprite.getId(), ballSprite);
        }

        // Both the fall and the circle ball sprites must be present in ballSprites; their frame
        // counts set the length of the fall phase and of one ball lap.
        ballFallFramesCount = ballSprites.get(BallState.BALL_FALL.id() + fallSuffix).getFramesCount();
        ballCircleFramesCount = ballSprites.get(BallState.BALL_CIRCLE.id()).getFramesCount();

        // Without a pockets sprite, the turn length comes from full_turn_frames_count. A missing
        // center or turret sprite counts as one frame, so its computed frame is always 0.
        pocketsFramesCount = pocketsSprite != null ? pocketsSprite.getFramesCount() : data.getInt(FULL_TURN_FRAMES_COUNT);
        centerFramesCount = centerSprite != null ? centerSprite.getFramesCount() : 1;
        turretFramesCount = turretSprite != null ? turretSprite.getFramesCount() : 1;

        framesPerPocket = pocketsFramesCount * 1.f / pocketNumbers.size();
    }

    protected void setupWheelAnimation() {
        // Frames per unit of rotationTime, so one full pockets turn takes rotationTime; e.g. 370
        // frames over 7400 gives 0.05.
        float frameSpeed = pocketsFramesCount * 1.f / rotationTime;
        wheelAnimation = new SpriteNewWheelAnimation(this, frameSpeed);
        // Starts with one full turn of idle frames, passed as the lay sequence with the laying
        // flag set and no fall sequence.
        wheelAnimation.setup(null, true, null, getStartWheelFrames());
        wheelAnimation.start();
    }

    @Override
    public void setPaused(boolean value) {
        wheelAnimation.setPaused(value);
    }

    @Override
    public void stopAt(final int pocket, Runnable ballFallHandler) {
        // Read before stopping so the new sequence continues from where the wheel is now.
        int curPocketFrame = wheelAnimation.getCurrentPocketsFrame();
        wheelAnimation.stop();
        // Both previous sequences return to the pool before new ones are taken. In the non-turbo
        // path the fall list also holds the circle records, because getBallFallFrames appends to
        // it.
        freeWheelFrames(wheelAnimation.getBallFallFrames());
        freeWheelFrames(wheelAnimation.getBallLayFrames());

        int finalBallFrame, pocketIndex, framesDx;
        List<IWheelFrame> ballCirclesFrames;
        List<IWheelFrame> ballFallFrames;
        List<IWheelFrame> ballLayFrames;

        pocketIndex = pocketNumbers.indexOf(pocket);
        // E.g. a pocket at index 5 with 10 frames per pocket lands at ball frame 50.
        finalBallFrame = (int) (framesPerPocket * pocketIndex);

        // Worked numbers: 370 pockets frames, a 100-frame lap, a 20-frame fall, accuracy 2,
        // current frame 100 and target 50 give 370-100-50=220, which becomes 218 after subtracting
        // the accuracy.
        framesDx = computeDistance(curPocketFrame, finalBallFrame);

        // Continuing the example, 198 frames remain for circling.
        framesDx -= ballFallFramesCount; //to have ball lying over the number

        // Laps are rounded up, so 198 frames need 2 laps. The first lap is shortened by starting
        // at frame 100-98=2, so 98+100 circle records plus 20 fall records make 218.
        int circleCenuntus = (int) Math.ceil(framesDx * 1.d / ballCircleFramesCount);
        int ballStartFrame = ballCircleFramesCount - (framesDx % ballCircleFramesCount);

        // When the distance is an exact multiple of the lap, the formula yields the lap length
        // itself (200 frames gives 100), so it is reset to 0 and every lap is complete.
        ballStartFrame = ballStartFrame == ballCircleFramesCount ? 0 : ballStartFrame;

        // Turbo builds only lying records, offsetting the ball frame by the target frame, the
        // current pockets frame and the accuracy, and passes no fall sequence.
        if (RouletteGame.settings().isTurbo()) {
            ballFallFrames = null;
            ballLayFrames = getBallLayFramesForTurboMode(finalBallFrame + curPocketFrame + ballFallAccuracy);
        } else {
            ballCirclesFrames = getBallCircleFrames(ballStartFrame, circleCenuntus);
            ballFallFrames = getBallFallFrames(ballCirclesFrames);
            ballLayFrames = getBallLayFrames(ballFallFrames);

            // In autoplay the circle sound plays only when total spins exceed spins left plus one,
            // or in autoplay-until-feature mode; e.g. 10 total with 8 left plays it, while 9 left
            // stays silent.
            if (RouletteGame.state().isAutoplay()) {
                AutoplayGameMode gameMode = (AutoplayGameMode) RouletteGame.state().getGameMode();
                boolean soundNeeded = (gameMode.getTotalSpins() > (gameMode.getSpinsLeft() + 1)) || gameMode.isAutoplayUntilFeature();
                if (soundNeeded) {
                    playBallCircleSound();
                }
            }
        }
        // The turbo flag doubles as the laying flag, so a turbo stop starts directly in the lay
        // sequence.
        wheelAnimation.setup(ballFallHandler, RouletteGame.settings().isTurbo(),
                ballFallFrames, ballLayFrames);
        wheelAnimation.start();
    }

    /**
     * Adds whole turns until the distance covers at least one lap, the fall and the extra circle
     * frames; e.g. 370-300-360=-290 becomes 80 and then 450. The accuracy is subtracted last, so
     * the result can fall short of that minimum by ballFallAccuracy.
     */
    protected int computeDistance(int curPocketFrame, int finalBallFrame) {
        int distant = pocketsFramesCount - curPocketFrame - finalBallFrame;
        while (distant < (ballFallFramesCount + ballCircleFramesCount + additionalBallCircleFramesCount)) {
            distant += pocketsFramesCount;
        }
        distant -= ballFallAccuracy;
        return distant;
    }

    @Override
    public void playBallCircleSound() {
        // Skipped in turbo, where no circle records are built.
        if (!RouletteGame.settings().isTurbo()) {
            RouletteSound.BALL_CIRCLE.loop();
        }
    }

    @Override
    public void stopBallCircleSound() {
        RouletteSound.BALL_CIRCLE.stop();
    }

    /**
     * starts with ball frame 0 and idle ball
     */
    protected List<IWheelFrame> getStartWheelFrames() {
        List<IWheelFrame> res = new ArrayList<>(pocketsFramesCount);
        // One record per pockets frame, from 0 to the last, so the sequence is exactly one wheel
        // turn with the ball hidden.
        for (int pocketFrame = 0; pocketFrame < pocketsFramesCount; pocketFrame++) {
            int centerFrame = calculateCenterFrame(pocketFrame);
            int turretFrame = calculateTurretFrame(pocketFrame);
            res.add(getWheelFrame(0, centerFrame, pocketFrame, turretFrame, BallState.IDLE));
        }
        return res;
    }

    protected List<IWheelFrame> getBallLayFramesForTurboMode(int from) {
        List<IWheelFrame> res = new ArrayList<>(pocketsFramesCount);

        for (int i = 0; i < pocketsFramesCount; i++) {
            // The ball frame wraps at the pockets frame count, offset by from. The pockets frame
            // advances one step per record from the animation's current pockets frame.
            int ballFrame = (i + from) % pocketsFramesCount;
            int pocketsFrame = getNextPocketsFrame(res, wheelAnimation.getCurrentPocketsFrame());
            int centerFrame = calculateCenterFrame(pocketsFrame);
            int turretFrame = calculateTurretFrame(pocketsFrame);
            res.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BallState.BALL_LAY));
        }
        return res;
    }

    protected List<IWheelFrame> getBallLayFrames(List<IWheelFrame> ballFallFrames) {
        List<IWheelFrame> res = new ArrayList<>(pocketsFramesCount);
        for (int ballFrame = 0; ballFrame < pocketsFramesCount; ballFrame++) {
            // The first lying record continues from the last record of the fall list, which must
            // therefore be non-empty; later records continue from this list.
            int pocketsFrameNext = getNextPocketsFrame(res.isEmpty() ? ballFallFrames : res);
            int centerFrameNext = calculateCenterFrame(pocketsFrameNext);
            int turretFrameNext = calculateTurretFrame(pocketsFrameNext);
            res.add(getWheelFrame(ballFrame, centerFrameNext, pocketsFrameNext, turretFrameNext, BallState.BALL_LAY));
        }
        return res;
    }

    protected List<IWheelFrame> getBallCircleFrames(int ballStartFrame, int circuntus) {
        // Only an initial capacity; the list grows past it as lap records and the later fall
        // records are added.
        int framesCapacity = (circuntus - 1) * ballCircleFramesCount + ballFallFramesCount;
        List<IWheelFrame> res = new ArrayList<>(framesCapacity);

        // Only the first lap starts at ballStartFrame; later laps run the full sprite from frame
        // 0.
        for (int circuntusIndex = 1; circuntusIndex <= circuntus; circuntusIndex++) {
            int startframe = 0;
            if (circuntusIndex == 1) {
                startframe = ballStartFrame;
            }
            for (int ballFrame = startframe; ballFrame < ballCircleFramesCount; ballFrame++) {
                // The first record takes the pockets frame after the animation's current one, and
                // each later record steps one further, wrapping at the turn length.
                int pocketsFrameNext = getNextPocketsFrame(res, wheelAnimation.getCurrentPocketsFrame());
                int centerFrameNext = calculateCenterFrame(pocketsFrameNext);
                int turretFrameNext = calculateTurretFrame(pocketsFrameNext);
                res.add(getWheelFrame(ballFrame, centerFrameNext, pocketsFrameNext, turretFrameNext, BallState.BALL_CIRCLE));
            }
        }
        return res;
    }

    /**
     * Appends the fall records to the given list and returns that same list, so the result holds
     * the circle records followed by the fall records.
     */
    protected List<IWheelFrame> getBallFallFrames(List<IWheelFrame> res) {
        for (int ballFrame = 0; ballFrame < ballFallFramesCount; ballFrame++) {
            int pocketsFrameNext = getNextPocketsFrame(res, wheelAnimation.getCurrentPocketsFrame());
            int centerFrameNext = calculateCenterFrame(pocketsFrameNext);
            int turretFrameNext = calculateTurretFrame(pocketsFrameNext);
            res.add(getWheelFrame(ballFrame, centerFrameNext, pocketsFrameNext, turretFrameNext, BallState.BALL_FALL));
        }
        return res;
    }

    protected int getNextPocketsFrame(List<IWheelFrame> frames, int startPocketsFrame) {
        if (!frames.isEmpty()) {
            return getNextPocketsFrame(frames);
        } else {
            return getNextPocketsFrame(startPocketsFrame);
        }
    }

    protected int getNextPocketsFrame(List<IWheelFrame> frames) {
        return getNextPocketsFrame(getLastWheelFrame(frames).getPocketsFrame());
    }

    protected int getNextPocketsFrame(int pocketsFrame) {
        // E.g. with 370 frames, 369 wraps to 0.
        return (pocketsFrame + 1) % pocketsFramesCount;
    }

    protected IWheelFrame getLastWheelFrame(List<IWheelFrame> frames) {
        return frames.get(frames.size() - 1);
    }

    protected int calculateCenterFrame(int pocketsFrameNext) {
        // Repeats with a shorter period than the pockets sprite; e.g. with a 37-frame center,
        // pockets frame 40 shows center frame 3.
        return pocketsFrameNext % centerFramesCount;
    }

    protected int calculateTurretFrame(int pocketsFrameNext) {
        return pocketsFrameNext % turretFramesCount;
    }

    @Override
    public TweenAnimation getZoomAnimation() {
        return zoomAnimation;
    }

    /**
     * Non-static inner class, so show() reaches the widget's sprites and the shared
     * currentBallSprite.
     */
    public class SpriteWheelFrame implements IWheelFrame {
        protected int ballFrame;
        protected int centerFrame;
        protected int pocketsFrame;
        protected int turretFrame;
        protected IBallState state;

        @Override
        public void set(int ballFrame, int centerFrame, int pocketsFrame, int turretFrame, IBallState state) {
            this.ballFrame = ballFrame;
            this.centerFrame = centerFrame;
            this.pocketsFrame = pocketsFrame;
            this.turretFrame = turretFrame;
            this.state = state;
        }

        @Override
        public void show() {
            // Each layer is optional and is skipped when its sprite was not found.
            if (pocketsSprite != null) {
                pocketsSprite.setCurrentFrame(pocketsFrame);
            }

            if (centerSprite != null) {
                centerSprite.setCurrentFrame(centerFrame);
            }

            if (turretSprite != null) {
                turretSprite.setCurrentFrame(turretFrame);
            }

            if (!state.isIdle()) {
                Sprite sprite;
                if (state == BallState.BALL_FALL) {
                    sprite = ballSprites.get(state.id() + fallSuffix);
                } else {
                    sprite = ballSprites.get(state.id());
                }

                // When the ball sprite changes, all ball sprites are hidden first so that only one
                // is visible; an unchanged sprite only gets a new frame index.
                if (currentBallSprite == null || !sprite.equals(currentBallSprite)) {
                    Widgets.setVisible(false, ballSprites.values());
                    currentBallSprite = sprite;
                    currentBallSprite.setVisible(true);
                }
                currentBallSprite.setCurrentFrame(ballFrame);

            } else {
                // Idle hides every ball sprite but leaves currentBallSprite as it was.
                Widgets.setVisible(false, ballSprites.values());
            }
        }

        @Override
        public int getPocketsFrame() {
            return pocketsFrame;
        }

        @Override
        public IBallState getState() {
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

        public int getBallFrame() {
            return ballFrame;
        }

        public int getCenterFrame() {
            return centerFrame;
        }

        public int getTurretFrame() {
            return turretFrame;
        }
    }
}

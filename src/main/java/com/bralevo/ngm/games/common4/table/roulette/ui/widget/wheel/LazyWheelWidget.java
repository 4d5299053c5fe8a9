/*
 * Wheel widget that can run before its wheel atlases are loaded. Until every listed lazy image
 * reports ready, the wheel animation stays stopped, and a stop request only places the static
 * ball-lay sprite on the target pocket and runs the callback. Once loading finishes, the animated
 * sprites replace the static widgets, and if a stop happened meanwhile, a lay-only animation for
 * that pocket is started. For each real spin, a fall trajectory is picked from the
 * "ball_fall_deviations" config, and its spin and lay shifts offset the ball frames in the circle,
 * lay and distance calculations.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LazyWheelWidget extends SpriteNewWheelWidget {

    protected static final String KEY_LAZY_ASSETS_IDS = "lazy_assets_ids";
    protected static final String BALL_FALL_DEVIATIONS = "ball_fall_deviations";
    protected static final String KEY_TURBO_BALL_FALL_ACCURACY = "turbo_ball_fall_accuracy";

    /**
     * Sentinel for presetTrajectory meaning that a trajectory is chosen at random on each spin.
     */
    protected static final int RANDOM = -1;

    protected int ballSpinShift;
    protected int ballLayShift;

    protected List<String> images;
    protected Map<String, FallAnimationConfig> fallSuffixMap;
    protected boolean lazyResourcesHandlersInitialized;

    /**
     * Frames added to the pocket frame when the static lay sprite is placed; it stays 0 unless the
     * config sets it.
     */
    protected int turboBallFallAccuracy;
    protected boolean wheelAnimationLoaded;


    protected Widget staticPockets, staticCenter;
    protected Sprite ballLaySprite;
    /**
     * -1 means no stop happened in static mode; otherwise it holds the pocket to resume at once
     * loading is done.
     */
    protected int lastPocketInStaticMode = -1;
    /**
     * Index into the key list of fallSuffixMap in its HashMap iteration order, not a key itself.
     */
    protected int currentTrajectory;
    protected int presetTrajectory = RANDOM;


    /**
     * Turbo mode always uses index 0. Otherwise the index is presetTrajectory, or a random one in
     * [0, size) when that is RANDOM. The chosen key becomes fallSuffix, and its config supplies
     * both shifts. This requires fallSuffixMap to be set and non-empty.
     */
    protected void generateFallSuffix() {
        List<String> suffixes = new ArrayList<>(fallSuffixMap.keySet());
        if (RouletteGame.settings().isTurbo()) {
            currentTrajectory = 0;
        } else {
            currentTrajectory = presetTrajectory == RANDOM ? new Random().nextInt(suffixes.size()) : presetTrajectory;
        }
        fallSuffix = suffixes.get(currentTrajectory);
        ballSpinShift = fallSuffixMap.get(fallSuffix).getSpinShift();
        ballLayShift = fallSuffixMap.get(fallSuffix).getLayShift();
    }


    /**
     * Each field of the deviations object becomes one FallAnimationConfig, under the same key.
     */
    protected Map<String, FallAnimationConfig> parseFallSuffixMap(JMObject<JMNode> src) {
        Map<String, FallAnimationConfig > map = new HashMap<>();
        JMObject deviations = (JMObject) src.get(BALL_FALL_DEVIATIONS);
        for (String key : (Iterable<String>)deviations.fields()) {
            map.put(key, new FallAnimationConfig((JMObject) deviations.get(key)));

        }
        return map;
    }

    protected void initFallSuffix() {
        if (fallSuffix == null || fallSuffix.isEmpty()) {
            fallSuffix = "_1";
        }
    }

    /**
     * initFallSuffix runs before super.setup so that fallSuffix already holds a value while the
     * superclass setup runs. Each optional key is read only if it is present, so on a repeated
     * setup an absent key leaves the earlier value in place.
     */
    @Override
    public void setup(JMObject<JMNode> src) {
        initFallSuffix();
        super.setup(src);
        staticPockets = (Widget) lookup("static_pockets");
        staticCenter = (Widget) lookup("static_center");
        if (src.contains(KEY_LAZY_ASSETS_IDS)) {
            images = JMM.stringCollection((JMArray)src.get(KEY_LAZY_ASSETS_IDS), new ArrayList<>());
        }
        if (src.contains(BALL_FALL_DEVIATIONS)) {
            fallSuffixMap = parseFallSuffixMap(src);
        }
        if (src.contains(KEY_TURBO_BALL_FALL_ACCURACY)) {
            turboBallFallAccuracy = src.getInt(KEY_TURBO_BALL_FALL_ACCURACY);
        }
        // The lay sprite is fetched by the plain state id, with no suffix.
        ballLaySprite = (Sprite) ballSprites.get(BallState.BALL_LAY.id());

        // This flag makes sure the ready handlers are added to the images only once, however often
        // setup is called.
        if (!lazyResourcesHandlersInitialized) {
            initOnLazyResourcesLoadedHandlers();
            lazyResourcesHandlersInitialized = true;
        }
    }

    /**
     * Shows either the animated pocket and centre sprites or the static widgets, never both.
     */
    public void setEnableAnimations(boolean enable) {
        pocketsSprite.setVisible(enable);
        centerSprite.setVisible(enable);
        staticPockets.setVisible(!enable);
        staticCenter.setVisible(!enable);
    }

    /**
     * One handler instance is shared by every image. It wraps a DelayedHandler built with one less
     * than the image count, so images must have been set by setup.
     */
    public void initOnLazyResourcesLoadedHandlers() {
        Handler<LoadableResource> onAtlasReady = createOnAtlasReadyHandler(createOnWheelReadyHandler(images.size() - 1));
        for (String image : images) {
            Resources.image(image).addReadyHandler(onAtlasReady);
        }
    }

    public boolean isWheelAnimationLoaded() {
        return wheelAnimationLoaded;
    }

    /**
     * When loaded, the fall sprite for this spin is chosen first, so that ballFallFramesCount
     * matches it before the superclass builds the stop frames.
     */
    @Override
    public void stopAt(int pocketNumberToStop, Runnable onStop) {
        if (isWheelAnimationLoaded()) {
            chooseBallFallAnimation();
            super.stopAt(pocketNumberToStop, onStop);
        } else {
            stopAtWithNonReadyWheel(pocketNumberToStop, onStop);
        }
    }

    /**
     * Builds lay frames starting at the pocket's frame plus ballFallAccuracy, for example
     * framesPerPocket 2.0 and index 5 give frame 10 plus the accuracy. It then resets the shared
     * animation with no fall frames and ballLaying true, so it plays the lay phase only.
     */
    public SpriteNewWheelAnimation getLayAnimationAfterStaticMode(int pocketNumberToStop) {
        List<IWheelFrame> ballLayFrames = getBallLayFramesForTurboMode((int) (framesPerPocket * pocketNumbers.indexOf(pocketNumberToStop)) + ballFallAccuracy);
        wheelAnimation.setup(null, true, null, ballLayFrames);
        return wheelAnimation;
    }

    protected void chooseBallFallAnimation() {
        generateFallSuffix();
        // The sprite key is the state id plus the suffix, for example "ball_fall" plus "_1".
        Sprite ballFallSprite = (Sprite)ballSprites.get(BallState.BALL_FALL.id() + fallSuffix);
        ballFallFramesCount = ballFallSprite.getFramesCount();
    }

    protected void stopAtWithNonReadyWheel(int pocketNumberToStop, Runnable onStop) {
        // Remembered so that the ready handler can continue from this pocket once the atlases
        // load.
        lastPocketInStaticMode = pocketNumberToStop;

        ballLaySprite.setVisible(true);

        // The product is truncated to an int before the accuracy offset is added.
        int currentPocketFrame = (int)(framesPerPocket * pocketNumbers.indexOf(pocketNumberToStop));

        ballLaySprite.setCurrentFrame(currentPocketFrame + turboBallFallAccuracy);

        getStopAnimationForNonReadyWheel(onStop).start();

    }

    /**
     * A sequence holding only the callback, so onStop runs through the animation system and not
     * straight from stopAt.
     */
    protected Animation getStopAnimationForNonReadyWheel(Runnable onStop) {
        Animation.Sequence animation = new Animation.Sequence();
        animation.addAction(onStop);
        return animation;
    }


    protected DelayedHandler createOnWheelReadyHandler(int count) {
        return new DelayedHandler(count) {
            @Override
            public void onFinish() {
                Logger.info("[LazyWheelWidget] alases are loaded");
                wheelAnimationLoaded = true;
                setEnableAnimations(true);

                if (lastPocketInStaticMode > -1) {
                    wheelAnimation = getLayAnimationAfterStaticMode(lastPocketInStaticMode);
                }
                wheelAnimation.start();
            }
        };
    }

    protected Handler<LoadableResource> createOnAtlasReadyHandler(Runnable onSuccessAction) {
        return new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource resource) {
                // Runs the wrapped action each time any image reports ready.
                if (onSuccessAction != null) {
                    onSuccessAction.run();
                }
            }
        };
    }

    @Override
    protected void setupWheelAnimation() {
        super.setupWheelAnimation();
        // Stopped right after setup so that nothing animates until the atlases are ready.
        wheelAnimation.stop();
    }

    @Override
    protected List<IWheelFrame> getBallCircleFrames(int layFrame, int layCount) {
        int framesTotal = ballCircleFramesCount * (layCount - 1) + ballFallFramesCount;
        List<IWheelFrame> getBallCircleFrames = new ArrayList<>(framesTotal);
        for (int i = 1; i <= layCount; i++) {
            int start = i == 1 ? layFrame : 0;
            for (int j = start; j < ballCircleFramesCount; j++) {
                int nextPocketsFrame = getNextPocketsFrame(getBallCircleFrames, wheelAnimation.getCurrentPocketsFrame());
                int centerFrame = calculateCenterFrame(nextPocketsFrame);
                int turretFrame = calculateTurretFrame(nextPocketsFrame);
                int ballFrame = getNormalizedSpriteFrame(ballCircleFramesCount, ballSpinShift + j);
                getBallCircleFrames.add(getWheelFrame(ballFrame, centerFrame, nextPocketsFrame, turretFrame, BallState.BALL_CIRCLE));
            }
        }
        return getBallCircleFrames;
    }

    @Override
    protected int computeDistance(int ballFallSpriteFrame, int currentPocketsFrame) {
        // ballFallSpriteFrame must be the frame that IS SHOWN at the moment the ball lays.
        // shift it back for the whole frame range length to mitigate negative number case.
       return super.computeDistance(getNormalizedSpriteFrame(pocketsSprite.getFramesCount(),
                ballFallSpriteFrame - ballLayShift), currentPocketsFrame);
    }

    @Override
    protected List<IWheelFrame> getBallLayFrames(List<IWheelFrame> ballFallFrames) {
        List<IWheelFrame> ballLayFrames = new ArrayList<>(pocketsFramesCount);
        for (int i = 0; i < pocketsFramesCount; i++) {
            int ballFrame = getNormalizedSpriteFrame(pocketsFramesCount, ballLayShift + i);
            int pocketsFrame = ballLayFrames.isEmpty() ? getNextPocketsFrame(ballFallFrames)
                    : getNextPocketsFrame(ballLayFrames);
            int centerFrame = calculateCenterFrame(pocketsFrame);
            int turretFrame = calculateTurretFrame(pocketsFrame);
            ballLayFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BallState.BALL_LAY));
        }
        return ballLayFrames;
    }

    @Override
    public void playBallCircleSound() {
        if (isWheelAnimationLoaded()) {
            super.playBallCircleSound();
        }
    }

    // wraps a frame index that ran past either end of the sprite back into range
    protected int getNormalizedSpriteFrame(int framesCount, int frame) {
        if (frame >= framesCount) {
            return frame % framesCount;
        }
        if (frame < 0) {
            return framesCount + frame;
        }
        return frame;
    }

    /**
     * Per-trajectory shifts; a key that is absent leaves its shift at 0.
     */
    public class FallAnimationConfig {
        protected int spinShift;
        protected int layShift;

        public FallAnimationConfig() {
        }

        public FallAnimationConfig(JMObject<JMNode> src) {
            if (src.contains("lay_shift")) {
                layShift = src.getInt("lay_shift");
            }
            if (src.contains("spin_shift")) {
                spinShift = src.getInt("spin_shift");
            }
        }

        public int getLayShift() {
            return layShift;
        }

        public int getSpinShift() {
            return spinShift;
        }
    }

}

/*
 * Animates a roulette result in two sprite phases: a looping ball-circle sprite plays while the
 * result-specific ball-fall sprite and its sound load, then the ball-fall sprite plays, then the
 * result widget shows. stopAt drives it, and turbo mode skips straight to the result. The circle
 * phase ends when the minimum delay, the sprite load and the sound pool have all reported in
 * through delayedAnimationHandler, or when the maximum delay fires. A click while animating
 * cancels the run and shows the result; animationState and loadState are the flags the deferred
 * callbacks check.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic;

import static com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic.DynamicWheelWidget.AnimationState.*;
import static com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic.DynamicWheelWidget.LoadState.*;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.Random;

public class DynamicWheelWidget extends WheelAdapter {

    protected static final String KEY_MIN_CIRCLE_DELAY = "min_circle_delay";
    protected static final String KEY_MAX_CIRCLE_DELAY = "max_circle_delay";
    protected static final String KEY_SPRITE_PREFIX = "sprite.prefix";
    protected static final String KEY_WIN_PREFIX = "win.prefix";

    protected static final String SOUND_PREFIX = "sound_";

    protected final Log log = Logger.getLogger("DynamicWheel");
    protected final Random random = new Random();
    protected final DynamicSpriteLoader spriteLoader = new DynamicSpriteLoader();

    protected Sprite ballCircleSprite;
    protected Sprite ballFallSprite;
    protected DynamicResultWidget resultWidget;

    protected int winNumber;
    protected Runnable endAction;
    /**
     * Sprite id picked for the current spin; the sprite load and the sound preparation both read
     * it, so they use the same variant.
     */
    private String currentSpriteId;

    protected int minCircleDelay;
    protected int maxCircleDelay;
    protected boolean initialized;

    protected String spritePrefix = "shot_";
    protected String winPrefix = "winning.";

    protected AudioPool audioPool;
    protected Sound currentBallFallSound;

    protected Timer.Handle maxDelayHandle;
    protected DelayedHandler delayedAnimationHandler;

    protected LoadState loadState = IDLE;
    protected AnimationState animationState = NOT_ANIMATING;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        ballCircleSprite = (Sprite) lookup("ball_circle");
        ballFallSprite = (Sprite) lookup("ball_fall");

        resultWidget = (DynamicResultWidget) lookup("result");

        // setup can run more than once; lookups are refreshed each time, but init runs only on the
        // first call.
        if (!initialized) {
            initialized = true;
            init(config);
        }
    }

    protected void init(JMObject<JMNode> config) {
        // Shows 0 until the first spin sets a result.
        resultWidget.setWinningNumber(0);

        minCircleDelay = config.getInt(KEY_MIN_CIRCLE_DELAY);
        maxCircleDelay = config.getInt(KEY_MAX_CIRCLE_DELAY);

        if (config.contains(KEY_SPRITE_PREFIX)) {
            spritePrefix = config.getString(KEY_SPRITE_PREFIX);
        }

        if (config.contains(KEY_WIN_PREFIX)) {
            winPrefix = config.getString(KEY_WIN_PREFIX);
        }

        setOnClick(getClickHandler());
    }

    private Handler<ClickEvent> getClickHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Clicks outside an active circle or fall phase are ignored.
                if (isNotAnimating()) {
                    return;
                }

                final Sprite sprite;
                if (animationState == BALL_CIRCLE) {
                    sprite = ballCircleSprite;
                    RouletteSound.BALL_CIRCLE.stop();
                } else {
                    sprite = ballFallSprite;
                    stopBallFallSound();
                }

                sprite.stopSpriteAnimation();
                // onAnimationEnd sets FINISHING, and the CANCELED set after it replaces that, so
                // pending load callbacks and the fall animation's end handler see CANCELED and
                // return early.
                onAnimationEnd();
                unloadSprite();
                animationState = CANCELED;
                // Cancelling the max-delay timer keeps it from calling onBallCircleEnd after the
                // skip.
                maxDelayHandle.cancel();
            }
        };
    }

    private boolean isNotAnimating() {
        return animationState == NOT_ANIMATING || animationState == CANCELED || animationState == FINISHING;
    }

    @Override
    public void stopAt(int winNumber, Runnable animationEnd) {
        this.winNumber = winNumber;
        this.endAction = animationEnd;
        // Clears the state left by the previous spin, so onAnimationEnd, which returns early on
        // FINISHING, can run again.
        this.animationState = NOT_ANIMATING;
        if (RouletteGame.settings().isTurbo()) {
            onAnimationEnd();
            return;
        }
        animateWheel();
    }

    private void animateWheel() {
        loadState = IDLE;
        // With the default prefix and winNumber 17, this gives "shot_17_1" or "shot_17_2".
        currentSpriteId = getSpriteId(winNumber);
        startBallCircle();

        // Loading and sound preparation are deferred to a later tick, after the circle animation
        // has started.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                loadSprite();
                prepareSound();
            }
        });

        // These runnables read delayedAnimationHandler when they run, not when they are scheduled,
        // so assigning the handler at the end of this method still reaches them.
        Project.runAfter(minCircleDelay, new Runnable() {
            @Override
            public void run() {
                delayedAnimationHandler.run();
            }
        });

        // Fallback: the circle phase ends at maxCircleDelay even if the other signals are late.
        // The handle is kept so an early finish or a click can cancel it.
        maxDelayHandle = Project.runAfter(maxCircleDelay, new Runnable() {
            @Override
            public void run() {
                onBallCircleEnd();
            }
        });

        // Receives run() from three sources: the minCircleDelay timer, onLoadFinished and the
        // audio pool's ready handler.
        delayedAnimationHandler = new DelayedHandler(2) {
            @Override
            public void onFinish() {
                // A skipped or already finished spin must not move on to the fall phase.
                if (isNotAnimating()) {
                    return;
                }
                maxDelayHandle.cancel();

                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        onBallCircleEnd();
                    }
                });
            }
        };
    }

    protected void loadSprite() {
        // If the spin was skipped before this deferred call, nothing is loaded and loadState stays
        // IDLE.
        if (animationState == CANCELED) {
            return;
        }
        loadState = IN_PROGRESS;
        String spriteId = currentSpriteId;
        spriteLoader.loadImages(ballFallSprite, spriteId, new Callback<Sprite>() {
            @Override
            public void onSuccess(Sprite result) {
                loadState = FINISHED;
                onLoadFinished(result);
            }

            @Override
            public void onFailure(Throwable e) {
                loadState = FAILED;
                onLoadFailed(e);
            }
        });
    }

    protected String getSpriteId(int number) {
        // Chooses variant 1 or 2.
        int variant = 1 + random.nextInt(2);
        return spritePrefix + number + "_" + variant;
    }

    protected void onLoadFinished(Sprite sprite) {
        delayedAnimationHandler.run();
    }

    protected void onLoadFailed(Throwable e) {
        // Only logs; loadState FAILED makes onBallCircleEnd skip the fall phase.
        log.error("failed to load sprite for number " + winNumber + ", cause: " + e);
    }

    protected void startBallCircle() {
        hideWinNumber();
        animationState = BALL_CIRCLE;
        // Propagation stays off for the whole animation and is restored in onAnimationEnd.
        setPropagative(false);
        ballCircleSprite.setOpacity(1F);
        ballCircleSprite.setVisible(true);
        ballCircleSprite.startSpriteAnimation();
        RouletteSound.BALL_CIRCLE.loop();
    }

    protected void stopBallCircle(Runnable onFinish) {
        ballCircleSprite.stopSpriteAnimation();
        RouletteSound.BALL_CIRCLE.stop();

        // A null onFinish is allowed; after a cancel, the sprite and sound are still stopped, but
        // nothing follows.
        if (onFinish != null && animationState != CANCELED) {
            onFinish.run();
        }
    }

    protected void onBallCircleEnd() {
        stopBallCircle(new Runnable() {
            @Override
            public void run() {
                // Only a completed sprite load leads to the fall phase, started on a later tick;
                // IDLE, IN_PROGRESS or FAILED end the spin with the result directly.
                if (loadState == FINISHED) {
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            startBallFall();
                        }
                    });
                } else {
                    log.warn("loading was not finished, skipping ball fall animation");
                    ballCircleSprite.setVisible(false);
                    unloadSprite();
                    onAnimationEnd();
                }
            }
        });
    }

    protected void startBallFall() {
        // Covers a click that lands between scheduling and this deferred call.
        if (animationState == CANCELED) {
            return;
        }
        ballFallSprite.setVisible(true);
        ballCircleSprite.setVisible(false);
        ballFallSprite.startSpriteAnimation(new AnimationHandler() {
            @Override
            public void onEnd() {
                if (animationState == CANCELED) {
                    return;
                }
                stopBallFallSound();
                unloadSprite();
                onAnimationEnd();
            }
        });
        // The sound was fetched in prepareSound. The state becomes BALL_FALL only after the
        // animation and sound start, and from then on a click stops the fall sprite and sound
        // instead of the circle ones.
        currentBallFallSound.play();
        animationState = BALL_FALL;
    }

    protected void onAnimationEnd() {
        // Makes the end idempotent: the first caller in a spin shows the result and runs
        // endAction, and later callers return here.
        if (animationState == FINISHING) {
            return;
        }

        animationState = FINISHING;
        setPropagative(true);
        setWinNumber();
        resultWidget.setOpacity(1f);
        showWinNumber();

        if (endAction != null) {
            endAction.run();
        }
    }

    protected void setWinNumber() {
        resultWidget.setWinningNumber(winNumber);
    }

    protected void showWinNumber() {
        resultWidget.setOpacity(1F);
    }

    protected void hideWinNumber() {
        resultWidget.setOpacity(0F);
    }

    /**
     * Hides the fall sprite and releases its images, so the loader accepts the next spin's sprite.
     */
    protected void unloadSprite() {
        ballFallSprite.setVisible(false);
        spriteLoader.unload();
    }

    protected void prepareSound() {
        String spriteId = currentSpriteId;

        // The pool is looked up by the same id as the sprite, and the fall sound by "sound_" plus
        // that id, such as "sound_shot_17_2".
        audioPool = Audio.getConfig().getPool(spriteId);
        audioPool.prepare();
        audioPool.addReadyHandler(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource resource) {
                delayedAnimationHandler.run();
            }
        });
        currentBallFallSound = Audio.getConfig().getSound(SOUND_PREFIX + spriteId);
    }

    protected void stopBallFallSound() {
        // Resets the whole pool rather than a single sound, and drops the reference set in
        // prepareSound.
        audioPool.reset();
        currentBallFallSound = null;
    }

    /**
     * The normal order is NOT_ANIMATING, BALL_CIRCLE, BALL_FALL, FINISHING; CANCELED is set only
     * by a click and makes the deferred steps return early.
     */
    protected enum AnimationState {
        NOT_ANIMATING, BALL_CIRCLE, BALL_FALL, FINISHING, CANCELED
    }

    /**
     * IDLE at the start of each spin, IN_PROGRESS while loading, then FINISHED or FAILED from the
     * loader callback.
     */
    protected enum LoadState {
        IDLE, IN_PROGRESS, FINISHED, FAILED
    }
}

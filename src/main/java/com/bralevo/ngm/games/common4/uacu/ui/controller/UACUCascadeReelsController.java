/*
 * Extends the cascade reels controller with UACU timing: start and stop order and per-reel fall
 * delays come from a UACUCascadeReelsRotationConfig. Each reel also plays a fall sound when a
 * symbol bumps. When a cascade anticipation is available, nextWave builds a sequence that runs
 * alongside the falling reels. That sequence starts and stops anticipation per reel and disables
 * stopping for a configured timeout. setCascadeAnticipation must be called for any anticipation to
 * happen.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.uacu.audio.UACUSounds;
import com.bralevo.ngm.games.common4.uacu.model.ICascadeAnticipation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUCascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUCascadeReel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class UACUCascadeReelsController extends CascadeReelsController {

    /**
     * Remains null until setCascadeAnticipation is called, and while it is null nextWave and
     * stopAnticipation skip anticipation.
     */
    private ICascadeAnticipation cascadeAnticipation;
    /**
     * Reused for every wave and cleared at the start of each anticipating wave.
     */
    private Animation.Sequence antcpSeq = new Animation.Sequence();

    public UACUCascadeReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }

    @Override
    public void setConfig(ReelsRotationConfig config) {
        super.setConfig(config);
        // Start and stop order are refreshed from each new config, which must be a
        // UACUCascadeReelsRotationConfig.
        updateOrder();
    }

    @Override
    protected void configure() {
        super.configure();
        for (int i=0; i<reels.size(); i++) {
            // The loop index is copied into a final local so each handler reports its own reel.
            final int reelIndex = i;
            reels.get(i).addEventHandler(CascadeReel.SymbolBumpEvent.class, new Handler<CascadeReel.SymbolBumpEvent>() {
                @Override
                public void handle(CascadeReel.SymbolBumpEvent event) {
                    symbolBump(reelIndex, event.getPosition());
                }
            });
        }
    }

    protected void symbolBump(int reelIndex, int position) {
        UACUSounds.SYMBOL_FALL.play();
    }

    private void updateOrder() {
        reelsStartOrder = ((UACUCascadeReelsRotationConfig)rotationConfig).getStartOrder();
        reelsStopOrder = ((UACUCascadeReelsRotationConfig)rotationConfig).getStopOrder();
    }

    @Override
    public void nextWave() {
        UACUCascadeReelsRotationConfig cascadeConfig = (UACUCascadeReelsRotationConfig) rotationConfig;

        // Anticipation needs both an anticipation object and its own availability check to pass.
        final boolean anticipating = cascadeAnticipation != null && cascadeAnticipation.isAvailable();
        int delay = cascadeConfig.getNextWaveDelay();
        // Anticipating waves may use a different fall order. A null order means reels fall left to
        // right, and a non-null order needs at least one entry per reel.
        final List<Integer> fallOrder = anticipating ?
                cascadeConfig.getAntcpFallOrder() : cascadeConfig.getFallOrder();
        if (anticipating) {
            antcpSeq.clear();
            // The sequence starts with the same base delay as the reels, so its actions line up
            // with the reel timings.
            antcpSeq.addDelay(delay);
            antcpSeq.addAction(new Runnable() {
                @Override
                public void run() {
                    cascadeAnticipation.startAnticipation();
                    disableTemporarily();
                }
            });
        }
        int i = 0;
        for (int j = 0; j < reels.size(); j++) {
            int reelIndex = fallOrder != null ? fallOrder.get(j) : j;
            final UACUCascadeReel reel = (UACUCascadeReel) reels.get(reelIndex);
            // only reels with missing symbols take part in the wave
            if (reel.getDisplayedSymbols().size() < reel.getVisibleCount()) {
                // i counts only reels that take part, so the first falling reel uses delay index 1
                // whatever its position.
                i++;
                int reelDelay = anticipating ? cascadeConfig.getAntcpNextReelStopDelay(i)
                        : cascadeConfig.getNextReelStopDelay(i);
                // Delays add up: a base of 100 with per-reel delays of 50 makes the first two
                // falling reels start at 150 and 200.
                delay += reelDelay;
                final int index = reelIndex;
                if (anticipating) {
                    // Reels flagged for anticipation get start and stop actions around their
                    // delay, while other reels only add the delay so later steps stay aligned.
                    if (cascadeAnticipation.getReelsAnticipation()[reelIndex]) {
                        antcpSeq.addAction(new Runnable() {
                            @Override
                            public void run() {
                                cascadeAnticipation.startAnticipation(index);
                            }
                        });
                        antcpSeq.addDelay(reelDelay);
                        antcpSeq.addAction(new Runnable() {
                            @Override
                            public void run() {
                                cascadeAnticipation.stopAnticipation(index);
                            }
                        });
                    } else {
                        antcpSeq.addDelay(reelDelay);
                    }
                }

                reel.nextWave(delay);
            }
        }
        if (anticipating) {
            antcpSeq.addAction(new Runnable() {
                @Override
                public void run() {
                    cascadeAnticipation.stopAnticipation();
                }
            });
            antcpSeq.start();
        }
        // After scheduling, stopping is allowed again unless regulations disable spin stop.
        setDisabled(GameContext.regulations().isSpinStopDisabled());
    }

    @Override
    protected void stopAnticipation() {
        // Also stops the anticipation sequence so no pending per-reel actions run after
        // anticipation ends.
        if (cascadeAnticipation != null) {
            cascadeAnticipation.stopAnticipation();
            antcpSeq.stop();
        }
    }

    /**
     * Per-reel anticipation from the base class is left empty here, and cascade anticipation runs
     * through the sequence built in nextWave.
     */
    @Override
    protected void processAnticipation(int reelIndex) {
    }

    /**
     * Blocks stopping for the configured anticipation timeout, then restores the setting required
     * by regulations.
     */
    protected void disableTemporarily() {
        setDisabled(true);
        Project.runAfter(GameContext.config(UACUConfiguration.class).getAnticipationTimeout(), new Runnable() {
            @Override
            public void run() {
                setDisabled(GameContext.regulations().isSpinStopDisabled());
            }
        });
    }

    public ICascadeAnticipation getCascadeAnticipation() {
        return cascadeAnticipation;
    }

    public void setCascadeAnticipation(ICascadeAnticipation cascadeAnticipation) {
        this.cascadeAnticipation = cascadeAnticipation;
    }
}

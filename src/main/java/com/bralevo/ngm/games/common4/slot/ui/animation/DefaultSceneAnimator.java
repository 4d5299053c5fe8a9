/*
 * Animates the slot UI's bottom-area transitions: entering, stopping and finishing autoplay,
 * entering and leaving the free spin bonus, reel and turbo flashes, and temporary info messages.
 * Most transitions are built the same way. A hide step slides the bottom container down by the
 * bottom panel's height while panels are hidden. A show step applies a named UI state, brings
 * panels back and slides the container back to zero. Each running animation is kept in one channel
 * field, so the next call on that channel can stop it first. setUI must be called before the
 * transition, flash-shortcut and message methods, because they dereference ui.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.core.ui.widgets.ExpandingPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

/**
 * Default UI animator class.
 * 
 */
public class DefaultSceneAnimator implements SlotSceneAnimator {

    /**
     * Shared do-nothing animation that fills every channel field at the start, so stop() can be
     * called on a channel before any real animation has been assigned.
     */
    private final Animation NOOP = new Animation.Noop();

    /**
     * Null until setUI runs or the UI-taking constructor is used.
     */
    protected DefaultUI ui;
    /**
     * Each of these fields holds the latest animation of one channel; startAutoplay, stopAutoplay,
     * startFreeSpinBonus, stopFreeSpinBonus, showTempMessage and animateFlash stop the previous
     * value before replacing it.
     */
    protected Animation flash = NOOP;
    protected Animation autoplay = NOOP;
    protected Animation messages = NOOP;
    protected Animation fsb = NOOP;

    public DefaultSceneAnimator() {
        // The handler is registered once per instance; a StopAllAnimationsEvent reaches cancelAll,
        // which stops only the autoplay channel.
        GameContext.addDisposableHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                cancelAll();
            }
        });
    }

    public DefaultSceneAnimator(DefaultUI ui) {
        // Chains to the no-arg constructor so the stop-all handler is registered here too.
        this();
        setUI(ui);
    }

    public void setUI(DefaultUI ui) {
        this.ui = ui;
    }

    /**
     * The callback runs at the midpoint of the slide, once panels are hidden, and is called
     * without a null check, so it must not be null.
     */
    @Override
    public void startAutoplay(final Runnable callback) {
        autoplay.stop();
        // The same duration drives the panel hide/show calls and the container slide.
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

        final ExpandingPanel ap = ui.getAutoplay();
        final ReversePanel bc = ui.getBetControls();
        BottomPanel bottomPanel = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();

        Animation hide = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                ap.minimize();
                bc.hide(duration, null);
            }
        },//
                new SFX.Translate(bpCnt).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()//
                );

        Animation show = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                callback.run();
                // Autoplay state is read after the callback, so it reflects any change the
                // callback made; if autoplay did not begin, the bet controls simply come back.
                if (SlotGame.state().isAutoPlay()) {
                    ui.applyState("autoplay");
                    ui.updateMessage();
                    SymbolAnimator.startImmediately((Animation) ui.getButtons().getAnimator("autoplay.stop").show());
                } else {
                    bc.show(duration, null);
                }
            }
        },//
                new SFX.Translate(bpCnt).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()//
                );

        // Stopping the sequence also forces its state to INACTIVE after the superclass stop.
        final Animation animation = new Animation.Sequence(hide, show) {
            @Override
            public void stop() {
                super.stop();
                setState(Animation.State.INACTIVE);
            }
        };
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Disabling the stop button is deferred through Project.runLater instead of being
                // done inside onStart.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ui.getButtons().getButton("autoplay.stop").setInteractive(false);
                    }
                });
            }

            @Override
            public void onEnd() {
                // The handler detaches itself before cleanup, tying this end logic to a single run
                // of this animation.
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                // Resets the container to its resting position, wherever the slide left it.
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().getButton("autoplay.stop").setInteractive(true);
                // Repeats the show step's state check so the final panel layout matches the
                // current autoplay state.
                if (SlotGame.state().isAutoPlay()) {
                    ui.applyState("autoplay");
                } else {
                    bc.setVisible(true);
                }
            }
        });
        autoplay = animation;
        autoplay.start();
    }

    @Override
    public void stopAutoplay(final Runnable callback) {
        autoplay.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

        final ReversePanel bc = ui.getBetControls();
        BottomPanel bottomPanel = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();

        // The hide step only slides the container; bet controls are re-shown in the show step
        // after the "regular" state is applied.
        Animation hide = new Animation.Group(//
                new SFX.Translate(bpCnt).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()//
                );

        Animation show = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                ui.applyState("regular");
                bc.show(duration, null);
            }
        },//
                new Animation.Action() {
            @Override
            public void run() {
                // The temporary AUTOPLAY_STOPPED message is shown only when DefaultUI manages the
                // info area, with a delay of 2000 before fading.
                if (DefaultUI.isManageInfoArea()) {
                    showTempMessage(IInfoArea.Message.AUTOPLAY_STOPPED, 2000);
                }
            };
        },//
                new SFX.Translate(bpCnt).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()//
                );

        final Animation animation = new ImpatientSequence(hide, show);
        animation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onStart() {
                // All buttons stay disabled for the whole transition, and onEnd re-enables them.
                ui.getButtons().setDisabled(true);
            }

            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                bc.setVisible(true);
                ui.applyState("regular");
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().setDisabled(false);

                // The message is refreshed only while the reels are still spinning.
                if (ui.getReelsController().isReelsSpinning()) {
                    ui.updateMessage();
                }
                
                if (callback != null) {
                    callback.run();
                }
            }
        });
        autoplay = animation;
        autoplay.start();
    }

    @Override
    public void finishAutoplay(final Runnable callback) {
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

        final ReversePanel bc = ui.getBetControls();
        BottomPanel bottomPanel = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();

        Animation finish = new Animation.Action() {
            @Override
            public void run() {
                // The start button is disabled while its show animation plays and the autoplay
                // panel expands; onEnd enables it again.
                ui.getButtons().getButton("autoplay.start").setDisabled(true);
                ui.getButtons().getAnimator("autoplay.start").show().start();
                ui.getAutoplay().expand();
            }
        };

        Animation hide = new SFX.Translate(bpCnt).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear();

        Animation show = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                ui.applyState("regular");
                bc.show(duration, null);
                if (DefaultUI.isManageInfoArea()) {
                    // Shows AUTOPLAY_COMPLETED as a temporary message with a delay of 2000.
                    showTempMessage(IInfoArea.Message.AUTOPLAY_COMPLETED, 2000);
                }
            }
        }, //
                new SFX.Translate(bpCnt).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()//
                );

        final Animation animation = new Animation.Sequence(finish, hide, show);
        animation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                bc.setVisible(true);
                ui.applyState("regular");
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().getButton("autoplay.start").setDisabled(false);
                if (callback != null) {
                    callback.run();
                }
            }
        });
        autoplay = animation;
        autoplay.start();
        
        // PRESS_SPIN is set as soon as the sequence starts, not when it ends, so a temporary
        // message shown later in the sequence appears over it.
        if (DefaultUI.isManageInfoArea()) {
            ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
        }
    }

    /**
     * If a temporary message is still present after the previous animation is stopped, the channel
     * becomes NOOP and the new message is dropped. Otherwise it shows msg, waits delay, and fades
     * the message area from 1 to 0 over the configured hide duration.
     */
    public void showTempMessage(final IInfoArea.Message msg, int delay) {
        messages.stop();
        if (ui.getMessages().getTemp() != null) {
            messages = NOOP;
        } else {
            messages = new Animation.Sequence(
                    new Animation.Action() {
                        @Override
                        public void run() {
                            ui.getMessages().showTemp(msg.key());
                        }
                    },//
                    new Animation.Delay(delay),//
                    new SFX.Alpha(ui.getMessages())
                            .from(1)
                            .to(0)
                            .in(SlotGame.config().getAnimationsConfig().getInfoMsgHideDuration())) {
                @Override
                public void stop() {
                    super.stop();
                    setState(Animation.State.INACTIVE);
                }
            };
            messages.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    // Removes the temporary text and restores full opacity so the area is visible
                    // again for regular messages.
                    ui.getMessages().hideTemp();
                    ui.getMessages().setOpacity(1);
                }
            });
        }
        messages.start();
    }

    /**
     * Returns the current message animation, which is NOOP before any message or when the last one
     * was dropped.
     */
    public Animation getMessagesAnimation() {
        return messages;
    }

    public void animateTurboFlash(int color) {
        // Flashes the interactions panel with the caller's color over 500; the int duration is
        // widened to the float parameter.
        animateFlash(color, 500, ui.getView().interactionsPanel());
    }

    public void animateReelsFlash() {
        // Flashes the reels panel with a fixed color over 300.
        animateFlash(0x50ffffff, 300, ui.getReelsPanel());
    }

    /**
     * Stops any flash still running, paints every region with color, then fades all regions
     * together from opacity 1 to 0 over duration. With no regions passed, both loops do nothing.
     */
    public void animateFlash(final int color, float duration, final Region... widgets) {
        flash.stop();
        flash = new Animation.Sequence(//
                new Animation.Action() {
            @Override
            public void run() {
                for (Region widget : widgets) {
                    widget.setBackground(new Background(color));
                }
            }
        }, //
                new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                Widgets.setOpacity(value, widgets);
            }
        }).from(1f).to(0f).in(duration)//
                );
        flash.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // Clears the flash background and restores full opacity, leaving the regions as
                // they were before the flash.
                for (Region widget : widgets) {
                    widget.setBackground(null);
                }
                Widgets.setOpacity(1f, widgets);
            }
        });
        flash.start();
    }

    @Override
    public void startFreeSpinBonus(final Runnable endCallback) {
        fsb.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

        final ExpandingPanel ap = ui.getAutoplay();
        final ReversePanel bc = ui.getBetControls();
        final ExpandingPanel fsbc = ui.getFSBControls();
        final BottomPanel bp = ui.getBottomPanel();
        final ReversePanel btns = ui.getView().buttonsContainer();
        final Widget widget = ui.getView().bottomContainer();

        Animation hide = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                ap.minimize();
                bc.hide(duration, null);
                btns.hide(duration, null);
            }
        },//
                new SFX.Translate(widget).from(Point2D.ZERO).to(new Point2D(0, bp.height())).in(duration).linear()//
        );

        Animation show = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                // update spin button
                ui.updateSpinButton();
                ui.applyState("fsb");
                if (DefaultUI.isManageInfoArea()) {
                    ui.getMessages().setMessage(IInfoArea.Message.FSB.key());
                }
                
                // The spins-left count is turned into text once and written to every display: with
                // 10 spins left, "10" goes to the "fsb.spins-left" binding, to the FSB counter
                // when the panel is an FSBControls, and to the bottom panel. The win values start
                // from a formatted amount of 0.
                final String spins = String.valueOf(SlotGame.state().getFSBonusMode().getSpinsLeft());
                GameContext.dataBinding().setValue("fsb.spins-left", spins);
                GameContext.dataBinding().setValue("fsb.win", SlotGame.formatAmount(0L));
                if (fsbc instanceof FSBControls) {
                    ((FSBControls)fsbc).setText(FSBControls.Control.COUNTER, spins);
                }
                bp.setText(BottomPanel.Element.FSB_SPINS_LEFT, spins);
                bp.setText(BottomPanel.Element.FSB_WIN_VALUE, SlotGame.formatAmount(0L));
                // Layout runs after the new texts are set and before the FSB controls and buttons
                // are shown.
                ui.getView().root().layout();
                
                fsbc.show(duration, null);
                // The FSB controls are both shown and expanded; the buttons container comes back
                // alongside them.
                fsbc.expand();
                
                btns.show(duration, null);
            }
        },//
                new SFX.Translate(widget).from(new Point2D(0, bp.height())).to(Point2D.ZERO).in(duration).linear()//
        );

        Animation fsbShow = new Animation.Sequence(hide, show);
        fsbShow.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                endCallback.run();
            }
        });
        
        fsb = fsbShow;
        fsb.start();
    }

    @Override
    public void stopFreeSpinBonus(final Runnable endCallback) {
        fsb.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

        final ReversePanel bc = ui.getBetControls();
        final ReversePanel fsbc = ui.getFSBControls();
        final BottomPanel bottomPanel = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        final ReversePanel btns = ui.getView().buttonsContainer();

        Animation hide = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                fsbc.hide(duration, null);
                btns.hide(duration, null);
            }
        },//
                new SFX.Translate(bpCnt).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()//
                );

        Animation show = new Animation.Group(//
                new Animation.Action() {
            @Override
            public void run() {
                // The button state is set to "spin" before updateSpinButton and the "regular"
                // state are applied.
                ui.getButtons().setState("spin");
                ui.updateSpinButton();
                ui.applyState("regular");
                ui.updateMessage();
                ui.getView().root().layout();
                
                bc.show(duration, null);
                btns.show(duration, null);
            }
        },//
                new SFX.Translate(bpCnt).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()//                
                );

        Animation fsbStop = new Animation.Sequence(hide, show);
        fsbStop.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                endCallback.run();
            }
        });
        
        fsb = fsbStop;
        fsb.start();
    }

    /**
     * Only the autoplay channel is stopped; flash, message and free spin bonus animations keep
     * running.
     */
    public void cancelAll() {
        autoplay.stop();
    }
}

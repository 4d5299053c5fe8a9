/*
 * Runs the bottom-area slide animations for autoplay start, stop and completion and for the free
 * spin bonus, plus temporary messages and full-panel flashes. Each kind of animation has one slot
 * field, and a new request stops the slot's current animation before replacing it. The slide
 * sequences share one shape: the bottom container moves down by the bottom panel's height, the
 * panel state and controls are swapped, and then the container moves back to zero. The constructor
 * subscribes to global StopAllAnimationsEvent and GameResetEvent, and reset() removes both
 * subscriptions.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class SlotMainSceneAnimator {
	
	protected UI ui;
	
	protected IGameService gameService;
	
	/**
	 * Shared do-nothing placeholder, so every slot can be stopped without a null check before its
	 * first real animation.
	 */
	private final Animation NOOP = new Animation.Noop();
	protected Animation flash = NOOP, autoplay = NOOP, messages = NOOP, fsb = NOOP;
	/**
	 * Keeps the global event registrations so reset() can remove them.
	 */
	protected List<HandlerRegistration> hRegs = new ArrayList<>();

	public SlotMainSceneAnimator(UI ui) {
		this.ui = ui;
		// A global stop request reaches only the autoplay slot, through cancelAll().
		hRegs.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
			@Override
			public void handle(StopAllAnimationsEvent event) {
				cancelAll();
			}
		}));
        // On reset this instance unsubscribes from both events and stops reacting to later stop
        // requests.
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
		// Looked up once; finishAutoplay uses it to log user preferences.
		this.gameService = Network.getServiceImplementation(IGameService.class);
	}
	
	/**
	 * Slides the bottom container down while the autoplay panel minimizes and the bet controls
	 * hide. It then runs the callback and slides back up. For example, with a panel height of 120
	 * and a duration of 300, the container moves from (0,0) to (0,120) in 300 and back again in
	 * 300.
	 */
	public void startAutoplay(final Runnable callback) {
		// Stops the animation that currently holds the autoplay slot, whichever method created it,
		// before this one replaces it.
		autoplay.stop();

		final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

		final AutoplayPanel autoplayPanel = ui.getAutoplay();
		final ReversePanel betControls = ui.getBetControls();
		final BottomPanel bottomPanel = ui.getBottomPanel();
		final Widget bottomContainer = ui.getView().bottomContainer();
		
		autoplay = new Animation.Sequence(
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						autoplayPanel.minimize();
						betControls.hide(duration, null);
					}
				},
				new SFX.Translate(bottomContainer).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()
			),
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						callback.run();
						// The state is read after the callback has run, so the callback's effect
						// decides between autoplay mode and showing the bet controls again.
						if (SlotGame.state().isAutoPlay()) {
							bottomPanel.setState("autoplay");
                            ui.updateMessage();
                            SymbolAnimator.startImmediately((Animation) ui.getButtons().getAnimator("autoplay.stop").show());
						} else {
							betControls.show(duration, null);
						}
                       
					}
				},
				new SFX.Translate(bottomContainer).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()
			)
		) {
			{
				// The instance initializer of the anonymous Sequence attaches the handler when the
				// object is built, before start() runs.
				setAnimationHandler(new AnimationHandler() {
					@Override
					public void onStart() {
						// The stop button is made non-interactive in a deferred task; onEnd makes
						// it interactive again.
						Project.runLater(new Runnable() {
							@Override
							public void run() {
								ui.getButtons().getButton("autoplay.stop").setInteractive(false);
							}
						});
					}
					
					@Override
					public void onEnd() {
						// The handler detaches itself so that it fires at most once for this
						// sequence.
						setAnimationHandler(null);
						betControls.stopAnimation();
						// Forces the translation back to zero and applies the final state again,
						// whatever position the slides left behind.
						bottomContainer.transform().setTranslation(0, 0);
						ui.getButtons().getButton("autoplay.stop").setInteractive(true);
						if (SlotGame.state().isAutoPlay()) {
							bottomPanel.setState("autoplay");
						}
						else {
							betControls.setVisible(true);
						}
					}
				});
			}
			// After the base stop, the state is set explicitly to INACTIVE.
			@Override
			public void stop() {
				super.stop();
				setState(Animation.State.INACTIVE);
			}
		};
		autoplay.start();
	}
	
	/**
	 * Reverses startAutoplay. The container slides down, then switches to the regular state while
	 * the bet controls show and AUTOPLAY_STOPPED appears for 2000 ms, and then it slides up. The
	 * callback may be null.
	 */
	public void stopAutoplay(final Runnable callback) {
		autoplay.stop();
		
		final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

		final ReversePanel betControls = ui.getBetControls();
		final BottomPanel bottomPanel = ui.getBottomPanel();
		final Widget bottomContainer = ui.getView().bottomContainer();

		autoplay = new Animation.Sequence(
			new Animation.Group(
				new SFX.Translate(bottomContainer).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()
			),
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						bottomPanel.setState("regular");
						betControls.show(duration, null);
					}
				},
				new Animation.Action() {
					@Override
					public void run() {
						showTempMessage(MessagePanel.Message.AUTOPLAY_STOPPED, 2000);
					}
				},
				new SFX.Translate(bottomContainer).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()
			)

		) {
			{
				setAnimationHandler(new AnimationHandler() {
					@Override
					public void onStart() {
						// All buttons stay disabled from the start of the sequence until onEnd.
						ui.getButtons().setDisabled(true);
					}

					@Override
					public void onEnd() {
						setAnimationHandler(null);
						betControls.stopAnimation();
						betControls.setVisible(true);
						bottomPanel.setState("regular");
						bottomContainer.transform().setTranslation(0, 0);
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
			}
			// Among the sequences here, only this one also forces the ACTIVE state on start.
			@Override
			public void start(Animator animator) {
				super.start(animator);
				setState(Animation.State.ACTIVE);
			}
			@Override
			public void stop() {
				super.stop();
				setState(Animation.State.INACTIVE);
			}
		};
		autoplay.start();
	}
	
	/**
	 * Ends autoplay in three steps. First it puts the start button in the autoplay state and
	 * disables it, expands the autoplay panel, hides the win panel, stops autoplay in the game
	 * state and logs analytics. Then it slides down. Last, it restores the regular panel with
	 * AUTOPLAY_COMPLETED while sliding up.
	 */
	public void finishAutoplay() {

		final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
		final ReversePanel betControls = ui.getBetControls();
		final BottomPanel bottomPanel = ui.getBottomPanel();
		final Widget bottomContainer = ui.getView().bottomContainer();

		final Animation sequence = new Animation.Sequence(
				new Animation.Action() {
					@Override
					public void run() {
						((RoundButton)ui.getButtons().getButton("start")).setState("autoplay");
						ui.getButtons().getAnimator("start").show().start();
						ui.getButtons().getButton("start").setDisabled(true);
						ui.getAutoplay().expand();
						ui.getWinPanel().hide();
						SlotGame.state().stopAutoPlay();
						// A negative autoplay value is logged as 999. For example, -1 is logged as
						// 999 and 25 as 25.
						Analytics.log("Auto play", "Auto close", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());

						gameService.logUserPreferences(null, 0);
					}
				},
				new SFX.Translate(bottomContainer).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear(),
				new Animation.Group(
					new Animation.Action() {
						@Override
						public void run() {
							bottomPanel.setState("regular");
							betControls.show(duration, null);
							showTempMessage(MessagePanel.Message.AUTOPLAY_COMPLETED, 2000);
						}
					},
					new SFX.Translate(bottomContainer).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()
				)
		);

		sequence.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onEnd() {
				sequence.setAnimationHandler(null);
				betControls.stopAnimation();
				bottomPanel.setState("regular");
				bottomContainer.transform().setTranslation(0, 0);

				ui.getButtons().getButton("start").setDisabled(false);
				// After the start button is enabled again, these four calls run in this order once
				// the slide has finished.
				SlotGame.cp().sendSetUiElementsStateRequest(true, true);
				SlotGame.cp().autoPlayStopped();
				SlotGame.cp().autoplayEnd();
				SlotGame.cp().checkAnimationFinished();
			}
		});
		// The sequence takes the autoplay slot, so cancelAll() can stop it.
		autoplay = sequence;

		autoplay.start();
		// PRESS_SPIN is toggled as soon as the sequence starts, not when it ends.
		ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
	}
	
	/**
	 * Applies the expanded-autoplay layout at once, without an animation slot.
	 */
	public void expandAutoplay() {
		((RoundButton)ui.getButtons().getButton("start")).setState("autoplay");
		ui.getButtons().getButton("spin").setVisible(false);
		ui.getButtons().getAnimator("start").show().start();
		ui.getAutoplay().expand();
	}
	
	/**
	 * When a temp message is already present, the slot becomes NOOP and nothing new is shown.
	 * Otherwise the message shows, stays for delay ms and fades over 1000 ms. With delay 2000 it
	 * is visible for about 3000 ms in total. onEnd hides it and restores opacity 1.
	 */
	public void showTempMessage(final MessagePanel.Message msg, final int delay) {
		// The previous message animation is stopped before getTemp() is checked.
		messages.stop();
		messages = (ui.getMessages().getTemp() != null) ? NOOP : new Animation.Sequence(
			new Animation.Action() {
				@Override
				public void run() {
					ui.getMessages().showTemp(msg);
				}
			},
			new Animation.Delay(delay),
			new SFX.Alpha(ui.getMessages()).from(1).to(0).in(1000)
		) {
			{
				setAnimationHandler(new AnimationHandler() {
					@Override
					public void onEnd() {
						ui.getMessages().hideTemp();
						ui.getMessages().setOpacity(1);
					}
				});
			}
			@Override
			public void stop() {
				super.stop();
				setState(Animation.State.INACTIVE);
			}
		};
		messages.start();
	}
	
	/**
	 * This may be NOOP when no message animation has been created or a temp message was already
	 * showing.
	 */
	public Animation getMessagesAnimation() {
		return messages;
	}
	
	/**
	 * Flashes the interactions panel for 500 ms in the given color.
	 */
	public void animateTurboFlash(int argb) {
		animateFlash(argb, 500, ui.getView().interactionsPanel());
	}
	
	public void animateReelsFlash() {
		// A white flash at alpha 0x50 over the reels panel for 300 ms.
		animateFlash(0x50FFFFFF, 300, ui.getReelsPanel());
	}
	
	/**
	 * Gives every region a solid argb background, then fades their opacity from 1 to 0 over the
	 * duration. onEnd clears the backgrounds and restores opacity 1. With no regions passed,
	 * nothing visible changes.
	 */
	public void animateFlash(final int argb, final float duration, final Region... widgets) {
		flash.stop();
		flash = new Animation.Sequence(
			new Animation.Action() {
				@Override
				public void run() {
					for (Region w : widgets) {
						w.setBackground(new Background(argb));
					}
				}
			},
			new Animation.One(
				new Animation.Value() {
					@Override
					public void set(float value) {
						// A single value drives the opacity of all regions together.
						Widgets.setOpacity(value, widgets);
					}
				}
			)
			.from(1).to(0).in(duration)
		);
		flash.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onEnd() {
				for (Region w : widgets) {
					w.setBackground(null);
				}
				Widgets.setOpacity(1, widgets);
			}
		});
		flash.start();
	}
	
	/**
	 * Hides the bet controls and the buttons container while sliding down. It then sets the fsb
	 * state and writes spinsCount into both the FSB counter and the spins-left label, zeroes the
	 * win label, lays out the root again and shows the expanded FSB controls while sliding up.
	 * afterCallback is called without a null check.
	 */
	public void startFreeSpinBonus(final int spinsCount, final Runnable afterCallback) {
		fsb.stop();
		
		final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();

		final AutoplayPanel autoplayPanel = ui.getAutoplay();
		final ReversePanel betControls = ui.getBetControls();

		
		final FSBControls fsbControls = ui.getFSBControls();

		final BottomPanel bottomPanel = ui.getBottomPanel();
		final ReversePanel buttonsContainer = ui.getView().buttonsContainer();
		final Widget bottomContainer = ui.getView().bottomContainer();
		
		fsb = new Animation.Sequence(
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						autoplayPanel.minimize();
						betControls.hide(duration, null);
						buttonsContainer.hide(duration, null);
					}
				},
				new SFX.Translate(bottomContainer).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()
			),
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						ui.updateSpinButton();
						bottomPanel.setState("fsb");
						ui.getMessages().toggle(MessagePanel.Message.FSB);
						// One string feeds both counters, so they always start equal.
						String valueText = String.valueOf(spinsCount);
						((Labeled)fsbControls.get(FSBControls.Control.COUNTER)).setText(valueText);
						((Labeled)bottomPanel.get(BottomPanel.Element.FSB_SPINS_LEFT)).setText(valueText);
						((Labeled)bottomPanel.get(BottomPanel.Element.FSB_WIN_VALUE)).setText(SlotGame.formatAmount(0L));
						// The root is laid out after the labels change and before the FSB controls
						// are shown.
						ui.getView().root().layout();
						fsbControls.show(duration, null);
						fsbControls.expand();
						buttonsContainer.show(duration, null);
					}
				},
				new SFX.Translate(bottomContainer).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()
			)
		);
		fsb.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onEnd() {
				afterCallback.run();
			}
		});
		fsb.start();
	}
	
	/**
	 * Reverses startFreeSpinBonus. It hides the FSB controls and buttons while sliding down, then
	 * restores the spin button, the regular state, the message and the bet controls while sliding
	 * up. afterCallback runs when the sequence ends and must not be null.
	 */
	public void stopFreeSpinBonus(final Runnable afterCallback) {
		fsb.stop();

		final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
		final ReversePanel betControls = ui.getBetControls();
		final FSBControls fsbControls = ui.getFSBControls();
		final BottomPanel bottomPanel = ui.getBottomPanel();
		final Widget bottomContainer = ui.getView().bottomContainer();
		final ReversePanel buttonsContainer = ui.getView().buttonsContainer();
		
		fsb = new Animation.Sequence(
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						fsbControls.hide(duration, null);
						buttonsContainer.hide(duration, null);
					}
				},
				new SFX.Translate(bottomContainer).from(Point2D.ZERO).to(new Point2D(0, bottomPanel.height())).in(duration).linear()
			),
			new Animation.Group(
				new Animation.Action() {
					@Override
					public void run() {
						ui.getButtons().toggle("spin");
						ui.updateSpinButton();
						bottomPanel.setState("regular");
						ui.updateMessage();
						ui.getView().root().layout();
						betControls.show(duration, null);
						buttonsContainer.show(duration, null);
					}
				},
				new SFX.Translate(bottomContainer).from(new Point2D(0, bottomPanel.height())).to(Point2D.ZERO).in(duration).linear()
			)
		);
		fsb.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onEnd() {
				afterCallback.run();
			}
		});
		fsb.start();
	}
	
	/**
	 * Only the autoplay slot is stopped; the flash, message and fsb animations keep running.
	 */
	public void cancelAll() {
		autoplay.stop();
	}
	
	/**
	 * Only unregisters the event handlers and does not stop any animation. After the list is
	 * cleared, a second call does nothing.
	 */
	protected void reset() {
		for (HandlerRegistration hReg : hRegs) {
			hReg.removeHandler();
		}
        hRegs.clear();
	}
}

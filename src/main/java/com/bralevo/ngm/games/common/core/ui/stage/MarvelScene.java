/*
 * Runs a bonus round where the player picks power buttons until three matching symbols turn up. On
 * show it takes its round data off the mode stack and copies the reel symbols behind the buttons.
 * It then either jumps straight to the win panel or starts the picking round. Each click, or a
 * random pick once the countdown runs out, reveals one symbol and counts it in winInfo, and slots
 * are swapped so only the winning level can reach three. The third match calls marvelJackpotGame,
 * reveals the rest and shows the win panel, while the close button ends the round with a
 * JackpotEndEvent; timers and handlers sit in fields so onHide and destroy can undo them.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MarvelScene extends Scene<MarvelView> {
	
	/**
	 * Seconds on the countdown; startCounting takes one off per 1000 ms tick, so the scene picks
	 * for the player after about 30 s.
	 */
	protected static final int DEFAULT_TIME_LEFT = 30;
	
	protected static final int MATCH_3_SYM_TIME = 1500;
	
	/**
	 * Number of equal symbols that ends the round; selectSymbol keeps every non-winning symbol
	 * below it.
	 */
	protected static final int WIN_COUNT = 3;
	
	protected static final Random random = new Random();
	
	protected IGameService gameService;
	
	/**
	 * Shared by the match-3 banner delay and the win panel delay; destroy cancels whichever one is
	 * pending.
	 */
	protected Timer.Handle timerHanler;
	
	/**
	 * Holds the repeating countdown and later the one-shot auto-pick timer from selectForUser, so
	 * one cancel stops either.
	 */
	protected Timer.Handle tickTimerHanler;

	protected int timeLeft;
	
	protected MarvelData marvelData;
	
	/**
	 * Reveal count per symbol value. selectSymbol reads it without a null check, so each symbol it
	 * is given needs an entry from resetWinInfo.
	 */
	protected Map<Integer, Integer> winInfo = new HashMap<>();
	
	protected List<Widget> powerButtons;
	
	protected List<Sprite> winAnimations = new ArrayList<>();
	
	/**
	 * Copy of the reel info with one entry per power button; -1 marks a position already revealed.
	 */
	protected List<Integer> symbolsData;
	
	protected List<HandlerRegistration> hRegs = new ArrayList<>();
	

	@Override
	public void init() {
		super.init();
		gameService = Network.getManager().getServiceImplementation(IGameService.class);
		configureView();
	}

	@Override
	public void onShow() {
		super.onShow();
		// The round data is consumed here, so each show takes the next entry off the mode stack.
		marvelData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().pop();
		symbolsData = new ArrayList<>(marvelData.getGameInfo().getReelInfo());
		timeLeft = DEFAULT_TIME_LEFT;
		updateWinValues();
		updateTimeLeft();
		// Counts must start at zero because selectSymbol only increments them.
		resetWinInfo();
		// In skip mode nothing is picked: the win panel appears at once and the jackpot call is
		// made directly.
		if (GameContext.regulations().isSkipMarvelPlayingRound()) {
			showWinPanel();
			gameService.marvelJackpotGame();
		} else {
			startMarvelRound();
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		getPowerShine(marvelData.getGameInfo().getWinningLevel()).stopTweenAnimation();
		getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(false);
		view().closeButton().stopTweenAnimation();
		view().jackpotWinPanel().setVisible(false);
		view().gameArea().removeChildren();
		// Buttons are hidden one by one on click and all at once by showAllSymbols, so they are
		// made visible again for the next show. removeChildren drops the sprites and symbol images
		// added during the round.
		Widgets.setVisible(true, powerButtons);
		for (Sprite sprite : winAnimations) {
			sprite.stopSpriteAnimation();
		}
		winAnimations.clear();
	}
	
	protected void startMarvelRound() {
		Widgets.setDisabled(true, powerButtons);
		start3SymbolAnimation();
		SoundSet.MarvelIntro.stopPool();
		SoundSet.MarvelIntro.play();
	}
	
	protected void start3SymbolAnimation() {
		final Widget widget = view().marvelMatch3Symbols();
		widget.setVisible(true);
		widget.setOpacity(1);
		// Buttons stay disabled while the match-3 banner shows, MATCH_3_SYM_TIME ms (1500) and then
		// its tween, and are enabled together with the countdown when the tween ends.
		timerHanler = Project.runAfter(MATCH_3_SYM_TIME, new Runnable() {
			
			@Override
			public void run() {
				widget.startTweenAnimation(Resources.getAnimation("marvel_match3"), new AnimationHandler() {
					
					@Override
					public void onEnd() {
						widget.setVisible(false);
						Widgets.setDisabled(false, powerButtons);
						startCounting();
					}
					
				});
			}
		});
	}
	
	protected void configureView() {
		powerButtons = ((MarvelView) view()).powerButtons();
		for (int i = 0; i < powerButtons.size(); i++) {
			final Widget button = powerButtons.get(i);
			final int symbolIndex = i;
			hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
				
				@Override
				public void handle(ClickEvent event) {
					button.setVisible(false);
					selectSymbol(symbolIndex);
				}
			}));
		}
		hRegs.add(view().closeButton().setOnClick(new Handler<ClickEvent>() {
			
			@Override
			public void handle(ClickEvent event) {
				Audio.stopAll();
				Events.fire(new JackpotEndEvent(marvelData.getGameInfo().getTotalWin()));
			}
		}));
	}
	
	protected void selectSymbol(int index) {
		int symbol = symbolsData.get(index);
		// a non-winning symbol may not reach the win count, so it gets swapped with a winning one
		if ((marvelData.getGameInfo().getWinningLevel() == symbol) || (winInfo.get(symbol) != (WIN_COUNT - 1))) {
			Sprite powerAnimationSymbol = getPowerAnimationSymbol(symbol, false);
			powerAnimationSymbol.setLayoutPos(new Point2D(
					powerButtons.get(index).getLayoutX(),
					powerButtons.get(index).getLayoutY()));
			powerAnimationSymbol.startSpriteAnimation();
			view().gameArea().addChildren(powerAnimationSymbol);
			// Winning symbols also get a looping sprite, which showAllSymbols starts only once the
			// round is won.
			if (marvelData.getGameInfo().getWinningLevel() == symbol) {
				powerAnimationSymbol = getPowerAnimationSymbol(symbol, true);
				powerAnimationSymbol.setLayoutPos(
						powerButtons.get(index).getLayoutX(),
						powerButtons.get(index).getLayoutY());
				winAnimations.add(powerAnimationSymbol);
			}
			symbolsData.set(index, -1);
			int count = winInfo.get(symbol) + 1;
			winInfo.put(symbol, count);
			getMarvelButtonSound(count).play();
			if (count >= WIN_COUNT) {
				// If the countdown has expired, startCounting has already made the jackpot call,
				// so it is made here only for a pick in time.
				if (timeLeft > 0) {
					gameService.marvelJackpotGame();
				}
				tickTimerHanler.cancel();
				Widgets.setDisabled(true, powerButtons);
				showAllSymbols();
				// The win panel waits until this match's counter sound has finished.
				timerHanler = Project.runAfter(getMarvelButtonSound(count).getDuration(), new Runnable() {
					
					@Override
					public void run() {
						showWinPanel();
					}
				});
			}
		} else {
			changeReelInfo(index);
			selectSymbol(index);
		}
	}
	
	protected void showAllSymbols() {
		for (Sprite sprite : winAnimations) {
			sprite.startSpriteAnimation();
			view().gameArea().addChildren(sprite);
		}
		final Widget shinePowerImage = getPowerShine(marvelData.getGameInfo().getWinningLevel());
		shinePowerImage.startTweenAnimation(Resources.getAnimation("marvel_info_shine"), new AnimationHandler() {
			
			@Override
			public void onStart() {
				shinePowerImage.setVisible(true);
			}
			
			@Override
			public void onEnd() {
				shinePowerImage.setVisible(false);
			}
		});
		
		// Every position not yet picked gets its symbol faded in at its button's place, so the
		// player sees the full layout.
		for (int i = 0; i < symbolsData.size(); i++) {
			if (symbolsData.get(i).intValue() != -1) {
				final Widget symbolWidget = getSymbolWidget(symbolsData.get(i));
				symbolWidget.setOpacity(0);
				symbolWidget.setLayoutPos(
						powerButtons.get(i).getLayoutX(),
						powerButtons.get(i).getLayoutY());
				symbolWidget.startTweenAnimation(Resources.getAnimation("marvel_show_symbol"));
				view().gameArea().addChildren(symbolWidget);
				symbolsData.set(i, -1);
			}
		}
		Widgets.setVisible(false, powerButtons);
	}
	
	protected void showWinPanel() {
		getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(true);
		view().jackpotSummary().setText(GameContext.formatAmount(marvelData.getGameInfo().getTotalWin()));
		SoundSet.MarvelOutro.stopPool();
		SoundSet.MarvelOutro.play();
		final Widget winPanel = view().jackpotWinPanel();
		if (GameContext.regulations().isSkipMarvelPlayingRound()) {
			winPanel.setVisible(true);
		} else {
			winPanel.startTweenAnimation(Resources.getAnimation("marvel_win_panel"), new AnimationHandler() {
				
				@Override
				public void onStart() {
					winPanel.setVisible(true);
				}
			});
		}
		view().closeButton().startTweenAnimation(Resources.getAnimation("marvel_continue_btn"));
	}
	
	protected void changeReelInfo(int index) {
		int symbol = symbolsData.get(index);
		// Swaps with the first slot holding the winning level. The picked slot's old symbol moves
		// there, so the count of each symbol on the board stays the same.
		for (int i = 0; i < symbolsData.size(); i++) {
			if (symbolsData.get(i).intValue() == marvelData.getGameInfo().getWinningLevel().intValue()) {
				symbolsData.set(i, symbol);
				symbolsData.set(index, marvelData.getGameInfo().getWinningLevel());
				break;
			}
		}
	}
	
	protected void startCounting() {
		tickTimerHanler = Project.runEvery(1000, new Runnable() {
			
			@Override
			public void run() {
				timeLeft--;
				updateTimeLeft();
				// At zero the countdown stops, the jackpot call is made, the buttons are disabled
				// and the scene starts picking for the player.
				if (timeLeft <= 0) {
					tickTimerHanler.cancel();
					gameService.marvelJackpotGame();
					Widgets.setDisabled(true, powerButtons);
					selectForUser();
				} else {
					SoundSet.MarvelTimer.play();
				}
			}
		});
	}
	
	/**
	 * Picks a random unrevealed slot, then picks again every 1000 ms until the winning level has
	 * three reveals. A non-winning symbol can never reach three, so the picks keep coming until
	 * the winning symbol does.
	 */
	protected void selectForUser() {
		selectSymbol(getRandomSymbolIndex());
		if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
			// Reuses tickTimerHanler so destroy also cancels a pending auto-pick.
			tickTimerHanler = Project.runAfter(1000, new Runnable() {
				
				@Override
				public void run() {
					selectForUser();
				}
			});
		}
	}
	
	protected int getRandomSymbolIndex() {
		boolean hasSymbols = false;
		for (Integer data : symbolsData) {
			if (data.intValue() != -1) {
				hasSymbols = true;
				break;
			}
		}
		// The pre-scan ensures at least one entry is not -1, so this loop ends; -1 is returned
		// only when every position is revealed.
		while (hasSymbols) {
			int index = random.nextInt(symbolsData.size());
			if (symbolsData.get(index) != -1) {
				return index;
			}
		}
		return -1;
	}
	
	protected void resetWinInfo() {
		// Keys 1 to 4 are set to zero; any other symbol value has no entry.
		for (int i = 1; i <= 4; i++) {
			winInfo.put(i, 0);
		}
	}
	
	protected void updateTimeLeft() {
		view().marvelTimer().setText(String.valueOf(timeLeft));
	}
	
	protected void updateWinValues() {
		for (MarvelJackpotType type : MarvelJackpotType.values()) {
			 ((Label) view().root().lookup("marvel_" + type.name().toLowerCase(java.util.Locale.ROOT))).
			 	setText(GameContext.formatAmount(marvelData.getJackpot(type)));
		}
	}
	
	/**
	 * The sound is named by the match count, so count 2 gives marvel_button_2; its duration also
	 * times the win panel.
	 */
	protected static Sound.Ref getMarvelButtonSound(int count) {
		return new Sound.Ref("marvel_button_" + count);
	}
	
	/**
	 * The widget name comes from the lowercase jackpot type, with _loop added for the looping
	 * variant. This returns null when the symbol maps to no type, and the three lookups below
	 * follow the same rule.
	 */
	protected Sprite getPowerAnimationSymbol(int symbol, boolean looping) {
		final MarvelJackpotType type = MarvelJackpotType.get(symbol);
		return type == null? null : ((Sprite) Widgets.createAndSetupWidget(
				"mrv." + type.name().toLowerCase(java.util.Locale.ROOT) + "_animation" + (looping? "_loop" : "")));
	}
	
	protected Widget getPowerShine(int level) {
		final MarvelJackpotType type = MarvelJackpotType.get(level);
		return type == null? null : ((Widget) view().root().lookup("marvel_" + type.name().toLowerCase(java.util.Locale.ROOT) + "_shine"));
	}
	
	protected Widget getSymbolWidget(int symbol) {
		final MarvelJackpotType type = MarvelJackpotType.get(symbol);
		return type == null? null : (new ImageRegion(Resources.slice("mrv." + type.name().toLowerCase(java.util.Locale.ROOT) + "_symbol")));
	}
	
	protected Widget getWinImage(int level) {
		final MarvelJackpotType type = MarvelJackpotType.get(level);
		return type == null? null : ((Widget) view().root().lookup("marvel_" + type.name().toLowerCase(java.util.Locale.ROOT) + "_win"));
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// Either timer may still be unset if the scene never reached that step, hence the null
		// checks.
		if (timerHanler != null) {
			timerHanler.cancel();
		}
		if (tickTimerHanler != null) {
			tickTimerHanler.cancel();
		}
		// Removes the handlers registered once in configureView, and clearing the list keeps them
		// from being removed twice.
		for (HandlerRegistration registration : hRegs) {
			registration.removeHandler();
		}
		hRegs.clear();
	}
	
}

/*
 * Runs the jackpot pick round. Coins hide symbol IDs copied from the reel info, and each click
 * reveals one, counts it per symbol in winInfo and flies a coin sprite to that symbol's jackpot
 * bar. The round ends when one symbol reaches WIN_COUNT picks; selectSymbol swaps reel entries so
 * that a non-winning symbol is never picked a third time. A 30-second tick timer counts down and,
 * on expiry, picks random coins for the player once a second. After the win animation the win
 * panel appears, and its close button fires JackpotEndEvent with the total win; onShow rebuilds
 * per-round state, onHide resets widgets, and destroy cancels the timer and click handlers.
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
import com.bralevo.ngm.games.common.core.ui.animation.AgeOfGodsAnimationHelper;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AgeOfGodsScene extends Scene<AgeOfGodsView> {

    /**
     * Seconds on the countdown at the start of each round.
     */
    protected static final int DEFAULT_TIME_LEFT = 30;
    /**
     * Picks of one symbol that end the round; also the number of drop points each jackpot bar
     * owns.
     */
    protected static final int WIN_COUNT = 3;

    /**
     * Working copy of the reel info, one entry per coin. A picked coin's entry becomes -1, and
     * changeReelInfo may swap entries.
     */
    protected List<Integer> symbolsData;
    /**
     * Coin indices where the winning level was revealed, used to place win icons and sweep those
     * cells.
     */
    protected List<Integer> winIndices;
    protected MarvelData ageOfGodsData;
    protected List<HandlerRegistration> hRegs = new ArrayList<HandlerRegistration>();
    protected Random random;
    protected List<Pane> jackpotBars;
    protected List<Pane> jackpotBarPoints;
    protected List<Widget> selectedPowerIcons = new ArrayList<Widget>();
    protected List<Widget> coins;
    protected List<Pane> coinCells;
    /**
     * Picks so far per symbol ID, reset to 0 for every jackpot type in onShow. selectSymbol
     * unboxes the value from get, so every revealed ID must be one of those levels.
     */
    protected Map<Integer, Integer> winInfo = new HashMap<Integer, Integer>();
    protected Widget closeButton;
    /**
     * Holds the repeating countdown, and later the one-shot auto-pick timer, so that cancel and
     * destroy reach whichever one is active.
     */
    protected Timer.Handle tickTimerHandler;
    protected int timeLeft;
    protected IGameService gameService;
    protected AgeOfGodsAnimationHelper animationHelper;
    /**
     * Only the most recently created fly-coin sprite; earlier ones stay in coinAnimContainer until
     * onHide empties it.
     */
    protected Sprite animatedCoin;
    protected InvalidationListener<Observable> orientationListener;

    @Override
    public void init() {
        super.init();
        configureView();
        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        animationHelper = new AgeOfGodsAnimationHelper(view());
        random = new Random();

        // Hides the flying coin when orientation changes; its translation was set once from scene
        // coordinates in createCoinSprite.
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                if (animatedCoin != null) {
                    animatedCoin.setVisible(false);
                }
            }
        };
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    public void onShow() {
        super.onShow();
        ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        // Copied so that -1 marks and swaps do not write into the game info list.
        symbolsData = new ArrayList<Integer>(ageOfGodsData.getGameInfo().getReelInfo());
        timeLeft = DEFAULT_TIME_LEFT;
        winIndices = new ArrayList<Integer>();
        updateWinValues();
        updateTimeLeft();
        resetWinInfo();
        configureWinPanel();
        // Restored games, and regulations that skip the playing round, go straight to the win
        // panel with coins disabled and ask the server for the result at once; otherwise the
        // countdown and coin picking start.
        if (GameContext.regulations().isSkipMarvelPlayingRound() || ageOfGodsData.isRestored()) {
            enableBottomPanelWinState(true);
            disableCoins(true);
            showWinPanel();
            gameService.marvelJackpotGame();
        } else {
            enableBottomPanelWinState(false);
            startJackpotRound();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        Stage.orientationProperty().removeListener(orientationListener);
        // Clears the win background and the animation containers so that the next onShow starts
        // from the initial layout.
        view().jackpotWinPanel().setBackground(new Background(Slice.EMPTY));
        view().powerAnimContainer().removeChildren();
        view().coinAnimContainer().removeChildren();
        view().backWinShine().stopSpriteAnimation();
        closeButton.stopTweenAnimation();
        for (Widget icon : selectedPowerIcons) {
            if (icon.hasParent()) {
                icon.removeFromParent();
            }
        }
        selectedPowerIcons.clear();
        for (Pane pane : jackpotBars) {
            // Clears any transform left on the bars, then shows every coin again and hides all
            // drop points.
            pane.transform().setIdentity();
        }
        Widgets.setVisible(true, coins);
        Widgets.setVisible(false, jackpotBarPoints);
    }

    protected void startJackpotRound() {
        startCounting();
        disableCoins(false);
        SoundSet.AoGLoadingScreen.stopPool();
        SoundSet.AoGAmbient.loop();
    }

    protected void configureView() {
        jackpotBars = view().jackpotBars();
        jackpotBarPoints = view().jackpotBarPoints();
        coins = view().coins();
        coinCells = view().coinCells();
        closeButton = view().closeButton();

        // symbolIndex is a final copy of i, so each click handler keeps its own coin index; the
        // registrations go into hRegs for destroy.
        for (int i = 0; i < coins.size(); i++) {
            Widget coin = coins.get(i);
            final int symbolIndex = i;
            hRegs.add(coin.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {

                @Override
                public void handle(ClickEvent event) {
                    selectSymbol(symbolIndex);
                }
            }));
        }

        hRegs.add(closeButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Disabled first so that a repeated click cannot fire a second JackpotEndEvent;
                // showWinPanel re-enables it.
                closeButton.setDisabled(true);
                Audio.stopAll();
                SoundSet.AoGCoinSelect.play();
                Events.fire(new JackpotEndEvent(ageOfGodsData.getGameInfo().getTotalWin()));
            }
        }));
    }

    /**
     * Switches the bottom panel between the playing and the win state
     *
     * @param win true to show the win state
     */
    public void enableBottomPanelWinState(boolean win) {
        view().infoMsg().setVisible(!win);
        view().timeLeftContainer().setVisible(!win);
        view().congratulationsLabel().setVisible(win);
    }

    /**
     * Configure UI depending on winning level
     */
    protected void configureWinPanel() {
        String jackpotName = getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel());
        // Opacity 0 keeps the panel invisible until showWinPanel sets or animates it in.
        view().jackpotWinPanel().setBackground(new Background(Resources.slice("aog.win_bg_" + jackpotName)));
        view().jackpotWinPanel().setOpacity(0F);
        view().jackpotWinMsg().setBackground(new Background(Resources.slice("aog.msg_" + jackpotName)));
    }

    private void sweepWinSymbols() {
        for (Integer winIndex : winIndices) {
            animationHelper.sweepCoinContainer(coinCells.get(winIndex), 4);
        }
    }

    /**
     * When user click on some coin than we check symbol of this coin and call changeReelInfo if selecting it would
     * complete a non-winning symbol, or we show symbol and call animateSelection for showing animation
     *
     * @param index coin index
     */
    protected void selectSymbol(final int index) {
        // If this pick would give a non-winning symbol its third pick, the coin's symbol is
        // swapped with an unpicked coin holding the winning level and the pick restarts. After the
        // swap this cell holds the winning level, so the second call passes the check. Example:
        // winning level 2 with 1 already picked twice; clicking a coin showing 1 swaps it with the
        // first coin holding 2, and 2 is revealed.
        int symbolID = symbolsData.get(index);
        if (ageOfGodsData.getGameInfo().getWinningLevel() != symbolID && winInfo.get(symbolID) == WIN_COUNT - 1) {
            changeReelInfo(index);
            selectSymbol(index);
            return;
        }
        SoundSet.AoGCoinSelect.play();
        // take clicked symbol and hide coin
        coins.get(index).setVisible(false);

        // show symbol which we take from clicked widget (coin)
        ImageRegion selectedPower = new ImageRegion(Resources.slice("aog.reg_" + getJackpotName(symbolID)));
        selectedPowerIcons.add(selectedPower);
        Pane coinCell = coinCells.get(index);
        coinCell.addChildren(0, selectedPower);
        if (symbolID == ageOfGodsData.getGameInfo().getWinningLevel()) {
            winIndices.add(index);
        }
        symbolsData.set(index, -1); // this coin can no longer be picked

        // Count including this pick; it is stored in winInfo only after the end check below.
        int totalPower = winInfo.get(symbolID) + 1;
        // if time expired or user choosed 3 symbols with some ID than cancel timer and block all coins
        if (totalPower == AgeOfGodsScene.WIN_COUNT) {
            // if user clicked all symbols than call marvelJackpotGame
            if (timeLeft > 0) {
                // On the timeout path timeLeft is 0 and startCounting has already called
                // marvelJackpotGame, so the call is not repeated.
                gameService.marvelJackpotGame();
            }
            // Stops either the countdown or the auto-pick timer, whichever tickTimerHandler holds.
            tickTimerHandler.cancel();
            disableCoins(true);
        }
        winInfo.put(symbolID, totalPower);
        animationHelper.sweepCoinContainer(coinCell, 2);

        //animate moving coin
        animateSelection(coinCell, symbolID, totalPower);
    }

    /**
     * Animate fly coin from clicked position to needed symbol position in left white list. Also we identify
     * starting coin position and end symbol position and call animation from helper
     *
     * @param coinCell   cell with coin to start reference for clicked coin
     * @param symbolID   ID of the selected symbol
     * @param totalPower count of clicked symbols (usefull for addressing position for fly coin)
     */
    protected void animateSelection(Pane coinCell, int symbolID, int totalPower) {
        // True on a symbol's third pick, which the check in selectSymbol allows only for the
        // winning level.
        final boolean win = totalPower == WIN_COUNT;

        // we need reverse level index for upper list of values (because it starts from bottom)
        Pane jackpotBar = jackpotBars.get(jackpotBars.size() - symbolID);
        // Bars are indexed from the end: with four bars, symbol 1 uses bar 3. The drop point is
        // the slot for this pick, from 0 to 2.
        Pane coinDrop = getJackpotBarPoint(symbolID, totalPower - 1);
        // The sprite starts at the scene position of the cell's origin.
        animatedCoin = createCoinSprite(coinCell.localToScene(Point2D.ZERO));
        jackpotBar.bringToFront();

        // The completion callback starts the win sequence only after the coin for the third
        // winning pick has finished animating.
        animationHelper.animateCoinSelection(animatedCoin, jackpotBar, coinDrop, win, totalPower, new Runnable() {
            @Override
            public void run() {
                if (win) {
                    startWinAnimation();
                }
            }
        });
    }

    /**
     * Animate and start all needed animations for the big win state
     */
    protected void startWinAnimation() {
        // create animated symbols
        final List<Pane> animatedSymbols = new ArrayList<Pane>();
        // One win icon per winning coin, placed at that cell's layout position.
        for (Integer winIndex : winIndices) {
            Pane winIcon = (Pane) Widgets.createAndSetupWidget("aog.win_icon_" + getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel()));
            winIcon.setLayoutPos(coinCells.get(winIndex).layoutPosProperty().getValue());
            animatedSymbols.add(winIcon);
        }
        sweepWinSymbols();
        // showWinPanel runs only after the helper's win animation completes.
        animationHelper.jackpotWinAnimation(animatedSymbols, new Runnable() {
            @Override
            public void run() {
                showWinPanel();
            }
        });
    }

    /**
     * Shows win bg, shines, win label and call audio
     */
    protected void showWinPanel() {
        // Also reached directly from onShow for restored or skip games. Under the skip regulation
        // the panel is set to full opacity at once instead of being animated.
        view().jackpotSummary().setText(GameContext.formatAmount(ageOfGodsData.getGameInfo().getTotalWin()));

        SoundSet.AoGAmbient.stop();
        SoundSet.AoGWinSound.play();
        final Widget winPanel = view().jackpotWinPanel();
        view().backWinShine().startSpriteAnimation();
        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            winPanel.setOpacity(1F);
        } else {
            animationHelper.winPanelAppearAnim(winPanel);
        }
        // The close button becomes usable only here, once the total win is on screen.
        closeButton.startTweenAnimation(Resources.getAnimation("aog.continue_btn"));
        closeButton.setDisabled(false);
    }

    /**
     * Replacement of all symbols to emulate the correct symbol position
     *
     * @param index of symbol that user was selected
     */
    protected void changeReelInfo(int index) {
        // Swaps the selected coin's symbol with the first entry equal to the winning level. Picked
        // entries are -1, so only unpicked coins match, and if none matches the list is left
        // unchanged.
        int selectedSymbolID = symbolsData.get(index);
        for (int i = 0; i < symbolsData.size(); i++) {
            //here we change server correct symbol to non-winning granted in index
            if (symbolsData.get(i).intValue() == ageOfGodsData.getGameInfo().getWinningLevel().intValue()) {
                symbolsData.set(i, selectedSymbolID);
                symbolsData.set(index, ageOfGodsData.getGameInfo().getWinningLevel());
                return;
            }
        }
    }

    /**
     * Start tick timer
     */
    protected void startCounting() {
        // Each second the count is decremented before it is redrawn, so 30 reaches 0 on the 30th
        // tick. At 0 the timer stops, the server is asked for the result, coins are disabled and
        // auto-picking begins. The tick sound plays after that, as on every tick.
        tickTimerHandler = Project.runEvery(1000, new Runnable() {

            @Override
            public void run() {
                timeLeft--;
                updateTimeLeft();
                if (timeLeft <= 0) {
                    tickTimerHandler.cancel();
                    gameService.marvelJackpotGame();
                    disableCoins(true);
                    selectForUser();
                }
                playTickSound();
            }
        });
    }

    protected void selectForUser() {
        // Picks one random unpicked coin, then schedules another pick a second later while the
        // winning level has fewer than WIN_COUNT picks. Since non-winning symbols cannot reach
        // WIN_COUNT, the loop ends on the winning level's third pick. The new handle replaces
        // tickTimerHandler so that destroy can cancel it.
        selectSymbol(getRandomSymbolIndex());
        if (winInfo.get(ageOfGodsData.getGameInfo().getWinningLevel()) < AgeOfGodsScene.WIN_COUNT) {
            tickTimerHandler = Project.runAfter(1000, new Runnable() {
                @Override
                public void run() {
                    selectForUser();
                }
            });
        }
    }

    /**
     * Called when timer expiring to select a symbol for user
     *
     * @return index of first random symbolID
     */
    protected int getRandomSymbolIndex() {
        // Returns -1 only when every entry is -1. Otherwise it draws random indices until one is
        // unpicked, giving each remaining coin the same chance.
        for (Integer i : symbolsData) {
            if (i != -1) {
                int index;
                do {
                    index = random.nextInt(symbolsData.size());
                }
                while (symbolsData.get(index) == -1);
                return index;
            }
        }
        return -1;
    }

    /**
     * Helper to update UI text
     */
    protected void updateTimeLeft() {
        view().aogTimer().setText(String.valueOf(timeLeft));
    }

    /**
     * Update text in upper values list
     */
    protected void updateWinValues() {
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            long value;
            // if scene is restored we should show value only if it was won
            if (type.getWinningLevel() == ageOfGodsData.getGameInfo().getWinningLevel()) {
                value = ageOfGodsData.getGameInfo().getTotalWin();
            } else {
                value = ageOfGodsData.getJackpot(type);
            }
            if (ageOfGodsData.isRestored() && value == 0) {
                jackpotWinLabel(type).setText("empty");
            } else {
                jackpotWinLabel(type).setText(GameContext.formatAmount(value));
            }
        }
    }

    protected Label jackpotWinLabel(MarvelJackpotType type) {
        // Looks the label up by an id built from the lowercase type name; the cast requires that
        // widget to be a Label.
        return (Label) view().root().lookup("aog_label_" + type.name().toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * Reset counts of all symbols
     */
    protected void resetWinInfo() {
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            // Keys are the types' winning levels, the same IDs that appear in symbolsData.
            winInfo.put(type.getWinningLevel(), 0);
        }
    }

    protected Sprite createCoinSprite(IPoint2D scenePoint) {
        // Added to coinAnimContainer, which onHide empties, and placed at the given scene point.
        Sprite coin = (Sprite) Widgets.createAndSetupWidget("aog.coin_anim");
        view().coinAnimContainer().addChildren(coin);
        coin.transform().setTranslation(scenePoint.x(), scenePoint.y());
        return coin;
    }

    protected String getJackpotName(int level) {
        MarvelJackpotType type = MarvelJackpotType.get(level);
        // An unknown level gives an empty name, so resource keys end right after their prefix.
        return type != null ? type.name().toLowerCase(java.util.Locale.ROOT) : "";
    }

    protected Pane getJackpotBarPoint(int barIndex, int spotIndex) {
        // Each bar owns WIN_COUNT consecutive points, in the same reversed order as the bars. With
        // four bars, bar 1 spot 2 is (4 - 1) * 3 + 2 = 11.
        return jackpotBarPoints.get((jackpotBars.size() - barIndex) * WIN_COUNT + spotIndex);
    }

    protected void disableCoins(boolean disabled) {
        Widgets.setDisabled(disabled, coins);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when no timer was ever started, as in restored or skip games.
        if (tickTimerHandler != null) {
            tickTimerHandler.cancel();
        }
        // Removes every coin and close-button handler registered in configureView.
        for (HandlerRegistration hReg : hRegs) {
            hReg.removeHandler();
        }
        hRegs.clear();
    }

    protected void playTickSound() {
        // Plays only in the last ten seconds, including the tick that reaches 0.
        if (timeLeft <= 10) {
            SoundSet.AoGTimer.play();
        }
    }
}

/*
 * Plays the jackpot pick round. Each opened cell hides its coin, shows the power icon of its level
 * and sends an animated coin to that level's bar; once the jackpot is won, the winning cells
 * animate and the win panel with the close button appears. symbolsData is a working copy of the
 * round's win levels: opened cells become -1, and entries may be swapped so that only the jackpot
 * fixed in jackpotData can be completed. winIndices collects the cells that hit that jackpot.
 * onHide removes the orientation listener added in prepareJackpot and resets the widgets the round
 * changed.
 */
package com.bralevo.ngm.games.common4.jackpot.aog.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.aog.AgeOfGodsAnimationHelper;
import com.bralevo.ngm.games.common4.jackpot.aog.audio.AgeOfGodsSound;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.games.common4.jackpot.stage.JackpotCellsScene;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class AgeOfGodsScene extends JackpotCellsScene<AgeOfGodsView> {

    /**
     * The coin sprite of the latest selection. The orientation listener hides it, because its
     * position was fixed in scene coordinates when it was created.
     */
    protected Sprite animatedCoin;
    /**
     * Every power icon added to a cell, kept so that onHide can detach them all.
     */
    protected List<Widget> selectedPowerIcons;

    protected List<Pane> jackpotBars;
    protected List<Pane> jackpotBarPoints;
    protected List<Pane> coinCells;
    protected List<Widget> coins;

    /**
     * The win level of each cell, or -1 once the cell is opened; changeReelInfo may rearrange
     * entries.
     */
    protected List<Integer> symbolsData;
    /**
     * Indices of opened cells whose level is the round's jackpot, in the order they were opened.
     */
    protected List<Integer> winIndices;

    protected Widget closeButton;

    protected InvalidationListener<Observable> orientationListener;

    protected AgeOfGodsAnimationHelper animationHelper;

    public AgeOfGodsScene() {
        selectedPowerIcons = new ArrayList<>();
    }

    @Override
    public void init() {
        super.init();
        animationHelper = createAnimationHelper();
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                if (animatedCoin != null) {
                    animatedCoin.setVisible(false);
                }
            }
        };
    }

    protected AgeOfGodsAnimationHelper createAnimationHelper() {
        return new AgeOfGodsAnimationHelper(view());
    }

    @Override
    protected void prepareJackpot() {
        super.prepareJackpot();
        AgeOfGodsSound.AoGLoadingScreen.stopPool();
        // Copied so that marking cells -1 and swapping entries leaves the scenario held by
        // jackpotData untouched.
        symbolsData = new ArrayList<>(jackpotData.getScenario());
        winIndices = new ArrayList<>();
        updateWinValues();
        // Shows the starting countdown from the configured auto-select delay; this also plays the
        // tick sound if that delay is 10 or less.
        timerUpdate(config.getAutoSelectDelay());
        configureWinPanel();
        // Paired with the removal in onHide.
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    protected void skipJackpot() {
        // This override goes straight to the win state and win panel, with no coin or win
        // animation.
        super.skipJackpot();
        enableBottomPanelWinState(true);
        AgeOfGodsSound.AoGWinSound.play();
        showWinPanel();
    }

    @Override
    protected void startJackpot() {
        super.startJackpot();
        enableBottomPanelWinState(false);
        playAmbientSound();
    }

    protected void playAmbientSound() {
        AgeOfGodsSound.AoGAmbient.loop();
    }

    @Override
    public void onHide() {
        super.onHide();
        Stage.orientationProperty().removeListener(orientationListener);
        // Resets what the round changed, so the next round starts with coins shown, bar points
        // hidden, bars untransformed and no power icons.
        view().jackpotWinPanel().setBackground(new Background(Slice.EMPTY));
        view().powerAnimContainer().removeChildren();
        view().coinAnimContainer().removeChildren();
        view().backWinShine().stopSpriteAnimation();
        closeButton.stopTweenAnimation();
        for (Widget w : selectedPowerIcons) {
            if (w.hasParent()) {
                w.removeFromParent();
            }
        }
        selectedPowerIcons.clear();
        for (Pane b : jackpotBars) {
            b.transform().setIdentity();
        }
        Widgets.setVisible(true, coins);
        Widgets.setVisible(false, jackpotBarPoints);
    }

    @Override
    protected void configureView() {
        super.configureView();
        jackpotBars = view().jackpotBars();
        jackpotBarPoints = view().jackpotBarPoints();
        coins = view().items();
        coinCells = view().coinCells();
        closeButton = view().closeButton();
        closeButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Disabled before finishJackpot so that further clicks cannot finish again;
                // showWinPanel enables it again. Audio.stopAll also cuts the looping ambient sound
                // before the click sound plays.
                closeButton.setDisabled(true);
                Audio.stopAll();
                AgeOfGodsSound.AoGCoinSelect.play();
                finishJackpot();
            }
        });
    }

    public void enableBottomPanelWinState(boolean isWinState) {
        view().infoMsg().setVisible(!isWinState);
        view().timeLeftContainer().setVisible(!isWinState);
        view().congratulationsLabel().setVisible(isWinState);
    }

    protected void configureWinPanel() {
        view().jackpotWinPanel().setBackground(new Background(Resources.slice("aog.win_bg_" + jackpotData.getJackpotId())));
        view().jackpotWinPanel().setOpacity(0f);
        view().jackpotWinMsg().setBackground(new Background(
                Resources.slice("aog.msg_" + jackpotData.getJackpotId())));
    }

    private void sweepWinSymbols() {
        for (Integer index : winIndices) {
            animationHelper.sweepCoinContainer(coinCells.get(index), 4);
        }
    }

    @Override
    protected void onItemSelected(int index, final JackpotLevel level) {
        AgeOfGodsSound.AoGCoinSelect.play();
        coins.get(index).setVisible(false);

        Pane parent = coinCells.get(index);
        Widget powerIcon = getPowerIcon(level);
        addPowerIcon(parent, powerIcon);
        // Only cells of the predetermined jackpot are recorded for the win animation.
        if (level.getId().equals(jackpotData.getJackpotId())) {
            winIndices.add(index);
        }
        // -1 marks the cell as opened, so getRandomItemIndex skips it.
        symbolsData.set(index, -1);
        animationHelper.sweepCoinContainer(parent, 2);
        animateSelection(parent, level, winInfo.get(level.getId()));
    }

    protected void animateSelection(Pane parent, final JackpotLevel level, int winInfo) {
        // Read before the animation starts; the completion callback uses this captured value.
        final boolean isWin = isJackpotWon();
        // Bars are indexed from the end by win level: with 4 bars, win level 1 uses index 3 and
        // win level 4 uses index 0.
        Pane bar = jackpotBars.get(jackpotBars.size() - level.getWinLevel());
        // winInfo is used as a hit count starting at 1, so subtracting 1 gives the point's
        // zero-based place within its bar.
        Pane barPoint = getJackpotBarPoint(level, winInfo - 1);
        animatedCoin = createCoinSprite(parent.localToScene(Point2D.ZERO));
        bar.bringToFront();
        animationHelper.animateCoinSelection(animatedCoin, bar, barPoint, isWin, winInfo, new Runnable() {
            @Override
            public void run() {
                if (isWin) {
                    startWinAnimation();
                }
            }
        });
    }

    protected void startWinAnimation() {
        List<Pane> list = new ArrayList<>();
        for (Integer i : winIndices) {
            // One win icon is made per winning cell and placed at that cell's layout position; the
            // panel appears only after jackpotWinAnimation calls back.
            Pane winIcon = (Pane) Widgets.createAndSetupWidget("aog.win_icon_" + jackpotData.getJackpotId());
            winIcon.setLayoutPos(coinCells.get(i).layoutPosProperty().getValue());
            list.add(winIcon);
        }
        sweepWinSymbols();
        animationHelper.jackpotWinAnimation(list, new Runnable() {
            @Override
            public void run() {
                showWinPanel();
            }
        });
    }

    protected void showWinPanel() {
        view().jackpotSummary().setText(GameContext.formatAmount(jackpotData.getTotalWin()));
        final Widget winPanel = view().jackpotWinPanel();
        view().backWinShine().startSpriteAnimation();
        // When the playing round is skipped, the panel appears at once instead of through the
        // appear animation.
        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            winPanel.setOpacity(1f);
        } else {
            animationHelper.winPanelAppearAnim(winPanel);
        }
        closeButton.startTweenAnimation(Resources.getAnimation("aog.continue_btn"));
        closeButton.setDisabled(false);
    }

    /**
     * Moves the jackpot's win level to changeIndex by swapping it with the first cell that holds
     * that level. Example: with jackpot win level 3, symbolsData [1,2,3,...] and changeIndex 0,
     * the result is [3,2,1,...]. If no cell holds that level, nothing changes.
     */
    protected void changeReelInfo(int changeIndex) {
        JackpotLevel jackpotInfo = config.getLevels().get(jackpotData.getJackpotId());
        int winLevel = jackpotInfo.getWinLevel();
        int changeInfo = symbolsData.get(changeIndex);
        for (int i = 0; i < symbolsData.size(); i++) {
            if (symbolsData.get(i) == winLevel) {
                symbolsData.set(i, changeInfo);
                symbolsData.set(changeIndex, winLevel);
                break;
            }
        }
    }

    @Override
    protected void timerUpdate(int time) {
        // The tick sound plays on every update once the countdown reaches 10 or below.
        if (time <= 10) {
            AgeOfGodsSound.AoGTimer.play();
        }
        view().aogTimer().setText(String.valueOf(time));
    }

    protected void updateWinValues() {
        for (String id : jackpotData.getJackpots().keySet()) {
            // Expects the view to hold a Label under the key aog_label_ followed by the jackpot
            // id.
            Label jwl = jackpotWinLabel(id);
            long amount = jackpotData.getJackpots().get(id);
            boolean keepZeros = config.getTickers().isKeepZeros();
            boolean showSign = config.getTickers().isShowSign();
            jwl.setText(GameContext.formatAmount(amount, keepZeros, showSign));
        }
    }

    protected Label jackpotWinLabel(String id) {
        return (Label) view().root().lookup("aog_label_" + id);
    }

    protected Widget getPowerIcon(JackpotLevel level) {
        return new ImageRegion(Resources.slice("aog.reg_" + level.getId()));
    }

    protected void addPowerIcon(Pane parent, Widget powerIcon) {
        selectedPowerIcons.add(powerIcon);
        // Inserted at child position 0, ahead of the cell's existing children.
        parent.addChildren(0, powerIcon);
    }

    protected Sprite createCoinSprite(IPoint2D point) {
        Sprite s = (Sprite) Widgets.createAndSetupWidget("aog.coin_anim");
        view().coinAnimContainer().addChildren(s);
        s.transform().setTranslation(point.x(), point.y());
        return s;
    }

    protected Pane getJackpotBarPoint(JackpotLevel level, int index) {
        // Bar points are read as consecutive groups of hitsToWin per bar, in bar order. Example:
        // with 4 bars, win level 3, hitsToWin 3 and index 1, the result is (4 - 3) * 3 + 1 = 4.
        int i = (jackpotBars.size() - level.getWinLevel()) * level.getHitsToWin() + index;
        return jackpotBarPoints.get(i);
    }

    @Override
    protected void setItemsDisabled(boolean disabled) {
        super.setItemsDisabled(disabled);
    }

    @Override
    protected List<Integer> generateScenario() {
        List<Integer> scenario = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            scenario.add(1);
        }
        for (int i = 0; i < 5; i++) {
            scenario.add(2);
        }
        for (int i = 0; i < 3; i++) {
            scenario.add(3);
        }
        for (int i = 0; i < 3; i++) {
            scenario.add(4);
        }
        shuffleList(scenario);
        return scenario;
    }

    /**
     * A Fisher-Yates shuffle, done in place from the end. A null list is ignored, and lists of
     * size 0 or 1 are left as they are.
     */
    protected static <T> void shuffleList(List<T> list) {
        if (list != null) {
            for (int i = list.size(); i > 1; i--) {
                int j = MathUtils.random().nextInt(i);
                // set returns the old value, so this one statement swaps positions j and i - 1;
                // when j equals i - 1 the entry stays where it is.
                list.set(j, list.set(i - 1, list.get(j)));
            }
        }
    }

    @Override
    protected int getRandomItemIndex() {
        int randomIndex;
        // picks a random cell that has not been opened yet, if any remain
        for (Integer value : symbolsData) {
            if (value != -1) {
                do {
                    randomIndex = MathUtils.random().nextInt(symbolsData.size());
                } while (symbolsData.get(randomIndex) == -1);
                return randomIndex;
            }
        }
        return -1;
    }

    @Override
    protected JackpotLevel getJackpotByIndex(int index) {
        // If the opened cell would give a non-jackpot level its last missing hit (its count
        // already at hitsToWin - 1), the cell is swapped to hold the jackpot's win level, and the
        // jackpot level is returned instead. Example: with hitsToWin 3 and level x already at 2
        // hits, x cannot reach 3 through this method. The containsKey check avoids unboxing a
        // missing count.
        int winLevel = symbolsData.get(index);
        JackpotLevel level = config.winLevelToJackpot(winLevel);
        if (!level.getId().equals(jackpotData.getJackpotId()) &&
                winInfo.containsKey(level.getId()) &&
                winInfo.get(level.getId()) == level.getHitsToWin() - 1) {
            changeReelInfo(index);
            level = config.getLevels().get(jackpotData.getJackpotId());
        }
        return level;
    }

    @Override
    protected void jackpotSelected() {
        gameService.marvelJackpotGame();
    }
}

/*
 * Runs the pick phase of a jackpot round. The player, or an automatic picker once a countdown
 * expires, reveals cells. Each reveal takes the next level from the round's scripted scenario,
 * flies a coin to that type's panel and counts it. When the winning type's count reaches its
 * required number, the cells lock, the game service is notified and a win animation with flames
 * over the matching cells plays. onShow pops the round data and either prepares this pick phase
 * or, for restored or regulation-skipped rounds, goes straight to the outro. sceneLoaded, called
 * by the loading scene, starts the countdown, and onHide undoes the widgets, timers and listeners
 * created for each showing.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.core.ui.DCSceneAnimator;
import com.bralevo.ngm.games.dcjackpot.core.ui.TimeLeftCounter;
import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotScene extends Scene<DCJackpotView> {

    protected IGameService gameService;

    private DCSceneAnimator animator;

    private List<Pane> cells;
    private List<Widget> cellHighlights;
    private Map<DCJackpotType, DCJackpotPanel> jpPanels;

    private DCJackpotData jackpotData;
    private DCJackpotType winningJackpotType;
    /**
     * Pick counts per type, indexed by ordinal; recreated on each show.
     */
    private int[] countsSelected;
    /**
     * Cell indices in pick order. Position i pairs with scenario entry i, which createWinFlames
     * relies on.
     */
    private List<Integer> selectedCells;
    /**
     * Every widget created through createByKey, so that all of them can be detached when the scene
     * hides.
     */
    private List<Widget> widgetsToRemove;

    /**
     * Start value of the countdown shown before picks become automatic.
     */
    private static final int TIME_BEFORE_AUTO_SELECT = 30;
    private TimeLeftCounter countDown;
    /**
     * Delay passed to Project.runAfter between automatic picks.
     */
    private static final int AUTO_PICK_DELAY = 600;
    private Timer.Handle autoSelect;
    private InvalidationListener orientationListener;
    private Sprite outroSprite;


    @Override
    public void init() {
        super.init();

        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        widgetsToRemove = new ArrayList<>();

        animator = new DCSceneAnimator(view());

        cells = view().cells();
        cellHighlights = view().cellHighlights();

        saveJackpotPanels(view().jackpotPanels());
        initClickHandlers();
    }

    @Override
    public void onShow() {
        super.onShow();

        selectedCells = new ArrayList<>();
        // pop consumes the entry that the loading scene only peeked at.
        jackpotData = (DCJackpotData) ((IModeGameState) GameContext.state()).getModeStack().pop();
        winningJackpotType = convertLevelToJackpotType(jackpotData.getWinLevel());
        countsSelected = new int[DCJackpotType.values().length];

        prepareOutroScreen();
        updateJackpotAmounts();

        // The listener is kept in a field so that onHide can remove this same instance.
        Stage.orientationProperty().addListener(orientationListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                animator.orientationChanged();
            }
        });

        if (skipSelection()) {
            // With no pick phase, the service is notified at once and the outro showing the stored
            // win amount is displayed directly.
            gameService.marvelJackpotGame();

            DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, DCJackpotSounds.CROSS_DURATION, true);

            disableCells(true);
            updateInfoPanelState(true);
            Widgets.setVisible(true, view().outroElements());

            view().outroWinType().startTweenAnimation();
            view().continueBtnHighLight().startTweenAnimation();

            view().outroJackpotAmount().setText(GameContext.formatAmount(jackpotData.getWinAmount()));

        } else {
            DCJackpotSounds.AmbientOne.loopWithCrossing(DCJackpotSounds.AmbientTwo, DCJackpotSounds.CROSS_DURATION, true);
            updateInfoPanelState(false);
            view().timeLeft().setText(TextMap.format("dc.bp.time_left", String.valueOf(TIME_BEFORE_AUTO_SELECT)));
            disableCells(false);
        }

    }

    @Override
    public void onHide() {
        super.onHide();
        animator.reset();
        removeCreatedWidgets();
        if (countDown != null) countDown.cancel();

        for (DCJackpotPanel panel : jpPanels.values()) {
            panel.reset();
        }
        // Removing the listener stops orientation changes from reaching the animator while the
        // scene is hidden.
        Stage.orientationProperty().removeListener(orientationListener);
        orientationListener = null;

        if (autoSelect != null) {
            autoSelect.cancel();
            autoSelect = null;
        }

        view().outroWinType().stopTweenAnimation();
        view().continueBtnHighLight().stopTweenAnimation();
    }

    public void sceneLoaded() {
        // In skip mode no countdown or blinking starts, because onShow has already shown the
        // outro.
        if (!skipSelection()) {
            startCountdown();
            animator.animateInitialCellBlinks(cellHighlights);
        }
    }

    private void initClickHandlers() {
        for (int i = 0; i < cells.size(); i++) {
            final int cellIndex = i;
            cells.get(i).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Disabling the clicked cell prevents it from being picked a second time.
                    cells.get(cellIndex).setDisabled(true);
                    selectCell(cellIndex, false);
                }
            });
        }
        view().continueBtn().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
                DCJackpotSounds.ContinueBtn.stopPool();
                DCJackpotSounds.ContinueBtn.play();
                // Ends the round by handing the win amount to listeners of JackpotEndEvent.
                Events.fire(new JackpotEndEvent(jackpotData.getWinAmount()));
            }
        });
    }

    private void selectCell(final int cellIndex, boolean auto) {
        DCJackpotSounds.CellSelect.play();
        selectedCells.add(cellIndex);
        // What a pick reveals comes from the script, not from which cell was clicked.
        DCJackpotType jackpotType = convertLevelToJackpotType(jackpotData.getNextJackpotLevel());

        // Post-increment makes iconSlotIndex the count before this pick. The first MINI coin lands
        // in slot 0, and the second brings the count to MINI's 2, which makes it the winning pick.
        int iconSlotIndex = countsSelected[jackpotType.ordinal()]++;
        boolean isWinningSelection = jackpotType.getWinPointsCount() == countsSelected[jackpotType.ordinal()];

        if (isWinningSelection) {
            disableCells(true);
            // Automatic picks skip this call because the countdown's expiry handler already made
            // it before automatic picking began.
            if (!auto) gameService.marvelJackpotGame();
            countDown.cancel();
        }

        final DCJackpotPanel panel = jpPanels.get(jackpotType);
        Sprite coin = createByKey("cell_" + jackpotType.getKey());
        cells.get(cellIndex).addChildren(coin);

        // Runs once the coin has reached its panel: a winning pick plays the win sound and
        // animation, and any other pick highlights the panel.
        Runnable onComplete = new Runnable() {
            @Override
            public void run() {
                if (isWinningSelection) {
                    playWinSound();
                    animator.animateJackpotWin(panel, outroSprite, createWinFlames(), jackpotData.getWinAmount());
                } else {
                    panel.getHighlight().startTweenAnimation();
                }
            }
        };

        animator.animateCellSelection(coin, panel, iconSlotIndex, DCJackpotSounds.getLandingSound(jackpotType), onComplete);
    }

    private void startCountdown() {
        // On expiry, the cells lock, the service is notified and automatic picking begins.
        countDown = new TimeLeftCounter(TIME_BEFORE_AUTO_SELECT, view().timeLeft(), DCJackpotSounds.TimerTick, new Runnable() {
            @Override
            public void run() {
                disableCells(true);
                gameService.marvelJackpotGame();
                autoSelect();
            }
        });
        countDown.start();
    }

    private void autoSelect() {
        selectCell(getCellRandomIndex(), true);
        // Keeps picking every AUTO_PICK_DELAY until the winning type has its required count;
        // GRAND, for example, needs five GRAND reveals. The handle is kept so that onHide can
        // cancel a pending pick.
        if (countsSelected[winningJackpotType.ordinal()] < winningJackpotType.getWinPointsCount()) {
            autoSelect = Project.runAfter(AUTO_PICK_DELAY, new Runnable() {
                @Override
                public void run() {
                    autoSelect();
                }
            });
        } else {
            autoSelect = null;
        }
    }

    private int getCellRandomIndex() {
        while (true) {
            // Draws random indices until it finds one that has not been picked yet.
            int rand = MathUtils.random().nextInt(cells.size());

            if (!selectedCells.contains(rand)) {
                return rand;
            }
        }
    }

    private void prepareOutroScreen() {
        // Hides the outro elements and prepares the type-specific outro sprite and background
        // ahead of the win.
        Widgets.setVisible(false, view().outroElements());

        String key = winningJackpotType.getKey();
        outroSprite = createByKey("dc.outro." + key);
        view().animationContainer().addChildren(outroSprite);
        view().outroWinType().setBackground(new Background(Resources.slice("dc.outro_jackpot." + key)));
    }

    private void playWinSound() {
        Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
        // MAJOR and GRAND play the big win sound; MINI and MINOR play the small one.
        if (winningJackpotType == DCJackpotType.MAJOR || winningJackpotType == DCJackpotType.GRAND) {
            DCJackpotSounds.BigWin.play();
        } else {
            DCJackpotSounds.SmallWin.play();
        }
    }

    private List<Widget> createWinFlames() {
        String flameKey = "cell_flame." + winningJackpotType.getKey();
        List<Widget> flames = new ArrayList<>();

        for (int i = 0; i < selectedCells.size(); i++) {
            // Scenario entry i is the level revealed by pick i. With scenario [4,2,4,4,4], win
            // level 4 and five picks, flames go on the cells of picks 0, 2, 3 and 4.
            if (jackpotData.getJackpotScenario().get(i) == jackpotData.getWinLevel()) {
                Widget flameWidget = createByKey(flameKey);
                Pane cell = cells.get(selectedCells.get(i));
                flameWidget.setLayoutPos(cell.getLayoutX(), cell.getLayoutY());
                flames.add(flameWidget);
            }
        }
        view().winFlamesContainer().addChildren(flames);

        return flames;
    }

    private void saveJackpotPanels(List<DCJackpotPanel> panels) {
        jpPanels = new HashMap<>();
        // Panels are matched to types by position, so the view's panel list must follow enum order
        // from MINI to GRAND.
        for (int i = 0; i < DCJackpotType.values().length; i++) {
            jpPanels.put(DCJackpotType.values()[i], panels.get(i));
        }
    }

    private void updateJackpotAmounts() {
        for (DCJackpotType type : jackpotData.getJackpots().keySet()) {
            // The winning type's panel shows the round's win amount instead of its configured
            // jackpot amount.
            long amount = type == winningJackpotType ? jackpotData.getWinAmount() : jackpotData.getJackpots().get(type);
            // A restored round with a zero amount shows the text "empty" instead of a formatted
            // zero.
            if (jackpotData.isRestored() && amount == 0) {
                jpPanels.get(type).getJackpotAmountLabel().setText("empty");
            } else {
                jpPanels.get(type).setJackpotAmount(amount);
            }
        }
    }

    protected void updateInfoPanelState(boolean showCongratulations) {
        view().completeInMsg().setVisible(!showCongratulations);
        view().clickOnIconsMsg().setVisible(!showCongratulations);
        view().congratulationsMsg().setVisible(showCongratulations);
    }

    private void disableCells(boolean disable) {
        Widgets.setDisabled(disable, cells);
    }

    // Utility methods
    @SuppressWarnings("unchecked")
    private <T extends Widget> T createByKey(String key) {
        Widget widget = Widgets.createAndSetupWidget(key);
        // Tracked so that removeCreatedWidgets can stop and detach the widget when the scene
        // hides.
        widgetsToRemove.add(widget);
        return (T) widget;
    }

    private void removeCreatedWidgets() {
        for (Widget widget : widgetsToRemove) {
            widget.stopTweenAnimation();
            // Sprites have their frame animation stopped in addition to their tween before they
            // are detached.
            if (widget instanceof Sprite) {
                ((Sprite) widget).stopSpriteAnimation();
            }
            widget.removeFromParent();
        }
        widgetsToRemove.clear();
    }

    private DCJackpotType convertLevelToJackpotType(int level) {
        // Levels are 1-based: 1 maps to MINI and 4 to GRAND.
        return DCJackpotType.values()[level - 1];
    }

    private boolean skipSelection() {
        // onShow and sceneLoaded both branch on this result, so one showing either goes straight
        // to the outro or runs the full pick phase.
        return GameContext.regulations().isSkipMarvelPlayingRound() || jackpotData.isRestored();
    }

}

/*
 * Runs the dc cell-picking round. prepareJackpot resets the picks and builds the outro, and
 * sceneLoaded starts the countdown and the cell blinks once loading is done. Each pick is resolved
 * by getJackpotByIndex against the scenario and animated by onItemSelected; getRandomItemIndex
 * supplies an unpicked cell when the base class asks for one. A winning pick animates the panel,
 * the flames and the outro, and the continue button then finishes the round; skipJackpot goes
 * straight to that outro. onHide undoes the widgets made by createByKey, the panel state and the
 * orientation listener.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.stage;

import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.games.common4.jackpot.dc.DCJackpot;
import com.bralevo.ngm.games.common4.jackpot.dc.DCJackpot.Key;
import com.bralevo.ngm.games.common4.jackpot.dc.audio.DCJackpotSounds;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.view.DCJackpotView;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.DCSceneAnimator;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.games.common4.jackpot.stage.JackpotCellsScene;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotScene extends JackpotCellsScene<DCJackpotView> {

    /**
     * Created through createAnimator so that subclasses can replace it.
     */
    protected DCSceneAnimator animator;
    protected List<Widget> cellHighlights;
    protected List<Sprite> cellSprites;

    protected List<Widget> cells;
    protected Sprite outroSprite;
    /**
     * Indexes of picked cells, in pick order. Its size is also the position of the next scenario
     * entry to use.
     */
    protected List<Integer> selectedCells;
    protected Map<String, DCJackpotPanel> jpPanels;
    /**
     * Holds every widget made by createByKey; all of them are removed and the list is cleared in
     * onHide.
     */
    protected List<Widget> widgetsToRemove;
    /**
     * Forwards orientation changes to the animator. It is added in prepareJackpot and removed in
     * onHide.
     */
    protected InvalidationListener<Observable> orientationListener;

    @Override
    public void init() {
        super.init();
        widgetsToRemove = new ArrayList<>();
        animator = createAnimator();
        // Panels are mapped to level ids once, here, and the same panels are reset and reused in
        // later rounds.
        saveJackpotPanels(view().jackpotPanels());
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                animator.orientationChanged();
            }
        };
    }

    protected DCSceneAnimator createAnimator() {
        return new DCSceneAnimator(view());
    }

    @Override
    protected void prepareJackpot() {
        super.prepareJackpot();

        // Added each round and removed in onHide; this pairing keeps the listener from piling up
        // across rounds.
        Stage.orientationProperty().addListener(orientationListener);

        // Fresh lists each round, so picks and sprites from an earlier round don't carry over.
        selectedCells = new ArrayList<>();
        cellSprites = new ArrayList<>();
        prepareOutroScreen();
        updateJackpotAmounts();
    }

    @Override
    protected void skipJackpot() {
        super.skipJackpot();

        // Skipping jumps straight to the outro state: win music, disabled cells, the
        // congratulations text, and a visible outro with the total win and an enabled continue
        // button.
        DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, DCJackpotSounds.CROSS_DURATION, true);

        setItemsDisabled(true);
        updateInfoPanelState(true);
        Widgets.setVisible(true, view().outroElements());
        view().continueBtn().setDisabled(false);
        view().outroWinType().startTweenAnimation();
        view().continueBtnHighLight().startTweenAnimation();
        view().outroJackpotAmount().setText(GameContext.formatAmount(jackpotData.getTotalWin()));
    }

    @Override
    protected void startJackpot() {
        super.startJackpot();
        DCJackpotSounds.AmbientOne.loopWithCrossing(DCJackpotSounds.AmbientTwo, DCJackpotSounds.CROSS_DURATION, true);
        updateInfoPanelState(false);
    }

    @Override
    public void onHide() {
        super.onHide();
        animator.reset();
        removeCreatedWidgets();
        for(DCJackpotPanel panel : jpPanels.values()){
            panel.reset();
        }
        Stage.orientationProperty().removeListener(orientationListener);
        view().outroWinType().stopTweenAnimation();
        view().continueBtnHighLight().stopTweenAnimation();
    }

    @Override
    protected void startTimer() {
        // Only writes the full countdown text; the inherited timer starts later, in sceneLoaded.
        // This is integer division, so a delay of 15500 shows 15.
        String timeLeft = TextMap.format(DCJackpot.Key.TIME_LEFT, String.valueOf(config.getAutoSelectDelay() / 1000));
        view().timeLeft().setText(timeLeft);
    }

    public void sceneLoaded(){
        // When regulations skip the playing round, or the jackpot is restored, neither the timer
        // nor the initial blinks start.
        if(!skipSelection()){
            super.startTimer();
            animator.animateInitialCellBlinks(cellHighlights);
        }
    }

    @Override
    protected void configureView() {
        super.configureView();
        cells = view().items();
        cellHighlights = view().cellHighlights();
        WidgetUtils.addClickHandler(view().continueBtn(), new Handler<Event>() {
            @Override
            public void handle(Event e) {
                // The button is disabled first, so further clicks don't reach finishJackpot.
                // Stopping the pool before playing keeps an earlier continue sound from
                // overlapping.
                view().continueBtn().setDisabled(true);
                Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
                DCJackpotSounds.ContinueBtn.stopPool();
                DCJackpotSounds.ContinueBtn.play();
                finishJackpot();
            }
        });
    }

    @Override
    protected void onItemSelected(int cellIndex, JackpotLevel jp) {
        super.onItemSelected(cellIndex, jp);

        String jpId = jp.getId();
        DCJackpotSounds.CellSelect.play();

        final DCJackpotPanel panel = jpPanels.get(jpId);

        // The sprite for the picked level is attached to the cell and tracked in cellSprites, so a
        // win can stop all of them.
        Sprite cellAnimation = createByKey(Key.SELL_SPRITE_PREFIX + jpId);
        Pane cell = (Pane) cells.get(cellIndex);
        cell.addChildren(cellAnimation);
        cellSprites.add(cellAnimation);

        // Computed now and captured, together with the panel, by the task handed to the animator.
        final boolean jackpotWon = isJackpotWon(jp);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                panel.getHighlight().startTweenAnimation();

                // Only a winning pick plays the win sound, stops every cell sprite and starts the
                // win animation with the flames and the outro sprite.
                if(jackpotWon){
                    playWinSound();
                    stopCellSprites();
                    animator.animateJackpotWin(panel, outroSprite, createWinFlames(), jackpotData.getTotalWin());
                }
            }
        };

        // The winInfo value for this level, minus one, is passed to the animator as the delay
        // argument.
        int delay = winInfo.get(jpId).intValue() - 1;
        Sound landingSound = DCJackpotSounds.getLandingSound(jpId);
        animator.animateCellSelection(cellAnimation, panel, delay, landingSound, task);
    }

    @Override
    protected void timerUpdate(int seconds) {
        String timeLeft = TextMap.format(DCJackpot.Key.TIME_LEFT, String.valueOf(seconds));
        view().timeLeft().setText(timeLeft);
        // Plays a tick on each update at five seconds or fewer.
        if(seconds <= 5){
            DCJackpotSounds.TimerTick.play();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Integer> generateScenario() {
        // Picks a random scenario for the played level from the same "scenarios" node that
        // DCJackpotDataProvider reads. Each entry is a list of win levels, one per pick, which
        // getJackpotByIndex turns into levels.
        JMObject scenariosMap = (JMObject) DCJackpot.config().get("scenarios");

        JMArray jmScenarios = JMM.toArray(scenariosMap.get(jackpotData.getJackpotId()));

        int scenarioID = MathUtils.random().nextInt(jmScenarios.size());

        List<Integer> scenario = new ArrayList<Integer>();
        return JMM.intCollection(jmScenarios.get(scenarioID), scenario);
    }

    @Override
    protected int getRandomItemIndex() {
        // Keeps drawing until it hits an index not already picked, so at least one cell must be
        // left unpicked or the loop never ends.
        int index;
        do{
            index = MathUtils.random().nextInt(cells.size());
        } while (selectedCells.contains(index));
        return index;
    }

    @Override
    protected JackpotLevel getJackpotByIndex(int index) {
        // The scenario entry at the current pick count is read before the index is recorded. For
        // example, on the third pick selectedCells has size 2, so scenario entry 2 decides the
        // level.
        int winType = jackpotData.getScenario().get(selectedCells.size());
        selectedCells.add(Integer.valueOf(index));
        return config.winLevelToJackpot(winType);
    }

    private void prepareOutroScreen(){
        // The outro starts hidden. Its sprite and win-type background are chosen by jackpot id,
        // and the sprite is tracked for removal in onHide.
        Widgets.setVisible(false, view().outroElements());

        String jackpotId = jackpotData.getJackpotId();
        outroSprite = (Sprite)createByKey(Key.OUTRO_SPRITE_PREFIX + jackpotId);
        view().animationContainer().addChildren(outroSprite);
        view().outroWinType().setBackground(new Background(Resources.slice(Key.OUTRO_JP_TYPE_PREFIX + jackpotId)));
    }

    private void playWinSound() {
        Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
        // A win level of 3 or more plays BigWin; a win level of 2 or less plays SmallWin.
        if(config.getLevels().get(jackpotData.getJackpotId()).getWinLevel() > 2){
            DCJackpotSounds.BigWin.play();
        } else {
            DCJackpotSounds.SmallWin.play();
        }
    }

    private List<Widget> createWinFlames(){
        JackpotLevel winJackpot = config.getLevels().get(jackpotData.getJackpotId());
        String flameId = Key.CELL_FLAME_PREFIX.concat(winJackpot.getId());
        List<Widget> winFlames = new ArrayList<>();

        Pane cell;
        Widget flame;
        // Places a flame over every picked cell whose scenario entry equals the winning level. For
        // example, scenario [3,1,3] with winning level 3 gets flames on the first and third picks;
        // the Integer is unboxed, so the comparison is by value.
        for(int i = 0; i < selectedCells.size(); i ++){
            if(jackpotData.getScenario().get(i) == winJackpot.getWinLevel()) {
                flame = createByKey(flameId);
                cell = (Pane)cells.get(selectedCells.get(i).intValue());
                flame.setLayoutPos(cell.getLayoutX(), cell.getLayoutY());
                winFlames.add(flame);
            }
        }
        view().winFlamesContainer().addChildren(winFlames);
        return winFlames;
    }

    private void saveJackpotPanels(List<DCJackpotPanel> panels){
        jpPanels = new HashMap<>();
        Map<String, JackpotLevel> levels = config.getLevels();

        int i = 0;
        // Panels are paired with levels in the map's iteration order, the i-th level taking the
        // i-th panel, so the list must hold at least one panel per level.
        for(JackpotLevel level : levels.values()){
            jpPanels.put(level.getId(), panels.get(i));
            i++;
        }
    }

    private void updateJackpotAmounts(){
        Map<String, Long> jackpots = jackpotData.getJackpots();
        for(String jackpotId : jackpots.keySet()){
            long jackpotAmount =jackpots.get(jackpotId).longValue();
            // A zero amount shows "--" instead of a formatted value.
            if(jackpotAmount == 0){
                jpPanels.get(jackpotId).getJackpotAmountLabel().setText("--");
            } else {
                jpPanels.get(jackpotId).setJackpotAmount(jackpotAmount);
            }
        }
    }

    /**
     * Passing true shows the congratulations message and hides the two prompt messages; passing
     * false does the reverse.
     */
    protected void updateInfoPanelState(boolean win){
        view().completeInMsg().setVisible(!win);
        view().clickOnIconsMsg().setVisible(!win);
        view().congratulationsMsg().setVisible(win);
    }

    private void stopCellSprites(){
        for (int i = 0; i < cellSprites.size(); i ++){
            cellSprites.get(i).stopSpriteAnimation();
        }
    }

    /**
     * The cast to the caller's type is unchecked. Every widget made here is tracked so that onHide
     * removes it.
     */
    private <T extends Widget> T createByKey(String key) {
        T created = (T) Widgets.createAndSetupWidget(key);
        widgetsToRemove.add(created);
        return created;
    }

    private void removeCreatedWidgets(){
        for(Widget widget : widgetsToRemove){
            // Tweens and sprite animations are stopped before each widget leaves its parent.
            widget.stopTweenAnimation();
            if(widget instanceof  Sprite){
                ((Sprite) widget).stopSpriteAnimation();
            }
            widget.removeFromParent();
        }
        // Cleared so the next round starts with an empty list.
        widgetsToRemove.clear();
    }

    private boolean skipSelection(){
        return GameContext.regulations().isSkipMarvelPlayingRound() || jackpotData.isRestored();
    }

    @Override
    protected void jackpotSelected(){
        // Hands the selection to gameService.marvelJackpotGame.
        gameService.marvelJackpotGame();
    }
}

/*
 * Switches a tablet layout between two zoom modes. In table mode the table container is maximized
 * and the controls are faded in. In wheel mode the table is minimized, the controls fade out,
 * history and result slide to opposite edges and the limits drop toward the bottom container.
 * While the table is zoomed, it also slides between the betting table and the neighbors container.
 * zoomedWidget, visibleTable and hiddenTable hold the current layout. zoomAnimation and
 * tableAnimation hold the running animations so they can be stopped before a new one starts or on
 * resize, and their onEnd handlers commit the new state.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animator;

import com.bralevo.ngm.games.common4.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

/**
 * Class for switching between Table and Neighborhoods.
 * For zoom and switching tables will use tween animations.
 */
public class TabletAnimator<V extends RouletteView> extends RouletteAnimator<V> {

    protected static final String ID_ZOOM_DURATION = "zoom_duration";
    protected static final String STATE_NEIGHBORS = "neighbors";
    protected static final String STATE_TABLE = "table";

    protected final RouletteGameState state = RouletteGame.state();
    protected final RouletteSettings settings = RouletteGame.settings();

    protected final Pane buttonsContainer;
    protected final Pane tableContainer;
    protected final Pane neighborsContainer;
    /**
     * This Widget view of the table hides the base class's ITableWidget field of the same name;
     * code in this class refers to this one.
     */
    protected final Widget tableWidget;
    protected final IWheelWidget wheelWidget;
    protected final Widget historyWidget;
    protected final Widget resultWidget;
    protected final MultistateButton tableSwitchButton;
    protected final Pane coverageContainer;
    protected final Pane limitsContainer;
    protected final Pane bottomContainer;

    protected final List<Widget> animatedWidgets;

    protected final int zoomDuration;
    protected Widget zoomedWidget;
    protected Animation zoomAnimation;
    protected Animation tableAnimation;
    protected Widget visibleTable;
    protected Widget hiddenTable;

    public TabletAnimator(V view) {
        super(view);
        this.buttonsContainer = view.buttonsContainer();
        this.tableContainer = view.tableContainer();
        this.neighborsContainer = view.neighborsContainer();
        this.tableWidget = asWidget(view.tableWidget());
        this.wheelWidget = view.wheelWidget();
        this.historyWidget = asWidget(view.historyWidget());
        this.resultWidget = asWidget(view.resultWidget());
        this.tableSwitchButton = view.tableSwitchButton();
        this.coverageContainer = view.coverageContainer();
        this.limitsContainer = view.limitsContainer();
        this.bottomContainer = view.bottomContainer();
        this.animatedWidgets = view.animatedWidgets();
        // The zoom duration in the animation's duration units comes from a project variable and is
        // the default for zoomWheel(Runnable).
        this.zoomDuration = Project.variable(ID_ZOOM_DURATION).intValue();

        // Initial layout: the table container is zoomed, the betting table is shown and the
        // neighbors container is the hidden one.
        zoomedWidget = tableContainer;
        visibleTable = this.tableWidget;
        hiddenTable = neighborsContainer;
    }

    @Override
    public void update() {
        // Outside dealing and autoplay the table is zoomed with its animations. Otherwise the
        // wheel zoom is applied with duration 0, so it jumps at once.
        if (!state.getDealState().isDealing() && !state.isAutoplay()) {
            zoomTable();
        } else {
            zoomWheel(null, 0);
        }
    }

    public void zoomWheel() {
        zoomWheel(null);
    }

    public void zoomWheel(final Runnable endAction) {
        zoomWheel(endAction, zoomDuration);
    }

    protected void zoomWheel(final Runnable endAction, int duration) {
        // Controls and table are disabled before the skip check, so they end up disabled even when
        // no zoom animation runs.
        setControlsDisabled(true);
        disableTable();
        // The zoom is skipped when auto-zoom is off, in turbo or autoplay, or when the wheel is
        // already zoomed; in that case endAction runs synchronously.
        if (settings.isDisableWheelAutoZoom() || settings.isTurbo() || state.isAutoplay() || zoomedWidget == wheelWidget) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            zoomWidget(getWheelWidget(), endAction, createZoomWheelGroup(duration));
        }
    }

    protected Animation.Group createZoomWheelGroup(int duration) {
        float resultToX;
        float historyToX;
        if (isLeftHand()) {
            // Offsets are relative to each widget's current x inside its parent. Right-handed
            // example: result at x = 40 gives resultToX = -40, the left edge. History in a
            // 1000-wide parent, 200 wide at x = 300, gives 1000 - 200 - 300 = 500, flush right.
            // Left-handed mirrors both sides.
            resultToX = resultWidget.getParent().width() - resultWidget.width() - resultWidget.x();
            historyToX = -historyWidget.x();
        } else {
            resultToX = -resultWidget.x();
            historyToX = historyWidget.getParent().width() - historyWidget.width() - historyWidget.x();
        }

        // The wheel's own zoom tween gets the requested duration so it stays in step with the
        // other tweens in the group.
        TweenAnimation.Interped wheelZoom = (TweenAnimation.Interped) wheelWidget.getZoomAnimation();
        wheelZoom.setDuration(duration);
        return new Animation.Group(
            wheelZoom.createAnimation(getWheelWidget()),
            createAnimation(Tween.TABLE_MINIMIZE, tableContainer, duration),
            createAnimation(CONTROLS_FADE_OUT_ANIM, tableSwitchButton, duration),
            createAnimation(CONTROLS_FADE_OUT_ANIM, coverageContainer, duration),
            createAnimation(CONTROLS_FADE_OUT_ANIM, chipsPanel, duration),
            createAnimation(CONTROLS_FADE_OUT_ANIM, gcButton, duration),
            getTween(Tween.HISTORY_MOVE_RIGHT, TweenTranslate.class).setToX(pxValue(historyToX)).setDuration(duration).createAnimation(historyWidget),
            getTween(Tween.RESULT_MOVE_LEFT, TweenTranslate.class).setToX(pxValue(resultToX)).setDuration(duration).createAnimation(resultWidget),
            getTween(Tween.LIMITS_MOVE_DOWN, TweenTranslate.class).setToY(pxValue(getLimitsBottomY())).setDuration(duration).createAnimation(limitsContainer)
        );
    }

    protected boolean isLeftHand() {
        return RouletteGame.settings().isLeftHand();
    }

    public void disableTable() {
        disableTable(true);
    }

    /**
     * Stops any slide and snaps the visible table back to ty 0. The hidden table's visibility is
     * the opposite of disabled, so disableTable() hides it and disableTable(false) shows it.
     */
    public void disableTable(boolean disabled) {
        stopAnimation(tableAnimation);
        moveTableToTop(visibleTable);
        hiddenTable.setVisible(!disabled);
        tableContainer.setDisabled(disabled);
    }

    protected float getLimitsBottomY() {
        // Distance from the limits' bottom edge to the bottom container's top. For example, bottom
        // y 900 with limits at y 700 and height 50 gives 150 px down.
        return bottomContainer.y() - limitsContainer.y() - limitsContainer.height();
    }

    public void zoomTable() {
        zoomTable(null);
    }

    public void zoomTable(final Runnable endAction) {
        // Table and controls are re-enabled before the check, so this also happens when the table
        // is already zoomed.
        tableContainer.setDisabled(false);
        setControlsDisabled(false);
        if (zoomedWidget == tableContainer) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            // The delay tween runs on the wheel first, then every zoom-out tween plays in
            // parallel.
            zoomWidget(tableContainer, endAction, new Animation.Sequence(
                createAnimation(Tween.ZOOM_OUT_DELAY, getWheelWidget()),
                createZoomTableGroup()
            ));
        }
    }

    protected Animation.Group createZoomTableGroup() {
        return new Animation.Group(
            createAnimation(Tween.WHEEL_MINIMIZE, getWheelWidget()),
            createAnimation(Tween.TABLE_MAXIMIZE, tableContainer),
            createAnimation(CONTROLS_FADE_IN_ANIM, tableSwitchButton),
            createAnimation(CONTROLS_FADE_IN_ANIM, coverageContainer),
            createAnimation(CONTROLS_FADE_IN_ANIM, chipsPanel),
            createAnimation(CONTROLS_FADE_IN_ANIM, gcButton),
            createAnimation(Tween.HISTORY_MOVE_LEFT, historyWidget),
            createAnimation(Tween.RESULT_MOVE_RIGHT, resultWidget),
            createAnimation(Tween.LIMITS_MOVE_UP, limitsContainer)
        );
    }

    protected void zoomWidget(final Widget widget, final Runnable endAction, Animation animation) {
        // Both running animations are stopped so a half-finished zoom or slide cannot finish later
        // and overwrite the state.
        stopAnimation(zoomAnimation);
        stopAnimation(tableAnimation);

        // The wheel stays paused for the whole zoom and resumes in onEnd. zoomedWidget keeps its
        // old value until the animation ends, so the already-zoomed checks still see the old mode
        // during the animation.
        wheelWidget.setPaused(true);
        zoomAnimation = animation;
        zoomAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                zoomedWidget = widget;
                zoomAnimation = null;
                wheelWidget.setPaused(false);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        zoomAnimation.start();
    }

    public void switchTable() {
        // switchTable(Runnable) already refreshes the message panel; it is set again here from the
        // same visibleTable.
        switchTable(null);
        tableMessagePanelSetVisible(isTableVisible());
    }

    public void showTable(Runnable endAction){
        // Switches only when the betting table is not the visible one; otherwise endAction runs at
        // once.
        if (visibleTable != tableWidget) {
            switchTable(endAction);
        } else if (endAction != null) {
            endAction.run();
        }
    }

    public void switchTable(final Runnable endAction) {
        // Switching happens only while the table container is zoomed. Otherwise the end action runs
        // at once and the message panel visibility is refreshed.
        if (zoomedWidget == tableContainer) {
            if (visibleTable == tableWidget) {
                slideTables(neighborsContainer, tableWidget, endAction);
                // The button state changes at the start of the slide, not when it ends.
                tableSwitchButton.setState(STATE_NEIGHBORS);
            } else {
                slideTables(tableWidget, neighborsContainer, endAction);
                tableSwitchButton.setState(STATE_TABLE);
            }
        } else if (endAction != null) {
            endAction.run();
        }
        tableMessagePanelSetVisible(isTableVisible());
    }

    /**
     * The hiddenTable parameter shadows the field, which is assigned from it. visibleTable changes
     * before the animation, so isTableVisible already reports the target table during the slide.
     */
    protected void slideTables(final Widget showingWidget, Widget hiddenTable, final Runnable endAction) {
        stopAnimation(this.tableAnimation);
        visibleTable = showingWidget;
        this.hiddenTable = hiddenTable;
        hiddenTable.setDisabled(true);
        if (!showingWidget.isVisible()) {
            // A table that is not visible is first moved down by the stage height, then made
            // visible, so it does not flash at its resting position.
            moveTableToBottom(showingWidget);
            showingWidget.setVisible(true);
        }

        this.tableAnimation = new Animation.Group(
            getTween(Tween.TABLE_SLIDE_OUT, TweenTranslate.class).setToY(pxValue(getTableBottomY())).createAnimation(hiddenTable),
            createAnimation(Tween.TABLE_SLIDE_IN, showingWidget)
        );
        this.tableAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Buttons are disabled and the message panel is hidden while the slide runs.
                buttonsContainer.setDisabled(true);
                tableMessagePanelSetVisible(false);
            }

            @Override
            public void onEnd() {
                tableAnimation = null;
                showingWidget.setDisabled(false);
                buttonsContainer.setDisabled(false);

                // endAction runs before the outgoing table is hidden.
                if (endAction != null) {
                    endAction.run();
                }
                TabletAnimator.this.hiddenTable.setVisible(false);
                tableMessagePanelSetVisible(isTableVisible());
                // Golden chips follow the visible table. With the betting table shown,
                // blockGoldenChips(true) fires the event with false; with neighbors shown, it
                // fires with true.
                blockGoldenChips(isTableVisible());
            }
        });
        this.tableAnimation.start();
    }

    protected void moveTableToTop(Widget table) {
        table.transform().setTy(0);
    }

    protected void moveTableToBottom(Widget table) {
        table.transform().setTy(getTableBottomY());
    }

    protected float getTableBottomY() {
        // Because translations use the stage height, a table moved by this amount sits fully below
        // the visible stage.
        return Stage.height();
    }

    @Override
    public void onStageResize(){
        // The base call stops all animations, which resets the transforms and clears zoomedWidget
        // before the layout is rebuilt here.
        super.onStageResize();
        moveTableToBottom(hiddenTable);
        for (Widget w : animatedWidgets) {
            w.transform().setIdentity();
        }

        // During a deal with auto-zoom allowed, zoomedWidget is set to the table widget, so it is
        // not the wheel and zoomWheel does not skip. The wheel zoom is then applied at once with
        // duration 0 for the new size. zoomWheel still skips in autoplay.
        if (!settings.isTurbo() && !settings.isDisableWheelAutoZoom() && state.getDealState().isDealing()) {
            zoomedWidget = tableWidget;
            zoomWheel(null, 0);
        }
    }

    @Override
    public void stopAllAnimations() {
        stopAnimation(zoomAnimation);
        stopAnimation(tableAnimation);
        zoomAnimation = null;
        tableAnimation = null;
        resetElementsState();
    }

    protected void resetElementsState() {
        getWheelWidget().transform().setIdentity();
        tableWidget.transform().setIdentity();
        for (Widget w : animatedWidgets) {
            w.transform().setIdentity();
        }
        // With zoomedWidget null, neither already-zoomed check matches, so the next zoomTable or
        // zoomWheel call always animates.
        zoomedWidget = null;
    }

    protected Widget getWheelWidget(){
        return  (Widget) wheelWidget;
    }

    @Override
    public boolean isNeighborsVisible() {
        return visibleTable == neighborsContainer;
    }

    @Override
    public boolean isTableVisible() {
        return visibleTable == tableWidget;
    }

    @Override
    public boolean isWheelFullScreen() {
        // The tablet layout never reports a full-screen wheel.
        return false;
    }

    @Override
    public void reset() {
        // Only the betting table is re-enabled; the zoom and slide state is unchanged.
        tableWidget.setDisabled(false);
    }

    /**
     * Resource ids passed to getTween and createAnimation for the zoom and table-switch tweens.
     */
    protected interface Tween {
        String HISTORY_MOVE_LEFT = "zoom.history.move_left";
        String HISTORY_MOVE_RIGHT = "zoom.history.move_right";
        String LIMITS_MOVE_DOWN = "zoom.limits.move_down";
        String LIMITS_MOVE_UP = "zoom.limits.move_up";
        String RESULT_MOVE_LEFT = "zoom.result.move_left";
        String RESULT_MOVE_RIGHT = "zoom.result.move_right";
        String TABLE_MAXIMIZE = "zoom.table.maximize";
        String TABLE_MINIMIZE = "zoom.table.minimize";
        String TABLE_SLIDE_IN = "table_switch.slide_in";
        String TABLE_SLIDE_OUT = "table_switch.slide_out";
        String WHEEL_MINIMIZE = "zoom.wheel.minimize";
        String ZOOM_OUT_DELAY = "zoom.out.delay";
    }
}

/*
 * Drives the phone layout as three screens (wheel, table, neighbors) held in one content panel
 * that slides horizontally to show one of them. Screen records each container and its neighbor ids
 * in four directions. showScreen changes currentId, then either tweens the panel or jumps straight
 * there, and updates the nav buttons and other controls. The slide target is the negated
 * left-anchor percent of the target container. Only one slide runs at a time; a request made
 * during a slide runs only its callback.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animator;

import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton.INavigationButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.Map;

public class PhoneAnimator<V extends RouletteView> extends RouletteAnimator<V> {

    protected static final String TRANSLATE_TWEEN = "screen.translate";
    public static final int PERCENTS = 100;

    public static final String WHEEL = "wheel";
    public static final String TABLE = "table";
    public static final String NEIGHBORS = "neighbors";

    /**
     * Starts on the table screen; previousId stays null until the first switch, so
     * getPreviousScreen returns null until then.
     */
    protected String currentId = TABLE;
    protected String previousId;
    /**
     * Holds the running slide; onEnd and stopAllAnimations set it back to null.
     */
    protected Animation slidingAnimation;

    public static class Screen {

        protected final String id;
        protected final Pane container;

        protected final String top;
        protected final String right;
        protected final String bottom;
        protected final String left;

        /**
         * svipes is read as top, right, bottom, left; a null entry means no screen that way and
         * hides the matching nav button, and fewer than four entries throw
         * ArrayIndexOutOfBoundsException.
         */
        public Screen(String id, Pane addTo, String[] svipes) {
            this.id = id;
            this.container = addTo;
            top = svipes[0];
            right = svipes[1];
            bottom = svipes[2];
            left = svipes[3];
        }

        public String getId() {
            return id;
        }

        public Pane getContainer() {
            return container;
        }

        public String top() {
            return top;
        }

        public String right() {
            return right;
        }

        public String bottom() {
            return bottom;
        }

        public String left() {
            return left;
        }

        public boolean hasTop() {
            return top != null;
        }

        public boolean hasRight() {
            return right != null;
        }

        public boolean hasBottom() {
            return bottom != null;
        }

        public boolean hasLeft() {
            return left != null;
        }
    }

    protected final Pane buttonsContainer;
    protected final AnchorPanel contentPanel;
    protected final INavigationButton leftNavButton;
    protected final INavigationButton rightNavButton;
    protected final IWheelWidget wheelWidget;
    protected final Map<String, Screen> screensMap;
    protected final IHistoryWidget historyWidget;

    public PhoneAnimator(V v) {
        super(v);
        buttonsContainer = v.buttonsContainer();
        contentPanel = v.contentPanel();
        leftNavButton = v.leftNavButton();
        rightNavButton = v.rightNavButton();
        wheelWidget = v.wheelWidget();
        screensMap = createScreensMap(v);
        historyWidget = v.historyWidget();
    }

    @Override
    public void reset() {
    }

    /**
     * Links the screens in a row: table links left to wheel and right to neighbors, the outer two
     * link back only to table, and no screen has top or bottom links.
     */
    protected Map<String, Screen> createScreensMap(RouletteView view) {
        Map<String, Screen> screens = new HashMap<>();
        screens.put(WHEEL, new Screen(WHEEL, view.wheelScreen(), new String[]{null, TABLE, null, null}));
        screens.put(TABLE, new Screen(TABLE, view.tableScreen(), new String[]{null, NEIGHBORS, null, WHEEL}));
        screens.put(NEIGHBORS, new Screen(NEIGHBORS, view.neighborsScreen(), new String[]{null, null, null, TABLE}));
        return screens;
    }

    public void showScreen(String screenId, Runnable callback) {
        showScreen(screenId, callback, true);
    }

    /**
     * Switches only when the target differs from currentId and no slide is running. Going between
     * wheel and neighbors also makes the table container visible for the slide; afterwards every
     * screen except the target is hidden.
     */
    public void showScreen(String screenId, Runnable callback, boolean animated) {
        if (!currentId.equals(screenId) && !isAnimating(slidingAnimation)) {
            previousId = currentId;
            currentId = screenId;
            getContainer(currentId).setVisible(true);
            if (!TABLE.equals(previousId) && !TABLE.equals(currentId)) {
                getContainer(TABLE).setVisible(true);
            }
            if (animated) {
                slideTo(getScreenOffset(currentId), callback);
                updateControls();
            } else {
                showScreenImmediately(callback);
                updateControlsNoAnimated();
            }
        } else {
            if (callback != null) {
                callback.run();
            }
        }
        // Runs on every call, ignored requests included.
        tableMessagePanelSetVisible(isTableVisible());
    }

    /**
     * Does the work of a slide's end without a tween. For example, offset -100 on a 1280-wide
     * stage sets the panel translation to 1280 * (-100 / 100) = -1280 px.
     */
    protected void showScreenImmediately(Runnable callback) {
        for (Screen s : screensMap.values()) {
            s.container.setVisible(s.id.equals(currentId));
        }
        contentPanel.transform().setTx(Stage.width() * (getScreenOffset(currentId) / PERCENTS));
        wheelWidget.setPaused(false);
        buttonsContainer.setDisabled(false);
        if (callback != null) {
            callback.run();
        }
    }

    protected Screen getScreen(String screenId) {
        return screensMap.get(screenId);
    }

    protected Pane getContainer(String screenId) {
        return getScreen(screenId).container;
    }

    /**
     * The left anchor value is read as a percent and negated, so a container anchored at 100 gives
     * -100, one stage width left.
     */
    protected float getScreenOffset(String screenId) {
        return -AnchorLayout.getLeftAnchor(getContainer(screenId)).getValue();
    }

    /**
     * Any running slide is stopped first so that two tweens never drive the panel at once. The
     * wheel stays paused until onEnd, and the buttons are disabled from onStart until onEnd.
     */
    protected void slideTo(float offset, Runnable callback) {
        stopAnimation(slidingAnimation);

        UnitValue unitValue = new UnitValue(offset, Unit.PERCENT);
        TweenTranslate autoClone = getTween(TRANSLATE_TWEEN, TweenTranslate.class);
        slidingAnimation = autoClone
                .setToX(unitValue)
                .createAnimation(contentPanel);
        wheelWidget.setPaused(true);
        slidingAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // Cleared before the callback runs, so the callback does not find this finished
                // animation in slidingAnimation.
                slidingAnimation = null;
                wheelWidget.setPaused(false);

                for (Screen s : screensMap.values()) {
                    s.container.setVisible(s.id.equals(currentId));
                }
                buttonsContainer.setDisabled(false);

                if (callback != null) {
                    callback.run();
                }
                tableMessagePanelSetVisible(isTableVisible());
                blockGoldenChips(isTableVisible());
            }

            @Override
            public void onStart() {
                buttonsContainer.setDisabled(true);
                tableMessagePanelSetVisible(false);
            }
        });
        slidingAnimation.start();
    }

    /**
     * After updateControls, each control also gets a fade-out when the wheel screen is current,
     * and a fade-in otherwise.
     */
    protected void updateControlsNoAnimated() {
        updateControls();
        for (Widget widget : controls) {
            setControlVisibleHard(widget, !isWheelFullScreen(), null);
        }
    }

    public void setControlVisibleHard(Widget w, boolean visible, Runnable callback) {
        startAnimation(getTween(visible ? "controls.fade_in" : "controls.fade_out").createAnimation(w), callback);
    }

    /**
     * Nav buttons show only where the current screen has a neighbor that way, and they show back
     * off the table screen. So both buttons appear on table, and only the right one, as back,
     * appears on wheel; on wheel the other controls are also hidden and disabled.
     */
    protected void updateControls() {
        leftNavButton.setVisible(isLeftButtonVisible());
        leftNavButton.setShowBack(!isTableVisible());
        rightNavButton.setVisible(isRightButtonVisible());
        rightNavButton.setShowBack(!isTableVisible());
        boolean isWheelFullScreen = isWheelFullScreen();
        setControlsVisible(!isWheelFullScreen);
        setControlsDisabled(isWheelFullScreen);
    }

    public void setVisibleNavButtons(boolean value) {
        leftNavButton.setVisible(value);
        rightNavButton.setVisible(value);
    }

    @Override
    public void onStageResize() {
        super.onStageResize();
        contentPanel.transform().setTx(Stage.width() * (getScreenOffset(currentId) / PERCENTS));
    }

    @Override
    public void stopAllAnimations() {
        stopAnimation(slidingAnimation);
        slidingAnimation = null;
    }

    @Override
    public boolean isWheelFullScreen() {
        return WHEEL.equals(currentId);
    }

    @Override
    public boolean isNeighborsVisible() {
        return NEIGHBORS.equals(currentId);
    }

    @Override
    public boolean isTableVisible() {
        return TABLE.equals(currentId);
    }

    protected boolean isLeftButtonVisible() {
        return getScreen(currentId).hasLeft();
    }

    protected boolean isRightButtonVisible() {
        return getScreen(currentId).hasRight();
    }

    public String getCurrentScreenId() {
        return currentId;
    }

    public Screen getCurrentScreen() {
        return getScreen(currentId);
    }

    public String getPreviousScreenId() {
        return previousId;
    }

    public Screen getPreviousScreen() {
        return getScreen(previousId);
    }

    /**
     * Controls are refreshed only while the deal state reports no dealing and autoplay is off.
     */
    @Override
    public void update() {
        super.update();
        if (!RouletteGame.state().getDealState().isDealing() && !RouletteGame.state().isAutoplay()) {
            updateControls();
        }
    }

}

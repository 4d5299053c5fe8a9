/*
 * Repeatedly shows a temporary "playing for fun" message and keeps it from clashing with the win
 * panel. init wires the listeners and starts the cycle when the user is offline and the
 * notification is not disabled in config. start shows the message after interval and resets after
 * duration, which restarts the cycle while it is active. A displayed win, or a winless spin before
 * a feature, resets it. While the message is shown, a displayed win panel is faded out, and its
 * opacity is restored on hide.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.UIComponents;
import com.bralevo.ngm.games.common4.slot.ui.UIStateHandler;
import com.bralevo.ngm.games.common4.slot.ui.view.DefaultMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.timer.Timer;

public class DemoNotification extends UIStateHandler.Stub {

    /**
     * Whether the notification is showing; the messages visibility listener reacts to it.
     */
    protected BooleanProperty visibleProeprty = new BooleanProperty();

    protected Widget winPanel;
    protected MessagePanel messages;

    protected Timer.Handle timerHandle;

    /**
     * Delays passed to Project.runAfter: the wait before showing, then how long the message stays.
     */
    protected int duration = 3000, interval = 10000;
    /**
     * winPanelHidden records that this class set the win panel opacity to 0, so it must restore
     * it.
     */
    protected boolean active, winPanelHidden;

    @Override
    public void init(UIComponents components) {
        super.init(components);

        DefaultMainView mainView = (DefaultMainView) components.getView();
        winPanel = mainView.winPanel();
        messages = mainView.messages();

        configureMessagesVisibility();
        configure();

        if (SlotGame.user().isOfflineMode() && !SlotGame.config().isDemoNotificationDisabled()) {
            start();
        }
    }

    protected void configureMessagesVisibility() {
        // One listener serves both properties. Messages show when the win panel is hidden or the
        // notification is visible.
        InvalidationListener<BooleanProperty> listener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty value) {
                messages.setVisible(!winPanel.isVisible() || isVisible());
            }
        };
        winPanel.visibleProperty().addListener(listener);
        visibleProperty().addListener(listener);
    }

    protected void configure() {
        winPanel.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty value) {
                // When a displayed win appears, reset hides the notification and restarts the
                // timer. When the panel hides, an opacity this class faded is restored.
                if (value.getValue()) {
                    if (isWinDisplayed(winPanel))
                        reset();
                } else {
                    if (winPanelHidden) {
                        winPanelHidden = false;
                        winPanel.setOpacity(1);
                    }
                }
            }
        });
    }

    @Override
    public void spinFinised(Runnable next) {
        // A spin with zero total win before a feature restarts the cycle.
        if (spinResult != null && spinResult.getTotalWin() == 0 && SlotGame.state().isBeforeFeature()) {
            reset();
        }
        super.spinFinised(next);
    }

    protected void show() {
        ((DefaultUI) ui).getSceneAnimator().getMessagesAnimation().stop();
        messages.showTemp(IInfoArea.Message.PLAYING_FOR_FUN.key());

        if (isWinDisplayed(winPanel)) {
            winPanelHidden = true;
            winPanel.setOpacity(0);
        }
    }

    protected boolean isWinDisplayed(Widget winPanel) {
        // True for any widget that is not a WinPanel, and for a WinPanel showing the SMALL type.
        return !(winPanel instanceof WinPanel) || ((WinPanel) winPanel).getCurrentType() == WinPanel.Type.SMALL;
    }

    protected void hide() {
        messages.hideTemp();

        if (winPanelHidden) {
            winPanelHidden = false;
            winPanel.setOpacity(1);
        }
    }

    public BooleanProperty visibleProperty() {
        return visibleProeprty;
    }

    public boolean isVisible() {
        return visibleProperty().getValue();
    }

    protected void setVisible(boolean visible) {
        visibleProperty().setValue(visible);
    }


    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        GameMode mode = SlotGame.state().getCurrentMode();
        // False only in a reels-spin feature whose feature has cumulative win.
        return !(mode instanceof ReelsSpinFeatureMode) || !((ReelsSpinFeatureMode) mode).getFeature().isCumulativeWin();
    }

    public void start() {
        active = true;
        // When the mode is unavailable, the reset is still scheduled, so the check repeats every
        // cycle. Example: an interval of 10000 and a duration of 3000 give a period of 13000.
        timerHandle = Project.runAfter(interval, new Runnable() {
            @Override
            public void run() {
                if (isAvailable()) {
                    show();
                    setVisible(true);
                }
                timerHandle = Project.runAfter(duration, new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }
        });
    }

    public void stop() {
        active = false;

        // Cancels whichever of the two timers is pending.
        if (timerHandle != null)
            timerHandle.cancel();

        if (isVisible()) {
            hide();
            setVisible(false);
        }
    }

    public void reset() {
        // Does nothing while inactive, so a reset never starts a stopped cycle.
        if (active) {
            stop();
            start();
        }
    }

    @Override
    public void cleanup() {
        stop();
    }
}

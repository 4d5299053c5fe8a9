/*
 * Repeatedly shows a temporary playing-for-fun message while active: start waits the interval,
 * shows the message when available, then after the duration calls reset, which stops and restarts
 * the cycle. While the message is up, a small win panel is faded to zero opacity and later
 * restored. When a small win panel appears, the listener resets the cycle, so the message waits a
 * full interval again. visibleProperty reports whether the message is currently shown.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.timer.Timer;

public class DemoNotification {

    protected UI ui;

    protected BooleanProperty visibleProeprty = new BooleanProperty();

    protected boolean active;

    protected Timer.Handle timerHandle;

    /**
     * Both values are delays passed to Project.runAfter: duration is how long the message stays,
     * interval how long before it appears.
     */
    protected int duration = 3000;
    protected int interval = 10000;

    protected boolean winPanelHidden;

    public DemoNotification(UI ui) {
        this.ui = ui;
        configure();
    }

    protected void configure() {
        // A small win panel becoming visible restarts the timer; a panel hidden while faded gets
        // its opacity restored for the next time it shows.
        ui.getWinPanel().visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    if (ui.getWinPanel().getCurrentType() == WinPanel.Type.SMALL) {
                        reset();
                    }
                    return;
                }
                if (winPanelHidden) {
                    winPanelHidden = false;
                    ui.getWinPanel().setOpacity(1f);
                }
            }
        });
    }

    protected void show() {
        // The running messages animation is stopped before the temporary message is shown.
        ui.getSceneAnimator().getMessagesAnimation().stop();
        ui.getMessages().showTemp(MessagePanel.Message.PLAYING_FOR_FUN);

        if (ui.getWinPanel().getCurrentType() == WinPanel.Type.SMALL) {
            winPanelHidden = true;
            ui.getWinPanel().setOpacity(0f);
        }
    }

    protected void hide() {
        ui.getMessages().hideTemp();

        if (winPanelHidden) {
            winPanelHidden = false;
            ui.getWinPanel().setOpacity(1f);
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
        return !SlotGame.state().isWaves();
    }

    public void start() {
        active = true;
        timerHandle = Project.runAfter(interval, new Runnable() {
            @Override
            public void run() {
                // During waves nothing is shown, but the second timer is still scheduled, so the
                // cycle keeps repeating.
                if (isAvailable()) {
                    show();
                    setVisible(true);
                }
                // The handle is replaced so that stop always cancels whichever timer is pending.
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
        if (timerHandle != null) {
            timerHandle.cancel();
        }
        // hide runs only if the message was actually shown, so the panel opacity is restored only
        // in that case.
        if (isVisible()) {
            hide();
            setVisible(false);
        }
    }

    public void reset() {
        // When inactive, reset does nothing; otherwise it restarts the full interval from zero.
        if (active) {
            stop();
            start();
        }
    }
}

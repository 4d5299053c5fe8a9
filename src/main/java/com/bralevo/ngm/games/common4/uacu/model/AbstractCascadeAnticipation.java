/*
 * Base for cascade anticipation effects. It holds one flag per reel and the widgets found in the
 * anticipation lookup group, and routes spin start and finish events to methods that do nothing
 * unless overridden. Subclasses set the flags in processWin, and isAvailable reports whether any
 * flag is set. The whole-effect methods play or stop the anticipation sound, and the per-index
 * methods drive the widget at that index through SymbolAnimator.
 */
package com.bralevo.ngm.games.common4.uacu.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.uacu.audio.UACUSounds;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public abstract class AbstractCascadeAnticipation implements ICascadeAnticipation {

    public static final String CASCADE_ANTICIPATION_GROUP = "@cascade_anticipation";

    protected IUserInterface ui;
    /**
     * Sized from the reel symbols matrix length when a matrix is configured, otherwise from the
     * display width.
     */
    protected boolean[] anticipation;
    protected List<Widget> animations;

    public AbstractCascadeAnticipation(IUserInterface ui) {
        this.ui = ui;
        this.anticipation = new boolean[
            SlotGame.config().getReelSymbolsMatrix() != null
                    ? SlotGame.config().getReelSymbolsMatrix().length
                    : SlotGame.config().getDisplayWidth()
                ];
        // The widget at position i serves anticipation index i, so get(index) throws if fewer
        // widgets are found than the index needs.
        this.animations = ui.getView().<Widget>root().lookupAll(CASCADE_ANTICIPATION_GROUP);

        // Registered in the constructor, so each instance receives spin events from the moment it
        // is created.
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                spinStarted();
            }
        });

        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                spinFinished();
            }
        });
    }

    protected void spinStarted() {
        // do nothing
    }

    protected void spinFinished() {
        // do nothing
    }

    @Override
    public boolean[] getReelsAnticipation() {
        return anticipation;
    }

    @Override
    public boolean isAvailable() {
        // Returns false for an empty array or one that holds only false.
        for (boolean value : getReelsAnticipation()) {
            if (value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startAnticipation() {
        UACUSounds.CASCADE_ANTICIPATION.play();
    }

    @Override
    public void stopAnticipation() {
        // Stops the sound and every group animation together, while the no-argument start only
        // plays the sound; animations are started per index.
        UACUSounds.CASCADE_ANTICIPATION.stop();
        SymbolAnimator.stopAnimations(animations);
    }

    @Override
    public void startAnticipation(int index) {
        SymbolAnimator.startAnimations(animations.get(index));
    }

    @Override
    public void stopAnticipation(int index) {
        SymbolAnimator.stopAnimations(animations.get(index));
    }
}

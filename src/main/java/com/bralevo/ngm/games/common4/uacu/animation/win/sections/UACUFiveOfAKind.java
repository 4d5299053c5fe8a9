/*
 * Lets the player cut the five-of-a-kind win animation short. A full-screen listener, hidden at
 * first, is added to the view's root pane when the section is built. It is shown when the
 * animation starts and hidden when it finishes. While it is visible, a click ends the animation
 * and moves on to the next section, and the listener blocks keyboard input and does not propagate
 * events.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FiveOfAKind;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class UACUFiveOfAKind extends FiveOfAKind {

    protected SkipListener skipListener = new SkipListener();

    public UACUFiveOfAKind(IWinAnimatorData winData, List<? extends Widget> symbolWidgets) {
        super(winData, symbolWidgets);
        ((Pane) winData.getUI().getView().root()).addChildren(skipListener);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        skipListener.setVisible(true);
    }

    @Override
    protected void finishAnimation() {
        // Hidden before the base finish logic runs, so the listener stops taking clicks as soon as
        // finishing starts.
        skipListener.setVisible(false);
        super.finishAnimation();
    }

    protected class SkipListener extends FullScreenListener {

        @Override
        public boolean isKeyboardTrackable() {
            return true;
        }

        public SkipListener() {
            setPropagative(false);
            setVisible(false);
            setBlockKeyboard(true);

            addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // This finishAnimation is the outer override, so it also hides the listener
                    // before runNext passes control on.
                    finishAnimation();
                    runNext();
                }
            });
        }
    }
}

/*
 * Fades the whole popup in and out using the shared "popup.fade_in" and "popup.fade_out"
 * animations, and closes it from an optional close button. When shown it shows and disables the
 * control-panel menu. When hidden it asks the control panel to make the game scene active and
 * shows the menu again if it is enabled.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

public class RouletteFadePopup extends TablePopupPanel {

    protected TweenAnimation fadeIn;
    protected TweenAnimation fadeOut;
    protected Widget closeButton;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        fadeIn = (TweenAnimation) Resources.getAnimation("popup.fade_in");
        fadeOut = (TweenAnimation) Resources.getAnimation("popup.fade_out");

        // The close button is optional; without one the popup closes through the background click
        // set up in the parent class, or from code.
        closeButton = lookup("close_button");
        if (closeButton != null) {
            closeButton.setOnClick(new Handler<ClickEvent>() {
                public void handle(ClickEvent event) {
                    hide();
                }
            });
        }
    }

    @Override
    protected Animation getShowAnimation() {
        // Targets this whole widget, unlike the bgPanel fades that the parent class can read from
        // config.
        return fadeIn.createAnimation(this);
    }

    @Override
    protected Animation getHideAnimation() {
        return fadeOut.createAnimation(this);
    }

    @Override
    protected void onShow() {
        CpMenuContext.showAndDisable();
    }

    @Override
    protected void onHide() {
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        CpMenuContext.showIfEnabled();
    }
}

/*
 * Popup base class that fades in and out using the shared popup.fade_in and popup.fade_out
 * animations. While shown, it hides and disables the control panel menu and turns platform UI
 * elements off. On hide, it restores the menu, sets the UI elements according to the platform
 * panel config and reports the game scene as active. An optional close_button child hides the
 * popup when clicked.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.TablePopupPanel;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

public class BjFadePopup extends TablePopupPanel {

  protected Widget closeButton;

  protected TweenAnimation fadeIn;
  protected TweenAnimation fadeOut;

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    // Loaded once in setup; getShowAnimation and getHideAnimation build a new animation from these
    // templates each time they are called.
    fadeIn = Resources.getAnimation("popup.fade_in");
    fadeOut = Resources.getAnimation("popup.fade_out");

    closeButton = (Widget) lookup("close_button");
    // The close button is optional; without it, the popup closes only through code or subclass
    // logic.
    if (closeButton != null) {
      closeButton.setOnClick(new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent event) {
          hide();
        }
      });
    }
  }

  @Override
  protected Animation getShowAnimation() {
    return fadeIn.createAnimation(this);
  }

  @Override
  protected Animation getHideAnimation() {
    return fadeOut.createAnimation(this);
  }

  @Override
  protected void onShow() {
    CpMenuContext.hideAndDisable();
    GameContext.cp().setUiElementsState(false, false);
  }

  @Override
  protected void onHide() {
    CpMenuContext.showIfEnabled();
    // Restores the platform panel per config; isShowPlatformPanel can be overridden to change
    // that.
    GameContext.cp().setUiElementsState(isShowPlatformPanel(), false);
    GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
  }

  protected boolean isShowPlatformPanel() {
    return GameContext.config().isShowPlatformPanel();
  }

}

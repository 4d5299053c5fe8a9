/*
 * Slides the content panel in from a configured screen edge while fading the background panel, and
 * reverses both on hide. Direction and the translate tween come only from config, so both have to
 * be set there before show or hide is called. A single tweenTranslate is reconfigured on every
 * call, so show and hide overwrite each other's endpoints on the same object.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;

public class SlidePopup extends TablePopupPanel {

    protected static final String KEY_DIRECTION = "popup.dir";
    protected static final String KEY_TRANSLATE_ANIM = "popup.translate_anim";

    protected Dir direction;
    protected TweenTranslate tweenTranslate;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(KEY_DIRECTION)) {
            // Dir.W is passed as the fallback for parsing the configured direction.
            direction = Dir.parse(config.getString(KEY_DIRECTION), Dir.W);
        }
        if (config.contains(KEY_TRANSLATE_ANIM)) {
            tweenTranslate = (TweenTranslate) Resources.getAnimation(config.getString(KEY_TRANSLATE_ANIM));
        }
    }

    @Override
    protected Animation getShowAnimation() {
        // Groups the slide of popupPanel with the fade of bgPanel, using tweenFadeIn from the
        // parent class.
        return new Animation.Group(
                slideIn(popupPanel),
                tweenFadeIn.createAnimation(bgPanel)
        );
    }

    protected Animation slideIn(Widget target) {
        // Sets the start off screen and the end at 0; with a 1280-pixel-wide stage, W moves x from
        // 1280 to 0. E and S start one popup width or height in the negative direction.
        switch (direction) {
            case N:
                tweenTranslate.setFromY(px(Stage.height())).setToY(px(0));
                break;
            case E:
                tweenTranslate.setFromX(px(-width())).setToX(px(0));
                break;
            case S:
                tweenTranslate.setFromY(px(-height())).setToY(px(0));
                break;
            case W:
                tweenTranslate.setFromX(px(Stage.width())).setToX(px(0));
                break;
        }
        return tweenTranslate.createAnimation(target);
    }

    @Override
    protected Animation getHideAnimation() {
        return new Animation.Group(
                slideOut(popupPanel),
                tweenFadeOut.createAnimation(bgPanel)
        );
    }

    protected Animation slideOut(Widget target) {
        // Each case starts from the current translation in this widget's transform and ends at the
        // position slideIn starts from for the same direction, so N ends at the stage height and E
        // at minus the popup width.
        switch (direction) {
            case N:
                tweenTranslate.setFromY(px(transform().ty())).setToY(px(Stage.height()));
                break;
            case E:
                tweenTranslate.setFromX(px(transform().tx())).setToX(px(-width()));
                break;
            case S:
                tweenTranslate.setFromY(px(transform().ty())).setToY(px(-height()));
                break;
            case W:
                tweenTranslate.setFromX(px(transform().tx())).setToX(px(Stage.width()));
                break;
        }
        return tweenTranslate.createAnimation(target);
    }

    /**
     * Wraps a float as a pixel-unit value for the tween endpoints.
     */
    protected UnitValue px(float value) {
        return new UnitValue(value, Unit.PX);
    }
}

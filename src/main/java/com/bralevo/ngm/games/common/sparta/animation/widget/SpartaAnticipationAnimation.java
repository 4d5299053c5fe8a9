/*
 * Anticipation effect that fades an image with the tween named by the Sparta anticipation key. The
 * image starts at zero opacity, so the tween fades it in from invisible.
 */
package com.bralevo.ngm.games.common.sparta.animation.widget;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.ImageAlphaAnimation;
import com.bralevo.ngm.games.common.sparta.config.SpartaGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Resources;

public class SpartaAnticipationAnimation extends ImageAlphaAnimation {

    @Override
    protected Animation createAnimation() {
        image.setOpacity(0f);
        return Resources.getAnimation(
            ((SpartaGameConfiguration) SlotGame.config()).getTweenKeys().getAnticipation()).createAnimation(image);
    }

}

/*
 * Stack panel for a wheel pocket that can show a highlight panel and a turret image, and hides
 * itself when neither is showing. The highlight is either shown at a set opacity or blinked by a
 * tween animation that the caller starts. When that animation ends, it recomputes visibility and
 * then runs an optional callback. The turret image is looked up by id on every use, so an image
 * added later through showTurret can be found.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class PocketPlaceWidget extends StackPanel {

    protected static final float HIGHLIGHT_OPACITY = 0.4f;
    protected static final float TRANSPARENT = 0;

    protected static final String KEY_BLINK_ANIM = "pocket.blink";

    protected TweenAnimation blinkingTween;
    protected Widget highlightPanel;
    /**
     * Opacity of a shown highlight, taken from the visible_opacity prop, or 0.4 when the prop is
     * absent.
     */
    protected float visibleOpacity;

    public PocketPlaceWidget() {
        super();
        blinkingTween = Resources.getAnimation("pocket.highlight");
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);

        highlightPanel = (Widget) lookup("highlight");
        if (props.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(props.getString(KEY_BLINK_ANIM));
        }
        visibleOpacity = props.getFloat("visible_opacity", HIGHLIGHT_OPACITY);
    }

    public void setHighlightVisible(boolean visible) {
        // A hidden highlight is also made fully transparent, while a shown one uses
        // visibleOpacity.
        highlightPanel.setOpacity(visible ? visibleOpacity : TRANSPARENT);
        highlightPanel.setVisible(visible);
        updateVisibility();
    }

    public Animation highlightAnimation(final Runnable endCallback) {
        // The highlight and the pocket are both made visible first so the blink can be seen, and
        // the animation is returned without being started.
        highlightPanel.setVisible(true);
        setVisible(true);
        Animation animation = blinkingTween.createAnimation(highlightPanel);
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // After the blink, visibility is recomputed from the turret and the highlight, so
                // the pocket stays shown only if one of them is still visible.
                updateVisibility();
                if (endCallback != null) {
                    endCallback.run();
                }
            }
        });
        return animation;
    }

    public void showTurret(ImageRegion image) {
        // The given image is added as a child and shown; turret() finds it only if its id is
        // turret_image.
        addChildren(image);
        image.setVisible(true);
        setVisible(true);
    }

    public void hideTurret() {
        ImageRegion turretImage = turret();
        if (turretImage != null) {
            turretImage.setVisible(false);
        }
        // Unlike updateVisibility, this checks only the highlight, because the turret was just
        // hidden.
        setVisible(highlightPanel.isGraphicVisible());
    }

    protected void updateVisibility() {
        ImageRegion turretImage = turret();
        // Example: a hidden turret and a highlight that is not graphically visible give false, and
        // the pocket is hidden.
        setVisible(
          (turretImage != null && turretImage.isVisible()) ||
          highlightPanel.isGraphicVisible()
        );
    }

    protected ImageRegion turret() {
        return (ImageRegion) lookup("turret_image");
    }

}

/*
 * Base for wheel widgets. setup reads an optional rotation time, 6400 unless rotation_time is set,
 * and an optional zoom animation fetched from Resources by name; getZoomAnimation returns null
 * when none was configured. setPaused notifies the onPausedChanged hook that subclasses override,
 * and the ball-circle sound methods do nothing here.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

public abstract class WheelAdapter extends AnchorPanel implements IWheelWidget {

    protected static final String KEY_ROTATION_TIME = "rotation_time";
    protected static final String KEY_ZOOM_ANIMATION = "zoom_animation";

    protected static final int DEF_ROTATION_TIME = 6400;

    protected int rotationTime = DEF_ROTATION_TIME;
    protected boolean paused;
    protected TweenAnimation zoomAnimation;
    
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        if (config.contains(KEY_ROTATION_TIME)) {
            rotationTime = config.getInt(KEY_ROTATION_TIME);
        }

        if (config.contains(KEY_ZOOM_ANIMATION)) {
            zoomAnimation = Resources.getAnimation(config.getString(KEY_ZOOM_ANIMATION));
        }
    }

    @Override
    public void setPaused(boolean pause) {
        // Repeated calls with the same value are ignored, so the hook sees only real transitions.
        if (paused != pause) {
            paused = pause;
            onPausedChanged(pause);
        }
    }

    protected void onPausedChanged(boolean paused) {
    }

    @Override
    public void playBallCircleSound() {
    }

    @Override
    public void stopBallCircleSound() {
    }

    @Override
    public TweenAnimation getZoomAnimation() {
        return zoomAnimation;
    }
}

/*
 * Builds the animation setup for platform widgets from a config node. PlatformWidgetsHandlerCfg
 * reads a "disabled" flag and, when not disabled, turns each object in the "animations" array into
 * an AnimationCfg. Each AnimationCfg holds a widget path and optional shown and hidden animations,
 * which are looked up by name through Resources.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

public class PlatformWidgetsHandlerCfg implements Configurable<JMNode> {

    /**
     * One widget's settings. Every field stays null when its key is missing or the source is not
     * an object.
     */
    public static class AnimationCfg implements Configurable<JMNode> {
        private String widgetPath;
        private TweenAnimation shown;
        private TweenAnimation hidden;

        public AnimationCfg() {
        }

        /**
         * Convenience constructor that fills the fields immediately through setup.
         */
        public AnimationCfg(JMNode node) {
            setup(node);
        }

        @Override
        public void setup(JMNode source) {
            // A non-object source gives null here, and then nothing is read.
            JMObject<JMNode> object = JMHelper.asObject(source, null);
            if (object != null) {
                if (object.contains("widget-path")) {
                    this.widgetPath = object.getString("widget-path");
                }
                if (object.contains("shown")) {
                    // The value is an animation name resolved by Resources when setup runs, not
                    // stored as text.
                    this.shown = Resources.getAnimation(object.getString("shown"));
                }
                if (object.contains("hidden")) {
                    this.hidden = Resources.getAnimation(object.getString("hidden"));
                }
            }
        }

        public String getWidgetPath() {
            return widgetPath;
        }

        public TweenAnimation getShown() {
            return shown;
        }

        public TweenAnimation getHidden() {
            return hidden;
        }
    }

    private boolean disabled;
    /**
     * Initialized empty, so getAnimations never returns null unless the list is replaced.
     */
    private List<AnimationCfg> animations = new ArrayList<>();

    @Override
    public void setup(JMNode source) {
        JMObject<JMNode> object = JMHelper.asObject(source, null);
        if (object != null) {
            // A missing "disabled" key keeps the current value, which is false on a fresh
            // instance.
            disabled = object.getBoolean("disabled", disabled);
            if (disabled) {
                // Returning early skips the "animations" array entirely, so a disabled config
                // keeps whatever animations the list already holds.
                return;
            }
            JMArray<JMNode> animations = JMHelper.asArray(object.get("animations"), null);
            if (animations != null) {
                // Entries are appended without clearing the list first, so calling setup twice
                // adds the same animations twice. Non-object entries are skipped silently.
                for (JMNode node : animations) {
                    if (JMHelper.isObject(node)) {
                        this.animations.add(new AnimationCfg(JMM.toObject(node)));
                    }
                }
            }
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public List<AnimationCfg> getAnimations() {
        return animations;
    }

}

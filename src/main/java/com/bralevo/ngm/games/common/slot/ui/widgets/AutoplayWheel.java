/*
 * Stacks a set of keyed wheel selectors under an overlay and a glow layer, and shows one selector
 * at a time. Setup builds the selectors, overlay and glow from data, then picks the selector named
 * full or limited depending on whether regulations forbid until-feature autoplay. The same choice
 * is re-applied on each regulation event, and a game reset unregisters both event handlers.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoplayWheel extends StackPanel {

    public enum SELECTOR_TYPE {
        full, limited
    }

    Selectors selectors;
    Region overlay;
    AnchorPanel glowPanel;
    /**
     * Holds the registrations made in the constructor so that reset can remove them.
     */
    protected List<HandlerRegistration> handlers = new ArrayList<>();

    public AutoplayWheel() {
        setSnapToPixel(false);
        setAlignment(Pos.BOTTOM_CENTER);

        selectors = new Selectors();
        overlay = new StackPanel();
        glowPanel = new AnchorPanel();
        glowPanel.setRelative(true);
        setMinSize(1, 1);

        addChildren(selectors, overlay, glowPanel);

        handlers.add(Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
            @Override
            public void handle(RegulationEvent event) {
                applayRegulation(GameContext.regulations());
            }
        }));
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    @Override
    public boolean isPropagative() {
        return false;
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Selector keys come from the field names. Only keys equal to full or limited can be
        // chosen by applayRegulation.
        if (data.isObject("selectors")) {
            setupSelectors(JMM.toObject(data.get("selectors")));
        }
        if (data.contains("overlay")) {
            // A plain value becomes the background of the default overlay. An object config builds
            // a new widget that replaces the overlay child, and that widget must be a Region.
            if (data.isValue("overlay")) {
                overlay.setBackground(new Background((JMNode) data.get("overlay")));
            } else {
                removeChildren(overlay);
                addChildren(overlay = (Region) Widgets.createAndSetupWidget((JMObject) data.get("overlay")));
            }
        }
        if (data.contains("glow")) {
            JMObject cfg = (JMObject) data.get("glow");
            // The glow widget's type defaults to mock when the config gives none.
            Widget wdg = Widgets.createWidget(cfg.getString("type", "mock"));
            wdg.setup(cfg);
            glowPanel.addChildren(wdg);
        }

        Regulations regulations = GameContext.regulations();
        // Until regulations are available, the first selector added stays shown until a
        // RegulationEvent arrives.
        if (regulations != null) {
            applayRegulation(regulations);
        }
    }

    protected void setupSelectors(JMObject<JMNode> data) {
        selectors.clear();
        // The selectors are rebuilt from scratch, and the first key in field order becomes the
        // visible current selector.
        for (String key : data.fields()) {
            WheelSelector selector = new WheelSelector();
            selector.setup(JMM.toObject(data.get(key)));
            selector.setSnapToPixel(false);
            selectors.addSelector(key, selector);
        }
    }

    public WheelSelector getSelector() {
        return selectors.getCurrent();
    }

    protected void applayRegulation(Regulations regulations) {
        if (regulations.isForbidUntilFeature()) {
            // If no selector has that name, setActiveSelector returns false and the current
            // selector stays shown.
            selectors.setActiveSelector(SELECTOR_TYPE.limited);
        } else {
            selectors.setActiveSelector(SELECTOR_TYPE.full);
        }
    }

    @Override
    public Float getAspectRatio() {
        Background background = getBackground();
        if (background != null) {
            // The ratio comes from the background's preferred size, so 400 by 200 gives 2.0.
            return background.getPrefWidth() / background.getPrefHeight();
        }
        return super.getAspectRatio();
    }

    public BooleanProperty getGlowVisibleProperty() {
        return glowPanel.visibleProperty();
    }

    protected void reset() {
        // After this runs, the wheel no longer reacts to regulation or reset events.
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
    }

    /**
     * Holds selectors by key and tracks the single visible one. addSelector fills the map and
     * current together and clear empties them together, so a non-empty map always has a current
     * selector.
     */
    static class Selectors extends StackPanel {

        WheelSelector current;
        Map<String, WheelSelector> map = new HashMap<>();

        Selectors() {
            setAlignment(Pos.BOTTOM_CENTER);
        }

        /**
         * The first selector added after construction or clear becomes current and visible, and
         * each later one is added hidden. A repeated key replaces the map entry.
         */
        void addSelector(String key, WheelSelector selector) {
            map.put(key, selector);
            addChildren(selector);
            if (current == null) {
                current = selector;
                selector.setVisible(true);
            } else {
                selector.setVisible(false);
            }
        }

        void clear() {
            map.clear();
            current = null;
        }

        WheelSelector getCurrent() {
            return current;
        }

        boolean setActiveSelector(SELECTOR_TYPE key) {
            if (map.containsKey(key.name())) {
                // current is non-null here because the map holds at least this key.
                current.setVisible(false);
                current = map.get(key.name());
                current.setVisible(true);
                return true;
            }
            return false;
        }
    }
}

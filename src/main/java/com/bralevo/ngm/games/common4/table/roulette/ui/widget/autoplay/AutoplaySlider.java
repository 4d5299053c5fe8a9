/*
 * Slider of autoplay spin counts taken from the regulations. Before any value list is stored, the
 * -1 "until feature" entry is added or removed from it, based on the regulations and the game's
 * feature config. Each index selection is logged to analytics.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.autoplay;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;

import java.util.Collections;
import java.util.List;

public class AutoplaySlider extends SliderBar {

    /**
     * Logged in place of -1, since the analytics value for "until feature" must be a count.
     */
    protected static final int SPINS_LEFT_UNTIL_FEATURE = 999;

    protected final Regulations regulations = GameContext.regulations();

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        setValues(regulations.getAutoplayValues());

        // Runs again on the stored list; the check is idempotent, so a list already adjusted by
        // setValues stays as it is.
        checkAutoplayUntilFeature(values);
    }

    @Override
    public void setValues(List<Integer> values) {

        // A null or empty list is ignored and the previous values stay in place.
        if (values == null || values.isEmpty()) {
            return;
        }

        // Edits the caller's list in place, so the list from the regulations gains or loses -1
        // itself.
        checkAutoplayUntilFeature(values);

        // The list can become empty here, for example [-1] when the feature is forbidden, and then
        // the old values are kept.
        if (!values.isEmpty()) {
            this.values = values;
            // Clamps the index to the new range: with index 7 and 5 values, the index becomes 4.
            if (getIndex() >= values.size()){
                setIndex(values.size() - 1);
            }
        }
    }

    @Override
    protected void indexSelected() {
        int value = getValue();
        // Any negative value, such as the -1 "until feature" entry, is logged as 999.
        if (value < 0) {
            value = SPINS_LEFT_UNTIL_FEATURE;
        }
        Analytics.log("Auto play", "Select", (float) value);
    }

    protected void checkAutoplayUntilFeature(List<Integer> values) {

        if (values == null || regulations == null) {
            return;
        }
        String autoplayUntilFeature = "autoplay_until_feature";
        boolean untilFeatureSupported = RouletteGame.config().isFeatureSupported(autoplayUntilFeature);
        // -1 is removed when the regulations forbid the mode or the config lacks
        // "autoplay_until_feature"; otherwise it is appended once, at the end.
        if (regulations.isForbidUntilFeature() || !untilFeatureSupported) {
            values.removeAll(Collections.<Integer>singletonList(-1));
        } else if (!values.contains(-1)) {
            values.add(-1);
        }
    }
}

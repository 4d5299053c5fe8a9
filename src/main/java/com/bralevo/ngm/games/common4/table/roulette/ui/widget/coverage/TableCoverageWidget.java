/*
 * Shows what share of the table's pockets the current bets cover, both as a percentage label and
 * as a strip whose visible width grows with that share. setup reads optional slice resources from
 * the layout content and looks up the child widgets by name. init must supply the pocket count
 * before update runs, since computeCoverage divides by it. Both update and layoutChildren feed
 * updateInternal, which clips clipPanel to the covered width, picks the strip background and sets
 * the label text. It then calls updateClipSlice to rebuild the mask that ClipProcessor draws over
 * clipPanel.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.coverage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Displays the current coverage of the table.
 */
public class TableCoverageWidget extends AnchorPanel implements ICoverageWidget {

    protected static final String KEY_CLIP_MASK = "coverage.clip_mask";
    protected static final String KEY_NO_BORDER_SLICE = "coverage.no_border_slice";
    protected static final String KEY_STRIP_SLICE = "coverage.strip_slice";

    /**
     * Scales a fraction to a whole-number percentage in computeCoverage, and back to a fraction in
     * updateInternal.
     */
    protected static final double PERCENTS = 100.0;

    /**
     * Shared with clipPanel's renderer: updateClipSlice writes its slice and paint reads it.
     */
    protected final ClipProcessor clipProcessor = new ClipProcessor();

    protected int pocketsNumber;
    protected int coverage;
    protected float minSliceWidth;
    protected Background stripBg, stripNoBorderBg;
    protected Slice clipMaskSlice;
    protected Widget clipPanel;
    protected AnchorPanel stripPanel;
    protected Label percentageLabel;

    @Override
    public ICoverageWidget init(int pocketsNumber) {
        this.pocketsNumber = pocketsNumber;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> content) {
        super.setup(content);
        if (content.contains(KEY_STRIP_SLICE)) {
            Slice stripSlice = Resources.slice(content.getString(KEY_STRIP_SLICE));
            // The combined left and right border widths of the strip slice; getStripBg switches to
            // the borderless background at or below this width.
            minSliceWidth = stripSlice.getBorder().left() + stripSlice.getBorder().right();
            stripBg = new Background(stripSlice);
        }
        if (content.contains(KEY_NO_BORDER_SLICE)) {
            stripNoBorderBg = new Background(Resources.slice(content.getString(KEY_NO_BORDER_SLICE)));
        }
        if (content.contains(KEY_CLIP_MASK)) {
            clipMaskSlice = Resources.slice(content.getString(KEY_CLIP_MASK));
        }
        stripPanel = (AnchorPanel) lookup("strip_panel");
        percentageLabel = (Label) lookup("percentage_label");
        clipPanel = (Widget) lookup("clip_panel");
        // Installs the mask painter on clipPanel so the coverage mask is drawn for that panel.
        clipPanel.getRenderer().setPostProcessor(clipProcessor);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Recomputed after layout because the strip width depends on clipPanel's current size, not
        // only on the coverage.
        updateInternal();
    }

    @Override
    public void update(Collection<BetPlace> bets) {
        coverage = computeCoverage(bets);
        updateInternal();
    }

    /**
     * A pocket is counted once even when several bets share it; for example, bets on {1,2} and
     * {2,3} with 37 pockets give 3 unique pockets, 3*100/37 = 8.1, which rounds to 8. An empty
     * collection gives 0.
     */
    protected int computeCoverage(Collection<BetPlace> bets) {
        Set<Integer> unique = new HashSet<>();
        for (BetPlace bet : bets) {
            unique.addAll(bet.getPockets());
        }
        return (int) Math.round(unique.size() * PERCENTS / pocketsNumber);
    }

    protected void updateInternal() {
        // Covered width in pixels, for example a 200-wide panel at 8% gives 16. The clip is one
        // pixel narrower, and never negative.
        float w = (float) Math.max(clipPanel.width() * (coverage / PERCENTS), 0.0);
        float cw = Math.max(w - 1, 0.0f);
        float h = clipPanel.height();
        clipPanel.setClip(0.0f, 0.0f, cw, h);
        stripPanel.setBackground(getStripBg(w));
        percentageLabel.setText(coverage + "%");
        updateClipSlice(w, h);
    }

    /**
     * The mask is rebuilt and the cache invalidated only when the size changes, so repeated
     * layouts at the same size cost nothing. A zero width or height leaves the previous slice in
     * place.
     */
    protected void updateClipSlice(float w, float h) {
        if (w > 0 && h > 0) {
            Slice slice = clipProcessor.slice;
            if (slice == null || slice.width() != w || slice.height() != h) {
                clipProcessor.slice = UiUtils.getNoBorderSlice(clipMaskSlice, w, h);
                clipPanel.invalidateCache();
            }
        }
    }

    /**
     * For example, with borders of 6 and 6 the threshold is 12: a 16-wide strip uses stripBg and a
     * 10-wide strip uses stripNoBorderBg.
     */
    protected Background getStripBg(float width) {
        return width > minSliceWidth ? stripBg : stripNoBorderBg;
    }

    /**
     * DST_IN keeps the already painted pixels only where the mask slice is opaque, so the panel's
     * content takes the mask's shape. save/restore stops the composite change from reaching later
     * drawing. Nothing is drawn until updateClipSlice has set a slice.
     */
    protected class ClipProcessor implements PaintProcessor {
        protected Slice slice;

        @Override
        public void paint(G2D g2d, Widget widget) {
            if (slice != null) {
                g2d.save().setComposite(G2DComposite.DST_IN);
                g2d.drawSlice(slice, 0, 0, slice.width(), slice.height());
                g2d.restore();
            }
        }
    }
}

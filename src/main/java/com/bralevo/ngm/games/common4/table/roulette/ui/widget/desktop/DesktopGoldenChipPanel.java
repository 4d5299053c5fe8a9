/*
 * Desktop version of the golden chip strip that adds mouse-wheel scrolling and a hover zoom on
 * chips. setup routes the panel's scroll events to mouseScroll, which moves containerPanel along
 * the axis that orientation picks and keeps scrollPosition in step with that transform.
 * onInteractionHover reads the position back from the transform before the base handling runs.
 * Every created chip gets a hover handler that scales it up on enter and resets it on leave, but
 * only while it is unselected. selectChip clears any zoom on a newly chosen chip before the base
 * selection runs.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class DesktopGoldenChipPanel extends GoldenChipsPanel {

    /**
     * Divisor of the container's length per unit of wheel velocity, read from scroll.step with a
     * default of 10.
     */
    protected int scrollStep;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Intentionally empty hover handler on the panel itself
        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent event) {
            }
        });
        setOnScroll(new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                mouseScroll(event);
            }
        });
    }

    @Override
    protected void parseCfg(JMObject<JMNode> cfg) {
        super.parseCfg(cfg);
        scrollStep = cfg.getInt("scroll.step", 10);
    }

    protected void mouseScroll(ScrollEvent event) {
        float panelSize = orientation.isPortrait() ? containerPanel.height() : containerPanel.width();
        // Example: a 500-pixel container with step 10 and velocity 1 gives (500 / 10) * -1 = -50.
        // The sign is flipped, so a positive velocity moves the content backwards, and the int
        // cast truncates toward zero.
        int offset = (int) ((panelSize / scrollStep) * -event.getVelocity());
        // A step that would leave the min/max range is dropped, not clamped, so near either end
        // the last partial step is not taken.
        if (scrollPosition + offset <= maxScrollValue() && scrollPosition + offset >= minScrollValue()) {
            scrollPosition += offset;
            if (orientation.isPortrait()) {
                // The transform is set from the already-updated position, so the position and the
                // transform move together.
                containerPanel.transform().setTy(keepInBounds(scrollPosition));
            } else {
                containerPanel.transform().setTx(keepInBounds(scrollPosition));
            }
            // The clip panel's cache is invalidated after the transform changes so that the moved
            // content is redrawn.
            clipPanel.invalidateCache();
        }
    }

    @Override
    public void onInteractionHover(HoverEvent.Type type, Pointer pointer, double time, float stageX, float stageY, boolean primaryButton) {
        // Syncs scrollPosition with the container's actual transform, so the next wheel step
        // starts from where the content really is.
        scrollPosition = orientation.isPortrait() ?  containerPanel.transform().ty() : containerPanel.transform().tx();
        super.onInteractionHover(type, pointer, time, stageX, stageY, primaryButton);
    }

    @Override
    protected List<Chip> createChips(List<ChipData> chips) {
        List<Chip> widgets = super.createChips(chips);
        for (final Chip chip : widgets) {
            registrations.add(chip.setOnHover(new Handler<HoverEvent>() {
                @Override
                public void handle(HoverEvent event) {
                    // Any hover type other than ENTER counts as leaving, and a selected chip is
                    // left alone in both cases.
                    if (event.getType() == HoverEvent.Type.ENTER) {
                        if (chip != null && !chip.isSelected()) {
                            // The pivot is the horizontal centre and bottom edge of the chip's
                            // minimum size, so the chip grows upward from its base.
                            chip.transform().scale(selectedChipScale, selectedChipScale,
                                    chip.getMinWidth() / 2.0f, chip.getMinHeight());
                        }
                    } else {
                        if (chip != null && !chip.isSelected()) {
                            chip.transform().setIdentity();
                        }
                    }
                }
            }));
        }
        return widgets;
    }

    protected Chip getChipByIndex(int orderIndex) {
        // Returns null for an out-of-range index instead of throwing.
        return (orderIndex >= 0 && orderIndex < chipWidgets.size()) ? chipWidgets.get(orderIndex) : null;
    }

    @Override
    public void selectChip(final int index) {
        // When the selection changes, any hover zoom on the chip about to be selected is reset so
        // the base selection starts from an identity transform.
        if (index != selectedIndex) {
            getChipByIndex(index).transform().setIdentity();
        }
        super.selectChip(index);
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        super.onInteractionCustomEvent(event);
    }

}

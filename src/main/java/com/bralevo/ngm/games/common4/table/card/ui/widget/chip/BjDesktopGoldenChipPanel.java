/*
 * Desktop version of the blackjack golden chip panel that adds mouse wheel scrolling and hover
 * feedback. setup installs a scroll handler that calls mouseScroll, which moves the container
 * panel along the orientation's axis within the min and max scroll values. onInteractionHover
 * copies the container's current translation into scrollPosition before the superclass handles the
 * event, so wheel steps start from where the panel actually is. Each chip created gets a hover
 * handler that enlarges it and disables the other chips while the pointer is over it.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class BjDesktopGoldenChipPanel extends BjGoldenChipsPanel {

    protected float hoveredChipScale = HOVERED_CHIP_SCALE;
    /**
     * Number of wheel steps that span the whole scroll area; read from "scroll.step", with a
     * default of 10.
     */
    protected int srcrollStep;

    protected static final float HOVERED_CHIP_SCALE =  1.05f;
    protected static final String KEY_HOVERED_CHIP_SCALE = "chips.hovered_chip_scale";

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        setOnHover(new Handler<HoverEvent>() {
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

        if (cfg.contains(KEY_HOVERED_CHIP_SCALE)) {
            hoveredChipScale = cfg.getFloat(KEY_HOVERED_CHIP_SCALE);
        }

        srcrollStep = cfg.getInt("scroll.step", 10);
    }

    protected void mouseScroll(ScrollEvent event) {
        float scrollAreaLength = orientation.isPortrait() ? containerPanel.height() :
                containerPanel.width();

        // The scroll area length divided by the step count, taken against the wheel velocity; an
        // area 400 long, 10 steps and velocity 1 give -40.
        int scrollOffset = (int) ((scrollAreaLength / srcrollStep) * -event.getVelocity());

        // A step that would leave the range is dropped whole rather than shortened.
        if (scrollPosition + scrollOffset > maxScrollValue() || scrollPosition + scrollOffset <
                minScrollValue()) {
            return;
        }

        scrollPosition += scrollOffset;

        if (orientation.isPortrait()) {
            // The updated position is kept in bounds before it is applied.
            containerPanel.transform().setTy(keepInBounds(scrollPosition));
        }
        else {
            containerPanel.transform().setTx(keepInBounds(scrollPosition));
        }

        // The clip panel cache is invalidated so that the moved content is redrawn.
        clipPanel.invalidateCache();
    }

    @Override
    public void onInteractionHover(HoverEvent.Type type, Pointer pointer, double timestamp, float velX,
                                   float velY, boolean isPrimary) {
        scrollPosition = orientation.isPortrait() ? containerPanel.transform().ty() : containerPanel.transform().tx();

        super.onInteractionHover(type, pointer, timestamp, velX, velY, isPrimary);
    }

    @Override
    protected List<Chip> createChips(List<ChipData> chipData) {
        final List<Chip> chips = super.createChips(chipData);

        for (final Chip chip : chips) {
            // Each registration is kept in the inherited list alongside the chips.
            registrations.add(chip.setOnHover(new Handler<HoverEvent>() {
                @Override
                public void handle(HoverEvent event) {
                    if (chip == null) {
                        return;
                    }

                    // On enter, an unselected chip is enlarged and every chip except this one is
                    // disabled. On exit, all chips are enabled again and an unselected chip loses
                    // its enlargement.
                    if (event.getType() == HoverEvent.Type.ENTER) {
                        if (!chip.isSelected()) {
                            applyHoverToChip(chip);
                        }

                        Widgets.setDisabled(true, chips);
                        chip.setDisabled(false);
                    }
                    else {
                        Widgets.setDisabled(false, chips);

                        if (!chip.isSelected()) {
                            chip.transform().setIdentity();
                        }
                    }
                }
            }));
        }

        return chips;
    }

    protected void applyHoverToChip(Chip chip) {
        // Scales by hoveredChipScale on both axes, with half the minimum width and the full
        // minimum height as the last two arguments; setIdentity later undoes this.
        chip.transform().scale(hoveredChipScale, hoveredChipScale, chip.getMinWidth() / 2, chip.getMinHeight());
    }

    protected Chip getChipByIndex(int index) {
        // Returns null for an index outside the chip list.
        return index >= 0 && index < chipWidgets.size() ? chipWidgets.get(index) : null;
    }

    @Override
    public void selectChip(int index) {
        if (index != selectedIndex) {
            // The chip about to be selected has its hover transform reset before the superclass
            // selects it.
            Chip chip = getChipByIndex(index);
            chip.transform().setIdentity();
        }
        super.selectChip(index);
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent interactionEvent) {
        super.onInteractionCustomEvent(interactionEvent);
    }

}

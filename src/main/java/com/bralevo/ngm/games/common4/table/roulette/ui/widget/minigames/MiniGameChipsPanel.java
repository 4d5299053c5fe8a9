/*
 * Shows a horizontally scrolled tray of chips in a fixed set of configured slot panels and tracks
 * which chip is selected. setup reads the optional scale keys, finds the slot panels and arrow
 * buttons, and wires the arrows; init must follow, because it builds the chip data and widgets and
 * hooks mouse scrolling. currPosition is the chip index shown in the first slot, and selectedIndex
 * indexes into chipWidgets. The arrows, the mouse wheel and the chip click and hover handlers all
 * change those two fields and then redraw the slots and the chip anchors.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.minigames;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class MiniGameChipsPanel extends ViewPort implements IChipsPanel {
	
	/**
	 * Optional config keys; when absent, the 10 and 5 defaults below stay in force.
	 */
	protected static final String KEY_SELECTED_CHIP_PERCENT_SCALE = "chips.selected_chip_percent_scale";
	protected static final String KEY_HOVERED_CHIP_PERCENT_SCALE = "chips.hovered_chip_percent_scale";
	
	/**
	 * Anchor value that returns a chip to its normal size in its slot.
	 */
	private static final float DEFAULT_CHIP_SIZE = 0;
	
	private static final float SELECTED_CHIP_PERCENT_SCALE = 10f;
	private static final float HOVERED_CHIP_PERCENT_SCALE = 5f;
	
	/**
	 * Collects the click and hover registrations made in createChips.
	 */
	protected final Registrations registrations = new Registrations();
	
	private List<Chip> chipWidgets;
	private ArrayList<ChipData> chipsData;
	
	private List<AnchorPanel> chipsPositions;
	private ImageButton higherChipsButton;
	private ImageButton lowerChipsButton;
	
	private int currPosition;
	private int selectedIndex;
	private int scrollStep = 1;
	
	private float hoveredChipScale  = HOVERED_CHIP_PERCENT_SCALE;
	private float selectedChipScale = SELECTED_CHIP_PERCENT_SCALE;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		parseCfg(cfg);
		
		chipsPositions   = this.lookupAll("@chips_positions");
		lowerChipsButton = this.lookup("arrowLower");
		higherChipsButton = this.lookup("arrowHigher");
	
		addButtonHandlers();
	}

	protected void parseCfg(JMObject<JMNode> cfg) {
		if (cfg.contains(KEY_SELECTED_CHIP_PERCENT_SCALE)) {
			selectedChipScale = cfg.getFloat(KEY_SELECTED_CHIP_PERCENT_SCALE);
		}
		if (cfg.contains(KEY_HOVERED_CHIP_PERCENT_SCALE)) {
			hoveredChipScale  = cfg.getInt(KEY_HOVERED_CHIP_PERCENT_SCALE);
		}
	}

	@Override
	public IChipsPanel init(List<Long> chips, int selectedIndex) {
		this.chipsData = new ArrayList<>(chips.size());
		this.selectedIndex = selectedIndex;
		// The tray starts one chip before the selected one, so the selected chip appears in the
		// second slot. For example, with 6 chips, 4 slots and selectedIndex 3, this gives 2, the
		// clamp below keeps min(2, 6-4) = 2, and chips 2 to 5 are shown.
		this.currPosition = selectedIndex <= 0 ? 0 : selectedIndex-1;
		if (this.chipsPositions != null && chips.size() > this.chipsPositions.size()) {
			this.currPosition = Math.min(this.currPosition, chips.size() - this.chipsPositions.size());
		}
		for (Long chip : chips) {
			this.chipsData.add(ChipData.regular(chip));
		}
		updateChipWidgets();
		
		setOnScroll(new Handler<ScrollEvent>() {
			@Override
			public void handle(ScrollEvent e) {
				mouseScroll(e);
			}
		});
		return this;
	}

	private void mouseScroll(ScrollEvent e) {
		if (e.getDirection().isUp()) {
			scrollChipTray(-scrollStep);
		} else {
			scrollChipTray(scrollStep);
		}
	}

	/**
	 * Widgets are rebuilt from chipsData, so selectedIndex must already be set before this runs.
	 * The selected chip is enlarged again after the tray is filled.
	 */
	protected void updateChipWidgets() {
		chipWidgets = createChips(chipsData);
		updateChipTray();
		updateArrowButtons();
		Chip selectedChip = getSelectedChip();
		if (selectedChip != null) {
			enlargeChip(selectedChip, selectedChipScale);
		}
	}
		
	private void updateChipTray() {
		//Update visibility of chips
		if(this.chipsPositions!=null){
			// Empties each slot and refills it with the chip at currPosition plus the slot index.
			// A chip keeps its enlarged anchors only if it is the selected one.
			for(int i=0; i<this.chipsPositions.size(); i++) {
				AnchorPanel positionAbsPanel = this.chipsPositions.get(i);
				positionAbsPanel.removeChildren();
				
				int index = this.currPosition + i;
				Chip chipWidget = this.chipWidgets.get(index);
				
				positionAbsPanel.addChildren(chipWidget);
				AnchorLayout.setAnchors(chipWidget, DEFAULT_CHIP_SIZE);
				if (index == this.selectedIndex) {
					enlargeChip(chipWidget, selectedChipScale);
				}
			}
		}
		
	}
		
	protected List<Chip> createChips(List<ChipData> chipsData) {
		List<Chip> chipWidgets = new ArrayList<>(chipsData.size());
		for (int i = 0; i < chipsData.size(); i++) {
			Chip chip = createChipWidget(chipsData.get(i), i == selectedIndex);
			chipWidgets.add(chip);
			// The index i is captured so a click selects by position, and the hover handler holds
			// the widget itself.
			registrations.add(chip.setOnClick(new ChipClickHandler(i)));
			registrations.add(chip.setOnHover(new ChipHoverHandler(chip)));
		}
		return chipWidgets;
	}
	
	/**
	 * Subclasses can override this to supply another Chip type. getSelectedChipCopy also uses it.
	 */
	protected Chip createChipWidget(ChipData chipData, boolean selected) {
		return new RouletteChip(chipData.getValue(), selected);
	}
	
	private void enlargeChip(Chip chip, float scale) {
	    // The scale is passed negated as the anchor value, while DEFAULT_CHIP_SIZE (0) restores
	    // the chip's normal size.
	    AnchorLayout.setAnchors(chip, -scale); 
	}
	
	private void addButtonHandlers() {
		lowerChipsButton.setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				scrollChipTray(-scrollStep);
			}
		});
		higherChipsButton.setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {				
				scrollChipTray(scrollStep);
			}
		});
	}

	/*Implement IChipsPanel*/
	@Override
	public void selectChip(int selectedIndex) {
		selectChip(selectedIndex, true);
	}

	@Override
	public void selectChip(int selectedIndex, boolean playSound) {
		// The current chip is always deselected and then reselected, so selecting the same index
		// again reapplies the enlarged anchors. The sound plays only when the index actually
		// changes.
		deselectChip(getSelectedChip());
		if (this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			if (playSound) {
				TableSound.SelectChip.play();
			}
		}		
		selectChip(getSelectedChip());
	}
	
	protected void deselectChip(Chip chip) {
		if (chip != null) {
			AnchorLayout.setAnchors(chip, DEFAULT_CHIP_SIZE);
			chip.setSelected(false);
		}
	}

	/**
	 * Returns null for a negative or out-of-range index, so callers must handle no selection.
	 */
	protected Chip getSelectedChip() {
		return this.selectedIndex >= 0 && this.selectedIndex < chipWidgets.size() ?
					chipWidgets.get(this.selectedIndex) : null;
	}
	
	protected void selectChip(Chip chip) {
		if (chip != null) {
			enlargeChip(chip, selectedChipScale);
			chip.setSelected(true);
		}
	}
	
	@Override
	public ChipData getSelectedChipData() {
		Chip selectedChip = getSelectedChip();
		// Builds fresh data from the widget's value rather than returning the stored chipsData
		// entry.
		return selectedChip != null ? ChipData.regular(selectedChip.getValue()) : null;
	}
	
	/**
	 * step is -scrollStep for the lower arrow and the wheel up, and +scrollStep for the higher
	 * arrow and the wheel down. A position that is rejected leaves the tray where it is.
	 */
	public void scrollChipTray(int step) {
		this.currPosition = invalidateNewChipPosition(this.currPosition + step);
		updateArrowButtons();
		updateChipTray();
	}
	
	private int invalidateNewChipPosition(int position) {
		// maxPosition is the chip count minus one less than the slot count. With 6 chips and 4
		// slots it is 3, so positions 0 to 2 are accepted, and anything negative or at least 3
		// returns the current position unchanged.
		int maxPosition = (this.chipWidgets.size() - (this.chipsPositions.size()-1));
		if (position < 0) {
			return this.currPosition;
		} else if (position >= 0 && position < maxPosition) {
			return position;
		} else if (position >= maxPosition) {			
			return this.currPosition;
		}
		return this.currPosition;
	}
	
	//Updates arrow buttons disabled state.	
	private void updateArrowButtons() {
		// With the same 6 chips and 4 slots (maxPosition 3), position 0 disables the lower arrow,
		// 1 enables both arrows, and 2 or more disables the higher arrow.
		int maxPosition = (this.chipWidgets.size() - (this.chipsPositions.size()-1));
		if (this.currPosition <= 0) {
			lowerChipsButton.setDisabled(true);
			higherChipsButton.setDisabled(false);
		} else if (this.currPosition > 0 && this.currPosition < maxPosition - 1) {
			lowerChipsButton.setDisabled(false);
			higherChipsButton.setDisabled(false);
		} else if (this.currPosition >= maxPosition - 1) {
			lowerChipsButton.setDisabled(false);
			higherChipsButton.setDisabled(true);
		}
	}

	@Override
	public void reset() {		
		
	}

	@Override
	public void show() {
		this.setVisible(true);
	}

	@Override
	public void hide() {
		this.setVisible(false);
	}

	@Override
	public Chip getSelectedChipCopy() {
		Chip selectedChip = getSelectedChip();
		// Clamps the copy's start x to the panel's horizontal scene extent. For example, with minX
		// 100 and width 300, a chip at x 450 (350 past minX) is moved to 400 minus its preferred
		// width, and a chip left of 100 is moved to 100.
		IPoint2D chipPos  = selectedChip.localToScene(Point2D.ZERO);
		float startX = chipPos.x(), minX = this.localToScene(Point2D.ZERO).x();
		if (startX - minX > this.width()) {
			startX = minX + this.width() - selectedChip.getPrefWidth();
		} else if (startX < minX) {
			startX = minX;
		} 		
		// The copy is a new widget that is marked selected and enlarged, sized like the original
		// and placed at the clamped scene position.
		Chip selectedChipCopy = createChipWidget(getSelectedChipData(), true);
		selectChip(selectedChipCopy);
		selectedChipCopy.setPrefSize(selectedChip.getSize(new Point2D(0, 0)));		
		selectedChipCopy.transform().setTranslation(startX, chipPos.y());
		return selectedChipCopy;
	}

	@Override
	public Orientation getOrientation() {
		return null;
	}

	protected class ChipClickHandler implements Handler<ClickEvent> {

		protected final int index;

		public ChipClickHandler(int index) {
			this.index = index;
		}

		@Override
		public void handle(ClickEvent event) {
			Chip selectedChip = getSelectedChip();
			// Reselects only when the clicked widget differs from the current selection. That path
			// goes through selectChip(index), so the selection sound plays.
			if (selectedChip == null || !selectedChip.equals(chipWidgets.get(index))) {
				selectChip(index);
			}				
		}
	}
	
	protected class ChipHoverHandler implements Handler<HoverEvent> {

		private final Chip chipWidget;
		
		public ChipHoverHandler(final Chip chipWidget) {
			this.chipWidget = chipWidget;
		}
		
		@Override
		public void handle(HoverEvent event) {
			// A selected chip ignores hovering, so it keeps its larger selected scale. ENTER
			// enlarges by hoveredChipScale, and EXIT or UNKNOWN restores the default anchors.
			if(!chipWidget.isSelected()) {
				switch (event.getType()) {
					case ENTER:
						enlargeChip(chipWidget, hoveredChipScale);
						break;
					case EXIT:
					case UNKNOWN:
						AnchorLayout.setAnchors(chipWidget, DEFAULT_CHIP_SIZE);
						break;
				}
			}
		}   
        
    }

}

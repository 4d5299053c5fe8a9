/*
 * Keeps the section definitions and toolbar widgets in lists and mirrors each change onto a
 * DebugUI, but only once one exists and reports itself initialized. initUI builds the UI through
 * the replaceable static factory, then replays the stored sections in list order followed by the
 * toolbar widgets, so items added before the UI existed still appear. addToStage runs initUI and
 * then puts the UI on the stage overlay. Positions in the sections list are reused as positions in
 * the UI, so the two must keep the same order.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.List;

/**
 * Backing implementation for the static {@link Debug} facade: keeps the debug sections and toolbar widgets.
 *
 * @see Debug
 */
public class DebugHandler {

	interface DebugUIFactory {
		DebugUI createUI();
	}

	/**
	 * Static, so one factory serves every handler; a factory set through setUIFactory only affects
	 * UIs that initUI creates afterwards.
	 */
	private static DebugUIFactory uiFactory = new DebugUIFactory() {
		@Override
		public DebugUI createUI() {
			return new DebugUI();
		}
	};

	/**
	 * Set custom factory for DebugUI.
	 *
	 * @param uiFactory factory to create DebugUI.
	 */
	public static void setUIFactory(DebugUIFactory uiFactory) {
		DebugHandler.uiFactory = uiFactory;
	}

	private List<SectionDefinition> sections = new ArrayList<>();
	private List<Widget> toolbarWidgets = new ArrayList<>();
	private DebugUI ui;

	private TabbedDebugSection GENERAL_SETTINGS_SECTION;
	private TabbedDebugSection GENERAL_BUTTONS_SECTION;

	public void init() {
		GENERAL_SETTINGS_SECTION = new TabbedDebugSection( new ListedDebugSection("SETTINGS") );
		// The actions section is registered first, so it sits at index 0 unless a later insert
		// puts something before it.
		addSection(GENERAL_BUTTONS_SECTION = new TabbedDebugSection(new TiledDebugSection("ACTIONS")));
	}

	/**
	 * Does nothing without an initialized UI. The section and toolbar lists are kept, so a later
	 * initUI rebuilds the same content.
	 */
	public void reset() {
		if (isUIInitialized()) {
			if (ui.isOpened())
				hide();
			remove();
		}
	}

	/**
	 * A UI object that exists but reports itself uninitialized is treated like no UI: changes only
	 * touch the lists, and show and hide do nothing.
	 */
	protected boolean isUIInitialized() {
		return ui != null && ui.isInitialized();
	}

	public TabbedDebugSection getGeneralButtonsSection() {
		return GENERAL_BUTTONS_SECTION;
	}

	public void remove() {
		if (isUIInitialized()) {
			ui.removeFromStage();
			// Dropping the reference lets a later initUI create a fresh UI and replay the lists
			// into it.
			ui = null;
		}
	}

	public Pane getOverlay() {
		if (!isUIInitialized()) {
			Logger.warn("Suspicious behavior, get debug UI overlay on uninitialized debug UI, autoinit debugUI");
			// initUI only builds when ui is null, so if a UI exists but is uninitialized, the
			// overlay comes from that existing object.
			initUI();
		}
		return ui.getDebugOverlay();
	}

	public HBox getHeader() {
		if (!isUIInitialized()) {
			Logger.warn("Suspicious behavior, get debug UI header on uninitialized debug UI, autoinit debugUI");
			initUI();
		}
		return ui.getDebugHeader();
	}

	public void hide() {
		if (isUIInitialized())
			ui.closeDebugDialog();
	}

	public void show() {
		if (isUIInitialized())
			ui.openDebugDialog();
	}

	public boolean isOpened() {
		// Reports false rather than failing when there is no initialized UI.
		return isUIInitialized() ? ui.isOpened() : false;
	}

	public void addSection(SectionDefinition definition) {
		sections.add(definition);
		if (isUIInitialized())
			ui.addSection(definition.getSection());
	}

	public void addSection(final Class<? extends DebugSection> sectionClass) {
		addSection(new SectionDefinition() {
			@Override
			public DebugSection getSection() {
				// Runs on every call, so each UI rebuild receives a new instance of the section
				// class.
				return Reflection.newInstance(sectionClass);
			}
		});
	}

	public void addSection(int index, SectionDefinition definition) {
		// The same index is used for the list and the UI. An index outside 0..size makes the list
		// throw before the UI is touched.
		sections.add(index, definition);
		if (isUIInitialized())
			ui.addSection(index, definition.getSection());
	}

	public void setSection(int index, SectionDefinition definition) {
		sections.set(index, definition);
		if (isUIInitialized()) {
			// Removing the old section before inserting keeps the UI positions aligned with the
			// list, where set replaced the entry in place.
			ui.removeSection(index);
			ui.addSection(index, definition.getSection());
		}
	}

	public void removeSection(SectionDefinition definition) {
		// Definitions that are not in the list are ignored.
		int ind = sections.indexOf(definition);
		if (ind > -1) {
			definition = sections.remove(ind);
			if (isUIInitialized()) {
				ui.removeSection(definition.getSection());
			}
		}
	}

	public void setSectionVisible(SectionDefinition definition, boolean visible) {
		int ind = sections.indexOf(definition);
		// Visibility is not stored here, so a call made while there is no initialized UI is lost
		// and is not replayed by initUI.
		if (ind > -1 && isUIInitialized()) {
			ui.setSectionVisible(ind, visible);
		}
	}

	public void selectSection(SectionDefinition definition) {
		int ind = sections.indexOf(definition);
		if (ind > -1 && isUIInitialized()) {
			ui.selectSection(ind);
		}
	}

	public void addToToolbar(Widget widget) {
		toolbarWidgets.add(widget);
		if (isUIInitialized())
			ui.getToolbar().addChildren(widget);
	}

	public void removeFromToolbar(Widget widget) {
		// The membership check keeps the UI from being asked to remove a widget it never received.
		if (toolbarWidgets.indexOf(widget) >= 0) {
			toolbarWidgets.remove(widget);
			if (isUIInitialized())
				ui.getToolbar().removeChildren(widget);
		}
	}

	public void initUI() {
		// Calling this again while a UI exists replays nothing, so repeated calls are harmless.
		if (ui == null) {
			ui = uiFactory.createUI();
			for (int i = 0; i < sections.size(); i++) {
				// getSection is called here for each definition, so the tab order follows the list
				// order.
				ui.addSection(sections.get(i).getSection());
			}
			ui.getToolbar().addChildren(toolbarWidgets);
		}
	}

	public void addToStage() {
		initUI();
		Stage.addOverlay(ui);
	}
}

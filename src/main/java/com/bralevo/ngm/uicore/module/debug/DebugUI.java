/*
 * Builds the debug scene. A DEBUG button opens a translucent dialog. The dialog shows a clickable
 * list of sections, the selected section's content and a toolbar whose Remove button calls
 * Debug.remove(). Each section in sections has its button at the same index in sectionButtons, and
 * selectedSectionIndex points into both. Sections added before init are only stored and get
 * buttons in initSections; later ones get them at once. The overlay and header panels are handed
 * out through getters.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.Color;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug UI container. Responsible for drawing all the debug sections, control panel etc.
 */
public class DebugUI extends Scene {

	public static final int COLOR_DARK_GREY = 0xff2e3641;
	public static final int COLOR_LIGHT_GREY = 0xff647183;
	public static final int COLOR_MEDIUM_GREY = 0xff3b4552;
	public static final int COLOR_BLUE = 0xff305786;
	public static final int COLOR_GREEN = 0xff82ca9c;

	private AnchorPanel debugDialogPanel;

	private Label sectionsTitle;
	private VBox sectionsListContent;
	private StackPanel sectionWrapperContent;
	private HBox toolbar;

	private Button openButton;

	private Button closeButton;
	private Button removeButton;

	/**
	 * Index of the shown section in both sections and sectionButtons, or -1 when none is selected;
	 * selectSection and removeSection keep it in step with the lists.
	 */
	private int selectedSectionIndex = -1;

	/**
	 * Parallel lists: the button at index i selects the section at index i, so a removal must drop
	 * both at the same index.
	 */
	private List<DebugSection> sections = new ArrayList<DebugSection>();
	private List<Button> sectionButtons = new ArrayList<Button>();
	
	private AnchorPanel debugOverlay = new AnchorPanel();
	private HBox debugHeader = new HBox();
	
	/**
	 * Order matters. initUI creates the toolbar, initToolbarButtons puts removeButton in it, and
	 * initHandlers wires removeButton. The list panel must exist before initSections adds buttons.
	 * The dialog then starts closed, with only the DEBUG button showing.
	 */
	@Override
	public void init() {
		super.init();
		initUI();
		initToolbarButtons();
		initHandlers();
		initSections();
		if (!sections.isEmpty()) {
			selectSection(0);
		}
		closeDebugDialog();
	}

	private void initUI() {
		root().setProperty("debugableStuff", true);

		int bgColor = COLOR_MEDIUM_GREY;

		root().setLayout(new AnchorLayout());
		
		openButton = new Button("DEBUG");
		{
			openButton.setId("openDebugButton");
			openButton.setBackground(new Background(0xffffffff));
			openButton.setBorder(new Border("1px/#82ca9c"));
			openButton.setTextFormat(new TextFormat().setSize(24).setColor(COLOR_GREEN));
			openButton.setTextPadding(new Insets(10, 30));
		}
		HBox openButtonPanel = new HBox(Pos.CENTER);
		{
			openButtonPanel.addChildren(openButton);
		}

		debugDialogPanel = new AnchorPanel();
		{
			debugDialogPanel.setBackground(new Background(Color.withAlphaPct(bgColor, 0.87f)));
			AnchorLayout.setAlignment(debugDialogPanel, Pos.CENTER);
		}

		closeButton = new Button("X");
		{
			closeButton.setBackground(null);
			closeButton.setTextFormat(new TextFormat().setSize(18).setColor(COLOR_GREEN));
			closeButton.setBorder(new Border("1px/#82ca9c"));
			closeButton.setPrefSize(34, 24);
		}

		toolbar = new HBox(Pos.CENTER_RIGHT);
		{
			toolbar.setPrefHeight(24);
		}
		
		sectionsListContent = new VBox();
		{
			sectionsListContent.setBackground(new Background(COLOR_DARK_GREY));
			sectionsListContent.setFillWidth(true);
		}

		sectionsTitle = new Label();
		{
			sectionsTitle.setTextFormat(new TextFormat().setSize(24).setColor(0xffffffff));
			sectionsTitle.setBorder(new Border("0px 0px 1px/#82ca9c"));
		}

		sectionWrapperContent = new StackPanel();
		{
			sectionWrapperContent.setPadding(new Insets(30));
		}

		// adding anchors
		AnchorLayout.setAnchors(openButtonPanel, "30px 30px null 30px");
		AnchorLayout.setAnchors(debugDialogPanel, "50px");
		{
			AnchorLayout.setAnchors(closeButton, "4px 4px null null");

			AnchorLayout.setAnchors(toolbar, "null 4px 4px 20%");
			// The section list and the content area both use a 20% boundary, so the list sits on
			// one side and the selected content beside it.
			AnchorLayout.setAnchors(sectionsListContent, "0 80% 0 0");

			AnchorLayout.setAnchors(sectionsTitle, "4px null null 21%");
			AnchorLayout.setAnchors(sectionWrapperContent, "35px 0px 35px 20%");
		}
		AnchorLayout.setAnchors(debugOverlay, 0f);
		AnchorPanel.setAnchors(debugHeader, 0f, null, null, 0f);

		// final assembly
		{
			debugDialogPanel.addChildren(toolbar, closeButton, sectionsListContent, sectionWrapperContent, sectionsTitle);
		}
		root().addChildren(openButtonPanel, debugDialogPanel, debugOverlay, debugHeader);
	}

	private void initHandlers() {
		openButton.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				openDebugDialog();
			}
		});
		closeButton.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				closeDebugDialog();
			}
		});
		// removeButton is non-null here only because init runs initToolbarButtons before
		// initHandlers.
		removeButton.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				Debug.remove();
			}
		});

	}

	/**
	 * Visibility and managed are switched together, so the hidden widget also leaves layout;
	 * closeDebugDialog does the reverse.
	 */
	public void openDebugDialog() {
		openButton.setVisible(false);
		openButton.setManaged(false);

		debugDialogPanel.setVisible(true);
		debugDialogPanel.setManaged(true);
	}

	public void closeDebugDialog() {
		openButton.setVisible(true);
		openButton.setManaged(true);

		debugDialogPanel.setVisible(false);
		debugDialogPanel.setManaged(false);
	}

	public boolean isOpened() {
		return debugDialogPanel.isVisible(true);
	}
	
	public Pane getDebugOverlay() {
		return debugOverlay;
	}

	public HBox getDebugHeader() {
		return debugHeader;
	}

	/**
	 * Builds buttons for sections stored by addSection before init, when the list panel did not
	 * exist yet.
	 */
	private void initSections() {
		for (int i = 0; i < sections.size(); i++) {
			initSection(sections.get(i));
		}
	}

	private void initSection(final DebugSection section) {
		Button sectionButton = new Button(section.getTitle().toUpperCase());
		{
			sectionButton.setBackground(null);
			sectionButton.setPrefSize(500, 200);
			sectionButton.setTextFormat(new TextFormat().setSize(18).setColor(0xffffffff));
			// The index is looked up at click time, so the button still picks the right section
			// after earlier removals shift indices.
			sectionButton.setOnAction(new Handler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					selectSection(section);
				}
			});
		}
		sectionsListContent.addChildren(sectionButton);
		sectionButtons.add(sectionButton);
	}

	private void initToolbarButtons() {
		removeButton = new Button("Remove");
		{
			removeButton.setBackground(null);
			removeButton.setTextFormat(new TextFormat().setSize(18).setColor(COLOR_GREEN));
			removeButton.setTextPadding(new Insets(3, 10));
			removeButton.setBorder(new Border("1px/#ffaaaa"));
		}
		toolbar.addChildren(removeButton);
	}

	public void addSections(List<DebugSection> sections) {
		for (int i = 0; i < sections.size(); i++) {
			addSection(sections.get(i));
		}
	}

	public void addSection(DebugSection section) {
		sections.add(section);
		// Before init the list panel is null, so the section is only stored, and initSections
		// creates its button later.
		if (sectionsListContent != null) {
			initSection(section);
		}
	}

	/**
	 * A section not in the list gives index -1 and is ignored.
	 */
	public void removeSection(DebugSection section) {
		int index = sections.indexOf(section);
		if(index >=0)
			removeSection(index);
	}

	/**
	 * Button and section are always dropped; content and title are cleared only when index is the
	 * selected one. Afterwards index 0 is reselected.
	 */
	public void removeSection(int index) {
		// Removing the shown section clears its content and title. Removing another section only
		// un-highlights the current button, since reselection below starts from -1. Example: with
		// 1 shown, removing 3 resets button 1, drops button and section 3, then selects 0.
		if (index == selectedSectionIndex) {
			sectionWrapperContent.removeChildren();
			sectionsTitle.setText("");
		} else if (selectedSectionIndex >= 0) {
			sectionButtons.get(selectedSectionIndex).setBackground(null);
		}
		Button sectionButton = sectionButtons.remove(index);
		sectionsListContent.removeChildren(sectionButton);
		sections.remove(index);
		// Reset before reselecting, so selectSection does not clear a button whose index may have
		// shifted or gone.
		selectedSectionIndex = -1;
		if (!sections.isEmpty()) {
			selectSection(0);
		}
	}

	private void selectSection(DebugSection section) {
		selectSection(sections.indexOf(section));
	}

	/**
	 * Example: with 2 selected, selecting 0 clears button 2's background, gives button 0 the
	 * medium grey one, sets the upper-cased title and swaps in section 0's content.
	 */
	private void selectSection(int index) {
		if (selectedSectionIndex >= 0) {
			Button previousButton = sectionButtons.get(selectedSectionIndex);
			previousButton.setBackground(null);
		}
		Button activeButton = sectionButtons.get(index);
		activeButton.setBackground(new Background(COLOR_MEDIUM_GREY));
		selectedSectionIndex = index;
				
		DebugSection section = sections.get(index);
		sectionsTitle.setText(section.getTitle().toUpperCase());
		
		sectionWrapperContent.removeChildren();
		sectionWrapperContent.addChildren(section.getContent());
		
				
	}
	
}

/*
 * Builds a debug scene with a "DEBUG" button across the top that opens a dark dialog. The dialog
 * holds a list of section buttons on the left, the selected section's content on the right, and a
 * toolbar with a hide toggle and a close button along the bottom. Sections are kept in an ordered
 * list with a parallel list of buttons and a selected index, where -1 means none. The add, remove,
 * visibility and select methods keep these three in agreement and choose a new selection after
 * each change. Sections added before init are only stored; init then builds the widgets, makes a
 * button per stored section, selects the first visible one and leaves the dialog closed.
 */
package com.bralevo.ngm.uicore.module.debug.ui;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.text.TextOverflowPolicy;
import com.bralevo.ngm.uicore.module.debug.DebugSection;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class DebugUI extends Scene {

    // ----- Colors -----

    public static final int COLOR_DARK = 0xFF1B1F25;
    public static final int COLOR_MEDIUM_GREY = 0xFFC8C8C8;
    public static final int COLOR_LIGHT_GREY = 0xFFD2DBE3;
    public static final int COLOR_DARK_GREY2 = 0xFF878D92;
    public static final int COLOR_DARK_GREY = 0xFF64686C;
    public static final int COLOR_GREEN = 0xFF164134;
    public static final int COLOR_RED = 0xFF411515;
    public static final int COLOR_BLUE = 0xFF162C41;
    public static final int COLOR_PURPLE = 0xFF361A41;
    public static final int COLOR_BRIGHT_RED = 0xFFFF0000;
    public static final int COLOR_DARK_TRANSPARENT = 0xE5000000;

    public static final String FONT_FAMILY = "arial";

    public static final Background BG_DARK_TRANSPARENT = new Background(COLOR_DARK_TRANSPARENT);
    public static final Background BG_DARK = new Background(COLOR_DARK);
    public static final Background BG_DARK_GREY = new Background(COLOR_DARK_GREY);
    public static final Background BG_MEDIUM_GREY = new Background(COLOR_MEDIUM_GREY);
    public static final Background BG_LIGHT_GREY = new Background(COLOR_LIGHT_GREY);
    public static final Background BG_GREEN = new Background(COLOR_GREEN);
    public static final Background BG_BLUE = new Background(COLOR_BLUE);
    public static final Background BG_PURPLE = new Background(COLOR_PURPLE);
    public static final Background BG_RED = new Background(COLOR_RED);
    public static final Background BG_BRIGHT_RED = new Background(COLOR_BRIGHT_RED);

    public static final TextFormat LIGHT_28 = new TextFormat(FONT_FAMILY).setSize(28).setColor(0xFFFFFFFF).setStyle(FontStyle.BOLD);
    public static final TextFormat DARK_28 = new TextFormat(FONT_FAMILY).setSize(28).setColor(0xFF000000).setStyle(FontStyle.BOLD);

    public static final TextFormat LIGHT_24 = new TextFormat(FONT_FAMILY).setSize(24).setColor(0xFFFFFFFF).setStyle(FontStyle.BOLD);
    public static final TextFormat DARK_24 = new TextFormat(FONT_FAMILY).setSize(24).setColor(0xFF000000).setStyle(FontStyle.BOLD);

    public static final TextFormat LIGHT_20 = new TextFormat(FONT_FAMILY).setSize(20).setColor(0xFFFFFFFF).setStyle(FontStyle.BOLD);
    public static final TextFormat DARK_20 = new TextFormat(FONT_FAMILY).setSize(20).setColor(0xFF000000).setStyle(FontStyle.BOLD);

    private Button closeButton;
    private AnchorPanel debugDialogPanel;
    private Button hideButton;
    private Button openButton;

    private StackPanel sectionWrapperContent;
    private VBox sectionsListContent;
    private DebugScrollPanel sectionsListScroll;

    /**
     * This order matches the children of sectionsListContent and of sectionButtons; index
     * arguments of the public methods refer to it.
     */
    private List<DebugSection> sections = new ArrayList<>();
    /**
     * -1 means nothing is selected; otherwise it indexes a visible entry in sections.
     */
    private int selectedSectionIndex = -1;

    /**
     * Starts true to match the "HIDE UI" label given to hideButton.
     */
    private boolean debugVisible = true;

    private HBox toolbar = new HBox(Pos.CENTER_LEFT);

    private AnchorPanel debugOverlay = new AnchorPanel();
    private HBox debugHeader = new HBox();

    private List<Button> sectionButtons = new ArrayList<>();


    /**
     * Order matters here. initToolbarButtons must create hideButton before initHandlers attaches
     * its action, and initUI must build sectionsListContent before initSections adds buttons to
     * it. The dialog is closed last, after a section may have been selected, so opening it later
     * shows that section.
     */
    @Override
    public void init() {
        initUI();
        initToolbarButtons();
        initHandlers();

        initSections();
        if (!sections.isEmpty()) {
            selectTopSection();
        }

        closeDebugDialog();
    }

    private void initUI() {
        root().setId("debug-scene");
        root().setProperty("debugableStuff", true);
        root().setLayout(new AnchorLayout());

        //----- OPEN BUTTON -----

        openButton = new Button("DEBUG");
        openButton.setId("openDebugButton");
        openButton.setBackground(BG_BRIGHT_RED);
        openButton.setBorder(new Border("2px/#fff"));
        openButton.setTextFormat(LIGHT_24);
        openButton.setTextPadding(new Insets(10, 30));

        HBox wrapper = new HBox(Pos.CENTER);
        wrapper.addChildren(openButton);

        //----- DIALOG -----

        debugDialogPanel = new com.bralevo.ngm.uicore.widget.parents.AnchorPanel();
        debugDialogPanel.setPropagative(false);
        debugDialogPanel.setBackground(BG_DARK_TRANSPARENT);
        AnchorLayout.setAlignment(debugDialogPanel, Pos.CENTER);

        closeButton = DebugSection.createToolbarButton("CLOSE");
        closeButton.setPrefSize(100, 40);

        toolbar.setFillHeight(true);
        toolbar.setSpacing(5);
        toolbar.setPrefHeight(40);
        toolbar.setPadding(new Insets(0, 8));

        sectionsListContent = new VBox();
        sectionsListContent.setBackground(BG_DARK);
        sectionsListContent.setFillWidth(true);

        DebugScrollPanel sectionsListScroll = new DebugScrollPanel(sectionsListContent);

        // The list's preferred size follows the scroll panel's size, so the VBox is laid out at
        // the panel's size.
        sectionsListContent.prefSizeProperty().bind(sectionsListScroll.sizeProperty());

        sectionWrapperContent = new StackPanel();

        // Anchor strings read top, right, bottom, left. The open button's wrapper spans the top
        // with 30px insets and no bottom anchor, and the dialog is inset 50px on every side.
        AnchorLayout.setAnchors(wrapper, "30px 30px null 30px");
        AnchorLayout.setAnchors(debugDialogPanel, "50px");

        AnchorLayout.setAnchors(closeButton, "null 8px 8px null");
        // The 108px right inset is the close button's 100px width plus its 8px inset, so the
        // toolbar ends just left of it. The 23% left inset lines it up with the section content.
        AnchorLayout.setAnchors(toolbar, "null 108px 8px 23%");

        // The list takes the left 23%, with its right edge anchored at 77%. Section content fills
        // the rest and keeps 50px at the bottom for the 40px-high toolbar and close button set 8px
        // up.
        AnchorLayout.setAnchors(sectionsListScroll, "0 77% 0 0");
        AnchorLayout.setAnchors(sectionWrapperContent, "0px 0px 50px 23%");

        AnchorLayout.setAnchors(debugOverlay, 0f);
        AnchorPanel.setAnchors(debugHeader, 0f, null, null, 0f);

        debugDialogPanel.addChildren(toolbar, closeButton, sectionsListScroll, sectionWrapperContent);
        root().addChildren(wrapper, debugDialogPanel, debugOverlay, debugHeader);
    }

    private void initHandlers() {
        openButton.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                openDebugDialog();
            }
        });

        closeButton.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                closeDebugDialog();
            }
        });

        hideButton.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                toggleDebugVisibility();
            }
        });
    }

    /**
     * Only opacity changes, so the open button and header keep their layout space and their
     * visible and managed flags.
     */
    private void toggleDebugVisibility() {
        debugVisible = !debugVisible;
        if (debugVisible) {
            openButton.setOpacity(1);
            debugHeader.setOpacity(1);

            hideButton.setText("HIDE UI");
        } else {
            openButton.setOpacity(0);
            debugHeader.setOpacity(0);

            hideButton.setText("SHOW UI");
        }
    }

    /**
     * Swaps the open button for the dialog; if nothing is selected, the first visible section is
     * chosen on open.
     */
    public void openDebugDialog() {
        openButton.setVisible(false);
        openButton.setManaged(false);

        debugDialogPanel.setVisible(true);
        debugDialogPanel.setManaged(true);

        if (selectedSectionIndex < 0) {
            selectTopSection();
        }
    }

    /**
     * Leaves the selection as it is, so reopening shows the same section.
     */
    public void closeDebugDialog() {
        openButton.setVisible(true);
        openButton.setManaged(true);

        debugDialogPanel.setVisible(false);
        debugDialogPanel.setManaged(false);
    }

    public HBox getToolbar() {
        return toolbar;
    }

    public boolean isOpened() {
        return debugDialogPanel.isVisible();
    }

    public Pane getDebugOverlay() {
        return debugOverlay;
    }

    public HBox getDebugHeader() {
        return debugHeader;
    }

    //--------------------- SECTIONS ---------------------

    private void initSections() {
        for (int i = 0; i < sections.size(); i++) {
            initSection(i, sections.get(i));
        }
    }

    /**
     * The button selects by section object, resolved with indexOf on each click, so the handler
     * stays correct after inserts or removals shift indexes. Inserting at i in both the VBox and
     * sectionButtons keeps them aligned with sections.
     */
    private void initSection(int i, DebugSection section) {
        Button button = new Button(section.getTitle().toUpperCase());
        button.setBackground(null);
        button.setPropagative(true);
        button.setMaxSize(Float.MAX_VALUE, Float.MAX_VALUE);
        button.setMinHeight(80);
        button.setTextFormat(LIGHT_20);
        button.setNowrap(false);
        button.getTextPainter().setOverflowPolicy(TextOverflowPolicy.CLIP_ELAPSED);

        button.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                selectSection(section);
            }
        });

        sectionsListContent.addChildren(i, button);
        sectionButtons.add(i, button);
    }

    private void initToolbarButtons() {
        hideButton = DebugSection.createToolbarButton("HIDE UI");
        hideButton.setPrefSize(110, 40);
        toolbar.addChildren(hideButton);
    }

    //--------------------- SECTIONS ---------------------

    public void addSections(List<DebugSection> sections) {
        for (int i = 0; i < sections.size(); i++) {
            addSection(sections.get(i));
        }
    }

    public void addSection(DebugSection section) {
        addSection(sections.size(), section);
    }

    /**
     * The index follows ArrayList.add rules, so an index outside 0..size throws before any widget
     * changes. After init the old selection shifts to follow its section: with 2 selected, an
     * insert at 1 gives 3, while an insert at 3 keeps 2. With nothing selected, the top visible
     * section is chosen only while the dialog is open.
     */
    public void addSection(int index, DebugSection section) {
        sections.add(index, section);

        if (sectionsListContent != null) {
            int reselectIndex = selectedSectionIndex;
            if (reselectIndex >= index) {
                reselectIndex++;
            }

            deselect();
            initSection(index, section);

            if (reselectIndex >= 0) {
                selectSection(reselectIndex);
            } else if (isOpened()) {
                selectTopSection();
            }
        }
    }

    public void removeSection(DebugSection section) {
        // indexOf matches by equals; a section not in the list is ignored.
        int index = sections.indexOf(section);
        if (index >= 0) {
            removeSection(index);
        }
    }

    /**
     * The selection follows its section: with 3 selected, removing 1 reselects 2. Removing 3
     * itself clears it, and the top visible section is then picked if the dialog is open. An index
     * outside the list skips the button step, but sections.remove then throws after the selection
     * has already been cleared.
     */
    public void removeSection(int index) {
        // Before init only the stored list changes, as in addSection.
        if (sectionsListContent == null) {
            sections.remove(index);
            return;
        }

        int reselectIndex = selectedSectionIndex;
        if (index < reselectIndex) {
            reselectIndex--;
        } else if (index == reselectIndex) {
            reselectIndex = -1;
        }

        deselect();

        if (index >= 0 && index < sectionButtons.size()) {
            Button button = sectionButtons.remove(index);
            sectionsListContent.removeChildren(button);
        }

        sections.remove(index);

        if (reselectIndex >= 0) {
            selectSection(reselectIndex);
        } else if (isOpened()) {
            selectTopSection();
        }
    }

    /**
     * The button is found by position among the VBox children, which relies on initSection keeping
     * them in section order. Hiding the selected section clears the selection and picks the top
     * visible one only while the dialog is open. Before init only the section's own flag changes.
     */
    public void setSectionVisible(int index, boolean visible) {
        sections.get(index).setVisible(visible);

        VBox box = sectionsListContent;
        if (box != null) {
            Widget button = (Widget) box.getChildren().get(index);
            button.setVisible(visible);
            button.setManaged(visible);

            if (!visible && selectedSectionIndex == index) {
                deselect();
                if (isOpened()) {
                    selectTopSection();
                }
            }
        }
    }

    /**
     * Deselects first, so when no section is visible the selection stays -1 and the content area
     * stays empty.
     */
    private void selectTopSection() {
        deselect();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).isVisible()) {
                selectSection(i);
                break;
            }
        }
    }

    /**
     * With nothing selected, the -1 index makes the background call a no-op.
     */
    private void deselect() {
        setSectionButtonsBackground(selectedSectionIndex, null);

        sectionWrapperContent.removeChildren();
        selectedSectionIndex = -1;
    }

    private void selectSection(DebugSection section) {
        // A section not in the list gives -1, which selectSection treats as a deselect.
        selectSection(sections.indexOf(section));
    }

    /**
     * A negative index clears the selection. An index past the end, or one pointing at a hidden
     * section, throws IllegalArgumentException and leaves the selection unchanged. Otherwise the
     * old button loses its highlight, the new one gets BG_DARK_GREY, and the content area is
     * replaced by the section's content widget.
     */
    public void selectSection(int index) {
        if (index < 0) {
            deselect();
            return;
        }

        if (index >= sections.size() || !sections.get(index).isVisible()) {
            throw new IllegalArgumentException("Section with index " + index + " is hidden or not found");
        }

        int oldIndex = selectedSectionIndex;
        selectedSectionIndex = index;

        setSectionButtonsBackground(oldIndex, null);
        setSectionButtonsBackground(selectedSectionIndex, BG_DARK_GREY);

        DebugSection section = sections.get(selectedSectionIndex);
        sectionWrapperContent.removeChildren();
        sectionWrapperContent.addChildren(section.getContent());
    }

    /**
     * Bounds-checked so that -1 or an out-of-range index does nothing; being protected, subclasses
     * can override it to change the highlight.
     */
    protected void setSectionButtonsBackground(int i, Background bg) {
        if (i >= 0 && i < sectionButtons.size()) {
            Button btn = sectionButtons.get(i);
            btn.setBackground(bg);
        }
    }
}

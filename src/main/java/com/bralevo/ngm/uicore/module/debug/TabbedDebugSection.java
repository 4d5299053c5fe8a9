package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.FlowPanel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * This class combines a set of sub-sections into one tab-selected holder.
 */
public class TabbedDebugSection extends DebugSection {

	private String title = "";

	private List<DebugSection> subs = new ArrayList<DebugSection>();
	
	private FlowPanel subsectionList;
	private StackPanel subsectionContent;
	
	private VBox sectionContent;
	private List<Button> subsectionButtons;
	
	private DebugSection mainSection = null;

	
	/**
	 * Creates an empty tabbed debug section with the given title.
	 * @param title text for the section title
	 */
	public TabbedDebugSection(String title) {
		// Child widgets are built before anything else, since the delegating constructor calls
		// setMainSection, which uses them.
		initSubSections();
		this.title = title;
	}

	/**
	 * Creates an empty tabbed debug section with a default empty title.
	 */
	public TabbedDebugSection() {
		this("");
	}

	/**
	 * Creates an instance from given section, which becomes a main sub section for this one
	 * @param section section to be added as main sub section
	 */
	public TabbedDebugSection(DebugSection section) {
		this(section.getTitle());
		setMainSection(section);
	}

	/**
	 * Sets main sub section for this tabbed section. Can be set only once. Allows
	 * to use self-instantiated section if needed.
	 * @param section section to be set as main for this section
	 * @throws IllegalStateException if main sub section was already previously added
	 */
	public void setMainSection(DebugSection section) {
		if (mainSection!= null){
			throw new IllegalStateException("Main section already added.");
		}
		mainSection = section;
		// The main section is added as an ordinary subsection too and selected at once.
		addSubSection(section);
		selectSubsection(subs.indexOf(section));
	}
	
	/**
	 * Initializes required sub-sections for the tab management.
	 */
	protected void initSubSections() {
		subsectionButtons = new ArrayList<Button>();

		subsectionList = new FlowPanel();
		{
			subsectionList.setVgap(2);
			subsectionList.setHgap(2);
			// The tab bar stays hidden while there is only one subsection; addSubSection shows it
			// from the second on.
			subsectionList.setVisible(false);
			subsectionList.setManaged(false);
			VBox.setVgrow(subsectionList, Priority.NEVER);
		}
		
		subsectionContent = new StackPanel();
		{
			subsectionContent.setPadding(new Insets(0));
		}
		
		sectionContent = new VBox();
		{
			sectionContent.setSpacing(40);
		}
		
		sectionContent.addChildren(
				subsectionList,
				subsectionContent
				);
	}

	@Override
	protected Widget getMainContent() {
		return sectionContent;
	}

	/**
	 * Adds new sub section. If this sub section is the second one in the instance, it will show the
	 * tab-selection panel.
	 * @param sub new sub section
	 */
	public void addSubSection(final DebugSection sub) {
		subs.add(sub);

		Button button = createButton(sub.getTitle(), BUTTON_DARK, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// The index is looked up at click time rather than captured, so it is still
				// correct after other subsections change the list.
				selectSubsection(subs.indexOf(sub));
			}
		});
		subsectionList.addChildren(button);
		subsectionButtons.add(button);
		
		// Once shown, the tab bar is never hidden again by this class.
		if (subs.size()>1) {
			subsectionList.setVisible(true);
			subsectionList.setManaged(true);
		}
	}
	
	/**
	 * Allows to hide any of sub sections added earlier. Any of previously added sections can be hidden(also
	 * visible) from the panel any time.
	 * @param section	section to be shown/hidden
	 * @param visible	true to show, false to hide
	 * @throws IllegalArgumentException if trying to hide main sub section
	 */
	public void setSectionVisible(final DebugSection section, final boolean visible) {
		// Compared by reference, so only the exact main-section instance is refused.
		if (mainSection == section){
			throw new IllegalArgumentException("Can't hide main sub-section");
		}
		int index = subs.indexOf(section);
		if(index > -1){
			setSectionVisible(index, visible);
		}
	}

	/**
	 * Works the same way as {@link #setSectionVisible(DebugSection, boolean)}.
	 * @param index				index of the target sub section
	 * @param visible			true to show, false to hide
	 */
	private void setSectionVisible(final int index, final boolean visible) {
		subs.get(index).setVisible(visible);
		// Button children keep the same order as subs, so the index of a subsection is also the
		// index of its button.
		Widget b = subsectionList.getChildren().get(index);
		b.setVisible(visible);
		b.setManaged(visible);
		// Always falls back to the first subsection, which is the main one whenever it was set
		// through the constructor.
		selectSubsection(0);
	}
	
	/**
	 * Selects target sub section, hiding all others (visual only). This method mostly works behind 
	 * the scenes: implementation mostly relies on its usage from the buttons management.
	 * @param index index of sub section to be visible
	 */
	private void selectSubsection(final int index) {
		// Out-of-range indices, including -1 from indexOf, are ignored silently.
		if ((index <0) || (index > subs.size()-1)){
			return;
		}
		
		subsectionContent.removeChildren();
		subsectionContent.addChildren(subs.get(index).getContent());
		
		//Button types setting for buttons
		for (int i=0; i < subsectionButtons.size(); i++){
			Button b = subsectionButtons.get(i);
			if (i == index){
				BUTTON_LIGHT.apply(b);
			}else{
				BUTTON_DARK.apply(b);
			}
		}
	}
	
	@Override
	protected Button addButtonInternal(Button button) {
		// Buttons are delegated to the main subsection; without one this method throws.
		if (mainSection!=null){
			return mainSection.addButtonInternal(button);
		}else{
			throw new RuntimeException("Impossible, section has no main subsection");
		}
	}
	
	@Override
	public String getTitle() {
		return title;
	}

}

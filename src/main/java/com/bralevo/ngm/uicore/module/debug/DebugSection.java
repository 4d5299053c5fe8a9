/*
 * Base for one tab of the debug panel. Each instance is its own SectionDefinition, and its content
 * is a stack panel that shows either the subclass's main content or a sub screen with a back
 * button and a title. getContent builds the stack lazily from getMainContent; showSubSection swaps
 * in the prebuilt sub panel, and returnToMainScreen clears it and asks getMainContent again.
 * Static helpers give buttons and inputs a shared look, and each addButton variant builds a button
 * and passes it to addButtonInternal. show, hide and toggle go through the Debug facade, which
 * finds this section by its position in the handler's list.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.text.TextOverflowPolicy;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class DebugSection implements SectionDefinition {

	public static final Background BG_H1 = DebugUI.BG_GREEN;
	public static final Background BG_H2 = DebugUI.BG_BLUE;
	public static final Background BG_H3 = DebugUI.BG_PURPLE;

	/**
	 * Pairs a background with a text format. The int constructors chain downward, so
	 * ButtonStyle(c, t) becomes size 24 and bold, yielding Background(c) and a TextFormat of size
	 * 24, colour t and style BOLD.
	 */
	public static class ButtonStyle {
		private Background bg;
		private TextFormat tf;

		public ButtonStyle(Background bg, TextFormat tf) {
			this.bg = bg;
			this.tf = tf;
		}

		public ButtonStyle(int bgColor, TextFormat tf) {
			this(new Background(bgColor), tf);
		}

		public ButtonStyle(int bgColor, int textColor) {
			this(bgColor, textColor, 24);
		}

		public ButtonStyle(int bgColor, int textColor, int textSize) {
			this(bgColor, textColor, textSize, FontStyle.BOLD);
		}

		public ButtonStyle(int bgColor, int textColor, int textSize, FontStyle fs) {
			this(new Background(bgColor), new TextFormat().setSize(textSize).setColor(textColor).setStyle(fs));
		}

		private Background getBG() {
			return bg;
		}

		private TextFormat getTf() {
			return tf;
		}

		/**
		 * Sets only background and text format on an existing button and returns it for chaining;
		 * text and size are left alone.
		 */
		public Button apply(Button button) {
			button.setBackground(bg);
			button.setTextFormat(tf);
			return button;
		}
	}

	public static ButtonStyle BUTTON_LIGHT = new ButtonStyle(0xffd2dbe3, DebugUI.DARK_24);
	/**
	 * BUTTON_DIM is the default for createButton(String) and for mirror buttons. These fields are
	 * not final, so reassigning one changes the buttons built afterwards.
	 */
	public static ButtonStyle BUTTON_DIM = new ButtonStyle(0xffc8c8c8, DebugUI.DARK_24);
	public static ButtonStyle BUTTON_DARK = new ButtonStyle(0xff878d92, DebugUI.DARK_24);
	public static ButtonStyle BUTTON_GREEN = new ButtonStyle(0xff164134, DebugUI.LIGHT_24);
	public static ButtonStyle BUTTON_BLUE = new ButtonStyle(0xff162c41, DebugUI.LIGHT_24);
	public static ButtonStyle BUTTON_PURPLE = new ButtonStyle(0xff361a41, DebugUI.LIGHT_24);
	public static ButtonStyle BUTTON_RED = new ButtonStyle(0xff411515, DebugUI.LIGHT_24);

	public static Button createButton(String text, Background bg, TextFormat tf) {
		return setupButton(new Button(), text, bg, tf);
	}

	public static Button createButton(String text, Background bg) {
		return setupButton(new Button(), text, bg, DebugUI.LIGHT_24);
	}

	public static Button createButton(String text, ButtonStyle style) {
		return createButton(text, style.getBG(), style.getTf());
	}

	public static Button createButton(String text) {
		return createButton(text, BUTTON_DIM);
	}

	public static Button createButton(String text, Handler<ActionEvent> onAction) {
		Button button = createButton(text);
		button.setOnAction(onAction);
		return button;
	}

	public static Button createButton(String text, ButtonStyle bStyle, Handler<ActionEvent> onAction) {
		Button button = createButton(text, bStyle);
		button.setOnAction(onAction);
		return button;
	}

	/**
	 * Unlike setupButton, this sets no group id and no fixed width; it uses no background, a
	 * border and a 40px preferred height.
	 */
	public static Button createToolbarButton(String text) {
		final Button button = new Button(text.toUpperCase());
		button.setBackground(null);
		button.setTextFormat(DebugUI.LIGHT_20);
		button.setBorder(new Border("1px/#fff"));
		button.setPrefHeight(40f);
		button.setTextPadding(new Insets(3f, 10f));
		return button;
	}

	public static Button createToolbarButton(String text, Handler<ActionEvent> onAction) {
		Button button = createToolbarButton(text);
		button.setOnAction(onAction);
		return button;
	}

	/**
	 * Builds a mirror of another button. Clicking it calls other.click(false), and its text,
	 * visibility, disabled and managed states are bound to the source so it follows later changes.
	 * Style is always BUTTON_DIM.
	 */
	protected static Button createButton(final Button other) {
		final Button button = createButton("", BUTTON_DIM);
		button.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				other.click(false);
			}
		});
		button.textProperty().bind(other.textProperty());
		button.visibleProperty().bind(other.visibleProperty());
		button.disabledProperty().bind(other.disabledProperty());
		button.managedProperty().bind(other.managedProperty());
		return button;
	}

	protected static TextField createInput() {
		TextField input = new TextField();
		input.setBackground(DebugUI.BG_DARK_GREY);
		input.setTextFormat(DebugUI.LIGHT_24);
		input.setPrefHeight(60f);
		input.setTextPadding(new Insets(5f, 5f));
		return input;
	}

	/**
	 * The displayed text is upper-cased, but the group id receives the text exactly as given. The
	 * preferred size is fixed at 250 by 60.
	 */
	private static Button setupButton(Button button, String text, Background bg, TextFormat tf) {
		button.setText(text.toUpperCase());
		button.setPropagative(true);
		button.setGroupId(text);
		button.setNowrap(false);
		button.getTextPainter().setOverflowPolicy(TextOverflowPolicy.CLIP);
		button.setTextPadding(new Insets(0f, 5f));
		button.setTextFormat(tf);
		button.setBackground(bg);
		button.setPrefSize(250f, 60f);
		return button;
	}

	private String title;
	private boolean visible = true;

	private StackPanel mainContainer;
	private Label subTitle;
	private Button backButton;
	private AnchorPanel subContentWrapper;
	private AnchorPanel subContentPanel;

	protected DebugSection(String title) {
		this.title = title;
		// Runs from the constructor, so an override in a subclass executes before that subclass's
		// own field initializers.
		initSubSection();
	}

	protected DebugSection() {
		this("");
	}

	protected void initSubSection() {
		subTitle = new Label();
		subTitle.setTextFormat(new TextFormat().setSize(20f).setColor(0xffffffff));

		backButton = new Button("BACK");
		backButton.setTextFormat(new TextFormat().setSize(18f).setColor(0xff164134));
		backButton.setBorder(new Border("1px/#82ca9c"));
		backButton.setTextPadding(new Insets(3f, 10f));

		subContentWrapper = new AnchorPanel();
		subContentPanel = new AnchorPanel();

		AnchorLayout.setAnchors(backButton, "0 null null 0");
		AnchorLayout.setAnchors(subTitle, "0 null null 100px");
		AnchorLayout.setAnchors(subContentWrapper, "50 0 0 0");
		subContentPanel.addChildren(backButton, subTitle, subContentWrapper);

		backButton.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				returnToMainScreen();
			}
		});
	}

	public Button addButton(Button button) {
		// The section holds and returns the mirror built by createButton(Button), not the button
		// that was passed in.
		button = createButton(button);
		addButtonInternal(button);
		return button;
	}

	public Button addButton(String text) {
		return addButtonInternal(createButton(text));
	}

	public Button addButton(String text, final Handler<ActionEvent> onAction) {
		return addButtonInternal(createButton(text, onAction));
	}

	public Button addButton(String text, ButtonStyle bStyle, final Handler<ActionEvent> onAction) {
		return addButtonInternal(createButton(text, bStyle, onAction));
	}

	protected Button addButtonInternal(Button button) {
		// Every addButton variant ends here, so it fails unless a subclass overrides this method.
		throw new UnsupportedOperationException("Impossible, section doesn't support buttons");
	}

	protected abstract Widget getMainContent();

	@Override
	public DebugSection getSection() {
		return this;
	}

	public void show() {
		toggle(true);
	}

	public void hide() {
		toggle(false);
	}

	public void toggle(boolean active) {
		Debug.setSectionVisible(this, active);
	}

	/**
	 * mainContainer exists only after getContent, so calling this earlier throws
	 * NullPointerException. getMainContent is called again each time, so the subclass decides
	 * whether to return the same widget or a new one.
	 */
	public void returnToMainScreen() {
		subContentWrapper.removeChildren();
		mainContainer.removeChildren();
		mainContainer.addChildren(getMainContent());
	}

	public void showSubSection(String title, Widget widget) {
		subTitle.setText(title);
		// The wrapper is not cleared here, so two calls without returnToMainScreen in between
		// leave both widgets in it.
		subContentWrapper.addChildren(widget);
		AnchorLayout.setAnchors(widget, 0f);
		mainContainer.removeChildren();
		mainContainer.addChildren(subContentPanel);
	}

	public Widget getContent() {
		if (mainContainer == null) {
			mainContainer = new StackPanel();
			mainContainer.addChildren(getMainContent());
		}
		return mainContainer;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Only stores the flag; toggle does not change it and goes through Debug instead.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getTitle() {
		return title;
	}
}

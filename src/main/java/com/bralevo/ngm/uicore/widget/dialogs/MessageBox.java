/*
 * Full-screen modal message dialog. setup reads sizes from the config, builds the message label,
 * creates buttons from the "buttons" array keyed by their ids, and places everything in a centred
 * inner panel. info shows only the close button, and confirm shows yes and no. Each stores
 * one-shot callbacks and then calls show, which sets the text, fits the panel height between
 * minHeight and maxHeight, places the buttons and makes the box visible. Because hitTest always
 * returns true and isPropagative returns false, the layer reports a hit at every point while
 * shown.
 */
package com.bralevo.ngm.uicore.widget.dialogs;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.EnumMap;
import java.util.Map;

import playn.core.PlayN;

@Deprecated
public class MessageBox extends Panel {

	private int margin;
	private int width;
	private int minHeight;
	private int maxHeight;

	private Panel rootPanel;
	private Label lblMessage;
	/**
	 * Holds only the buttons whose id matched one of the five types.
	 */
	private final Map<ButtonType, Button> controlButtons = new EnumMap<ButtonType, Button>(ButtonType.class);
	private final Map<ButtonType, Handler<ClickEvent>> btnHandlers = new EnumMap<ButtonType, Handler<ClickEvent>>(ButtonType.class);
	private HandlerRegistration closeOnShadow;

	@Override
	public void setup(JMObject<JMNode> config) {
		super.setup(config);

		// The box stays hidden until info or confirm is called, and it covers the whole screen
		// from the origin.
		setVisible(false);
		setBackground(new Background(0xff000000));
		setSize(PlayN.graphics().width(), PlayN.graphics().height());
		setPosition(0, 0);

		// The integer parameters must be read first because the label and buttons use width and
		// margin. The root panel comes last because it adopts the label and the buttons.
		setIntParams(config);
		setupMessageLabel(config);
		setupButtons(config);
		setupRootPanel();

		addChildren(rootPanel);
	}

	private void setIntParams(JMObject<JMNode> config) {
		margin = config.getInt("margin");
		width = config.getInt("width");
		minHeight = config.getInt("minHeight");
		maxHeight = config.getInt("maxHeight");
	}

	private void setupMessageLabel(JMObject<JMNode> config) {
		lblMessage = new Label();
		// With width 400 and margin 20, the label is 360 wide and sits at (20, 30).
		lblMessage.setPrefSize(width - margin * 2, minHeight);
		lblMessage.setPosition(margin, (int)(margin * 1.5));
		String tfName = config.getString("text-format");
		if (tfName != null && !tfName.trim().isEmpty()) {
			lblMessage.setTextFormat(Resources.textFormat(tfName));
		}
	}

	@SuppressWarnings("unchecked")
	private void setupButtons(JMObject<JMNode> config) {
		JMArray<JMObject<JMNode>> buttons = (JMArray<JMObject<JMNode>>) config.get("buttons");
		// With no buttons array, no buttons are created and no handlers are set.
		if (buttons == null || buttons.isEmpty()) {
			return;
		}
		for (JMObject<JMNode> buttonConfig : buttons) {
			Button button = new Button();
			button.setup(buttonConfig);
			// A button whose id matches none of the five types is dropped, and a repeated id
			// replaces the earlier button.
			if ("close".equals(button.getId())) {
				// The offsets put the close button's centre on the panel's top-right corner.
				button.setPosition(width - button.width() / 2f, -button.height() / 2f);
				controlButtons.put(ButtonType.CLOSE, button);
			} else if ("yes".equals(button.getId())) {
				controlButtons.put(ButtonType.YES, button);
			} else if ("no".equals(button.getId())) {
				controlButtons.put(ButtonType.NO, button);
			} else if ("ok".equals(button.getId())) {
				controlButtons.put(ButtonType.OK, button);
			} else if ("cancel".equals(button.getId())) {
				controlButtons.put(ButtonType.CANCEL, button);
			}
		}
		addHandlers();
	}

	private void setupRootPanel() {
		rootPanel = new Panel();
		rootPanel.setId("message_box");
		rootPanel.setPrefSize(width, maxHeight);
		IPoint2D stageSize = Stage.resolution();
		// The first vertical position uses minHeight, and resize recentres the panel once the real
		// height is known.
		int x = (int)(Math.min(stageSize.x(), PlayN.graphics().width()) - width) / 2;
		int y = (int)(Math.min(stageSize.y(), PlayN.graphics().height()) - minHeight) / 2;
		rootPanel.setPosition(x, y);
		rootPanel.setBackground(this.getBackground());
		rootPanel.addChildren(lblMessage);

		for (Button button : controlButtons.values()) {
			rootPanel.addChildren(button);
		}
	}

	private void addHandlers() {
		// Every button hides the box. Its callback is removed and then run once, so each info or
		// confirm call must register it again, and a callback may show the next box. Callbacks
		// receive null instead of an event.
		for (final ButtonType type : ButtonType.values()) {
			// A button must exist for each of the five types, since every enum value is looked up
			// here.
			controlButtons.get(type).setOnAction(new Handler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					setVisible(false);
					Handler<ClickEvent> handler = btnHandlers.remove(type);
					if (handler != null) {
						handler.handle(null);
					}
				}
			});
		}
	}

	private void hideButtons() {
		for (Button button : controlButtons.values()) {
			button.setVisible(false);
		}
	}

	private boolean isAnyButtonVisible() {
		for (Map.Entry<ButtonType, Button> entry : controlButtons.entrySet()) {
			// The close button is ignored, so an info box counts as having no buttons when resize
			// sizes it.
			if (entry.getKey() != ButtonType.CLOSE && entry.getValue().isVisible()) {
				return true;
			}
		}
		return false;
	}

	public void info(String message, Handler<ClickEvent> handler) {
		hideButtons();
		// Any earlier shadow handler is removed before the box is shown again.
		if (closeOnShadow != null) closeOnShadow.removeHandler();
		btnHandlers.put(ButtonType.CLOSE, handler);
		controlButtons.get(ButtonType.CLOSE).setVisible(true);
		show(message);
	}

	public void confirm(String message, Handler<ClickEvent> yesH, Handler<ClickEvent> noH) {
		hideButtons();
		if (closeOnShadow != null) closeOnShadow.removeHandler();
		btnHandlers.put(ButtonType.YES, yesH);
		btnHandlers.put(ButtonType.NO, noH);
		Button btnYes = controlButtons.get(ButtonType.YES);
		Button btnNo = controlButtons.get(ButtonType.NO);
		btnYes.setVisible(true);
		btnNo.setVisible(true);
		show(message);
	}

	private void setButtonsPos(Button yes, Button no) {
		// With a panel 400 wide and margin 20, yes ends at x = 190 and no starts at x = 210,
		// leaving a gap one margin wide centred on the panel. Both buttons sit one margin above
		// the bottom.
		yes.setPosition((rootPanel.width() - margin) / 2f - yes.width(), rootPanel.height() - margin - yes.height());
		no.setPosition((rootPanel.width() + margin) / 2f, rootPanel.height() - margin - no.height());
	}

	protected void resize() {
		// With margin 20 and a yes button 40 high, the area is (int)(50 + 40) + 20 = 110, or 60
		// when no buttons are visible. A label 30 high then gives 140, which is raised to
		// minHeight if that is larger. The yes button's height is used even when ok and cancel are
		// the buttons in use.
		int buttonsAreaHeight = isAnyButtonVisible() ? (int) (2.5 * margin + controlButtons.get(ButtonType.YES).height()) + margin : 2 * margin + margin;
		float height = lblMessage.height() + buttonsAreaHeight;
		if (height < minHeight) {
			height = minHeight;
		} else if (height > maxHeight) {
			height = maxHeight;
		}
		rootPanel.setPrefSize(rootPanel.width(), height);
		IPoint2D stageSize = Stage.resolution();
		// The panel is centred within the smaller of the stage resolution and the screen size.
		float x = (Math.min(stageSize.x(), PlayN.graphics().width()) - rootPanel.width()) / 2f;
		float y = (Math.min(stageSize.y(), PlayN.graphics().height()) - height) / 2f;
		rootPanel.setPosition(x, y);
	}

	protected void show(String message) {
		lblMessage.setText(message);
		resize();
		setButtonsPos(controlButtons.get(ButtonType.YES), controlButtons.get(ButtonType.NO));
		// Ok and cancel use the same two slots as yes and no.
		setButtonsPos(controlButtons.get(ButtonType.OK), controlButtons.get(ButtonType.CANCEL));
		setVisible(true);
	}

	@Override
	protected void onResize() {
		super.onResize();
		// The overlay keeps covering the screen, but the layout is redone only while the box is
		// visible, because show lays it out anyway.
		setSize(PlayN.graphics().width(), PlayN.graphics().height());
		if (isVisible()) {
			resize();
			setButtonsPos(controlButtons.get(ButtonType.YES), controlButtons.get(ButtonType.NO));
			setButtonsPos(controlButtons.get(ButtonType.OK), controlButtons.get(ButtonType.CANCEL));
		}
	}

	@Override
	public boolean hitTest(float x, float y) {
		return true;
	}

	@Override
	public boolean isPropagative() {
		return false;
	}

	public enum ButtonType {
		CLOSE, OK, CANCEL, YES, NO;
	}
}

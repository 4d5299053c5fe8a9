/*
 * A hidden overlay that lists the fields of a data object as key and value rows in a swipeable
 * panel, followed by a Close button. setData stores the object. show clears the panel, adds one
 * row per field, adds the button and makes the overlay visible. hide, which the button also runs,
 * clears the panel and hides it again. The inner panel's preferred size follows the size of the
 * column that holds the rows.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

public class ConfigViewPanel extends VBox {
	
	
	private final Content content;

	public ConfigViewPanel() {
		setAlignment(Pos.TOP_CENTER);
		setFillWidth(false);
		setVisible(false);
		
		content = new Content();
		VBox.setMargin(content, new Insets(55, 0, 10, 0));
		VBox.setVgrow(content, Priority.NEVER);
		addChildren(content);
	}
	public void show() {
		// Clearing first means a repeated call to show rebuilds the rows rather than appending a
		// second copy.
		content.init();
		content.showData();
		content.createCloseButton(new Handler<ActionEvent>() {
			@Override 
			public void handle(ActionEvent value) { hide(); }
		});
		setVisible(true);
	}

	public void hide() {
		content.init();
		setVisible(false);
	}
	
	public void setData(JMObject<JMNode> data) {
		content.setData(data);
	}

	static class Content extends SwipePanel {

		private final VBox container;
		/**
		 * Starts as an empty object, so calling show before setData yields only the Close button.
		 * showData also tolerates a null passed to setData.
		 */
		private JMObject<JMNode> data = new JMBasicObject<>();
		private final InvalidationListener invalidationListener = new InvalidationListener() {
			@Override
			public void invalidated(Observable value) {
				// Whenever the container's size changes, the panel adopts that size as its
				// preferred size, which matches what computePrefWidth and computePrefHeight
				// report.
				setPrefSize(container.width(), container.height());
			}
		};

		Content() {
			setLayout(new AnchorLayout());
			setOrientation(Orientation.PORTRAIT); 
			setBackground(new Background("#66cfc,#dd222", "0,1"));
			setVisible(true);
			setPropagative(false);
			
			container = new VBox();
			container.setMinSize(200, 100);
			container.setPadding(new Insets(10));
			container.sizeProperty().addListener(invalidationListener);
			setContent(container);
			container.getRenderer().setCacheBranch();
			
			AnchorLayout.setAnchors(this, 0f);
		}
		
		public void init() {
			container.removeChildren();
		}
		
		void setData(JMObject<JMNode> data) {
			this.data = data;
		}
		
		void showData() {
			if(data != null) {
				for(String key : data.fields()) {
					// Each value is read with getString, so every field is shown as text, in the
					// order fields() returns them. The key gets a trailing colon and space.
					createRow(key + ": ", data.getString(key));
				}
			}
		}

		private void _layout() {
			// The container is laid out first so that its size, and through the listener this
			// panel's preferred size, is current before the panel asks for its own layout.
			container.layout();
			requestLayout();
		}
		@Override 
		protected float computePrefWidth(float availableWidth) { 
			return container.width(); 
		}
		@Override 
		protected float computePrefHeight(float availableHeight) { 
			return container.height(); 
		}
		@Override 
		public void setVisible(boolean value) {
			super.setVisible(value);
			if(value) requestLayout();
		}

		void createCloseButton(Handler<ActionEvent> action) {
			Button button = new Button("Close");
			button.setBackground(new Background("#66333,#dd2c2", "0,1"));
			button.setMinSize(70, 30);
			button.setMaxSize(70, 30);
			button.setOnAction(action);
			
			HBox buttonPanel = new HBox();
			buttonPanel.setAlignment(Pos.CENTER);
			buttonPanel.addChildren(button);
			HBox.setMargin(button, new Insets(5, 0, 0, 0));
			
			container.addChildren(buttonPanel);
			_layout();
		}
		
		void createRow(String key, String value) {
			
			HBox row = new HBox();
			
			Label keyLabel = new Label();
			keyLabel.setTextAlign(Pos.CENTER_LEFT);
			keyLabel.setMinSize(140, 15);
			keyLabel.setTextFormat(new TextFormat().setColor(0xDDFFFFFF).setStyle(FontStyle.BOLD));
			keyLabel.setText(key);
			HBox.setMargin(keyLabel, new Insets(5));
			row.addChildren(keyLabel);
			
			Label valueLabel = new Label();
			valueLabel.setTextAlign(Pos.CENTER_LEFT);
			valueLabel.setMinSize(200, 15);
			valueLabel.setMaxWidth(400);
			// Wrapping is allowed and the width is capped at 400, so a long value breaks onto
			// several lines instead of widening the row.
			valueLabel.setNowrap(false);
			valueLabel.setTextFormat(new TextFormat().setColor(0xDDFFFFFF));
			valueLabel.setText(value);
			HBox.setMargin(valueLabel, new Insets(5));
			row.addChildren(valueLabel);
			
			container.addChildren(row);

			// A one-pixel-high separator drawn under each row. Its min and max height are both 1,
			// so layout cannot grow it.
			Panel rule = new Panel();
			rule.setBackground(new Background("#9999"));
			rule.setMinHeight(1f);
			rule.setMaxHeight(1f);
			container.addChildren(rule);
			
			_layout();
		}
		
	}
}

/*
 * Shows a debug panel, hidden at first, that lists either build information or device details as
 * title/value rows. The device details cover hardware, screen, graphics context, OS, browser and
 * features. EnvironmentInfo owns one scrollable Content whose VBox container is emptied on every
 * show and hide, so each show rebuilds the rows from current values instead of appending to old
 * ones. Content.createEnvironmentInfo picks which row builders run. Each builder goes through
 * createRow, which appends a row plus a separator and runs layout again.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.module.debug.ui.DebugScrollPanel;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EnvironmentInfo extends VBox {

	protected static Log log = Logger.getLogger(EnvironmentInfo.class);
	
	private final Content content;

	/**
	 * Starts invisible; no rows are built until show is called.
	 */
	public EnvironmentInfo() {
		setAlignment(Pos.TOP_CENTER);
		setVisible(false);
		content = new Content();
		addChildren(content);
	}

	/**
	 * Defaults to the device view.
	 */
	public void show() {
		show(Environment.DEVICE);
	}
	
	public void show(Environment type) {
		// Clearing first means a repeated show replaces the rows instead of stacking a second copy
		// below the first.
		content.init();
		content.createEnvironmentInfo(type);
		setVisible(true);
		log.info(type.toString());
	}

	public void hide() {
		// Rows are dropped on hide, so the invisible panel holds no stale widgets.
		content.init();
		setVisible(false);
	}
	
	/**
	 * Scroll panel whose preferred size mirrors its inner VBox, so the panel grows with the rows
	 * added to it.
	 */
	static class Content extends DebugScrollPanel {
		
		private final DeviceHandler deviceHandler = Device.getHandler();
		private final VBox container = new VBox();
		
		Content() {
			container.setFillWidth(true);
			setContent(container);
			container.getRenderer().setCacheBranch();
			AnchorLayout.setAnchors(this, 0f);
		}
		
		public void init() {
			container.removeChildren();
		}

		/**
		 * Lays out the container first so its width and height are current before requestLayout
		 * asks this panel for its preferred size, which computePrefWidth and computePrefHeight
		 * read from the container.
		 */
		private void _layout() {
			container.layout();
			requestLayout();
		}

		@Override
		protected float computePrefWidth(float availableHeight) {
			return container.width();
		}

		@Override
		protected float computePrefHeight(float availableWidth) {
			return container.height();
		}

		/**
		 * Requesting layout again when shown picks up rows that were added while the panel was
		 * hidden.
		 */
		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			if (visible) {
				requestLayout();
			}
		}
		
		/**
		 * GAME lists build info only. DEVICE runs six sections in a fixed order, and the browser
		 * section adds rows only when a browser is reported.
		 */
		void createEnvironmentInfo(Environment type) {
			switch (type) {
				case GAME:
					build();
					break;
				case DEVICE:
					device();
					screen();
					graphics();
					os();
					browser();
					features();
					break;
				default:
					throw new IllegalArgumentException("Unknown environment type " + type);
			}
		}

		/**
		 * Two-column row with no state badge.
		 */
		void createRow(String title, String value) {
			createRow(title, null, value);
		}

		/**
		 * Builds a row with a 200-wide title, an optional state button and a value label that may
		 * widen without limit; both labels wrap. A 1-pixel separator follows each row, and the
		 * container is laid out after every row, so a view with n rows runs layout n times.
		 */
		void createRow(String title, String state, String value) {
			HBox row = new HBox();

			Label lblTitle = new Label();
			lblTitle.setTextAlign(Pos.CENTER_LEFT);
			lblTitle.setMinHeight(15);
			lblTitle.setMinWidth(200);
			lblTitle.setMaxWidth(200);
			lblTitle.setTextFormat(DebugUI.LIGHT_20);
			lblTitle.setNowrap(false);
			lblTitle.setText(title);
			HBox.setMargin(lblTitle, new Insets(5));
			row.addChildren(lblTitle);

			if (state != null) {
				Button lblState = new Button();
				lblState.setTextAlign(Pos.CENTER);
				lblState.setPrefSize(30, 15);
				lblState.setTextFormat(new TextFormat().setStyle(FontStyle.BOLD));
				lblState.setText(state);
				// The badge background is chosen by an exact, case-sensitive match on "On"; any
				// other state string, such as "Off", gets the second background.
				lblState.setBackground(new Background("On".equals(state) ? "#66333,#dd2c2" : "#66333,#ddf33", "0,1"));
				HBox.setMargin(lblState, new Insets(5));
				row.addChildren(lblState);
			}
			
			Label lblInfo = new Label();
			lblInfo.setTextAlign(Pos.CENTER_LEFT);
			lblInfo.setMinHeight(15);
			lblInfo.setMinWidth(200);
			lblInfo.setMaxWidth(Float.MAX_VALUE);
			lblInfo.setTextFormat(DebugUI.LIGHT_20);
			lblInfo.setNowrap(false);
			lblInfo.setText(value);
			HBox.setMargin(lblInfo, new Insets(5));
			row.addChildren(lblInfo);

			container.addChildren(row);

			Pane separator = new Panel();
			separator.setBackground(new Background("#9999"));
			separator.setMinHeight(1);
			separator.setMaxHeight(1);
			VBox.setMargin(separator, new Insets(0, 0, 0, 0));

			container.addChildren(separator);

			_layout();
		}
		
		void device() {
			DeviceInfo info = deviceHandler.getInfo();
			// Null fields print as "?" through asString, while the type is concatenated directly.
			createRow(
					"Device: ",
					"Type: " + info.getType() +
					", Name: " + asString(info.getName()) +
					", Model: " + asString(info.getModel()) +
					", Vendor: " + asString(info.getVendor()) +
					", Serial: " + asString(info.getSerial())
			);
		}

		void screen() {
			Display display = deviceHandler.getDisplay();
			createRow(
					"Screen: ",
					"Screen Size: " + display.getScreenSize() +
					", Window: " + display.getWindowSize() +
					", PixelRatio: " + display.getPixelRatio()
			);
		}

		void graphics() {
			createRow(
					"Graphics: ",
					String.valueOf(G2D.root())
					);
		}
		
		void os() {
			OS os = deviceHandler.getInfo().getOS();
			createRow(
					"OS: ",
					"Type: " + os.getType() +
					", Ver. " + asString(os.getVersion()) +
					", Distribution: " + asString(os.getDistr()) +
					", Arch: " + asString(os.getArch())
			);
		}

		void browser() {
			Container.Browser browser = deviceHandler.getBrowser();
			// A null browser adds no rows. Otherwise two rows are added, the second holding the
			// user agent string alone.
			if (browser != null) {
				createRow(
						"Browser: ",
						"Family: " + browser.getFamily() +
						", Name: " + asString(browser.getName()) +
						", Version: " + asString(browser.getVersion()) +
						", Engine: " + asString(browser.getEngine())
				);
				createRow(
						"User Agent: ",
						browser.getAgent()
				);
			}
		}

		void features() {
			// The features are copied into a new list before sorting, so the sort acts on the
			// copy.
			List<Class<? extends Feature>> list = new ArrayList<Class<? extends Feature>>(deviceHandler.getFeatures());
			// Sorting by simple class name gives an alphabetical, repeatable row order, e.g. a
			// class named Audio before one named Vibration.
			Collections.sort(list, new Comparator<Class<? extends Feature>>() {
				@Override
				public int compare(Class<? extends Feature> fc1, Class<? extends Feature> fc2) {
					return Reflection.simpleName(fc1).compareTo(Reflection.simpleName(fc2));
				}
			});
			for (Class<? extends Feature> featureClass : list) {
				Feature feature = Device.getFeature(featureClass);
				final String fs = Reflection.simpleName(feature);
				StringBuilder value = new StringBuilder();
				value.append("[").append(fs).append("]");
				final JMObject<JMNode> info = feature.getFeatureInfo();
				// Empty feature info leaves the value as just the bracketed name, e.g. "[Audio]";
				// otherwise ": " and the formatted info follow.
				if (!info.isEmpty()) {
					value.append(": ").append(JMM.format(info));
				}
				// The state column shows On or Off from isActive, and createRow uses that same
				// string to pick the badge background.
				createRow(feature.getTitle() + ": ", (feature.isActive() ? "On" : "Off"), value.toString());
			}
		}
		
		void build() {
			final JMObject<?> info = Project.buildInfo();
			// With no build info the view stays empty; otherwise it gets one row per field, in the
			// order fields() returns them.
			if (info != null) {
				for (String key : info.fields()) {
					createRow(key + ": ", info.getString(key));
				}
			}
		}
		
		/**
		 * A missing value prints as "?" rather than "null".
		 */
		String asString(Object obj) {
			return obj == null ? "?" : String.valueOf(obj);
		}
	}
	
	public static enum Environment {
		GAME, DEVICE
	}
	
}

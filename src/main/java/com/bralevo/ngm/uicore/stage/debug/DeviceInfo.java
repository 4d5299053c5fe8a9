/*
 * Builds a panel, hidden at first, with one title and value row each for the device, the screen
 * and the OS, then one row per feature. Everything is read once from Device.getHandler() when the
 * panel is built. Content's constructor adds these rows in a fixed order, and DeviceInfo then adds
 * a Close button row below them whose handler hides the panel. show and hide only toggle
 * visibility, so the text is never refreshed after construction.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public class DeviceInfo extends VBox {

	private final Content content;

	public DeviceInfo() {
		setAlignment(Pos.TOP_CENTER);
		// With fill width off, the content keeps its preferred width and sits centred at the top
		// instead of stretching across the panel.
		setFillWidth(false);
		setVisible(false);

		content = new Content();
		// The close button is created after Content's constructor has added every info row, so it
		// becomes the last row.
		content.createCloseButton(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				hide();
			}
		});
		// Insets give 55 above the content and 10 below it.
		setMargin(content, new Insets(55, 0, 10, 0));
		setVgrow(content, Priority.NEVER);
		addChildren(content);
	}

	public void show() {
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}

	static class Content extends VBox {

		private final DeviceHandler deviceHandler;

		Content() {
			this.deviceHandler = Device.getHandler();
			setBackground(new Background("#66cfc,#dd222", "0,1"));
			setAlignment(Pos.TOP_LEFT);
			setPropagative(false);

			device();
			screen();
			os();
			features();
		}

		void createCloseButton(Handler<ActionEvent> handler) {
			Button b = new Button("Close");
			b.setBackground(new Background("#66333,#dd2c2", "0,1"));
			b.setMinSize(70, 30);
			b.setMaxSize(70, 30);
			b.setOnAction(handler);
			HBox btns = new HBox();
			btns.setAlignment(Pos.CENTER);
			btns.addChildren(b);
			HBox.setMargin(b, new Insets(0, 0, 5, 0));
			addChildren(btns);
		}

		/**
		 * Each call appends one HBox holding a centred title label and a value label in a lighter
		 * text colour, so rows appear in the order the fill methods run.
		 */
		void createRow(String title, String info) {
			Label lblTitle = new Label();
			lblTitle.setTextAlign(Pos.CENTER);
			lblTitle.setMinHeight(15);
			lblTitle.setBackground(new Background("#ccc0"));
			lblTitle.setText(title);

			Label lblInfo = new Label();
			lblInfo.setMinHeight(15);
			lblInfo.setText(info);
			lblInfo.setTextFormat(new TextFormat().setColor(0xddffffff));

			HBox hb = new HBox();
			hb.addChildren(lblTitle, lblInfo);
			HBox.setMargin(lblTitle, new Insets(5));
			HBox.setMargin(lblInfo, new Insets(5, 5, 5, 0));
			addChildren(hb);
		}

		void device() {
			com.bralevo.ngm.uicore.platform.device.DeviceInfo deviceInfo = deviceHandler.getInfo();
			StringBuilder text = new StringBuilder();
			// Only name, model, vendor and serial go through asString; the type is appended
			// directly, so a null type prints as "null" rather than "?".
			text.append("Type: ").append(deviceInfo.getType())
					.append(", Name: ").append(asString(deviceInfo.getName()))
					.append(", Model: ").append(asString(deviceInfo.getModel()))
					.append(", Vendor: ")
					.append(asString(deviceInfo.getVendor()))
					.append(", Serial: ")
					.append(asString(deviceInfo.getSerial()));
			createRow("Device: ", text.toString());
		}

		void screen() {
			Display displayInfo = deviceHandler.getDisplay();
			StringBuilder text = new StringBuilder();
			text.append("Screen Size: ").append(displayInfo.getScreenSize())
					.append(", Window: ").append(displayInfo.getWindowSize())
					.append(", PixelRatio: ")
					.append(displayInfo.getPixelRatio());
			createRow("Screen: ", text.toString());
		}

		void os() {
			// OS type and the screen values in screen() are appended directly, while version,
			// distribution and architecture fall back to "?" when null.
			OS osInfo = deviceHandler.getInfo().getOS();
			StringBuilder text = new StringBuilder();
			text.append("Type: ").append(osInfo.getType()).append(", Ver. ")
					.append(asString(osInfo.getVersion())).append(
							", Distribution: ").append(
							asString(osInfo.getDistr()));
			text.append(", Arch: ").append(asString(osInfo.getArch()));
			createRow("OS: ", text.toString());
		}

		void features() {
			List<Class> features = new ArrayList<Class>(
					deviceHandler.getFeatures());
			// Sorting by simple class name gives a fixed row order whatever order getFeatures
			// returns.
			Collections.sort(features, new Comparator<Class>() {
				@Override
				public int compare(Class o1, Class o2) {
					return Reflection.simpleName(o1).compareTo(
							Reflection.simpleName(o2));
				}
			});
			for (Class featureClass : features) {
				// The row title comes from the feature's getTitle, while the bracketed name is the
				// simple class name of the instance that Device.getFeature returns.
				Feature feature = Device.getFeature(featureClass);
				String name = Reflection.simpleName(feature);
				StringBuilder featureInfo = new StringBuilder();
				featureInfo.append(feature.isActive() ? "On" : "Off");
				featureInfo.append(" [").append(name).append("]");
				JMObject<JMNode> info = feature.getFeatureInfo();
				// Feature info is added only when non-empty, giving rows such as "On [Name]: "
				// followed by the JMM-formatted info, or just "Off [Name]".
				if (!info.isEmpty()) {
					featureInfo.append(": ").append(JMM.format(info));
				}
				createRow(feature.getTitle() + ": ", featureInfo.toString());
			}
		}

		/**
		 * null becomes "?", and any other value goes through String.valueOf.
		 */
		String asString(Object value) {
			return value == null ? "?" : String.valueOf(value);
		}
	}
}

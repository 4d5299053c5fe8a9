/*
 * Shows device details in a two-column grid with visible grid lines: right-aligned titles on the
 * left and values on the right. The constructor reads Device.getHandler() once and adds rows in a
 * fixed order: device, OS and screen, then browser rows when a browser is present, then one row
 * per feature sorted by simple class name. lastRow is the shared row cursor that every fill step
 * advances, so the order of the fill calls in the constructor sets the order of the rows.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.constraints.ColConstraints;
import com.bralevo.ngm.uicore.widget.parents.Grid;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceInfoPanel extends StackPanel {
	
	/**
	 * Index of the next empty grid row; addInfoRow increments it and fillFeatures writes it back
	 * when it finishes.
	 */
	int lastRow = 0;
	Grid grid;
	DeviceHandler deviceHandler;
	
	public DeviceInfoPanel() {
		setAlignment(Pos.TOP_CENTER);
		
		grid = new Grid();
		grid.setGridLinesVisible(true);
		
		ColConstraints col1 = new ColConstraints();
		col1.setHgrow(Priority.SOMETIMES);
		col1.setHalignment(HPos.RIGHT);
		grid.addColConstraint(col1);

		ColConstraints col2 = new ColConstraints();
		// The value column gets a higher grow priority than the title column, so most extra width
		// goes to the values.
		col2.setHgrow(Priority.ALWAYS);
		grid.addColConstraint(col2);
		
		grid.setHgap(20);
		grid.setVgap(10);
		
		deviceHandler = Device.getHandler();
		fillInfo();
		fillContainer();
		fillFeatures();
		
		addChildren(grid);
	}
	
	private void fillInfo(){
		com.bralevo.ngm.uicore.platform.device.DeviceInfo deviceInfo = deviceHandler.getInfo();
		// The embedded "\n" puts Serial on a second line of the same label; the type is
		// concatenated directly, so null shows as "null" while the asStr fields show "?".
		addInfoRow("Device", deviceInfo.getType() + ", Name: " + asStr(deviceInfo.getName(), "?") + ", Model: " + asStr(deviceInfo.getModel(), "?") + ", Vendor: " + asStr(deviceInfo.getVendor(), "?") + "\nSerial: " + asStr(deviceInfo.getSerial(), "?"));

		OS osInfo = deviceInfo.getOS();
		addInfoRow("OS", osInfo.getType() + ", ver. " + asStr(osInfo.getVersion(), "?") + ", Distr: " + asStr(osInfo.getDistr(), "?") + "\nArch: " + asStr(osInfo.getArch(), "?"));

		Display displayInfo = deviceHandler.getDisplay();
		addInfoRow("Screen", "Screen: " + displayInfo.getScreenSize() + ", Window: " + displayInfo.getWindowSize() + ", PixelRatio: " + displayInfo.getPixelRatio());
	}
	
	private void fillContainer(){
		Container.Browser browser = deviceHandler.getBrowser();	
		// Without a browser, no agent, browser or engine rows are added, and the feature rows
		// start right after the screen row.
		if (browser == null) {
			return;
		}
		addInfoRow("Agent:",  browser.getAgent());
		// These browser fields are concatenated without asStr, so any null shows as "null".
		addInfoRow("Browser:",  browser.getFamily() + ", "+ browser.getName() + ", ver. " + browser.getVersion());
		addInfoRow("Engine:",  browser.getEngine() + ", " + browser.getEngineName() + ", ver. " + browser.getEngineVersion());
	}
	
	private String asStr(Object value, String defaultValue){
		return value != null ? String.valueOf(value) : defaultValue;
	}
	
	private void addInfoRow(String label, Object content){
		Label labelWidget = new Label(label);
		// String.valueOf turns a null content into the text "null" rather than failing.
		Label contentLabel = new Label(String.valueOf(content));
		grid.addChild(labelWidget, 0, lastRow);
		grid.addChild(contentLabel, 1, lastRow);
		lastRow++;
	}
	
	private void fillFeatures(){
		List<Class> features = new ArrayList<Class>(deviceHandler.getFeatures());
		Collections.sort(features, new Comparator<Class>() {
			@Override
			public int compare(Class o1, Class o2) {
				return Reflection.simpleName(o1).compareTo(Reflection.simpleName(o2));
			}
		});
		// Features are placed from the current cursor, and the final value is written back so that
		// any rows added later land below them.
		int row = lastRow;
		for(Class featureClass : features){
			Feature feature = Device.getFeature(featureClass);
			String name = Reflection.simpleName(feature);
			
			Label labelWidget = new Label(feature.getTitle());
			grid.addChild(labelWidget, 0, row);
			
			// The value reads "ON" or "OFF", then the class name in brackets on a second line,
			// then the JMM-formatted info when it is non-empty.
			StringBuilder labelInfo = new StringBuilder(feature.isActive() ? "ON" : "OFF");
			labelInfo.append("\n["+name+"] ");
			JMObject<JMNode> info = feature.getFeatureInfo();
			if (!info.isEmpty()) {
				labelInfo.append("");
				labelInfo.append(JMM.format(info));
			}
			
			Label infoLabel = new Label(labelInfo.toString());
			grid.addChild(infoLabel, 1, row);
			row++;
		}
		lastRow = row;
	}
}

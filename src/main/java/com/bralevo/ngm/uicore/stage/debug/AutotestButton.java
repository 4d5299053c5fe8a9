/*
 * Builds a transparent 30 by 30 button at the bottom left of a vertical layout. Pressing it
 * schedules a prompt; the text entered goes to AutotestApi.processTestRequest, and the result is
 * shown in an alert.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.utils.concurrent.Handler;

public class AutotestButton extends Control {

	public AutotestButton() {
		initUI();
	}
	
	protected void initUI() {
		setLayout(new VBoxLayout(Pos.BOTTOM_LEFT));
		addChildren(createButton());
	}
	
	protected Widget createButton() {
		final Button button = new Button();
		button.setUniformSize(30, 30);
		button.setOpacity(0);
		button.getRenderer().setCacheOne();
		button.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The prompt runs through Project.runLater instead of inside the action handler,
				// and a null reply from Device.prompt skips the request entirely.
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						String text = Device.prompt("");
						if (text != null) {
							String result = AutotestApi.processTestRequest(text);
							Device.alert(result);
						}
					}
				});
			}
		});
		return button;
	}

}

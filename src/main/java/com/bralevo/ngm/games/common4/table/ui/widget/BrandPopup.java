/*
 * Info popup with a "do not show again" checkbox. Clicking the container flips the check mark and
 * the doNotShowAgain flag, which is bound both ways to a property supplied by the subclass. show
 * opens the popup only when message content exists and the flag is off. Otherwise it calls
 * onHidden at once with a null event, so callers go on as if the popup had closed.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public abstract class BrandPopup extends InfoPopup {

	protected final BooleanProperty doNotShowAgain = new BooleanProperty();
	protected ImageRegion checkMark;
	protected Panel messageContent;

	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		messageContent = (Panel) lookup("message_content");
		checkMark = (ImageRegion) lookup("check_mark");
		initCtrl();
	}

	protected void initCtrl() {
		Widget container = (Widget) lookup("do_not_show_container");
		container.setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				// The new value is the opposite of the current flag, applied to both the check
				// mark and the flag.
				boolean visible = !doNotShow();
				checkMark.setVisible(visible);
				doNotShowAgain.setValue(visible);
			}
		});
		// The check mark is synced after binding, so it reflects whatever value the bound property
		// leaves in place.
		doNotShowAgain.bindBidirectional(getDoNotShowBrandProperty());
		checkMark.setVisible(doNotShow());
	}

	@Override
	public void show(final Handler<ActionEvent> onHidden) {
		if (canShow() && !doNotShow()) {
			super.show(null, onHidden);
		} else if (onHidden != null) {
			onHidden.handle(null);
		}
	}

	/**
	 * Clears the flag first so the check in show passes; through the binding this also writes
	 * false to the subclass property.
	 */
	public void forceShow(Handler<ActionEvent> onHidden) {
		doNotShowAgain.setValue(false);
		checkMark.setVisible(doNotShow());
		show(onHidden);
	}

	/**
	 * Showable only if a message_content child was found during setup.
	 */
	public boolean canShow() {
		return messageContent != null;
	}

	protected abstract BooleanProperty getDoNotShowBrandProperty();

	protected Boolean doNotShow() {
		return doNotShowAgain.getValue();
	}

}

/*
 * Wires the platform scene's view to the shared context and the event bus. When both user name and
 * currency are known, it shows the user name, keeps the balance label in step with the balance
 * property, and routes ConfirmMessageEvents to the confirm popup. InfoMessageEvents always go to
 * the info popup. Popup buttons call back into each event's IMessageCallbacks, which is how the
 * regulation dialogs receive their Continue/Stop or Extend/Logout choices.
 */
package com.bralevo.ngm.games.common4.java.stage;

import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.events.ConfirmMessageEvent;
import com.bralevo.ngm.games.common4.java.messenger.events.InfoMessageEvent;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;

public class PlatformScene extends Scene<PlatformView> {

	@Override
	public void init() {
		super.init();
		if(CPContext.get().getUserName() != null && CPContext.get().getCurrency() != null) {
			view().info().setText("User: " + CPContext.get().getUserName());
			CPContext.get().getBalanceProperty().addListener(new InvalidationListener<LongProperty>() {
				@Override
				public void invalidated(LongProperty property) {
					// The property value is divided by 100 before formatting, so 12345 is shown as
					// the formatted 123.45.
					view().balance().setText("Balance: " + CPContext.get().getCurrencyFormatter().format(property.longValue()/100.0));
				}

			});

			CPContext.get().getEventBus().addHandler(ConfirmMessageEvent.class, new Handler<ConfirmMessageEvent>() {
				@Override
				public void handle(final ConfirmMessageEvent event) {
					// A label is replaced only when the event supplies text, so a null keeps
					// whatever the popup already shows, which may be text left by an earlier
					// event.
					if (event.getYesText() != null) {
						((Labeled) view().confirm().get(ConfirmPopup.Control.LABEL_YES)).setText(event.getYesText());
					}
					if (event.getNoText() != null) {
						((Labeled) view().confirm().get(ConfirmPopup.Control.LABEL_NO)).setText(event.getNoText());
					}
					// A missing callback is passed as a null handler rather than wrapped.
					view().confirm().show(event.getMessage(),
							event.getOkCallback() == null ? null : new Handler<ActionEvent>() {
								@Override
								@SuppressWarnings("synthetic-access")
								public void handle(ActionEvent msgEvent) {
									// The callback receives the string form of a new
									// JMBasicObject, not anything the user typed.
									event.getOkCallback().done(new JMBasicObject<>().toString());
								}
							},
							event.getCancelCallback() != null ? new Handler<ActionEvent>() {

								@Override
								@SuppressWarnings("synthetic-access")
								public void handle(ActionEvent actionEvent) {
									event.getCancelCallback().done(new JMBasicObject<>().toString());
								}
							} : null);
				}
			});
		}

		// This handler is registered outside the user-name and currency check, so info popups work
		// even when either is missing.
		CPContext.get().getEventBus().addHandler(InfoMessageEvent.class, new Handler<InfoMessageEvent>() {
			@Override
			public void handle(final InfoMessageEvent msgEvent) {
				view().popup().show(msgEvent.getMessage(),
						msgEvent.getCallback() == null ? null : new Handler<ActionEvent>() {

							@Override
							@SuppressWarnings("synthetic-access")
							public void handle(ActionEvent event) {
								msgEvent.getCallback().done(new JMBasicObject<>().toString());
							}
						});
				// Close button is hidden for non-closeable messages and shown again for closeable
				// ones.
				view().popup().get(InfoPopup.Control.BUTTON_CLOSE).setVisible(msgEvent.isCloseable());
			}
		});
	}

}

/*
 * Drives the free-spin-bonus controls panel. configureControls fills the widget list once, in
 * Control order, then adds up the values configureControl returns for the two containers; the
 * cancel container's flag comes from the regulations setting. init reads the animation duration
 * from config and wires the cancel and info buttons to fire their UI events. Because get reads the
 * list that only configureControls fills, that method must have run before init attaches the click
 * handlers.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBCancelEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBInfoEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class FSBControls extends ControlsPanel {

	/**
	 * get indexes the controls list by ordinal, so this order must match the order
	 * configureControls adds widgets.
	 */
	public enum Control {

		FSB_CONTAINER("fsb.container"),
		CANCEL_CONTAINER("fsb_cancel.container"),

		COUNTER("fsb_counter"),
		INFO("fsb_info"),
		CANCEL("fsb_cancel");


		private String id;

		Control(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

	}

	private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

//================================================================================
//	Initialization
//================================================================================

	@Override
	protected void init() {
		super.init();

		// Sets the inherited duration field from the same config value the bet controls use.
		duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();

		get(Control.CANCEL).setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				Events.fire(new FSBCancelEvent());
			}
		});
		get(Control.INFO).setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				Events.fire(new FSBInfoEvent());
			}
		});

	}

//================================================================================
//	Content
//================================================================================

	@Override
	protected float configureControls()
	{
		// Fills the list only on the first call, so repeated configuration does not append
		// duplicates and break ordinal indexing.
		if (controls.isEmpty()) {
			for (Control control : Control.values()) {
				controls.add((Widget) lookup(control.getId()));
			}
		}

		// The result is the sum of what configureControl returns for each container: the FSB
		// container always gets true, the cancel container only when closing FSB is allowed.
		float pos = 0;
		pos += configureControl(get(Control.FSB_CONTAINER), true);
		pos += configureControl(get(Control.CANCEL_CONTAINER), GameContext.regulations().isAllowCloseFSB());

		return pos;
	}


//================================================================================
//	Getters
//================================================================================

	public <T extends Widget> T get(Control control) {
		// Unchecked cast; an index beyond the filled list throws IndexOutOfBoundsException if
		// configureControls has not run.
		return (T) controls.get(control.ordinal());
	}

	public void setText(Control control, String text) {
		final Widget widget = get(control);
		if (widget instanceof Labeled) {
			((Labeled)widget).setText(text);
		}
	}

}

/*
 * Scrollable table that builds one row panel per data row and moves the content panel vertically.
 * setData picks a row config for each row: a single-cell row gets the title config, and other rows
 * alternate between the inherited and odd configs by row index. The content's aspect ratio is
 * derived from its rows and recomputed when the stage orientation changes. Scrollbar drag,
 * scrollbar click and wheel input all compute a y that is clamped between height() -
 * content.height() and 0 and applied through updateContentOnEvent. destroy releases the
 * orientation listener and every registered handler.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class ScrollPaytableContentWidget extends SelectTable {

	protected static final int DEFAULT_SCROLL_STEP = 10;

	protected final List<HandlerRegistration> regs = new ArrayList<>();

	protected JMObject<JMNode> titleRowCfg;
	protected JMObject<JMNode> oddRowCfg;
	
	protected InvalidationListener invalidationListener = new InvalidationListener() {
		
		@Override
		public void invalidated(Observable observable) {
			updateContentRatio();
		}
	};
	
	/**
	 * Registered at construction and removed only in destroy.
	 */
	public ScrollPaytableContentWidget() {
		Stage.orientationProperty().addListener(invalidationListener);
	}
	
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		titleRowCfg = JMM.toObject(cfg.get("row.title"));
		oddRowCfg = JMM.toObject(cfg.get("row.odd"));
		
		scrollAnimation = new DragWithSmoothAnimation(content) {
			@Override
			public boolean hitTest(InteractionEvent event) {
				// A drag is accepted only if it hits both the animation's own target and this
				// widget.
				return super.hitTest(event) && ScrollPaytableContentWidget.this.hitTest(event);
			}
			@Override
			public boolean isPropagative() {
				return true;
			}
		};
		subscribedToInteractions = false;
		validateScrollRegistrations();
	}

	@Override
	public void setScrollBar(final ScrollBar scrollBar) {
		super.setScrollBar(scrollBar);
		regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
			private float lastYPos;
			private float lastDy;

			@Override
			public void handle(DragEvent event) {
				// Drags whose target point falls outside the scrollbar's vertical extent are
				// ignored.
				IPoint2D pos = scrollBar.sceneToLocal(0, event.y() + event.dy());
				if (pos.y() < 0 || pos.y() > scrollBar.height()) {
					return;
				}
				float y = event.y();
				// event.dy() is treated as accumulated since a drag that started at event.y(). A
				// new y resets lastDy, and subtracting lastDy gives the step since the previous
				// event.
				if (y != lastYPos) {
					lastYPos = y;
					lastDy = 0;
				}
				// Bar movement is scaled to content movement by the content-to-viewport ratio.
				// With content 1000 and viewport 250, 1 bar pixel moves the content 4 pixels in
				// the opposite direction.
				float dy = (event.dy() - lastDy) * (content.height() / height());
				lastDy = event.dy();
				float newY = keepInBounds(content.y() - dy);
				updateContentOnEvent(newY);
			}
		}));
		regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {				
				// The click position maps directly to a content offset. With the same ratio of 4,
				// a click at y 50 gives -200, which is then clamped.
				float scrollY = -event.getPos().y()*content.height()/height();
				float newY 	  = keepInBounds(scrollY);				
				updateContentOnEvent(newY);
			}
		}));
		regs.add(scrollBar.addEventHandler(ScrollEvent.class, createScrollHandler()));
		regs.add(setOnScroll(createScrollHandler()));
	}
	
	protected Handler<ScrollEvent> createScrollHandler() {
		return new Handler<ScrollEvent>() {
			@Override
			public void handle(ScrollEvent event) {
				// Does nothing when all content already fits in the viewport.
				if (height() >= content.height()) {
					return;
				}
				// One wheel unit moves a tenth of the content height. With velocity 1 and content
				// 1000 this gives dy -100, clamped afterwards.
				float dy = -event.getVelocity() * (content.height() / DEFAULT_SCROLL_STEP);
				float newY = content.y() + dy;
				
				if (newY < getMinScrollValue()) {
					newY = getMinScrollValue();
				} else if (newY > getMaxScrollValue()) {
					newY = getMaxScrollValue();
				}
				
				updateContentOnEvent(newY);
			}
		};
	};
	
	protected float getMaxScrollValue() {
		return 0;
	}
	
	protected float getMinScrollValue() {
		// Negative whenever the content is taller than the viewport, so the content's y runs from
		// this value up to 0.
		return height() - content.height();
	}
	
	protected void updateContentOnEvent(float newY) {
		content.setY(newY);
		content.requestLayout();
		updateScrollSize();
		updateScrollPos();
	}
	
	protected float keepInBounds(float scrollY) {
		float minValue = getMinScrollValue();
		float maxValue = getMaxScrollValue();
		
		if (scrollY < minValue) {
			scrollY = minValue;
		} else if (scrollY > maxValue) {
			scrollY = maxValue;
		}
		
		// The clamped value is also passed through snapPos.
		return snapPos(scrollY);
	}
	
	protected void updateContentRatio() {
		float contentSize = 0;
		// Each row is laid out first so its aspect ratio is current. Summing 1/ratio adds the row
		// heights per unit width. For example, rows with ratios 4 and 2 sum to 0.75, giving a
		// content ratio of about 1.33.
		for (Widget w : content.getChildren()) {
			Pane row = (Pane) w;
			row.layout();
			Float s = row.getAspectRatio();
			contentSize += s != null ? 1/s : 0;
		}
		if (contentSize > 0) {
			content.setAspectRatio(1/contentSize);
		} else {			
			// If no row reports an aspect ratio, the content is hidden instead of being given a
			// ratio.
			content.setVisible(false);
		}
	}

	@Override
	public void setData(List<List<String>> data) {
		content.removeChildren();
		// Null data leaves the table empty, without recalculating the ratio.
		if (data == null) return;

		int k = 0;
		for (List<String> rowData : data) {
			final boolean isTitle = rowData.size()==1;			
			// k counts title rows too, so the even/odd choice follows each row's position in data.
			final boolean isEven = k%2==0;
			JMObject<JMNode> rowCfg = isTitle ? titleRowCfg : isEven ? this.rowCfg : oddRowCfg;
			content.addChildren(createRow(rowData, rowCfg));
			k++;
		}				
		updateContentRatio();
	}
	
	protected Panel createRow(List<String> rowData, JMObject<JMNode> rowCfg) {
		Panel row = (Panel) Widgets.createAndSetupWidget(rowCfg);
		// Cells are matched to rowData by position, so rowData needs at least as many entries as
		// the row config has children. A null or empty value hides the cell's title, and a null
		// value leaves the value label's text unchanged.
		for (int i = 0; i < row.getChildren().size(); i++) {
			Pane cell = (Pane) row.getChildren().get(i);
			String value = rowData.get(i);
			if (value == null || value.isEmpty()) {
				((Label) cell.lookup("cell_title")).setVisible(false);
			}
			Label valueLabel = cell.lookup("value");
			if (valueLabel != null && value != null) {
				valueLabel.setText(value);
			}
		}
		return row;
	}
	
	@Override
	public void destroy() {
		super.destroy();
		Stage.orientationProperty().removeListener(invalidationListener);
		invalidationListener = null;
		for (HandlerRegistration reg : regs) {
			reg.removeHandler();
		}
		regs.clear();
	}

}

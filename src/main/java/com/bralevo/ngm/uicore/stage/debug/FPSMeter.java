/*
 * Small overlay that shows frame timing above the current stage size. Each paint ticks an
 * FPSCounter and rewrites the top label only when the measured latency changes. The lower label is
 * refreshed by a stage-size listener registered in the constructor, and is also filled once right
 * away so it has text before the first resize.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.utils.tracking.counters.FPSCounter;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class FPSMeter extends VBox {

	private int oldLatency;
	private final FPSCounter counter = new FPSCounter();
	
	private final Label lbl;
	private final Label lsize;
	
	public FPSMeter() {
		setBackground(new Background("#99fff, #99900", "0, 0 1 1 0"));
		setAlignment(Pos.TOP_CENTER);
		
		TextFormat fmt = new TextFormat()
				.setColor(0xffffffff) // white
				.setStyle(FontStyle.BOLD)
				.setSize(14f);

		lbl = new Label("FPS");
		lbl.setTextFormat(fmt);
		lbl.setTextPadding(new Insets(-2, 3, 0, 3));
		lbl.setTextAlign(Pos.TOP_CENTER);
		lbl.setMinSize(50, 14);

		lsize = new Label();
		lsize.setMinHeight(16);
		lsize.setTextFormat(new TextFormat().setColor(0xccffffff).setSize(11));
		lsize.setTextPadding(new Insets(0, 3, 3, 3));
		lsize.setTextAlign(Pos.TOP_CENTER);
		VBox.setMargin(lsize, new Insets(-5, 0, 0, 0));

		addChildren(lbl, lsize);
		
		Stage.sizeProperty().addListener(new InvalidationListener() {
			@Override
			public void invalidated(Observable observable) {
				updateStageSize();
			}
		});
		updateStageSize();
	}

	public void updateStageSize() {
		// Text takes the form "800x600", built from the stage width and height.
		lsize.setText(Stage.width() + "x" + Stage.height());
	}

	@Override
	public void paint(G2D g) {
		// Ticking inside paint ties the measurement to frames actually drawn.
		counter.tick();
		int latency = counter.getLatency();
		// Unchanged values are skipped, so the label text is not set on every frame; the text
		// reads latency/average, e.g. "16/17".
		if (oldLatency != latency) {
			lbl.setText(latency + "/" + counter.getAverage());
			oldLatency = latency;
		}
		super.paint(g);
	}
}

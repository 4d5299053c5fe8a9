/*
 * Describes one reel symbol: its ids, name, group, draw order and optional animation and frame
 * flags, together with the image slices used to draw it. The constructor loads a base slice and
 * any blurred variants from Resources, and getSlice picks among them by state index. An optional
 * layer id lets getLayer find a canvas panel in the parent widget's scene and look it up again
 * once the cached panel leaves the stage.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.CanvasPanel;

import java.util.ArrayList;
import java.util.List;

public class Symbol {

	public static final String BLURRED_STATE_KEY = "blurred";

	protected int id;
	protected int payoutId;
	protected String sysName;
	protected String group;
	protected String sliceId;
	protected int order;

	/**
	 * Left null unless set, so null and false are distinct values here.
	 */
	protected Boolean animated;
	protected Boolean framed;

	private String layerId;
	private CanvasPanel layer;

	private List<Slice> slices = new ArrayList<Slice>();

	public Symbol(int id, int payoutId, String sysName, String group, String spriteId, int order) {
		this(id, payoutId, sysName, group, spriteId, order, null);
	}

	public Symbol(int id, int payoutId, String sysName, String group, String spriteId, int order, String layerId) {
		this.id = id;
		this.payoutId = payoutId;
		this.sysName = sysName;
		this.group = group;
		this.sliceId = spriteId;
		this.order = order;
		this.layerId = layerId;
		initSlices();
	}

	/**
	 * Runs from the constructor, so a subclass override runs before that subclass's own field
	 * initializers. Index 0 is always the base slice, and the blurred variants follow in load
	 * order.
	 */
	protected void initSlices() {
		slices.clear();

		// Create first slice
		Slice firstSlice = Resources.slice(this.sliceId);
		slices.add(firstSlice);

		// Create states slices
		String stateSliceId = Resources.stateId(this.sliceId, BLURRED_STATE_KEY);
		Slice stateSlice = Resources.slice(stateSliceId);
		if (stateSlice != null) {
			slices.add(stateSlice);
		} else {
			// No single blurred slice exists, so the blurred state id extended with 1, 2 and so on
			// is probed until the first missing one; a gap ends the search even if higher numbers
			// exist.
			int stateSliceIndex = 1;
			do {
				stateSliceId = Resources.stateId(this.sliceId, BLURRED_STATE_KEY);
				stateSliceId = Resources.stateId(stateSliceId, String.valueOf(stateSliceIndex++));
				stateSlice = Resources.slice(stateSliceId);
				if (stateSlice != null) {
					slices.add(stateSlice);
				} else {
					break;
				}
			} while (true);
		}
	}

	public int getId() {
		return id;
	}

	public Integer getPayoutId() {
		return payoutId;
	}

	public String getSysName() {
		return sysName;
	}

	public String getGroup() {
		return group;
	}

	public String getSliceId() {
		return sliceId;
	}

	public int getOrder() {
		return order;
	}

	public Boolean isAnimated() {
		return animated;
	}

	public void setAnimated(Boolean animated) {
		this.animated = animated;
	}

	public Boolean isFramed() {
		return framed;
	}

	public void setFramed(Boolean framed) {
		this.framed = framed;
	}

	public Slice getSlice() {
		return getSlice(0);
	}

	/**
	 * Out-of-range states are clamped rather than rejected: with three slices, state -2 gives
	 * slice 0 and state 5 gives slice 2.
	 */
	public Slice getSlice(int state) {
		if (this.slices.isEmpty()) {
			return null;
		}
		int index;
		if (state < 0) {
			index = 0;
		} else if (state >= this.slices.size()) {
			index = this.slices.size() - 1;
		} else {
			index = state;
		}
		return this.slices.get(index);
	}

	public List<Slice> getSlices() {
		return slices;
	}

	public String getLayerId() {
		return layerId;
	}

	public CanvasPanel getLayer(Widget parent) {
		if (layerId == null) {
			return null;
		}
		// The cached panel is reused only while it is still on stage; otherwise it is looked up
		// again.
		if (layer == null || !layer.isOnStage()) {
			layer = createLayer(parent, layerId);
		}
		return layer;
	}

	/**
	 * Stores the lookup result in the layer field as well as returning it; with no scene, the
	 * previously cached panel, possibly null, is returned unchanged.
	 */
	protected CanvasPanel createLayer(Widget parent, String layerId) {
		Scene scene = parent.getScene();
		if (scene != null) {
			layer = (CanvasPanel) scene.lookup(layerId);
		}
		return layer;
	}

	@Override
	public String toString() {
		return "[id: " + id +
				", payoutId: " + payoutId +
				", sysName: '" + sysName + '\'' +
				", group: '" + group + '\'' +
				", slice: '" + sliceId + '\'' +
				" ]";
	}

}

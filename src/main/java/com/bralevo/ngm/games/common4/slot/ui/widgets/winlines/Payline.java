/*
 * Defines one payline: an id, the ordered slots it passes through, and drawing values for
 * multiplier, colour, thickness, gradient and an offset. It is built either directly or from a
 * config object, where missing values take the public defaults and offset defaults to 0.5, 0.5.
 * getConfig writes it back, and toString formats that config. Equality compares id, colour,
 * gradient, thickness, offset and slots in order; the hash uses the same fields without offset,
 * and multiplier takes no part in either.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.Color;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class Payline {

	/**
	 * These keys are used both for reading and for writing the config, which keeps the two in
	 * step.
	 */
	private static final String ID = "id";
	private static final String DEFINITION = "definition";
	private static final String MULTIPLIER = "multiplier";
	private static final String COLOR = "color";
	private static final String THICKNESS = "thickness";
	private static final String GRADIENT = "gradient";
	private static final String OFFSET = "offset";

	public static final int DEFAULT_MULTIPLIER = 1;
	public static final int DEFAULT_COLOR = 0xFF000000;
	public static final int DEFAULT_THICKNESS = 8;
	public static final boolean DEFAULT_GRADIENT = false;

	private final String id;
	private final List<Slot> slots;
	private final int multiplier;
	private final int color;
	private final int thickness;
	private final boolean gradient;
	private IPoint2D offset;

	public Payline(String id, List<Slot> slots, int multiplier, int color, int thickness, boolean gradient) {
		if (id == null || 
			slots == null) {
			throw new IllegalArgumentException("arguments shouldn't be null");
		}
		this.id = id;
		// The slot list is kept as given, not copied, whereas getSlots hands out copies.
		this.slots = slots;
		this.multiplier = multiplier;
		this.color = color;
		this.thickness = thickness;
		this.gradient = gradient;
		this.offset = new Point2D(0.5f, 0.5f);
	}

	public Payline(JMObject<JMNode> config) {
		this.id = config.getString(ID);
		
		JMArray definition = (JMArray) config.get(DEFINITION);
		this.slots = new ArrayList<>();
		for (JMArray rawSlot : (JMArray<JMArray>) definition) {
			// A pair of the wrong size is only logged; reading still uses entries 0 and 1 as x and
			// y, so extra entries are dropped.
			if (rawSlot.size() != 2) {
				Logger.warn("[Line] jmm \"config\" > \"lines\" > \"definition\" " +
				"should contain array of pairs of indexes " +
				"(e.g. [[0, 1], [1, 1], [2, 1]])");
			}
			this.slots.add(new Slot(rawSlot.getInt(0), rawSlot.getInt(1)));
		}
		this.multiplier = config.getInt(MULTIPLIER, DEFAULT_MULTIPLIER);
		String color = config.getString(COLOR);
		// An absent colour falls back to DEFAULT_COLOR; a present one is parsed by Color.valueOf.
		this.color = color == null ? DEFAULT_COLOR : Color.valueOf(color);
		this.thickness = config.getInt(THICKNESS, DEFAULT_THICKNESS);
		this.gradient = config.getBoolean(GRADIENT, DEFAULT_GRADIENT);
		offset = JMM.point2D(config.get(OFFSET), new Point2D(0.5f, 0.5f));
	}

	/**
	 * Default multiplier, colour, thickness and gradient are left out of the output.
	 */
	public JMObject<JMNode> getConfig() {
		// Reading the result with the config constructor restores omitted values from the same
		// defaults, so a multiplier of 1 is dropped on write and comes back as 1.
		JMObject<JMNode> config = new JMBasicObject<JMNode>();

		config.put(ID, id);

		JMArray definition = new JMBasicArray();
		for (Slot slot : slots) {
			JMNumberArray rawSlot = new JMNumberArray();
			rawSlot.add(JMNumber.valueOf(slot.getX()));
			rawSlot.add(JMNumber.valueOf(slot.getY()));
			definition.add(rawSlot);
		}
		config.put(DEFINITION, definition);

		if (multiplier != DEFAULT_MULTIPLIER) {
			config.put(MULTIPLIER, multiplier);
		}

		if (color != DEFAULT_COLOR) {
			config.put(COLOR, Color.cssHex(color));
		}

		if (thickness != DEFAULT_THICKNESS) {
			config.put(THICKNESS, thickness);
		}

		if (gradient != DEFAULT_GRADIENT) {
			config.put(GRADIENT, gradient);
		}

		// The offset is always written, even when it equals 0.5, 0.5.
		config.put(OFFSET, new JMNumberArray(offset.x(), offset.y()));

		return config;
	}

	public void setOffset(IPoint2D offset) {
		// offset takes part in equals but not in hashCode, so changing it changes equality while
		// the hash stays the same.
		this.offset = offset;
	}

	public String getId() {
		return id;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public int getColor() {
		return color;
	}

	public int getThickness() {
		return thickness;
	}

	public List<Slot> getSlots() {
		return new ArrayList<>(slots);
	}

	public boolean hasGradient() {
		return gradient;
	}

	public IPoint2D getOffset() {
		return offset;
	}

	@Override
	public String toString() {
		return JMM.format(getConfig());
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (o == null) return false;
		if (o.getClass() != this.getClass()) return false;
		
		Payline rhs = (Payline)o;

		// Ids are compared null-tolerantly: two null ids count as equal.
		if (rhs.id == null) {
			if (this.id != null) {
				return false;
			}
		} else if (!rhs.id.equals(this.id)) {
			return false;
		}

		// multiplier is not compared; offsets go through IPoint2D equals, and slot lists must
		// match in size and in order.
		if (rhs.color != this.color ||
			rhs.gradient != this.gradient ||
			rhs.thickness != this.thickness ||
			!this.offset.equals(rhs.offset) ||
			rhs.slots.size() != this.slots.size()) return false;

		for (int i = 0; i < slots.size(); ++i) {
			if (!rhs.slots.get(i).equals(this.slots.get(i))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		// A 31-multiplier fold over id, colour, gradient, thickness and each slot in order; equals
		// checks every field read here, so equal paylines hash alike.
		final int prime = 31;
		int hash = 17;
		hash = prime * hash + this.id.hashCode();
		hash = prime * hash + this.color;
		hash = prime * hash + (this.gradient ? 1 : 0);
		hash = prime * hash + this.thickness;

		for (Slot slot: this.slots) {
			hash = prime * hash + slot.hashCode();
		}
		
		return hash;
	}

}

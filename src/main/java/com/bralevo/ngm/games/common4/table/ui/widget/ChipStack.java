/*
 * Shows a chip amount as a stack of chip images drawn into one cached bitmap. The regular value is
 * split into coin denominations by getChips, while golden chips are kept as separate entries with
 * a running sum. Setters recompute the lists, and when isUpdated is true they also redraw the
 * cache. paint then scales the cache from the original chip size to the chip size that fits the
 * widget. Position helpers apply the same per-chip offset so that callers can animate chips to and
 * from the stack.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChipStack extends Pane {

	protected TableGameConfiguration config;

	protected long regularValue;
	protected long goldenValue;
	/**
	 * Holds the denomination breakdown of regularValue and is rebuilt by organize on every regular
	 * value change.
	 */
	protected List<Long> regularChips = new ArrayList<Long>();
	/**
	 * Every golden chip that was added is kept, but only the newest getGoldenChipsInStack entries
	 * are drawn and counted by getSize.
	 */
	protected List<Long> goldenChips = new ArrayList<Long>();

	/**
	 * The size of the slice for the first limits coin size; it is the reference size for the cache
	 * and for the chip aspect ratio.
	 */
	protected IPoint2D origChipSize;
	/**
	 * Null when the stack is empty, which makes paint draw nothing.
	 */
	private G2D g2dCache;

	public ChipStack() {
		this(0);
	}

	public ChipStack(long initialRegularValue) {
		config = (TableGameConfiguration) GameContext.config();
		origChipSize = getOrigChipSize();

		setRegularValue(initialRegularValue, true);
	}

	@Override
	public void setup(JMObject<JMNode> jm) {
		super.setup(jm);

		// Reads an integer "value" property from the layout description, defaulting to 0, and
		// redraws immediately.
		setRegularValue(jm.getInt("value", 0), true);
	}

	/**
	 * Passing isUpdated false lets callers batch several changes and redraw once, as clear does.
	 */
	public void setRegularValue(long value, boolean isUpdated) {
		regularValue = value;
		organize();
		if (isUpdated) {
			updateView();
		}
	}

	public long getRegularValue() {
		return regularValue;
	}

	public long getGoldenValue() {
		return goldenValue;
	}

	public long getValue() {
		return regularValue + goldenValue;
	}

	public void addRegular(long value, boolean isUpdated) {
		setRegularValue(regularValue + value, isUpdated);
	}

	public void addGolden(long value, boolean isUpdated) {
		goldenChips.add(value);
		goldenValue += value;

		if (isUpdated) {
			updateView();
		}
	}

	public void addChip(Chip chip, boolean isUpdated) {
		if (chip instanceof GoldenChip) {
			addGolden(chip.getValue(), isUpdated);
		}
		else {
			addRegular(chip.getValue(), isUpdated);
		}
	}

	public void setGoldenChips(Collection<Long> goldenChips, boolean isUpdated) {
		this.goldenChips.clear();
		goldenValue  = 0;

		addGoldenChips(goldenChips, isUpdated);
	}

	public void addGoldenChips(Collection<Long> goldenChips, boolean isUpdated) {
		if (goldenChips == null) {
			return;
		}
		this.goldenChips.addAll(goldenChips);
		for (long chip : goldenChips) {
			goldenValue += chip;
		}

		if (isUpdated) {
			updateView();
		}
	}

	public void removeGoldenChip(Collection<Long> goldenChips, boolean isUpdated) {
		if (goldenChips == null) {
			return;
		}
		// Removes one matching entry per given value and subtracts each value once.
		for (Long chip : goldenChips) {
			this.goldenChips.remove(chip);
			goldenValue -= chip;
		}

		if (isUpdated) {
			updateView();
		}
	}

	public void clear() {
		// Passes false so the stack is redrawn only once, after the golden chips are also cleared.
		setRegularValue(0, false);
		goldenChips.clear();
		goldenValue = 0;
		updateView();
	}

	/******************************
	 * 			UI LOGIC		  *
	 *****************************/

	public void updateView() {
		update();
	}

	protected void organize() {
		getChips(regularValue, regularChips);
	}

	protected void update() {
		// An empty stack drops the cache instead of building a zero-chip bitmap.
		if (regularChips.isEmpty() && goldenChips.isEmpty()) {
			g2dCache = null;
			return;
		}

		IPoint2D chipPos = config.getChips().getStackedChipOffset();

		// The cache holds one chip plus one offset step for each further chip. With a 100x80 chip,
		// an offset of (0,-0.1) and 5 chips, it is 100 wide and 80 + 80*0.1*4 = 112 high.
		float cacheWidth = origChipSize.x() + origChipSize.x() * Math.abs(chipPos.x()) * (getSize() - 1);
		float cacheHeight = origChipSize.y() + origChipSize.y() * Math.abs(chipPos.y()) * (getSize() - 1);
		setMinSize(origChipSize);

		g2dCache = G2D.createCache((int)cacheWidth, (int)cacheHeight);

		// A negative offset starts the first chip at the far edge; in that example y starts at
		// 112-80 = 32, and chip i is drawn at 32 - 8i, so chip 4 is at 0.
		float xPos = chipPos.x() < 0 ? cacheWidth - origChipSize.x() : 0;
		float yPos = chipPos.y() < 0 ? cacheHeight - origChipSize.y() : 0;
		for (int i = 0; i < regularChips.size(); ++i) {
			long chip = regularChips.get(i);
			Slice image = Chip.getSlice(chip);
			// Remainders that are not configured coin sizes, such as a 2 left over from getChips,
			// are drawn with the slice for the first limits coin size.
			if (image == null || !GameContext.config().getCoinSizes().contains(chip)) {
				image = Chip.getSlice(GameContext.limits().getCoinSizes().get(0));
			}
			if (image != null) {
				g2dCache.drawSlice(image, xPos + origChipSize.x() * chipPos.x() * i, yPos + origChipSize.y() * chipPos.y() * i,	image.width(), image.height());
			}
		}

		// Golden chips continue the regular chip index j, so they are drawn on top. Only the
		// newest entries up to the limit are drawn; with a limit of 3 and 5 golden chips, i starts
		// at 2.
		for (int i = Math.max(goldenChips.size() - config.getChips().getGoldenChipsInStack(), 0), j = regularChips.size();
				i < goldenChips.size();
				++i, ++j) {
			Slice image = GoldenChip.getSlice(goldenChips.get(i));
			if (image == null) {
				Logger.error("[ChipStack] Cannot find slice for golden chip: " + goldenChips.get(i));
				continue;
			}
			g2dCache.drawSlice(image, xPos + origChipSize.x() * chipPos.x() * j, yPos + origChipSize.y() * chipPos.y() * j,	image.width(), image.height());
		}
	}

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);

		if (g2dCache != null) {
			IPoint2D chipPos = config.getChips().getStackedChipOffset();
			IPoint2D widgetChipSize = getChipSize();
			float xOffset = (width() - widgetChipSize.x()) / 2;
			float yOffset = (height() - widgetChipSize.y()) / 2;
			// The cache is scaled by the fitted chip size divided by the original chip size, so
			// the whole stack scales along with a single chip.
			float cacheWidth = g2dCache.width() * widgetChipSize.x() / (float) origChipSize.x();
			float cacheHeight = g2dCache.height() * widgetChipSize.y() / (float) origChipSize.y();
			// With a negative offset, the far edge of the cache lines up with the centred chip, so
			// the first chip stays centred and the stack grows up or left from it.
			float xPos = chipPos.x() < 0 ? xOffset + widgetChipSize.x() - cacheWidth : xOffset;
			float yPos = chipPos.y() < 0 ? yOffset + widgetChipSize.y() - cacheHeight : yOffset;
			g2d.drawImage(g2dCache.getImage(), xPos, yPos, cacheWidth, cacheHeight);
		}
	}

	protected IPoint2D getOrigChipSize() {
		return Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();
	}

	protected float getChipRatio() {
		return origChipSize != null ? origChipSize.x() / origChipSize.y() : 0;
	}

	public IPoint2D getChipSize() {
		float chip_width = width();
		float chip_height = height();
		// Fits the chip aspect ratio inside the widget; for a 200x100 widget and a ratio of 1.25,
		// 200/1.25 = 160 > 100, so the chip is 125x100.
		if (chip_width / getChipRatio() > chip_height) {
			chip_width = getChipRatio() * chip_height;
		}
		else {
			chip_height = chip_width / getChipRatio();
		}
		return new Point2D(chip_width, chip_height);
	}

	public IPoint2D getChipPosition(int chipIndex) {
		IPoint2D chipPos = config.getChips().getStackedChipOffset();

		IPoint2D size = getChipSize();
		IPoint2D pos = new Point2D((width() - size.x()) / 2, (height() - size.y()) / 2);

		// Uses the same per-chip offset as the cache, but in fitted widget units, converted to
		// scene coordinates.
		return localToScene(pos.x() + size.x() * chipPos.x() * chipIndex, pos.y() + size.y() * chipPos.y() * chipIndex);
	}

	public IPoint2D getNextChipPosition() {
		// The index equal to the current count is where a newly added chip would appear.
		return getChipPosition(getSize());
	}

	public IPoint2D getTopChipPosition() {
		if (regularChips.isEmpty() && goldenChips.isEmpty()) {
			return Point2D.ZERO;
		}
		return getChipPosition(getSize() - 1);
	}

	/**
	 * Method creates new instance of Chip or GoldenChip widget and initialize it with proper value.
	 * If chip stack is empty method will return null.
	 * @return created Chip or GoldenChip or null if chip stack is empty
	 */
	public Chip getTopChip() {
		// Golden chips are drawn above regular ones, so the last golden chip is taken first. For
		// regular chips, the last entry is the smallest denomination or the remainder from
		// getChips.
		if (!goldenChips.isEmpty()) {
			return new GoldenChip(goldenChips.get(goldenChips.size() - 1), 0);
		}
		else if (!regularChips.isEmpty()) {
			return new Chip(regularChips.get(regularChips.size() - 1));
		}
		return null;
	}

	public int getSize() {
		return regularChips.size() + Math.min(goldenChips.size(), config.getChips().getGoldenChipsInStack());
	}

	public List<Long> getGoldenChips() {
		if (goldenChips.isEmpty()) {
			return Collections.emptyList();
		}
		// Returns a new list, so changes made by the caller do not reach this stack.
		return new ArrayList<Long>(goldenChips);
	}

	/**
	 * Reuses and clears res when one is given. Coin sizes are taken from the highest index down,
	 * greedily, and any amount below the smallest size that is left over becomes one extra entry.
	 * With sizes [1,5,25,100], 137 gives 100,25,5,5,1,1; with sizes [5,25], 32 gives 25,5,2.
	 */
	public static List<Long> getChips(long value, List<Long> res) {
		if (res == null) {
			res = new ArrayList<Long>();
		}
		else {
			res.clear();
		}
		if (value == 0) {
			return res;
		}
		final TableGameConfiguration config = (TableGameConfiguration) GameContext.config();
		// Get list of individual coins the chip stack consists of
		for (int i = config.getCoinSizes().size() - 1; i >= 0; --i) {
			long size = config.getCoinSizes().get(i);
			while (value >= size) {
				res.add(size);
				value -= size;
			}
		}
		if (value > 0) {
			res.add(value);
		}
		return res;
	}
}

/*
 * Base reel widget that keeps a table of symbols indexed by id and a sequence of symbol ids, and
 * paints the symbols when a sequence exists or an error image when none does. setup reads an
 * optional foreground and, when "reel_id" is given, takes that reel's "symbols" list from the
 * project "reels" config, then places each configured symbol at its id in the symbol list.
 * Sequences are buffered: setSequence stores a pending list, which only becomes the real one
 * through applySequence, except for the very first one. Subclasses supply spinning, stopping,
 * cancelling and per-symbol visibility; spin here only records the start time that getRollTime
 * measures from.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractReel extends Pane {

	protected BooleanProperty canBlur = new BooleanProperty(false);

	protected List<Symbol> symbols = new ArrayList<>();

	/**
	 * Sequence that has been applied; getRealSequence returns it even while a newer one is
	 * pending.
	 */
	protected List<Integer> sequence;

	/**
	 * Pending sequence, preferred by getSequence and moved into sequence by applySequence.
	 */
	protected List<Integer> newSequence;

	protected List<Integer> fakeSequence;

	protected ReelsRotationConfig rotationConfig;

	protected double spinStartTime;

	public AbstractReel() {
		super();
	}
	
	@Override
	public void destroy() {
		// Releases the images of every slice of each symbol before the parent destroy; null
		// entries are gaps that setup leaves when symbol ids are not contiguous.
		for (Symbol symbol : getSymbols()) {
			if (symbol != null) {
				for (Slice slice : symbol.getSlices()) {
					slice.releaseImage();
				}
			}
		}
		super.destroy();
	}

	public BooleanProperty getCanBlurProperty() {
		return canBlur;
	}

	public boolean isCanBlur() {
		return getCanBlurProperty().getValue();
	}

	protected void setCanBlur(boolean value) {
		getCanBlurProperty().setValue(value);
	}
	
	protected List<Symbol> getSymbols() {
		return symbols;
	}

	protected void setSymbols(List<Symbol> symbols) {
		this.symbols = symbols;
	}

	public List<Integer> getSequence() {
		// Callers see the most recently set sequence even before it is applied.
		return newSequence != null ? newSequence : sequence;
	}

	public List<Integer> getRealSequence() {
		return sequence;
	}

	public void setSequence(List<Integer> sequence) {
		this.newSequence = sequence;
		// Only when no sequence has been applied yet is the new one applied at once; later ones
		// stay pending until applySequence is called.
		if (this.sequence == null) {
			applySequence();
		}
	}

	public void setFakeSequence(List<Integer> sequence) {
		fakeSequence = sequence;
	}

	public List<Integer> getFakeSequence() {
		return fakeSequence;
	}

	public int getVisibleCount() {
		return 1;
	}

	public void setVisibleCount(int visibleSymbolsCount) {
	}

	public abstract boolean isSpinning();

	public abstract void setIndex(int index);

	public void spin(Dir dir, int backCount, int reelIndex) {
		spinStartTime = Project.now();
	}

	public abstract void stop(int symNum, int reelIndex, boolean antcp);

	public abstract void stop(int symNum, int reelIndex, int antcpDistance);

	public void cancel(int symNumToCancel) {
		// Runs the subclass cancel first, then moves the reel to the given index.
		cancel();
		setIndex(symNumToCancel);
	}

	public abstract void cancel();

	public abstract void hideSymbol(int index);

	public abstract void showSymbol(int index);

	public abstract void showAllSymbols();

	public abstract void replaceSymbol(int prevId, int newId);

	@Deprecated
	public HandlerRegistration addAnimationHandler(AnimationHandler handler) {
		return addEventHandler(AnimationEvent.class, handler);
	}

	@Override
	public void setup(JMObject<JMNode> opt) {
		super.setup(opt);

		if (opt.contains("foreground")) {
			setForeground(new Background((JMNode) opt.get("foreground")));
		}

		// With "reel_id" present the "reels" config must exist or setup throws; every entry with a
		// matching id calls setSequence, so with duplicate ids the first is applied and the last
		// stays pending.
		Integer seqOrder = opt.getInt("reel_id");
		if (seqOrder != null) {
			JMArray<JMObject<JMNode>> reels = Project.config("reels");
			if (reels == null) {
				throw new IllegalArgumentException("reels definition is not specified");
			}
			for (JMObject<JMNode> reel : reels) {
				Integer id = reel.getInt("id");
				if (seqOrder.equals(id)) {
					setSequence(JMM.intCollection(reel.get("symbols"), new ArrayList<>()));
				}
			}
		}

		Map<Integer, Symbol> symbolsMap = SlotGame.config().getSymbols();
		// Grows the list with nulls until index id exists, e.g. size 2 and id 5 gives size 3, the
		// loop adds 4 nulls, size becomes 6 and set(5) succeeds; a negative id would make set
		// throw.
		for (Integer id : symbolsMap.keySet()) {
			if (id >= symbols.size()) {
				int size = id - symbols.size();
				for (int i = 0; i <= size; i++) {
					symbols.add(null);
				}
			}
			symbols.set(id, symbolsMap.get(id));
		}
	}

	@Override
	public void paint(G2D g) {
		super.paint(g);

		// Foreground is drawn after either branch, so it always sits on top of symbols or the
		// error image.
		if (getSequence() != null) {
			paintSymbols(g);
		} else {
			paintError(g);
		}
		paintForeground(g, getForeground());
	}

	protected void paintError(G2D g) {
		g.drawImage(G2D.errorImage(), 0, 0, width(), height());
	}

	protected void paintForeground(G2D g, Background foreground) {
		if (foreground != null) {
			g.drawBackground(foreground, 0, 0, width(), height());
		}
	}

	/**
	 * Empty hook; subclasses draw their symbols here.
	 */
	protected void paintSymbols(G2D g) {
	}

	protected Slice getSymbolSlice(int id) {
		Symbol symbol = getSymbols().get(id);
		// Needs a non-null symbol at id, and setRotationConfig must have been called whenever
		// blurring is on, since the blurred slice is chosen by the configured blurring level.
		return isCanBlur() ? symbol.getSlice(rotationConfig.getBlurringLevel()) : symbol.getSlice();
	}

	public void applySequence() {
		// No-op when nothing is pending, so calling it twice is harmless.
		if (newSequence != null) {
			sequence = newSequence;
			newSequence = null;
		}
	}

	public void setRotationConfig(ReelsRotationConfig rotationConfig) {
		this.rotationConfig = rotationConfig;
	}

	public ReelsRotationConfig getRotationConfig() {
		return rotationConfig;
	}

	public float getRollTime() {
		// Time since the last spin call, in Project.now units; before any spin, spinStartTime is 0
		// and this equals the current time.
		return (float) (Project.now() - spinStartTime);
	}

	public abstract void quickStop(int time);

	public int getTimeToStop(boolean instant) {
		return getTimeToStop(instant, false);
	}

	public int getTimeToStop(boolean instant, boolean antcp) {
		// Default is zero; subclasses that need time to stop override this.
		return 0;
	}

	/**
	 * Filled by setup from the "foreground" option and painted over the reel.
	 */
	protected ObjectProperty<Background> foreground = new ObjectProperty<>();

	public ObjectProperty<Background> getForegroundProperty() {
		return foreground;
	}

	public void setForeground(Background value) {
		foreground.setValue(value);
	}

	public Background getForeground() {
		return foreground.getValue();
	}

}

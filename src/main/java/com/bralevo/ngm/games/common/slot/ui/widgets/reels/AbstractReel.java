/*
 * Base pane for a slot reel: setup reads an optional foreground, looks up this reel's symbol
 * sequence by reel_id in the project "reels" config, and builds a list of configured symbols
 * indexed by symbol id. The sequence is double-buffered. setSequence stores a pending list, which
 * replaces the current one at once only when none exists yet, and otherwise waits for
 * applySequence. getSequence prefers the pending list over the applied one. paint draws an error
 * image while no sequence exists, otherwise the subclass's symbols, and always the foreground on
 * top. spin records the start time that getRollTime measures from, and destroy releases every
 * symbol slice image.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractReel extends Pane {

    /**
     * When true, getSymbolSlice picks the blurred slice at the rotation config's blurring level
     * instead of the plain slice.
     */
    protected boolean canBlur;

    protected ReelsRotationConfig rotationConfig;
    protected ObjectProperty<Background> foreground = new ObjectProperty<Background>();

    /**
     * Becomes true when two consecutively iterated configured symbols have different order values.
     */
    protected boolean ordered = false;
    /**
     * Indexed directly by symbol id; ids missing from the game config leave null entries.
     */
    protected List<Symbol> symbols = new ArrayList<Symbol>();
    /**
     * Applied sequence of symbol ids; newSequence holds a pending replacement until applySequence
     * promotes it.
     */
    protected List<Integer> sequence;
    protected List<Integer> newSequence;

    /**
     * Project.now() at the last spin; getRollTime subtracts it, so before any spin it returns
     * Project.now() itself.
     */
    protected double spinStartTime;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("foreground")) {
            setForeground(new Background((JMNode) cfg.get("foreground")));
        }

        // reel_id is optional, but once given the "reels" config must exist. The loop does not
        // break: if several entries share the id the last one wins, and if none matches the
        // sequence is left as it was.
        Integer reelId = cfg.getInt("reel_id");
        if(reelId != null) {
            JMArray<JMObject<JMNode>> reels = (JMArray<JMObject<JMNode>>) Project.config("reels");
            if(reels == null) {
                throw new IllegalArgumentException("reels definition is not specified");
            }
            for(JMObject<JMNode> ckfg : reels){
                if(reelId.equals(ckfg.getInt("id"))){
                    setSequence(JMM.intCollection(ckfg.get("symbols"), new ArrayList<Integer>()));
                }
            }
        }

        Map<Integer, Symbol> symbolsMap = SlotGame.config().getSymbols();
        int order = -1;
        for (int id : symbolsMap.keySet()) {
            // Grows the list with nulls so index id exists, e.g. size 3 and id 5 gives delta 2,
            // the loop adds 3 nulls and the size becomes 6.
            if (id >= symbols.size()) {
                int delta = id - symbols.size();
                for (int index = 0; index <= delta; index++) {
                    symbols.add(null);
                }
            }
            Symbol symbol = symbolsMap.get(id);
            symbols.set(id, symbol);

            // The first symbol only seeds order; any later change in order against the previous
            // symbol marks the reel as ordered.
            if (order != -1 && order != symbol.getOrder()) {
                ordered = true;
            }
            order = symbol.getOrder();
        }
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        // Null only when neither an applied nor a pending sequence exists.
        if (getSequence() == null) {
            paintError(g);
        } else {
            paintSymbols(g);
        }
        // Painted last so the foreground covers both the symbols and the error image.
        paintBackground(g, getForeground());
    }

    protected void paintError(G2D g) {
        g.drawImage(G2D.errorImage(), 0, 0, width(), height());
    }

    protected void paintSymbols(G2D g) {
        // Here we don't know about structure.
    }

    @Override
    public void destroy() {
        // Null entries are gaps in the id-indexed list and are skipped.
        for (Symbol symbol : getSymbols()) {
            if (symbol != null) {
                for (Slice slice : symbol.getSlices()) {
                    slice.releaseImage();
                }
            }
        }
        super.destroy();
    }

    public abstract void setIndex(int index);

    /**
     * The base class only stamps the start time; the parameters are for subclasses.
     */
    public void spin(Dir dir, int stopDelay, int maxBlurIndex) {
        spinStartTime = Project.now();
    }

    public int getTimeToStop(boolean blurring) {
        return 0;
    }

    public abstract void stop(int index, int stopTimeout, boolean tensionOff);

    public boolean isCanBlur() {
        return canBlur;
    }

    /**
     * The first sequence ever set is applied at once so painting has data. Later ones stay
     * pending, e.g. during a spin, until applySequence is called.
     */
    public void setSequence(List<Integer> sequence) {
        this.newSequence = sequence;
        // apply immediately when no sequence has been set yet
        if (this.sequence == null) {
            applySequence();
        }
    }

    /**
     * Returns the pending sequence if one is waiting, so callers see the upcoming symbols before
     * they are applied.
     */
    public List<Integer> getSequence() {
        return newSequence != null ? newSequence : sequence;
    }

    public List<Integer> getRealSequence() {
        return sequence;
    }

    /**
     * Does nothing when nothing is pending, so repeated calls keep the current sequence.
     */
    public void applySequence() {
        if (newSequence != null) {
            sequence = newSequence;
            newSequence = null;
        }
    }

    public abstract void showSymbol(int position);

    public abstract void showAllSymbols();

    public abstract void hideSymbol(int position);

    public abstract void replaceSymbol(int position, int symbolId);

    public abstract boolean isSpinning();

    public abstract void cancel();

    protected List<Symbol> getSymbols() {
        return symbols;
    }

    protected void setSymbols(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    /**
     * @deprecated use {@link #addEventHandler(Class, EventHandler) } with {@link AnimationEvent} instead
     */
    @Deprecated
    public HandlerRegistration addAnimationHandler(AnimationHandler handler) {
        return addEventHandler(AnimationEvent.class, handler);
    }

    /**
     * The id indexes the symbols list directly, so it must have a configured Symbol;
     * rotationConfig must be set whenever canBlur is true.
     */
    protected Slice getSymbolSlice(int symbolId) {
        Symbol symbol = getSymbols().get(symbolId);
        return isCanBlur() ? symbol.getSlice(rotationConfig.getBlurringLevel()) : symbol.getSlice();
    }

    public void setRotationConfig(ReelsRotationConfig rotationConfig) {
        this.rotationConfig = rotationConfig;
    }

    public ReelsRotationConfig getRotationConfig() {
        return rotationConfig;
    }

    public float getRollTime() {
        return (float) (Project.now() - spinStartTime);
    }

    public ObjectProperty<Background> getForegroundProperty() {
        return foreground;
    }

    public void setForeground(Background foreground) {
        this.foreground.setValue(foreground);
    }

    public Background getForeground() {
        return this.foreground.getValue();
    }
}

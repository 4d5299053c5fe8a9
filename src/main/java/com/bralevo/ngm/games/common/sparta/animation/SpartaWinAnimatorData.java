/*
 * Builds the per-slot symbol widgets shown during Sparta win animations. For each round win,
 * winning slots get a widget with the win tween and win suffix slice. The line's other slots get
 * the line tween and line suffix slice, stored in a separate map. Each widget is added to the
 * scene through the symbol animator, and clear() empties both maps.
 */
package com.bralevo.ngm.games.common.sparta.animation;

import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpartaWinAnimatorData extends WinAnimatorData {

    /**
     * Holds the non-winning slots of winning lines, kept apart from the inherited winAnimations so
     * they can be animated separately.
     */
    protected Map<Slot, Widget> lineAnimations = new HashMap<>();

    protected TweenAnimation winSymbolAnim;
    protected TweenAnimation lineSymbolAnim;

    public SpartaWinAnimatorData(UI ui) {
        super(ui);

        // Both tweens are resolved once here from the configured tween keys and shared by every
        // widget created later.
        winSymbolAnim = Resources.getAnimation(SpartaGame.config().getTweenKeys().getWinSymbol());
        lineSymbolAnim = Resources.getAnimation(SpartaGame.config().getTweenKeys().getLineSymbol());
    }

    @Override
    public void prepareData(ISpinResult result) {
        super.prepareData(result);

    }

    @Override
    protected void createSymbolAnimations(RoundWin roundWin) {

        if (roundWin.getLineNumber() > 0) {
            List<Slot> lineSlots = SlotGame.config().getPaylines().get(roundWin.getLineNumber() - 1).getSlots();
            // Removing the winning slots leaves only the slots of the line that did not win, so no
            // slot gets both a line and a win widget.
            lineSlots.removeAll(roundWin.getWinningSlots());
            createSpartaAnimations(lineAnimations, lineSlots, lineSymbolAnim, SpartaGame.config().getLineSymbolSuffix());
        }

        createSpartaAnimations(winAnimations, roundWin.getWinningSlots(), winSymbolAnim, SpartaGame.config().getWinSymbolSuffix());
    }

    protected void createSpartaAnimations(Map<Slot, Widget> animMap,
                                                 List<Slot> slots, TweenAnimation anim, String suffix) {
        for (int i = 0; i < slots.size(); i++) {
            // A slot already in the map keeps its first widget, so slots shared by several round
            // wins are added to the scene only once.
            if (!animMap.containsKey(slots.get(i))) {
                // add any slot only once
                Widget symbolAnim = getRegionToAnim(slots.get(i), suffix);
                symbolAnim.setAnimation(anim);
                animMap.put(slots.get(i), symbolAnim);
                ui.getSymbolAnimator().addToScene(symbolAnim, slots.get(i), true);
            }
        }
    }

    public Region getRegionToAnim(Slot slot, String suffix) {
        // The widget's background is the slice of the symbol shown in that slot, looked up through
        // its UI id.
        Region symbolAnim = (Region) Widgets.createAndSetupWidget("line_symbol");
        int symbolId = display.getSymbolUIId(slot);
        Symbol symbol = SlotGame.config().getSymbols().get(symbolId);
        String sliceId = symbol.getSliceId();
        symbolAnim.setBackground(new Background(getSymbolSlice(sliceId, suffix)));
        return symbolAnim;
    }

    public Slice getSymbolSlice(String id, String suffix) {
        String key = id.concat(suffix);
        Slice slice = Resources.slice(key);
        // When the suffixed slice is missing or not loaded, the plain symbol slice is used
        // instead, so the widget still shows the symbol.
        if (slice == null || !slice.isReady()) {
            Logger.debug("Symbol slice [".concat(key).concat("] is not found or not loaded, use default"));
            slice = Resources.slice(id);
        }
        return slice;
    }

    @Override
    public void clear() {
        // Line widgets are cleared here because the base clear only covers its own maps.
        super.clear();
        clearAnimations(lineAnimations);
    }

    public Map<Slot, ? extends Widget> getLineAnimations() {
        return lineAnimations;
    }
}

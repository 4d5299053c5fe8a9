/*
 * Holds one reel strip's symbol ids. They are kept as the given int array and boxed into a list on
 * first use.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.utils.SlotUtils;

import java.util.ArrayList;
import java.util.List;

public class Reel {

    private List<Integer> symbols;

    private int[] _symbols;

    public Reel(int[] symbolIds) {
        _symbols = symbolIds;
    }

    /**
     * The list is built once and then returned as the same mutable list, so a caller's edits show
     * up in later calls and lookups.
     */
    public List<Integer> getSymbols() {
        if (symbols == null) {
            symbols = new ArrayList<>();
            for (int i : _symbols) {
                symbols.add(i);
            }
        }
        return symbols;
    }

    public Integer getSymbolByIndex(int index) {
        return getSymbols().get(index);
    }

    public List<Integer> getSymbolsByRange(int from, int to) {
        return SlotUtils.getReelSymbolIdsByRange(this, from, to);
    }

    public int length() {
        return getSymbols().size();
    }

}

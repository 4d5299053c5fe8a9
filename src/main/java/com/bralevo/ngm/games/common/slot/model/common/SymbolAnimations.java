/*
 * Maps each animation type to an optional entry for one symbol id. An entry names the animation
 * and may say whether it draws in front and whether the symbol is hidden while it plays. Lookups
 * go straight to the map given to the constructor, so a type with no entry gives null from both
 * get and getId.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import java.util.Map;

public class SymbolAnimations {
    private int symbolId;
    private Map<Type, Entry> definition;

    public SymbolAnimations(int symbolId, Map<Type, Entry> definition) {
        this.symbolId = symbolId;
        this.definition = definition;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public Entry get(Type type) {
        return definition.get(type);
    }

    public String getId(Type type) {
        return get(type) != null ? get(type).getId() : null;
    }

    /**
     * Animations types
     */
    public enum Type {
        WIN, SUBSTITUTE, SPECIAL, FEATURE, EXTRA_FEATURE, REEL_STOP
    }

    public static class Entry {
        private String id;
        private boolean front;
        private Boolean hideSymbol;

        public Entry(String id) {
            this.id = id;
        }

        public Entry(String id, boolean front, Boolean hideSymbol) {
            this(id);
            this.front = front;
            this.hideSymbol = hideSymbol;
        }

        public String getId() {
            return id;
        }

        /**
         * front is a primitive, so this never returns null and is false when the one-argument
         * constructor was used; hideSymbol, by contrast, stays null in that case.
         */
        public Boolean isFront() {
            return front;
        }

        public Boolean isHideSymbol() {
            return hideSymbol;
        }
    }

}

/*
 * Labels the main and split hand kinds that TableConfig uses to group hand bet place ids.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item.table;

public enum HandType {

    MAIN, SPLIT;

    public boolean isMain() {
        return this == MAIN;
    }

    public boolean isSplit() {
        return this == SPLIT;
    }
}

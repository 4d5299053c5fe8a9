/*
 * Integer property that saves its value in key-value storage under the game code followed by its
 * own key. Each invalidate writes the value as decimal text. restore parses the saved text back,
 * or uses the default, which is 0 unless another is given.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.stored;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.IntegerProperty;

public class StoredIntegerProperty extends IntegerProperty implements IStoredProperty {

    protected final String key;
    protected final int defValue;

    public StoredIntegerProperty(String key, int defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    public StoredIntegerProperty(String key) {
        this(key, 0);
    }

    @Override
    protected void invalidate() {
        super.invalidate();
        store();
    }

    @Override
    public void store() {
        Resources.storage().setItem(getFullKey(), getValue().toString());
    }

    @Override
    public void restore() {
        String value = Resources.storage().getItem(getFullKey());
        // Integer.parseInt throws NumberFormatException on saved text that is not a number, and
        // restore does not catch it.
        setValue(value != null ? Integer.parseInt(value) : defValue);
    }

    /**
     * Prefixing with the game code lets different games use the same short key without sharing a
     * value.
     */
    protected String getFullKey() {
        return GameContext.gameData().getGameCode() + key;
    }
}

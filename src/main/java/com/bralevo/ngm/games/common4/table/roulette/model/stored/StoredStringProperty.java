/*
 * String property that saves its value in key-value storage under the game code followed by its
 * own key. Each invalidate writes the value as it is. restore reads it back, or uses the default
 * when nothing is saved.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.stored;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.StringProperty;

public class StoredStringProperty extends StringProperty implements IStoredProperty {

    protected final String key;
    protected final String defValue;

    public StoredStringProperty(String key, String defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    public StoredStringProperty(String key) {
        // The default here is null, so restore sets the value to null when nothing is saved.
        this(key, null);
    }

    @Override
    protected void invalidate() {
        super.invalidate();
        store();
    }

    @Override
    public void store() {
        Resources.storage().setItem(getFullKey(), getValue());
    }

    @Override
    public void restore() {
        String value = Resources.storage().getItem(getFullKey());
        setValue(value != null ? value : defValue);
    }

    /**
     * Prefixing with the game code lets different games use the same short key without sharing a
     * value.
     */
    protected String getFullKey() {
        return GameContext.gameData().getGameCode() + key;
    }
}

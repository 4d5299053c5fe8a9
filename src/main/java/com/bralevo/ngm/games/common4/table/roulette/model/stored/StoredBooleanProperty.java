/*
 * Boolean property that saves its value in key-value storage under the game code followed by its
 * own key. Each invalidate writes the value through store. restore must be called to load the
 * saved text, and it uses the default when nothing is saved.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.stored;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class StoredBooleanProperty extends BooleanProperty implements IStoredProperty {

    protected final String key;
    protected final boolean defValue;

    public StoredBooleanProperty(String key, boolean defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    public StoredBooleanProperty(String key) {
        this(key, false);
    }

    /**
     * Writing here means every change the base property reports is saved right away.
     */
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
        // Boolean.valueOf gives true only for the text true in any letter case. Any other saved
        // text restores as false, not as the default.
        setValue(value != null ? Boolean.valueOf(value) : defValue);
    }

    /**
     * Prefixing with the game code lets different games use the same short key without sharing a
     * value.
     */
    protected String getFullKey() {
        return GameContext.gameData().getGameCode() + key;
    }
}

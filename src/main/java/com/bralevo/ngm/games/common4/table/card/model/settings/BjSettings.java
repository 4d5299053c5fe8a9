/*
 * Keeps the blackjack table's boolean settings in a map keyed by string id, with most entries
 * backed by SettingsProperty, which loads its value from a stored setting when it is built and
 * writes it back after each invalidation. The insurance entry is a plain property, turbo comes
 * from the inherited getTurboProperty, and each side bet id from the rules config gets its own
 * stored entry. Callers read and change values by id, and addItemListener fires the new listener
 * once at once so it starts from the current value.
 */
package com.bralevo.ngm.games.common4.table.card.model.settings;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.HashMap;
import java.util.Map;

public class BjSettings extends Settings {

    public static final String LEFT_HAND = "left_hand";
    public static final String AMBIENT_SOUND = "ambient_sound";
    public static final String INSURANCE = "insurance";
    public static final String TURBO = "turbo";

    /**
     * Built during field initialization, so an override of buildPropsMap or getSideBetTypes runs
     * before a subclass's own fields are assigned and must not depend on them.
     */
    protected final Map<String, BooleanProperty> propsMap = buildPropsMap();

    protected Map<String, BooleanProperty> buildPropsMap() {
        Map<String, BooleanProperty> map = new HashMap<>();
        map.put(LEFT_HAND, new SettingsProperty(LEFT_HAND, false));
        map.put(AMBIENT_SOUND, new SettingsProperty(AMBIENT_SOUND, true));
        // not persisted, unlike the other settings
        map.put(INSURANCE, new BooleanProperty(true));
        map.put(TURBO, getTurboProperty());
        // Side bet ids share one key space with the fixed settings, so a side bet id equal to,
        // say, "turbo" would replace that entry.
        for (String sideBetId : getSideBetTypes()) {
            map.put(sideBetId, new SettingsProperty(sideBetId, true));
        }
        return map;
    }

    protected String[] getSideBetTypes() {
        RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        return rulesConfig.getSideBetTypes();
    }

    public void addItemListener(String id, InvalidationListener<BooleanProperty> listener) {
        BooleanProperty booleanProperty = getProperty(id);
        booleanProperty.addListener(listener);
        // Calling the listener right away lets the caller apply the current value without waiting
        // for a change.
        listener.invalidated(booleanProperty);
    }

    public BooleanProperty getProperty(String id) {
        // Returns null for an unknown id, so getItemValue and setItemValue throw
        // NullPointerException on such ids.
        return propsMap.get(id);
    }

    public boolean getItemValue(String id) {
        return propsMap.get(id).getValue();
    }

    public void setItemValue(String id, boolean visibility) {
        propsMap.get(id).setValue(visibility);
    }

    public Map<String, BooleanProperty> getPropertiesMap() {
        return propsMap;
    }

    protected class SettingsProperty extends BooleanProperty {

        private final String key;
        private final boolean defValue;

        public SettingsProperty(String id, boolean defValue) {
            // Stored under an underscore-prefixed key, so "left_hand" is saved as "_left_hand".
            this.key = "_" + id;
            this.defValue = defValue;
            restore();
        }

        public void restore() {
            String savedValue = getSetting(key);
            // A missing setting falls back to the default, and any stored text other than "true"
            // (case ignored) reads as false.
            setValue(savedValue != null ? Boolean.valueOf(savedValue) : defValue);
        }

        @Override
        public void invalidate() {
            super.invalidate();
            // Persists after every invalidation, storing "true" or "false" under the prefixed key.
            setSetting(key, String.valueOf(getValue()));
        }
    }
}

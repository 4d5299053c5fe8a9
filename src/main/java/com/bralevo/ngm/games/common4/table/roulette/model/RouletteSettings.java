/*
 * Keeps four boolean user settings as bindable properties backed by the parent's string-valued
 * settings storage. Each property takes its default from the game config's settings map when it is
 * constructed. setup() must be called to load the stored values into the properties. Property
 * changes are written back to storage through invalidate.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.Map;

public class RouletteSettings extends Settings {

    /**
     * Must stay above the property fields: field initializers run in declaration order, and each
     * SettingsProperty reads this map in its constructor.
     */
    private final Map<String, Object> defValuesMap = RouletteGame.config().getSettingsValuesMap();

    private final SettingsProperty leftHand = new SettingsProperty("_left_hand");
    private final SettingsProperty autoReturnToTableView = new SettingsProperty("_auto_return_to_table");
    private final SettingsProperty disableWheelAutoZoom = new SettingsProperty("_disable_wheel_auto_zoom");
    private final SettingsProperty disableAmbientSound = new SettingsProperty("_disable_ambient_sound");

    protected boolean getDefValue(String key) {
        // A missing key or null value defaults to false; a non-Boolean value under the key throws
        // ClassCastException.
        Boolean defValue = (Boolean) defValuesMap.get(key);
        return defValue != null ? defValue : false;
    }

    @Override
    public void setup() {
        super.setup();
        leftHand.setup();
        autoReturnToTableView.setup();
        disableWheelAutoZoom.setup();
        disableAmbientSound.setup();
    }

    public boolean isLeftHand() {
        return leftHand.getValue();
    }

    public void setLeftHand(boolean value) {
        leftHand.setValue(value);
    }

    public BooleanProperty getLeftHandProperty() {
        return leftHand;
    }

    public boolean isAutoReturnToTable() {
        return autoReturnToTableView.getValue();
    }

    public void setAutoReturnToTable(boolean value) {
        autoReturnToTableView.setValue(value);
    }

    public BooleanProperty getAutoReturnToTableProperty() {
        return autoReturnToTableView;
    }

    public boolean isDisableWheelAutoZoom() {
        return disableWheelAutoZoom.getValue();
    }

    public void setDisableWheelAutoZoom(boolean value) {
        disableWheelAutoZoom.setValue(value);
    }

    public BooleanProperty getDisableWheelAutoZoomProperty() {
        return disableWheelAutoZoom;
    }

    public boolean isDisableAmbientSound() {
        return disableAmbientSound.getValue();
    }

    public void setDisableAmbientSound(boolean value) {
        disableAmbientSound.setValue(value);
    }

    public BooleanProperty getDisableAmbientSound() {
        return disableAmbientSound;
    }

    /**
     * Returns defValue only when storage holds no value for key.
     */
    protected String getSetting(String key, String defValue) {
        String value = getSetting(key);
        return value != null ? value : defValue;
    }

    protected class SettingsProperty extends BooleanProperty {

        private final String key;
        private final boolean defValue;

        public SettingsProperty(String key, boolean defValue) {
            this.key = key;
            this.defValue = defValue;
        }

        public SettingsProperty(String key) {
            // The default is looked up under the same key used for storage, for example
            // "_left_hand".
            this(key, RouletteSettings.this.getDefValue(key));
        }

        public void setup() {
            String value = RouletteSettings.this.getSetting(key);
            // Boolean.valueOf on a string is true only for "true" ignoring case, so any other
            // stored text loads as false.
            setValue(Boolean.valueOf(value == null ? String.valueOf(defValue) : value));
        }

        @Override
        protected void invalidate() {
            super.invalidate();
            // The cast to Object selects String.valueOf(Object), which stores the boxed value as
            // the text "true" or "false" under this key.
            RouletteSettings.this.setSetting(key, String.valueOf((Object) getValue()));
        }
    }

}

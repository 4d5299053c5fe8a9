/*
 * Keeps two player preferences, dealer voice and table colour, as bindable properties whose
 * invalidation writes the current value to the settings store under its own key. setup must run
 * before stored values apply; until then dealer voice holds its initial true.
 */
package com.bralevo.ngm.games.common.table.model;

import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

public class TableSettings extends Settings {

    private interface StorageKey {
        String DEALER_VOICE = "_dealer_voice";
        String TABLE_COLOR = "_table_color";
    }

    private BooleanProperty dealerVoice = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            // String.valueOf turns the flag into "true" or "false", the form setup parses back.
            setSetting(StorageKey.DEALER_VOICE, String.valueOf(isDealerVoice()));
        }
    };

    private StringProperty tableColor = new StringProperty() {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.TABLE_COLOR, String.valueOf(getTableColor()));
        }
    };

    @Override
    public void setup() {
        super.setup();

        // A missing key falls back to true; any stored text other than "true", ignoring case,
        // reads as false through Boolean.valueOf.
        String dealerSetting = getSetting(StorageKey.DEALER_VOICE);
        dealerVoice.setValue(dealerSetting != null ? Boolean.valueOf(dealerSetting) : true);

        String tableColorSetting = getSetting(StorageKey.TABLE_COLOR);
        tableColor.setValue(tableColorSetting == null ? "green" : tableColorSetting);
    }

    public boolean isDealerVoice() {
        return dealerVoice.getValue();
    }

    public void setDealerVoice(boolean value) {
        dealerVoice.setValue(value);
    }

    public BooleanProperty getDealerVoiceProperty() {
        return dealerVoice;
    }

    public String getTableColor() {
        return tableColor.getValue();
    }

    public void setTableColor(String value) {
        tableColor.setValue(value);
    }

    public StringProperty getTableColorProperty() {
        return tableColor;
    }

}

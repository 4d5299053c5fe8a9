/*
 * Holds table preferences for dealer voice and table color, each in a bindable property whose
 * invalidate hook writes the new value to settings storage under its own key. setup runs the base
 * setup, then loads the stored strings, falling back to true and "green" when nothing is stored.
 */
package com.bralevo.ngm.games.common4.table.model;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

public class TableSettings extends Settings {
	
	private BooleanProperty dealerVoice = new BooleanProperty(true) {
		@Override
		protected void invalidate() {
			super.invalidate();
			setSetting(StorageKey.DEALER_VOICE, String.valueOf(isDealerVoice()));
		}
	};
	
	private StringProperty tableColor = new StringProperty() {
		@Override
		protected void invalidate() {
			super.invalidate();
			// String.valueOf stores a null color as the text "null", which setup would later load
			// as it is instead of falling back to green.
			setSetting(StorageKey.TABLE_COLOR, String.valueOf(getTableColor()));
		}
	};
	
	@Override
	public void setup() {
		super.setup();
		
		String value = getSetting(StorageKey.DEALER_VOICE);
		// Boolean.valueOf yields false for any stored text other than a case-insensitive "true".
		dealerVoice.setValue(value != null ? Boolean.valueOf(value) : true);
		
		value = getSetting(StorageKey.TABLE_COLOR);
		tableColor.setValue(value != null ? value : "green");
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
	
	private interface StorageKey {
		String DEALER_VOICE = "_dealer_voice";
		String TABLE_COLOR = "_table_color";
	}
	
}

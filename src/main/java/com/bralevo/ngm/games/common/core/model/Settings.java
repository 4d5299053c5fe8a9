/*
 * Keeps two user toggles, turbo and warnings, as boolean properties with side effects. When the
 * configuration supports turbo, turbo changes are saved to storage under the game code plus
 * "_turbo", and setup reloads that value. Warning changes are reported through GameContext.cp().
 * setup should run once the game code is known, because the storage keys are built from it.
 */
package com.bralevo.ngm.games.common.core.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class Settings {

    private interface StorageKey {
        String TURBO = "_turbo";
    }

    /**
     * After the base invalidation, saves the current value as "true" or "false", but only when the
     * configuration supports turbo mode.
     */
    private BooleanProperty turbo = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (GameContext.config().isTurboModeSupported()) {
                setSetting(StorageKey.TURBO, String.valueOf(isTurbo()));
            }
        }
    };

    private BooleanProperty warningsEnabled = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            GameContext.cp().warningsStateNotification(isWarningsEnabled());
        }
    };

    public void setup() {
        if (GameContext.config().isTurboModeSupported()) {
            String turboSetting = getSetting(StorageKey.TURBO);
            // With no stored value the property keeps its false default. A stored string other
            // than "true" (in any case) parses to false.
            if (turboSetting != null) {
                turbo.setValue(Boolean.valueOf(turboSetting));
            }
        } else {
            // Unsupported turbo is forced off, whatever value is stored.
            turbo.setValue(false);
        }
    }

    public boolean isTurbo() {
        return turbo.getValue();
    }

    public void setTurbo(boolean turbo) {
        this.turbo.setValue(turbo);
    }

    public BooleanProperty getTurboProperty() {
        return turbo;
    }

    public boolean isWarningsEnabled() {
        return warningsEnabled.getValue();
    }

    public void setWarningsEnabled(boolean warningsEnabled) {
        this.warningsEnabled.setValue(warningsEnabled);
    }

    public BooleanProperty getWarningsEnabledProperty() {
        return warningsEnabled;
    }

    // util methods

    protected void setSetting(String key, String value) {
        // Keys are scoped per game; for example, game code ABC with key "_turbo" gives
        // "ABC_turbo".
        Resources.storage().setItem(GameContext.gameData().getGameCode() + key, value);
    }

    protected String getSetting(String key) {
        return Resources.storage().getItem(GameContext.gameData().getGameCode() + key);
    }
}

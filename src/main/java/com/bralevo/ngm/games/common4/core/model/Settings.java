/*
 * Player preferences held as observable boolean properties, three of which save themselves to
 * local storage under keys prefixed with the game code from GameContext.gameData(). Each property
 * overrides invalidate to add a side effect after the base call: turbo saves only when
 * GameContext.config() reports turbo support, the splash and intro flags always save, and
 * warningsEnabled notifies GameContext.cp() instead of saving. setup restores saved values and
 * must run once the game code is set, or the prefix becomes the text "null". The two global skip
 * flags are plain fields with no storage or notification.
 */
package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class Settings {
    /**
     * Plain fields separate from the skipSplashScreen and skipIntroMovie properties; nothing here
     * links them or saves them.
     */
    private boolean globalSkipSplashScreen;
    private boolean globalSkipIntroMovie;

    /**
     * Starts false. Its only write to storage is guarded by the turbo support check, so a game
     * without turbo support never saves this key.
     */
    private BooleanProperty turbo = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if(GameContext.config().isTurboModeSupported()) {
                setSetting(StorageKey.TURBO, String.valueOf(isTurbo()));
            }
        }
    };
    /**
     * Starts true and is never loaded from or saved to storage; each invalidate passes the current
     * value to warningsStateNotification.
     */
    private BooleanProperty warningsEnabled = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            GameContext.cp().warningsStateNotification(isWarningsEnabled());
        }
    };
    /**
     * Saved as the text "true" or "false" by String.valueOf on every invalidate, with no support
     * check.
     */
    private BooleanProperty skipSplashScreen = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.SKIP_SPLASH_SCREEN, String.valueOf(isSkipSplashScreen()));
        }
    };
    private BooleanProperty skipIntroMovie = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.SKIP_INTRO_MOVIE, String.valueOf(isSkipIntroMovie()));
        }
    };

    public void setup() {
        // When turbo is unsupported, any saved value is ignored and turbo is forced to false.
        if (GameContext.config().isTurboModeSupported()) {
            setupProperty(StorageKey.TURBO, turbo);
        } else {
            turbo.setValue(false);
        }
        // The two skip properties are always restored, whatever the turbo support.
        setupProperty(StorageKey.SKIP_SPLASH_SCREEN, skipSplashScreen);
        setupProperty(StorageKey.SKIP_INTRO_MOVIE, skipIntroMovie);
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

    public boolean isSkipSplashScreen() {
        return skipSplashScreen.getValue();
    }

    public void setSkipSplashScreen(boolean skip) {
        skipSplashScreen.setValue(skip);
    }

    public BooleanProperty getSkipSplashScreenProperty() {
        return skipSplashScreen;
    }

    public boolean isSkipIntroMovie() {
        return skipIntroMovie.getValue();
    }

    public void setSkipIntroMovie(boolean skip) {
        skipIntroMovie.setValue(skip);
    }

    public BooleanProperty getSkipIntroMovieProperty() {
        return skipIntroMovie;
    }

    public boolean isGlobalSkipSplashScreen() {
        return globalSkipSplashScreen;
    }

    public void setGlobalSkipSplashScreen(boolean globalSkipSplashScreen) {
        this.globalSkipSplashScreen = globalSkipSplashScreen;
    }

    public boolean isGlobalSkipIntroMovie() {
        return globalSkipIntroMovie;
    }

    public void setGlobalSkipIntroMovie(boolean globalSkipIntroMovie) {
        this.globalSkipIntroMovie = globalSkipIntroMovie;
    }

    /**
     * Leaves the property unchanged when nothing is stored. Otherwise Boolean.valueOf ignores
     * letter case, so a stored "TRUE" gives true and any other text, such as "yes", gives false.
     */
    protected void setupProperty(String key, BooleanProperty property) {
        final String setting = getSetting(key);
        if (setting != null) {
            property.setValue(Boolean.valueOf(setting));
        }
    }

    /**
     * The key is the game code plus a suffix: game code abc with TURBO gives abc_turbo, so each
     * game keeps its own values in local storage.
     */
    protected void setSetting(String key, String value) {
        Resources.getStorage(Storage.Type.LOCAL).setItem(GameContext.gameData().getGameCode() + key, value);
    }

    /**
     * Returns whatever the storage holds for the prefixed key; setupProperty treats a null result
     * as nothing stored.
     */
    protected String getSetting(String key) {
        return Resources.getStorage(Storage.Type.LOCAL).getItem(GameContext.gameData().getGameCode() + key);
    }

    /**
     * Suffixes appended to the game code. Renaming one leaves values saved under the old key
     * unread.
     */
    private interface StorageKey {
        String TURBO = "_turbo";
        String SKIP_SPLASH_SCREEN = "_skip_splash_screen";
        String SKIP_INTRO_MOVIE = "_skip_intro_movie";
    }
}

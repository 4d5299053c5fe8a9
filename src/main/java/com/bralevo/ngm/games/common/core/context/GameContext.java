/*
 * Static hub for one game session's shared objects. Setup code stores each object through its
 * setter, game code reads it back through the matching accessor, and destroy clears them again
 * between sessions. It also owns the pause state, where pause and resume drive the project's pause
 * and resume calls and mirror the result in a bindable boolean. A few shortcuts format amounts or
 * show and hide the wait screen when one is set.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.Switcher;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.CampaignState;
import com.bralevo.ngm.games.common.core.model.state.IGameState;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.WaitScreen;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;

public abstract class GameContext {
    private static IGameState state;
    private static Regulations regulations;
    private static UserContext userContext;
    private static GameConfiguration config;

    private static Settings settings;
    private static CampaignState campaignState;

    private static MoneyFormat moneyFormat;
    private static CommonMoneyFormatter moneyFormatter;
    private static PlatformMessenger messenger;
    private static WaitScreen waitScreen;

    private static String domain;

    private static BooleanProperty pauseProperty = new BooleanProperty(false);
    /**
     * Each onEnable and onDisable writes to whatever pauseProperty currently holds, so after
     * destroy swaps in a new property the switcher updates the new one.
     */
    private static Switcher pause = new Switcher() {
        @Override
        protected void onEnable() {
            Project.pause();
            pauseProperty.setValue(true);
        }

        @Override
        protected void onDisable() {
            Project.resume();
            pauseProperty.setValue(false);
        }
    };

    public static void setUserContext(UserContext userContext) {
        GameContext.userContext = userContext;
    }

    public static void setGameConfig(GameConfiguration gameConfig) {
        GameContext.config = gameConfig;
    }

    public static void setMoneyFormatter(CommonMoneyFormatter moneyFormatter) {
        GameContext.moneyFormatter = moneyFormatter;
    }

    public static void setPlatformMessenger(PlatformMessenger messenger) {
        GameContext.messenger = messenger;
    }

    public static void setRegulations(Regulations regulations) {
        GameContext.regulations = regulations;
    }

    public static void setMoneyFormat(MoneyFormat moneyFormat) {
        GameContext.moneyFormat = moneyFormat;
    }

    public static void setGameState(IGameState gameState) {
        GameContext.state = gameState;
    }

    public static void setCampaignState(CampaignState campaignState) {
        GameContext.campaignState = campaignState;
    }

    public static void setWaitScreen(WaitScreen waitScreen) {
        GameContext.waitScreen = waitScreen;
    }

    public static void setSettings(Settings settings) {
        GameContext.settings = settings;
    }

    /**
     * Expects a wait screen to be set, since hide is called on it directly. The domain is not
     * among the cleared fields and survives destroy.
     */
    public static void destroy() {
        userContext = null;
        config = null;
        messenger = null;
        moneyFormatter = null;
        regulations = null;
        moneyFormat = null;
        waitScreen.hide();
        waitScreen = null;
        state = null;
        campaignState = null;
        settings = null;
        // A fresh property replaces the old one, so listeners bound to the old object see no later
        // pause changes and must fetch getPauseProperty again.
        pauseProperty = new BooleanProperty(false);
        pause.reset();
        // Resets every Sound.Ref in the SoundSet registry as part of the session teardown.
        SoundSet.reset();
    }

    // Accessors

    @SuppressWarnings("unchecked")
    public static <T extends GameConfiguration> T config() {
        // The unchecked cast lets callers choose the type by assigning to a GameConfiguration
        // subclass variable. A wrong type fails with ClassCastException only where the caller
        // receives the result.
        return (T) config;
    }

    @SuppressWarnings("unchecked")
    public static <T extends IGameState> T state() {
        return (T) state;
    }

    public static CampaignState campaignState() {
        return GameContext.campaignState;
    }

    public static PlatformMessenger cp() {
        return messenger;
    }

    public static UserContext user() {
        return userContext;
    }

    public static Regulations regulations() {
        return regulations;
    }

    public static MoneyFormat moneyFormat() {
        return moneyFormat;
    }

    public static CommonMoneyFormatter moneyFormatter() {
        return moneyFormatter;
    }

    public static WaitScreen waitScreen() {
        return waitScreen;
    }

    public static GameData gameData() {
        // Goes through user(), so both this and limits need setUserContext to have been called.
        return user().getGameData();
    }

    public static GameLimits limits() {
        return gameData().getLimits();
    }

    public static Settings settings() {
        return settings;
    }

    // Shortcuts

    public static String formatAmount(double amount) {
        // Rounds the fractional amount with MathUtils.round before formatting.
        return formatAmount(MathUtils.round(amount));
    }

    public static String formatAmount(long amount) {
        // Needs setMoneyFormatter to have been called first, since the formatter is read on each
        // call.
        return moneyFormatter().formatAmount(amount);
    }

    public static String formatAmount(long amount, boolean removeCents) {
        return moneyFormatter().formatAmount(amount, removeCents);
    }

    public static void blockUI() {
        // The UI blocking shortcuts do nothing while no wait screen is set.
        if (waitScreen != null) {
            waitScreen.show();
        }
    }

    public static void blockUI(int delay) {
        if (waitScreen != null) {
            waitScreen.showDeffered(delay);
        }
    }

    public static void releaseUI() {
        if (waitScreen != null) {
            waitScreen.hide();
        }
    }

    public static void pause() {
        // pause and resume only flip the switcher; its onEnable and onDisable hooks make the
        // project call and set the property.
        pause.enable();
    }

    public static void resume() {
        pause.disable();
    }

    public static BooleanProperty getPauseProperty() {
        return pauseProperty;
    }

    public static String getDomain() {
        return GameContext.domain;
    }

    public static void setDomain(String domain) {
        GameContext.domain = domain;
    }

    /**
     * Clears campaign state.
     */
    public static void reset() {
        // Needs a campaign state to be set; it clears that object rather than replacing it.
        campaignState.clear();
    }
}

/*
 * Holds the game's shared runtime state in static fields: the user context, configurations keyed
 * by class, platform messenger, money formatting, wait screen, game and campaign state, settings,
 * data binding and pause. Setters fill these during startup and static accessors read them from
 * anywhere. Handlers and listeners added through the addDisposable methods are remembered so reset
 * can detach them. destroy drops the references and restores the pause state. Amount formatting is
 * routed to the platform messenger and UI blocking to the wait screen.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.Switcher;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.CampaignState;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.ui.DataBindingManager;
import com.bralevo.ngm.games.common4.core.ui.WaitingScene;
import com.bralevo.ngm.games.common4.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.WaitScreen;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GameContext {

    private static UserContext userContext;
    /**
     * Registrations from addDisposableHandler; reset calls removeHandler on each before clearing
     * the list.
     */
    private static List<HandlerRegistration> hRegs = new ArrayList<>();
    /**
     * Maps each listener to the observable it was added to, so reset removes it from the right
     * one. A listener added twice keeps only its last observable as the map entry.
     */
    private static Map<InvalidationListener<? extends Observable>, Observable> invalidationListeners = new HashMap<>();
    private static Map<ChangeListener<?>, ObservableValue<?>> changeListeners = new HashMap<>();

    /**
     * One configuration per class key; calling setConfig again with the same class replaces the
     * earlier entry.
     */
    private static Map<Class<? extends Configurable<JMObject<JMNode>>>, Configurable<JMObject<JMNode>>> configs = new HashMap<>();

    private static IPlatformMessenger messenger;
    private static Regulations regulations;
    private static MoneyFormat moneyFormat;
    private static CommonMoneyFormatter moneyFormatter;
    private static WaitScreen waitScreen;
    private static IGameState state;
    private static CampaignState campaignState;
    private static Settings settings;
    private static DataBindingManager dataBinding;
    /**
     * Observable form of the pause state. destroy replaces it with a new property, so anything
     * bound to the old instance no longer sees changes.
     */
    private static BooleanProperty pauseProperty = new BooleanProperty(false);

    /**
     * Project pause/resume and pauseProperty are both driven from this switcher, so the two change
     * together.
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

    /**
     * The class passed here is the key config(Class) reads, so the same class must be used when
     * reading the configuration back.
     */
    public static <T extends Configurable<JMObject<JMNode>>> void setConfig(Class<T> confClass, T config) {
        configs.put(confClass, config);
    }

    /**
     * Registers under GameConfiguration.class, the key config() reads, so an instance of a
     * subclass is still found by config().
     */
    public static void setConfig(GameConfiguration config) {
        setConfig(GameConfiguration.class, config);
    }

    public static void setMoneyFormatter(CommonMoneyFormatter moneyFormatter) {
        GameContext.moneyFormatter = moneyFormatter;
    }

    public static void setPlatformMessenger(IPlatformMessenger messenger) {
        GameContext.messenger = messenger;
    }

    public static void setRegulations(Regulations regulations) {
        GameContext.regulations = regulations;
    }

    public static void setMoneyFormat(MoneyFormat moneyFormat) {
        GameContext.moneyFormat = moneyFormat;
    }

    public static void setGameState(IGameState state) {
        GameContext.state = state;
    }

    public static void setCampaignState(CampaignState state) {
        GameContext.campaignState = state;
    }
    public static void setWaitScreen(WaitScreen waitScreen) {
        GameContext.waitScreen = waitScreen;
    }

    public static void setSettings(Settings settings) {
        GameContext.settings = settings;
    }

    public static void setDataBinding(DataBindingManager dataBinding) {
        GameContext.dataBinding = dataBinding;
    }

    /**
     * Sets up the main GameConfiguration first, then every other registered configuration with the
     * same server data. The identity check keeps the main one from being set up twice. A
     * GameConfiguration must be registered before this runs, since config() would otherwise return
     * null.
     */
    public static void setupConfigs(JMObject<JMNode> serverData) {
        Configurable gameConfig = config();
        gameConfig.setup(serverData);
        for(Configurable<JMObject<JMNode>> conf : configs.values()) {
            if(conf != gameConfig)
                conf.setup(serverData);
        }
    }

    /**
     * Drops all context references for teardown. waitScreen must be non-null here because hide()
     * is called without a check. The listener maps are not touched; reset handles those.
     */
    public static void destroy() {
        hRegs.clear();
        userContext = null;
        configs.clear();
        messenger = null;
        moneyFormatter = null;
        regulations = null;
        moneyFormat = null;
        waitScreen.hide();
        waitScreen = null;
        state = null;
        campaignState = null;
        settings = null;
        dataBinding = null;
        pauseProperty = new BooleanProperty(false);
        pause.reset();
        SoundSet.reset();
    }

    /**
     * Unchecked cast of the stored entry; returns null when nothing was registered for the class.
     */
    public static <T extends Configurable<JMObject<JMNode>>> T config(Class<T> confClass) {
        return (T) configs.get(confClass);
    }

    /**
     * The caller's target type picks T, e.g. "MyConfig c = GameContext.config();". A mismatch
     * surfaces as a ClassCastException at the caller's assignment, not inside this method.
     */
    public static <T extends GameConfiguration> T config() {
        return (T) config(GameConfiguration.class);
    }

    public static <T extends IGameState> T state() {
        return (T) state;
    }

    public static CampaignState campaignState() {
        return campaignState;
    }

    public static IPlatformMessenger cp() {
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

    /**
     * Goes through user(), so gameData() and limits() both need a user context to be set.
     */
    public static GameData gameData() {
        return user().getGameData();
    }

    public static GameLimits limits() {
        return gameData().getLimits();
    }

    public static Settings settings() {
        return settings;
    }

    public static DataBindingManager dataBinding() {
        return dataBinding;
    }

    /**
     * Rounds to a long with MathUtils.round, then formats with both flags null, leaving those
     * choices to the messenger's formatMoney.
     */
    public static String formatAmount(double amount) {
        return formatAmount(MathUtils.round(amount));
    }

    public static String formatAmount(long amount) {
        return formatAmount(amount, null, null);
    }

    /**
     * The boolean is boxed and forceMinorPart stays null.
     */
    public static String formatAmount(long amount, boolean forcePrecision) {
        return formatAmount(amount, forcePrecision, null);
    }

    /**
     * Every formatAmount overload ends here and needs a platform messenger to be set.
     */
    public static String formatAmount(long amount, Boolean forcePrecision, Boolean forceMinorPart) {
        return cp().formatMoney(amount, forcePrecision, forceMinorPart);
    }

    public static void blockUI() {
        if(waitScreen != null)
            waitScreen.show();
    }

    /**
     * Only a WaitingScene gets the solid overlay. Any other wait screen, or none, falls back to
     * blockUI, which does nothing when no wait screen is set.
     */
    public static void blockUISolid() {
        if(waitScreen instanceof WaitingScene) {
            // opaque black (0xFF000000)
            ((WaitingScene)waitScreen).show(-16777216);
        } else {
            blockUI();
        }
    }

    /**
     * Shows the wait screen after the given delay through showDeffered; does nothing when no wait
     * screen is set.
     */
    public static void blockUI(int delay) {
        if(waitScreen != null)
            waitScreen.showDeffered(delay);
    }

    public static void releaseUI() {
        if(waitScreen != null)
            waitScreen.hide();
    }

    public static void pause() {
        pause.enable();
    }

    public static void resume() {
        pause.disable();
    }

    public static BooleanProperty getPauseProperty() {
        return pauseProperty;
    }

    private static String domain;
    public static String getDomain() {
        return domain;
    }
    public static void setDomain(String domain) {
        GameContext.domain = domain;
    }

    /**
     * Registers the handler on the global Events bus and keeps the registration so reset can
     * remove it.
     */
    public static <T extends Event> void addDisposableHandler(Class<T> eClass, Handler<T> handler) {
        hRegs.add(Events.addHandler(eClass, handler));
    }

    public static <T extends Observable> void addDisposableListener(T observable, InvalidationListener<T> stateListener) {
        observable.addListener(stateListener);
        invalidationListeners.put(stateListener, observable);
    }

    public static <T> void addDisposableListener(ObservableValue<T> observable, ChangeListener<? super T> stateListener) {
        observable.addListener(stateListener);
        changeListeners.put(stateListener, observable);
    }

    /**
     * Detaches every handler and listener added through the addDisposable methods, then clears the
     * campaign state. campaignState must be set, as clear() is called on it without a null check.
     */
    public static void reset() {
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();

        for (Map.Entry<InvalidationListener<? extends Observable>, Observable> e : invalidationListeners.entrySet()) {
            // The raw cast is needed because the key's wildcard type cannot be passed to
            // removeListener directly.
            e.getValue().removeListener((InvalidationListener)e.getKey());
        }
        invalidationListeners.clear();

        for (Map.Entry<ChangeListener<?>, ObservableValue<?>> e : changeListeners.entrySet()) {
            e.getValue().removeListener((ChangeListener)e.getKey());
        }
        changeListeners.clear();

        campaignState.clear();
    }
}

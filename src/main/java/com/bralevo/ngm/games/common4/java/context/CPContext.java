/*
 * Holds the shared client-side state that the messenger handlers and the rest of the platform code
 * read and change: game mode, environment config, balance, currency formatting, window id, user
 * name, menu flags, busy flag, error info, event bus and storage. A single instance is published
 * through the static register and read back through get, which returns null until register has
 * been called. Most members are plain accessors. The derived ones are the offline check, the
 * UI-blocked check, the currency formatter that setCurrency builds, and the random window id.
 */
package com.bralevo.ngm.games.common4.java.context;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.java.model.config.EnvConfig;
import com.bralevo.ngm.games.common4.java.model.config.RegulationsConfig;
import com.bralevo.ngm.games.common4.java.model.config.Storage;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.binding.properties.LongProperty;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Random;

public class CPContext {

    /**
     * A later call to register replaces this instance, so callers that already fetched the old one
     * keep using it.
     */
    private static CPContext instance;

    public static void register(CPContext cpContext) {
        CPContext.instance = cpContext;
    }

    public static CPContext get() {
        return instance;
    }

    private GameMode gameMode;
    private EnvConfig envConfig;
    /**
     * The balance lives in a LongProperty that starts at 0, so code holding the property from
     * getBalanceProperty sees every value written through setBalance.
     */
    private LongProperty balance = new LongProperty(0L);
    private DecimalFormat currencyFormatter;
    private String currency;
    private String windowId;
    private String userName;
    private boolean menuVisible;
    private boolean menuEnabled;
    private boolean busy;

    private EventBus eventBus = new EventBus();
    private ErrorNotificationInfo errorInfo;

    private Storage storage = new Storage();

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }

    public RegulationsConfig getRegulationsConfig() {
        // This delegates to envConfig, so calling it before setEnvConfig throws a
        // NullPointerException.
        return envConfig.getRegulationsConfig();
    }

    public void setEnvConfig(EnvConfig envConfig) {
        this.envConfig = envConfig;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public Long getBalance() {
        return balance.getValue();
    }

    public void setBalance(Long balance) {
        this.balance.setValue(balance);
    }

    public LongProperty getBalanceProperty() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        // Currency.getInstance needs an ISO 4217 code and throws for null or unknown codes; in
        // that case neither field changes, because the exception comes after currency is assigned
        // but before the formatter is replaced. The pattern puts the default-locale symbol before
        // a space, with up to two fraction digits, so for "USD" shown as "$", 12.5 formats as "$
        // 12.5" and 12 as "$ 12". A formatter set earlier through setCurrencyFormatter is
        // overwritten.
        this.currencyFormatter = new DecimalFormat(Currency.getInstance(currency).getSymbol() + " #.##");
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public ErrorNotificationInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorNotificationInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public boolean isOfflineMode(GameMode mode) {
        // Only DEMO counts as offline; every other mode, and null, gives false.
        return mode == GameMode.DEMO;
    }

    public boolean isOfflineMode() {
        return isOfflineMode(gameMode);
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public boolean isMenuEnabled() {
        return menuEnabled;
    }

    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    public boolean isUIBlocked() {
        // Both flags start false, so the UI counts as blocked until both the menu-visible and
        // menu-enabled flags have been set to true.
        return !menuVisible || !menuEnabled;
    }

    public DecimalFormat getCurrencyFormatter() {
        return currencyFormatter;
    }

    public void setCurrencyFormatter(DecimalFormat currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
    }

    public String getWindowId() {
        return windowId;
    }

    public String generateWindowId() {
        // The generated 6-character id is stored, so later getWindowId calls return this value
        // until the next generation.
        this.windowId = generateWindowId(6);
        return windowId;
    }

    public static String generateWindowId(int length) {
        Random random = new Random();
        // A length below 1 gives null rather than an empty string.
        if (length < 1) return null;
        // Generate random alphanumeric ID characters.
        char[] id = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62-character alphabet, using a new Random
            // per call.
            id[i] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62));
        }
        return new String(id);
    }

    public Storage storage() {
        return storage;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

}

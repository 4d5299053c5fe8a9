/*
 * Declares the contract for the app's persisted settings: RxJava streams for changes, update
 * checks and about info, a launch hook, and paired getters and setters for flags, strings, filter
 * and sort maps, millisecond times and keyed custom values. Each stored value is read and written
 * only through its own pair. The custom methods take a key chosen by the caller instead of a fixed
 * name, so the caller must use the same key and type when writing and reading.
 */
package com.bralevo.middle.settings;

import com.bralevo.middle.lobby.model.AboutInfo;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Map;
import java.util.Set;

/**
 * The app's settings, kept by SettingsImpl in its own preferences file. Written in Java so that
 * Kotlin callers may read each getter/setter pair as a property too.
 */
public interface Settings {
    /**
     * Varargs, so a call may pass any number of type strings, zero included; the result is a
     * stream of strings rather than a single value.
     */
    Observable<String> observeChanges(String... types);
    Observable<String> checkForUpdates();
    /**
     * Unlike the Observable-returning methods above, a Single delivers exactly one AboutInfo or
     * one error.
     */
    Single<AboutInfo> getAboutInfo();
    void onAppLaunched();
    /**
     * Kotlin reads an is-prefixed getter and its setter as a property that keeps the is name, here
     * isFirstLaunch. Get-prefixed pairs below drop the prefix, as in
     * notificationPermissionDialogShown.
     */
    boolean isFirstLaunch();
    void setFirstLaunch(boolean firstLaunch);
    boolean getNotificationPermissionDialogShown();
    void setNotificationPermissionDialogShown(boolean shown);
    boolean getAgeVerified();
    void setAgeVerified(boolean isAgeVerified);
    boolean getGdprVerified();
    void setGdprVerified(boolean isGdprVerified);
    Map<String, Boolean> getMainScreenFiltersState();
    void setMainScreenFiltersState(Map<String, Boolean> mainScreenFiltersState);
    Map<String, Boolean> getMainScreenSortState();
    void setMainScreenSortState(Map<String, Boolean> mainScreenSortState);
    boolean getNeedOfferFingerprintLogin();
    void setNeedOfferFingerprintLogin(boolean needOfferFingerprintLogin);
    boolean isFingerprintOfferDialogShown();
    void setFingerprintOfferDialogShown(boolean isShown);
    boolean isFingerprintEnabled();
    void setFingerprintEnabled(boolean isFingerprintEnabled);
    long getFingerprintDisabledExpirationTimeInMillis();
    void setFingerprintDisabledExpirationTimeInMillis(long timeMillis);
    long getFingerprintReauthenticationTimeInMillis();
    void setFingerprintReauthenticationTimeInMillis(long timeMillis);
    String getEncryptedPassword();
    void setEncryptedPassword(String value);
    String getLogin();
    void setLogin(String value);
    String getEmail();
    void setEmail(String value);
    boolean isSoundEnabled();
    void setSoundEnabled(boolean enable);
    String getSavedUserName();
    void setSavedUserName(String value);
    boolean isServerTimeEnabled();
    void setServerTimeEnabled(boolean enabled);
    String getLoginTimer();
    void setLoginTimer(String value);
    boolean isGameAdvisorTemporaryHidden();
    void setGameAdvisorTemporaryHidden(boolean hidden);
    boolean isRememberMeEnabled();
    void setRememberMeEnabled(boolean enabled);
    boolean isQuickGameSwitchingTooltipShown();
    void setQuickGameSwitchingTooltipShown(boolean shown);
    String getCurrentLayout();
    void setCurrentLayout(String value);
    String getCreferer();
    void setCreferer(String creferer);
    boolean isAppConfigureButtonClosed();
    void setAppConfigureButtonClosed(boolean isClosed);
    boolean isLeftHanded();
    void setLeftHanded(boolean isLeftHanded);
    void setCustomValue(String key, String value);
    String getCustomString(String key);
    /**
     * Overloads the String setter above, and Java picks the overload by the value's static type. A
     * boolean stored here is read back through getCustomBool, whose caller supplies the default.
     */
    void setCustomValue(String key, boolean value);
    boolean getCustomBool(String key, boolean defaultValue);
    void setCustomInt(String key, int value);
    int getCustomInt(String key);
    void setCustomStringSet(String key, Set<String> value);
    void removeValue(String key);
    Set<String> getCustomStringSet(String key);
    boolean isWifiUpdateOnly();
    void setWifiUpdateOnly(boolean wifiUpdateOnly);
    int getGameLimit();
    void setGameLimit(int gameLimit);
    boolean getAutoRemovingStatus();
    void setAutoRemovingStatus(boolean status);
    int getAutoRemovingPeriod();
    void setAutoRemovingPeriod(int value);
    /**
     * This getter and the next have no setter here, so Kotlin sees them as read-only properties.
     */
    boolean getFavoritesEnabled();
    boolean getOpenCategoryFeatureSupported();
}

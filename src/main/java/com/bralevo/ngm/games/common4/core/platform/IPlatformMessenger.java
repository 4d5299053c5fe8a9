/*
 * Declares the calls the game makes toward its hosting platform: lifecycle steps such as init,
 * readLoginData, initGame, gameLoaded and gameDisplayed; round, betting and autoplay events;
 * balance queries and changes; UI and menu state; and read-only queries such as getBrand or
 * getInitData. Calls that expect an answer take a Runnable, Handler or Callback, so the platform
 * can reply later instead of through a return value. The nested Stub answers the lifecycle,
 * message and balance callbacks synchronously with fixed results and leaves the rest empty, so
 * code chained through those callbacks proceeds without a container.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

/**
 *  Messages exchanged between the game and the hosting platform.
 *  {@link Stub} is an implementation that does no platform communication.
 *
 */
public interface IPlatformMessenger {

    void init();
    
    void messengerReady();
    
    void getSettings();
    
    /**
     * The configuration arrives through the handler rather than a return value; the Stub body is
     * empty and never calls it.
     */
    void getGameConfiguration(Handler<JMObject<JMNode>> handler);

    void readLoginData(Runnable callback);
    
    void setGameId(String gameId);

    void initGame(Runnable callback);
    
    void gameLoaded();
    
    void showCloseButton(boolean available);

    void gameDisplayed(Runnable callback);
    
    void gamePopup(String url, boolean hideHeader);
    
    void redirectToGame(String serverMode, String gameId);

    void refreshGame();
    
    void redirect(String initRoomUrl);
    
    void autoplayStart();
    
    void autoPlayStopped();
    
    void autoplayEnd();

    void showBGMessage(String msg, Runnable callback);
    
    /**
     * Superseded by showInfoMessage; the Stub adapts this call onto it.
     */
    @Deprecated
    void sendInfoMessageRequest(String message, IMessageCallback<String> callback);
    
    void showInfoMessage(String title, String message, Runnable callback);
    
    void sendInsufficientBalanceRequest(long amount);

    void sendSetGameLogoutConfirmRequest();
    
    void sendGameCrashNotification();

    void sendGameErrorNotification(boolean critical);

    void sendServerTimeoutNotification();
    
    void sendGameBusyRequest(boolean busy);
    
    void sendBalanceRequest(Handler<Long> handler);
    
    @Deprecated
    void sendSetBalanceRequest(long balance);
    
    void sendGameLoggedInRequest(boolean logged);
    
    void sendMainHandLayoutRequest(Callback<MainHandData> callback);
    
    @Deprecated
    void sendSetUiElementsStateRequest(Boolean menuVisible, Boolean uiVisible);
    
    void sendListOfFailedJmms(String list);
    
    void sendLoadingProgress(float progress);
    
    void requestGoldenChipsUpdate();
    
    void sendActiveSceneRequest(String sceneId);
    
    Storage getStorage();

    void betChanged(long bet);
    
    /**
     * The handler receives a Boolean result; the Stub always passes true without looking at bet or
     * numSpins.
     */
    void startAutoplay(Long bet, int numSpins, Handler<Boolean> handler);

    void bettingStart();
    
    void bettingEnd();

    void loadingStart();

    void roundEnd();

    void roundStart();
    
    <T> void setGameLimits(SelectableGameLimits<T> gameLimits);

    void reportBet(Long betValue);
    
    void freezeBalance(boolean freeze);
    
    void reelsStopped(boolean stopped);
    
    void jackpotWon(long amount);
    
    void winAnimationFinished();

    void showMultiplayerLobby();
    
    void setFSBCount(int remain);

    void readRegulations();

    void logNotification(String eventType, Double eventCode, Double flushTime);

    void getJackpotUpdates();

    void getJackpotRedesignUpdates();

    boolean isReal();

    boolean isReset();

    String getBrand();

    Object getInitData();

    Object getBrokenGameData();

    void setHelpFrameFocused(boolean b);

    void warningsStateNotification(boolean enabled);

    void setSupportedOrientation(boolean portrait, boolean landscape);

    void getResourcesMap(Handler<String> handler);

    void setSettingsState(boolean showSettings, boolean showSound, boolean showHelp);

    void setUiElementsState(Boolean menuVisible, Boolean uiVisible);

    void animationFinished();

    void setMenuState(Boolean menuVisible, Boolean enabled);

    void changeBalance(long newBalance, Handler<Boolean> callback);

    void sendStartFSBRequest(boolean toRight);

    void sendStopFSBRequest(int count);
    
    void sendHelpParameters(String helpUrl, String additionalParams);
    
    void addGameButtonToMenu(String buttonId, String action, String iconUrl, String tooltipKey, String labelKey, List<GameMode> availableInModes, int version);
    
    /**
     * Boolean parameters are nullable: in the Stub a null keepZeros falls back to the formatter
     * default and a null withSuffix selects the plain two-argument format.
     */
    String formatMoney(Long amount, Boolean keepZeros, Boolean withSuffix);
    
    void setBalance(Long balance);
    
    /**
     * Runs the game without platform communication. Callback-taking lifecycle and message methods
     * run their callback before returning. Balance and autoplay handlers get fixed answers (0,
     * true), and queries return null or false. Notification methods have empty bodies. Only
     * getStorage and formatMoney reach real objects, the LOCAL storage and the shared money
     * formatter.
     */
    class Stub implements IPlatformMessenger {

        @Override
        public void messengerReady() {
        }

        @Override
        public void sendBalanceRequest(Handler<Long> handler) {
            // always reports a zero balance
            if (handler != null) {
                // Called synchronously, so the caller's handler has already seen 0 when
                // sendBalanceRequest returns.
                handler.handle(0L);
            }
        }

        @Override
        public void sendSetBalanceRequest(long balance) {
            // Delegates to setBalance, whose Stub body is empty, so the value is discarded.
            setBalance(balance);
        }
        
        @Override
        public void sendSetUiElementsStateRequest(Boolean menuVisible, Boolean uiVisible) {
            // Maps the call onto setMenuState, whose second (enabled) parameter receives
            // uiVisible; the Stub's setMenuState is empty.
            setMenuState(menuVisible, uiVisible);
        }

        @Override
        public void readLoginData(Runnable callback) {
            // The null check lets callers pass no continuation; a non-null callback runs before
            // readLoginData returns.
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        public void initGame(Runnable callback) {
            // As with readLoginData, the continuation runs at once on the calling thread.
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        public void gameDisplayed(Runnable callback) {
            // The display step completes immediately, so anything queued behind it starts before
            // gameDisplayed returns.
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        public void sendInfoMessageRequest(String message, IMessageCallback<String> callback) {
            // Adapts the IMessageCallback to the Runnable that showInfoMessage expects; a null
            // callback stays null, so no wrapper is created.
            showInfoMessage(null, message, callback == null ? null : new Runnable() {

                @Override
                public void run() {
                    // The callback gets null as its result because the Stub shows nothing and has
                    // no reply to report.
                    callback.done(null);
                }
            });
        }

        @Override
        public void showInfoMessage(String title, String message, Runnable callback) {
            // Title and message are ignored; only the callback runs, immediately.
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        public void showBGMessage(String message, Runnable callback) {
            // Background messages take the showInfoMessage path, so their callback also runs at
            // once.
            showInfoMessage(null, message, callback);
        }

        @Override
        public void changeBalance(long amount, Handler<Boolean> handler) {
            if (handler != null) {
                // Reports the change as accepted; the amount is ignored.
                handler.handle(true);
            }
        }

        @Override
        public void startAutoplay(Long bet, int numSpins, Handler<Boolean> handler) {
            if (handler != null) {
                handler.handle(true);
            }
        }

        @Override
        public String formatMoney(Long amount, Boolean keepZeros, Boolean withSuffix) {
            // A null keepZeros takes the default from GameContext.moneyFormatter().isKeepZeros().
            if (keepZeros == null) keepZeros = GameContext.moneyFormatter().isKeepZeros();
            // A null withSuffix selects the two-argument formatAmount with no currency argument,
            // which differs from false, where the three-argument form is called with a null code.
            if (withSuffix == null) {
                return GameContext.moneyFormatter().formatAmount(amount, keepZeros);
            }
            if (withSuffix) {
                MoneyFormat format = GameContext.moneyFormat();
                // The code comes from the current MoneyFormat, else from the config's demo
                // currency code; e.g. formatMoney(1500L, null, true) with no code in the money
                // format formats 1500 with the demo code and the formatter's keepZeros default.
                String currencyCode = format.getCurrencyCode() != null
                        ? format.getCurrencyCode()
                        : GameContext.config().getDemoCurrencyCode();
                return GameContext.moneyFormatter().formatAmount(currencyCode, amount, keepZeros);
            }
            return GameContext.moneyFormatter().formatAmount(null, amount, keepZeros);
        }

        @Override
        public Storage getStorage() {
            // Storage calls go to the LOCAL storage type from Resources rather than to a
            // platform-provided store.
            return Resources.getStorage(Storage.Type.LOCAL);
        }

		@Override
		public void autoplayStart() {
		}

		@Override
		public void autoPlayStopped() {
		}

		@Override
		public void autoplayEnd() {
		}

		@Override
		public void addGameButtonToMenu(String buttonId, String action, String iconUrl,
				String tooltipKey, String labelKey, List<GameMode> availableInModes, int version) {
			
		}

		@Override
		public void animationFinished() {}

		@Override
		public void betChanged(long bet) {}

		@Override
		public void bettingEnd() {}

		@Override
		public void bettingStart() {}

		@Override
		public void freezeBalance(boolean freeze) {}

		@Override
		public void gameLoaded() {}

		@Override
		public void gamePopup(String url, boolean hideHeader) {}

		/**
		 * getBrand, getInitData and getBrokenGameData all return null here, so callers must cope
		 * with a null result on the Stub.
		 */
		@Override
		public String getBrand() {
			return null;
		}

		@Override
		public Object getBrokenGameData() {
			return null;
		}

		/**
		 * No configuration is delivered, so code waiting on this handler gets no response from the
		 * Stub.
		 */
		@Override
		public void getGameConfiguration(Handler<JMObject<JMNode>> handler) {
		}

		@Override
		public Object getInitData() {
			return null;
		}

		@Override
		public void getJackpotRedesignUpdates() {
			
		}

		@Override
		public void getJackpotUpdates() {
			
		}

		/**
		 * The handler is not invoked here either, so no resources map arrives.
		 */
		@Override
		public void getResourcesMap(Handler<String> handler) {
		}

		@Override
		public void getSettings() {
		}

		@Override
		public void init() {}

		/**
		 * isReal and isReset both report false on the Stub.
		 */
		@Override
		public boolean isReal() {
			return false;
		}

		@Override
		public boolean isReset() {
			return false;
		}

		@Override
		public void jackpotWon(long amount) {
			
		}

		@Override
		public void loadingStart() {}

		@Override
		public void logNotification(String eventType, Double eventCode,
				Double flushTime) {
			
		}

		@Override
		public void readRegulations() {
		}

		@Override
		public void redirect(String initRoomUrl) {
		}

		@Override
		public void redirectToGame(String serverMode, String gameId) {
		}

		@Override
		public void reelsStopped(boolean stopped) {}
		
		@Override
		public void refreshGame() {}
		
		@Override
		public void reportBet(Long betValue) {}

		@Override
		public void requestGoldenChipsUpdate() {
			
		}

		@Override
		public void roundEnd() {}

		@Override
		public void roundStart() {}

		@Override
		public <T> void setGameLimits(SelectableGameLimits<T> gameLimits) {
		}

		@Override
		public void setHelpFrameFocused(boolean b) {
		}

		 /**
		  * Empty; this is also where sendSetUiElementsStateRequest ends up.
		  */
		 @Override
		 public void setMenuState(Boolean menuVisible, Boolean enabled) {

		 }

		 @Override
		 public void setSettingsState(boolean showSettings, boolean showSound, boolean showHelp) {

		 }

		@Override
		public void setSupportedOrientation(boolean portrait, boolean landscape) {
		}

		@Override
		public void setUiElementsState(Boolean menuVisible, Boolean uiVisible) {
			
		}

		@Override
		public void showCloseButton(boolean available) {
			
		}

		@Override
		public void showMultiplayerLobby() {
		}

		@Override
		public void winAnimationFinished() {}
		@Override
		public void warningsStateNotification(boolean enabled) {}

		@Override
		public void sendActiveSceneRequest(String state) {
			
		}

		@Override
		public void sendGameBusyRequest(boolean busy) {
			
		}

		@Override
		public void sendGameCrashNotification() {
			
		}

		@Override
		public void sendGameErrorNotification(boolean critical) {
			
		}

		@Override
		public void sendGameLoggedInRequest(boolean logged) {
			
		}

		@Override
		public void sendInsufficientBalanceRequest(long amount) {
			
		}

		@Override
		public void sendListOfFailedJmms(String list) {
			
		}

		@Override
		public void sendLoadingProgress(float progress) {
			
		}

		/**
		 * The callback is left uncalled, so no MainHandData is ever delivered by the Stub.
		 */
		@Override
		public void sendMainHandLayoutRequest(Callback<MainHandData> callback) {
			
		}

		@Override
		public void sendServerTimeoutNotification() {
			
		}

		@Override
		public void sendSetGameLogoutConfirmRequest() {
			
		}

		@Override
		public void sendStartFSBRequest(boolean toRight) {
			
		}

		@Override
		public void sendStopFSBRequest(int count) {
			
		}

		/**
		 * Empty, which is why sendSetBalanceRequest has no effect in the Stub.
		 */
		@Override
		public void setBalance(Long balance) {
			
		}

		@Override
		public void setFSBCount(int remain) {
			
		}

		@Override
		public void setGameId(String gameId) {
			
		}

		@Override
		public void sendHelpParameters(String helpUrl, String additionalParams) {
			
		}
    }
}

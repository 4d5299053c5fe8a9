/*
 * Connects the game to its hosting platform by building a small JSON string for each platform
 * call, always with a "classifier" field, and sending it to the client id "parent" through the
 * remote messenger. Replies come back through IMessageCallback. Their handlers parse the reply
 * with JMM and then do one of three things: fill shared GameContext state such as regulations,
 * money format and login data; pass a value to the caller's handler; or fire an event through
 * Events or the Network manager. With no messenger, outgoing requests are dropped. A few methods
 * then answer locally instead: the insufficient-balance event carries a null result, and
 * changeBalance and startAutoplay report true. initGame installs the incoming message handler on
 * the receiver before delegating to the base initialisation.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common4.core.platform.events.RegulationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlatformMessenger extends IPlatformMessenger.Stub {

    /**
     * Incoming side of the channel; when null, initGame installs no handler.
     */
    private IMessenger<String> receiver;
    /**
     * Outgoing side of the channel; when null, requests are dropped, and reply callbacks passed
     * with them are never called.
     */
    private IRemoteMessenger<String> messenger;

    public PlatformMessenger(IMessenger<String> receiver, IRemoteMessenger<String> messenger) {
        this.receiver = receiver;
        this.messenger = messenger;
    }

    /**
     * The handler is installed before super.initGame runs, so it is already registered when the
     * base initialisation proceeds.
     */
    @Override
    public void initGame(Runnable callback) {
        if(receiver != null)
            receiver.initHandler(new MessageHandler());
        super.initGame(callback);
    }

    /**
     * Funnel that most outgoing requests pass through, so a subclass can override it to reroute
     * them; a null callback makes the request fire-and-forget.
     */
    protected void sendRequest(String targetClientId, String msg, IMessageCallback<String> callback) {
        if(messenger != null) {
            messenger.sendRequest(targetClientId, msg, callback);
        }
    }

    /**
     * Builds a body holding only the classifier, so "SettingsRequest" becomes {"classifier":
     * "SettingsRequest"}, and sends it with the given callback.
     */
    public void sendRequest(String requestName, IMessageCallback<String> callback) {
        sendRequest("parent", "{\"classifier\": \"" + requestName + "\"}", callback);
    }

    /**
     * Both branches fire InsufficientBalanceResponseEvent through Project.runLater, so listeners
     * always receive the event later rather than inside this call; without a messenger the event
     * carries a null result.
     */
    @Override
    public void sendInsufficientBalanceRequest(long bet) {
        if(messenger != null) {
            sendRequest("parent", "{\"classifier\":\"IInsufficientBalanceRequest\", \"bet\": " + bet + "}", new IMessageCallback<String>() {
                @Override
                public void done(final String result) {
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            Events.fire(new InsufficientBalanceResponseEvent(result));
                        }
                    });
                }
            });
        } else {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    Events.fire(new InsufficientBalanceResponseEvent(null));
                }
            });
        }
    }

    /**
     * The handler is called only once the platform replies; without a messenger it is never
     * called.
     */
    @Override
    public void sendBalanceRequest(final Handler<Long> callback) {
        sendRequest("parent", "{\"classifier\":\"IBalanceRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String result) {
                JMObject<JMNode> data = JMM.parse(result);
                // The platform gives the amount in major units and this converts it to cents
                // through a float, so 12.34 gives 1234; values that can't be represented exactly
                // are rounded to the nearest cent.
                callback.handle(Math.round(data.getDouble("amount") * 100f));
            }
        });
    }

    /**
     * The amount is concatenated as is, so the caller passes it in the unit the platform expects;
     * a null Long is written as the literal null.
     */
    @Override
    public void setBalance(Long balance) {
        String request = "{\"classifier\":\"ISetBalanceRequest\", \"amount\": " + balance + "}";
        sendRequest("parent", request, null);
    }

    @Override
    public void setSettingsState(boolean isSettingsActive, boolean isHelpActive, boolean isFSBActive) {
        sendRequest("parent", "{\"classifier\":\"ISetSettingsHelpStateRequest\", \"settings\": " + isSettingsActive +
                ", \"help\": " + isHelpActive + ", \"fsbActive\": " + isFSBActive + "}", null);
    }

    @Override
    public void setSupportedOrientation(boolean supportsLandscape, boolean supportsPortrait) {
        sendRequest("parent", "{\"classifier\":\"ISetPlatformSupportedOrientationRequest\", \"landscape\": " + supportsLandscape +
                ", \"portrait\": " + supportsPortrait + "}", null);
    }

    /**
     * The arguments are spread crosswise: menuEnabled fills both visibility fields, and
     * pageExitEnabled fills both enabled fields. The bottom panel and logo fields stay null and
     * are left out.
     */
    @Override
    public void setMenuState(Boolean menuEnabled, Boolean pageExitEnabled) {
        sendSetUiElementsStateRequest(menuEnabled, pageExitEnabled, menuEnabled, pageExitEnabled, null, null);
    }

    @Override
    public void setUiElementsState(Boolean bottomPanelVisibility, Boolean logoVisibility) {
        sendSetUiElementsStateRequest(null, null, null, null, bottomPanelVisibility, logoVisibility);
    }

    /**
     * Each null argument leaves its field out of the JSON entirely. For example,
     * setUiElementsState(true, null) sends {"classifier":"ISetUiElementsStateRequest",
     * "bottomPanelVisibility": true}.
     */
    public void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean menuEnabled, Boolean rightMenuVisibility, Boolean rightMenuEnabled, Boolean bottomPanelVisibility, Boolean logoVisibility) {
        String request = "{\"classifier\":\"ISetUiElementsStateRequest\"";

        request += (menuVisibility != null) ? ", \"menuButtonVisibility\": " + menuVisibility : "";
        request += (menuEnabled != null) ? ", \"enableMenuButton\": " + menuEnabled : "";
        request += (rightMenuVisibility != null) ? ", \"rightMenuButtonVisibility\": " + rightMenuVisibility : "";
        request += (rightMenuEnabled != null) ? ", \"rightMenuButtonEnabled\": " + rightMenuEnabled : "";
        request += (bottomPanelVisibility != null) ? ", \"bottomPanelVisibility\": " + bottomPanelVisibility : "";
        // The logo flag travels under the key brandingGuidelineVisibility.
        request += (logoVisibility != null) ? ", \"brandingGuidelineVisibility\": " + logoVisibility : "";

        request += "}";
        sendRequest("parent", request, null);
    }

    /**
     * Two messages go out in order: the busy flag first, then a balance freeze carrying the same
     * value, so marking the game busy also freezes the balance.
     */
    @Override
    public void sendGameBusyRequest(boolean isBusy) {
        sendRequest("parent", "{\"classifier\": \"IGameBusyRequest"
                + "\", \"isBusy\": " + Boolean.toString(isBusy) + "}", null);
        freezeBalance(isBusy);
    }

    @Override
    public void freezeBalance(boolean freeze) {
        sendRequest("parent", "{\"classifier\": \"FreezeBalanceNotification"
                + "\", \"freeze\": " + Boolean.toString(freeze) + "}", null);
    }

    @Override
    public void sendSetGameLogoutConfirmRequest() {
        sendRequest("parent", "{\"classifier\": \"SetGameLogoutConfirmRequest\"}", null);
    }

    @Override
    public void readRegulations() {
        sendRequest("parent", "{\"classifier\": \"IGetRegulationsRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String result) {
                // Regulations and MoneyFormat are created only if absent, so the reply updates the
                // existing shared objects in place instead of replacing them.
                if (GameContext.regulations() == null) {
                    GameContext.setRegulations(new Regulations());
                }

                Regulations regulations = GameContext.regulations();

                if (GameContext.moneyFormat() == null) {
                    GameContext.setMoneyFormat(new MoneyFormat());
                }

                MoneyFormat moneyFormat = GameContext.moneyFormat();

                JMObject<JMNode> jm = JMM.parse(result);
                // turboMode falls back to the current setting when the key is absent. The next
                // three flags are stored negated: for example, "autospin": false gives
                // forbidAutoplayMode true.
                regulations.setTurboModeEnabled(jm.getBoolean("turboMode", regulations.isTurboModeEnabled()));
                regulations.setSkipMarvelPlayingRound(!jm.getBoolean("marvelJackpot"));
                regulations.setForbidAutoplayMode(!jm.getBoolean("autospin"));
                regulations.setForbidUntilFeature(!jm.getBoolean("untilFeature"));
                regulations.setShowConfirmAutoplayDialog(jm.getBoolean("confirmDialog"));
                regulations.setSpinStopDisabled(jm.getBoolean("spinStopDisabled"));
                regulations.setAutoplayValues(JMM.intCollection(jm.get("autoplay"), new ArrayList<Integer>()));
                // min_spin_duration defaults to 0 when absent.
                regulations.setMinSpinDuration(jm.getInt("min_spin_duration", 0));
                regulations.setHelpRegulations(jm.getString("helpRegulations"));
                // These keys default to true when missing, except autoplayStoppedOnFeature, which
                // defaults to false.
                regulations.setProposeRestartAutoplay(jm.getBoolean("autoplayRestart", true));
                regulations.setSkipLineToggle(jm.getBoolean("skipWinLineTogglingEnabled", true));
                regulations.setJackpotTickersAvailable(jm.getBoolean("jackpotTickersAvailable", true));
                regulations.setAllowCloseFSB(jm.getBoolean("closeFSBButtonEnabled", true));
                regulations.setFeatureStopsAutoplay(jm.getBoolean("autoplayStoppedOnFeature", false));

                moneyFormat.setCurrencyCode(jm.getString("currency"));
                // currencyFormat is cast straight to an object, and its keys are read exactly as
                // spelled here, including "sybmol".
                JMObject<JMNode> moneyFormatJM = (JMObject) jm.get("currencyFormat");
                moneyFormat.setCurrencySign(moneyFormatJM.getString("sybmol"));
                moneyFormat.setDecimalSeparator(moneyFormatJM.getString("decimalSeparator"));
                moneyFormat.setGroupSeparator(moneyFormatJM.getString("groupSeparator"));
                moneyFormat.setSignPrefix(moneyFormatJM.getBoolean("isSymbolPrefix"));
                moneyFormat.setCurrencySeparator(moneyFormatJM.getString("currencySeparator"));

                // Keyboard settings change only when keyboardFilter and its suppressedKeys array
                // are both present; otherwise the current keyboard state is kept.
                JMObject<JMNode> keyboardFilter = JMHelper.asObject(jm.get("keyboardFilter"), null);
                if (keyboardFilter != null) {
                    JMArray blockedKeysJm = JMHelper.asArray(keyboardFilter.get("suppressedKeys"), null);
                    if (blockedKeysJm != null) {
                        List<Key> blockedKeys = new ArrayList<>();
                        boolean disableAll = false;
                        // "ALL" matches in any case and only sets the disable-all flag. Other
                        // names go through Key.parse, and any name it returns null for is skipped.
                        // So ["all", "X"] disables everything and adds X only if it parses.
                        for (String keyName : JMM.stringCollection(blockedKeysJm, new ArrayList<String>())) {
                            if (keyName.equalsIgnoreCase("ALL")) {
                                disableAll = true;
                            } else {
                                Key key = Key.parse(keyName, null);
                                if (key != null) {
                                    blockedKeys.add(key);
                                }
                            }
                        }
                        // Both setters run on every reply that has the array, so a list without
                        // ALL re-enables the keyboard and replaces the previous blocked keys.
                        Events.getKeyboard().setDisabled(disableAll);
                        Events.getKeyboard().setDisabledKeys(blockedKeys);
                    }
                }

                // Fired only after every field has been written, so listeners see the complete
                // regulations and money format.
                Events.fire(new RegulationEvent());
            }
        });
    }

    @Override
    public void sendGameLoggedInRequest(boolean isLoggedIn) {
        sendRequest("parent", "{\"classifier\": \"IGameLoggedInRequest"
                + "\", \"loggedIn\": " + Boolean.toString(isLoggedIn) + "}", null);
    }

    @Override
    public void showInfoMessage(String header, String message, final Runnable callback) {
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest"
                + "\", \"message\": \"" + message + "\"}", new IMessageCallback<String>() {
            @Override
            public void done(String payload) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Uses the same classifier as showInfoMessage but ignores any reply.
     */
    @Override
    public void sendListOfFailedJmms(String message) {
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest"
                + "\", \"message\": \"" + message + "\"}", null);
    }

    /**
     * Sends through the messenger field directly instead of the protected sendRequest, so an
     * override of that method does not see this request.
     */
    @Override
    public void addGameButtonToMenu(String id, String text, String imageEnabled, String imagePressed,
                                    String imageDisabled, List<GameMode> availableInModes, int orderIndex) {
        if (messenger == null) {
            return;
        }

        StringBuilder result = new StringBuilder();
        result.append("{\"classifier\": \"").append("AddMenuButtonRequest").append("\", ");
        result.append("\"id\":\"").append(id).append("\", ");
        result.append("\"caption\":\"").append(text).append("\", ");
        result.append("\"images\":{");
        result.append("\"enabled\":\"").append(imageEnabled).append("\",");
        result.append("\"pressed\":\"").append(imagePressed).append("\",");
        result.append("\"disabled\":\"").append(imageDisabled).append("\"");
        result.append("}, ");

        // A null or empty list omits availableInMode. FOR_FUN is sent as "FUN" and other modes by
        // enum name, each followed by a comma that is trimmed after the loop; [FOR_FUN] gives
        // "availableInMode":["FUN"], .
        if (availableInModes != null && availableInModes.size() > 0) {
            result.append("\"availableInMode\":[");
            for (GameMode availableInMode : availableInModes) {
                if (availableInMode == GameMode.FOR_FUN) {
                    result.append("\"").append("FUN").append("\"");
                    result.append(",");
                } else {
                    result.append("\"").append(availableInMode.name()).append("\",");
                }
            }
            // drop the trailing comma
            result.replace(result.length() - 1, result.length(), "");
            result.append("], ");
        }

        result.append("\"orderIndex\":").append(orderIndex);
        result.append("}");
        Logger.debug(result.toString());
        // The reply is only logged.
        messenger.sendRequest("parent", result.toString(), new IMessageCallback<String>() {
            @Override
            public void done(String payload) {
                Logger.debug(payload);
            }
        });
    }

    /**
     * The callback runs only after the reply has been stored, so it can read the new login data.
     */
    @Override
    public void readLoginData(final Runnable callback) {
        sendRequest("parent", "{\"classifier\":\"IUserDataRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String payload) {
                JMObject<JMNode> jm = JMM.parse(payload);
                GameContext.user().getLoginData().setUserName(jm.getString("userName"));
                // The platform's windowId is stored as the session id.
                GameContext.user().getLoginData().setSessionId(jm.getString("windowId"));
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void redirect(String pageName) {
        sendRequest("parent", "{\"classifier\":\"GoToPageRequest\",\"page\":\"" + pageName + "\"}", null);
    }

    @Override
    public void redirectToGame(String gameId, String errorCode) {
        sendRequest("parent", "{\"classifier\":\"GameRedirectRequest\",\"gameCode\":\"" + gameId + "\",\"messageText\":\"" + errorCode + "\"}", null);
    }

    @Override
    public void sendServerTimeoutNotification() {
        sendRequest("parent", "{\"classifier\":\"OGWTimeoutNotification\"}", null);
    }

    @Override
    public void sendActiveSceneRequest(String sceneName) {
        sendRequest("parent", "{\"classifier\":\"ISetActiveSceneRequest\",\"sceneName\":\"" + sceneName + "\"}", null);
    }

    @Override
    public void sendGameErrorNotification(boolean isFatal) {
        sendRequest("parent", "{\"classifier\":\"GameErrorNotification\",\"isFatal\":" + String.valueOf(isFatal) + "}", null);
    }

    @Override
    public void sendStartFSBRequest(boolean isLoadingOk) {
        sendRequest("parent", "{\"classifier\":\"GameStartFSBRequest\",\"isStatusOk\":" + String.valueOf(isLoadingOk) + "}", null);
    }

    @Override
    public void sendStopFSBRequest(int remainingFS) {
        sendRequest("parent", "{\"classifier\":\"GameStopFSBRequest\",\"freeSpinsCountRemaining\":" + String.valueOf(remainingFS) + "}", null);
    }

    @Override
    public void setFSBCount(int count) {
        sendRequest("parent", "{\"classifier\":\"UpdateFSBRequest\",\"freeSpinsCount\":" + count + "}", null);
    }

    @Override
    public void sendMainHandLayoutRequest(final Callback<MainHandData> callback) {
        sendRequest("parent", "{\"classifier\":\"GameCanSwitchMainHandLayoutRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String payload) {
                JMObject<JMNode> jm = JMM.parse(payload);
                MainHandData mainHandData = new MainHandData();
                mainHandData.setLeft(jm.getBoolean("isLeft"));
                callback.onSuccess(mainHandData);
            }
        });
    }

    @Override
    public void setGameId(String gameId) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"gameId\":\"" + gameId + "\"}", null);
    }

    /**
     * In offline mode or without a messenger, the callback gets true at once, within this call.
     * Otherwise a null callback sends the request with no reply handling.
     */
    @Override
    public void changeBalance(long balanceChangeCents, final Handler<Boolean> callback) {
        if (messenger != null && GameContext.user().isOfflineMode() == false) {
            sendRequest("parent", "{\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":" + balanceChangeCents + "}", callback == null ? null : new IMessageCallback<String>() {
                @Override
                public void done(String payload) {
                    // A null payload means the callback is never invoked; a reply without
                    // playerCanBet counts as true.
                    if (payload != null) {
                        JMObject<JMNode> jm = JMM.parse(payload);
                        callback.handle(jm.getBoolean("playerCanBet", true));
                    }
                }
            });
        } else {
            if (callback != null) callback.handle(true);
        }
    }

    /**
     * The float's text is cut to at most five characters, so 0.123456 is sent as 0.123 and 0.5
     * stays 0.5.
     */
    @Override
    public void sendLoadingProgress(float progress) {
        String str = String.valueOf(progress);
        str = str.length() > 5 ? str.substring(0, 5) : str;
        sendRequest("parent", "{\"classifier\":\"GameLoadingProgressNotification\",\"progress\":" + str + "}", null);
    }

    /**
     * Also bypasses the protected sendRequest. It shares the ISetUiElementsStateRequest classifier
     * but sets only closeGamePageButtonVisibility.
     */
    @Override
    public void showCloseButton(boolean isShow) {
        if (messenger == null) {
            return;
        }

        messenger.sendRequest("parent", "{\"classifier\":\"ISetUiElementsStateRequest\", \"closeGamePageButtonVisibility\": " + isShow + "}", null);
    }

    /**
     * Only the per-spin bet is sent. In offline mode or without a messenger the callback gets true
     * immediately.
     */
    @Override
    public void startAutoplay(Long amount, int spinsCount, final Handler<Boolean> callback) {
        if (messenger != null && GameContext.user().isOfflineMode() == false) {
            sendRequest("parent", "{\"classifier\": \"AutoPlayStartRequest"
                    + "\", \"totalBetPerSpinCents\": " + amount + "}", new IMessageCallback<String>() {
                @Override
                public void done(final String result) {
                    JMObject<JMNode> jm = JMM.parse(result);
                    // The allow value is passed to the callback exactly as read from the reply.
                    Boolean allow = jm.getBoolean("allow");
                    if (callback != null) callback.handle(allow);
                }
            });
        } else {
            if (callback != null) callback.handle(true);
        }
    }

    @Override
    public void autoPlayStopped() {
        sendRequest("parent", "{\"classifier\": \"AutoPlayStoppedNotification\"}", null);
    }

    @Override
    public void jackpotWon(long winCents) {
        sendRequest("parent", "{\"classifier\": \"JackpotWonNotification\", \"winCents\": " + winCents + "}", null);
    }

    @Override
    public void animationFinished() {
        sendRequest("parent", "{\"classifier\": \"SpinAnimationStopped\"}", null);
    }

    @Override
    public void requestGoldenChipsUpdate() {
        sendRequest("parent", "{\"classifier\": \"GoldenChipUpdateRequest\"}", null);
    }

    /**
     * The flag is inverted: a correct platform sends warningsDisabled false.
     */
    @Override
    public void warningsStateNotification(boolean correctPlatform) {
        sendRequest("parent", "{\"classifier\":\"ISetDisableWarningsRequest\",\"warningsDisabled\":"+String.valueOf(!correctPlatform)+"}",null);
    }

    /**
     * Both values are inserted into quoted fields as is.
     */
    @Override
    public void sendHelpParameters(String url, String params) {
        sendRequest("parent", "{\"classifier\": \"GetHelpUrlResponse\",\"helpUrl\":\""+url+"\", \"helpParams\":\""+params+"\"}", null);
    }

    /**
     * Uses the classifier-only helper, like the other parameterless notifications below.
     */
    @Override
    public void getSettings() {
        sendRequest("SettingsRequest", null);
    }

    @Override
    public void messengerReady() {
        sendRequest("GameMessengerReadyNotification", null);
    }

    @Override
    public void setHelpFrameFocused(boolean isFocused) {
        sendRequest("parent", "{\"classifier\":\"HelpFrameStateNotification"
                + "\",\"focused\":" + String.valueOf(isFocused) + "}", null);
    }

    @Override
    public void gamePopup(String type, boolean open) {
        sendRequest("parent","{\"classifier\":\"GamePopupNotification\",\"type\":\""+type+"\",\"visible\":"+String.valueOf(open)+"}",null);
    }

    /**
     * Without a messenger this returns before sending, so the handler is never called; a null
     * payload also skips it.
     */
    @Override
    public void getGameConfiguration(final Handler<JMObject<JMNode>> handler) {
        if (messenger == null) {
            return;
        }
        sendRequest("GameConfigRequest", new IMessageCallback<String>() {
            @Override
            public void done(String payload) {
                if (payload != null) {
                    JMObject<JMNode> jm = JMM.parse(payload);
                    // Only the "config" member of the reply is cast and passed on.
                    JMObject<JMNode> config = (JMObject<JMNode>) jm.get("config");
                    handler.handle(config);
                }
            }
        });
    }

    @Override
    public void sendGameCrashNotification() {
        sendRequest("parent", "{\"classifier\":\"IGameRefreshRequest\"}", null);
    }

    @Override
    public void logNotification(String type, Double timeStarted, Double timeCompleted) {
        sendRequest("parent", "{\"classifier\":\"LogNotification" +
                "\", \"time\":" + timeStarted + ", \"timeCompleted\":" + timeCompleted + ", \"type\":\"" + type + "\"}", null);
    }

    @Override
    public void getResourcesMap(final Handler<String> handler) {
        sendRequest("parent", "{\"classifier\": \"ResourcesMapRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String payload) {
                if (payload != null) {
                    JMObject<JMNode> jm = JMM.parse(payload);
                    handler.handle(jm.getString("url"));
                }
            }
        });
    }

    /**
     * The reply is deserialized by the Network message serializer and dispatched through the
     * Network manager instead of being returned to a caller.
     */
    @Override
    public void getJackpotUpdates() {
        sendRequest("parent", "{\"classifier\": \"JackpotUpdatesRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String result) {
                JackpotUpdatesNotification response = Network.getMessageSerializer().fromJson(result, JackpotUpdatesNotification.class);
                Network.getManager().dispatchEvent(response);
            }
        });
    }

    @Override
    public void getJackpotRedesignUpdates() {
        sendRequest("parent", "{\"classifier\": \"JackpotUpdatesRedesignRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String result) {
                JackpotUpdatesRedesignNotification response = Network.getMessageSerializer().fromJson(result, JackpotUpdatesRedesignNotification.class);
                Network.getManager().dispatchEvent(response);
            }
        });
    }

    /**
     * Null limits send nothing. Otherwise limitsDataList holds the main limits followed by each
     * alternative set.
     */
    @Override
    public <T> void setGameLimits(SelectableGameLimits<T> limits) {
        if (limits != null) {
            sendRequest("parent",
                    "{\"classifier\": \"GameLimitsNotification\", " +
                    "\"limitsDataList\" :[" + limitsToString(limits.get()) + "]" +
                    "}",
                    null);
        }
    }

    /**
     * Produces comma-separated objects without the surrounding brackets. For example, main limits
     * with two alternatives give three objects joined by commas, and a null alternatives list
     * gives one.
     */
    private String limitsToString(GameLimitsInfo info){
        StringBuilder result = new StringBuilder();
        appendLimits(result, info.getMaxBet(), info.getMinBet(), info.getMaxPosBet(), info.getMinPosBet());

        List<GameLimitsInfo> limitList = info.getAltLimits();
        if (limitList != null) {
            for (GameLimitsInfo it : limitList) {
                result.append(",");
                appendLimits(result, it.getMaxBet(), it.getMinBet(), it.getMaxPosBet(), it.getMinPosBet());
            }
        }

        return result.toString();
    }

    /**
     * Each Long is appended as is, so a null value is written as the literal null.
     */
    private void appendLimits(StringBuilder result, Long maxBet, Long minBet, Long maxPosBet, Long minPosBet) {
        result.append("{");
        result.append("\"maxBet\": ").append(maxBet);
        result.append(", \"minBet\": ").append(minBet);
        result.append(", \"maxPosBet\": ").append(maxPosBet);
        result.append(", \"minPosBet\": ").append(minPosBet);
        result.append("}");
    }

    @Override
    public void showMultiplayerLobby() {
        sendRequest("ShowMultiplayerLobbyNotification", null);
    }

    @Override
    public void loadingStart() {
        sendRequest("GameLoadingStartNotification", null);
    }

    @Override
    public void gameLoaded() {
        sendRequest("GameLoadingEndNotification", null);
    }

    @Override
    public void roundStart() {
        sendRequest("GameRoundStartNotification", null);
    }

    @Override
    public void roundEnd() {
        sendRequest("GameRoundEndNotification", null);
    }

    /**
     * The total bet is written as a bare number.
     */
    @Override
    public void betChanged(long amount) {
        sendRequest("parent",
                "{\"classifier\": \"GameBetUpdateNotification\", \"totalBet\": " + amount + "}",
                null);
    }

    @Override
    public void bettingStart() {
        sendRequest("GameBettingPeriodStartNotification", null);
    }

    @Override
    public void bettingEnd() {
        sendRequest("GameBettingPeriodEndNotification", null);
    }

    @Override
    public void autoplayStart() {
        sendRequest("GameAutoplayStartNotification", null);
    }

    @Override
    public void autoplayEnd() {
        sendRequest("GameAutoplayEndNotification", null);
    }

}

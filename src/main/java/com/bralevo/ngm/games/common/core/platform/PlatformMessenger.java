/*
 * Acts as the game's channel to its hosting platform by building JSON request strings by hand and
 * sending them through a remote string messenger to the "parent" target. Most methods are one-way
 * notifications that pass a null callback. The rest attach an IMessageCallback that parses the
 * reply with JMM and then either passes a value to the caller's Handler or Callback, writes into
 * the shared GameContext regulations and money format, or dispatches a notification through
 * Network's manager. When no messenger was supplied, the protected sendRequest drops every
 * message, and some methods return earlier or answer their handler directly. The tutorial methods
 * read pages from the GameContext config and shift tooltip and arrow positions by per-group
 * offsets.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdateRedesignInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.JackpotUpdatesRedesign;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.tutorial.TooltipArrow;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.data.UserData;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlatformMessenger {
    
    /**
     * Transport for every outgoing message. The constructor accepts null; in that case every send
     * is dropped and no reply callback ever runs.
     */
    private final IRemoteMessenger<String> messenger;

    public PlatformMessenger(IRemoteMessenger<String> messenger) {
        this.messenger = messenger;
    }

    /**
     * Nearly every method sends through here, so the null check on the field is applied in one
     * place. The parameter shadows the field and names the target; every call in this class passes
     * "parent". addGameButtonToMenu and showCloseButton call the field directly, after their own
     * null checks.
     */
    protected void sendRequest(String messenger, String message, IMessageCallback<String> callback) {
        if (this.messenger != null) {
            this.messenger.sendRequest(messenger, message, callback);
        }
    }

    /**
     * Wraps a bare classifier into the smallest message, {"classifier": "X"}. The lifecycle
     * notifications near the end of the class use this form because they carry no other fields.
     */
    public void sendRequest(String classifier, IMessageCallback<String> callback) {
        sendRequest("parent", "{\"classifier\": \"" + classifier + "\"}", callback);
    }
    
    /**
     * Converts "disabled" into "enabled" by negation. For example, (true, false) sends menu
     * visibility false and enable false.
     */
    @Deprecated
    public void sendMenuStateRequest(boolean menuDisabled, boolean menuVisible) {
        sendSetUiElementsStateRequest(menuVisible, !menuDisabled);
    }
    
    /**
     * Uses the same negation as the two-argument form and also passes the bottom panel flag
     * through.
     */
    @Deprecated
    public void sendMenuStateRequest(boolean menuDisabled, boolean menuVisible, boolean bottomPanelVisible) {
        sendSetUiElementsStateRequest(menuVisible, !menuDisabled, bottomPanelVisible);
    }

    /**
     * The bet is written as a bare JSON number, in whatever unit the caller uses. No reply is
     * handled.
     */
    public void sendInsufficientBalanceRequest(long bet) {
        sendRequest("parent", "{\"classifier\":\"IInsufficientBalanceRequest\", \"bet\": " + bet + "}", null);
    }

    /**
     * The handler runs only if a messenger exists and the platform replies. Otherwise it is never
     * called.
     */
    public void sendBalanceRequest(final Handler<Long> callback) {
        sendRequest("parent", "{\"classifier\":\"IBalanceRequest\"}", new IMessageCallback<String>() {
            public void done(String response) {
                JMObject<JMNode> json = JMM.parse(response);
                // The platform reports the balance as a decimal amount, and it is converted to
                // cents. For example, 12.5 becomes 1250. The result is rounded to the nearest
                // cent.
                callback.handle(Math.round(100 * json.getDouble("amount")));
            }
        });
    }

    /**
     * The amount is written as a raw long, with no unit conversion.
     */
    public void sendSetBalanceRequest(long amount) {
        sendRequest("parent", "{\"classifier\":\"ISetBalanceRequest\", \"amount\": " + amount + "}", null);
    }

    public void sendSetSettingsStateRequest(boolean settings, boolean help, boolean fsbActive) {
        sendRequest("parent", "{\"classifier\":\"ISetSettingsHelpStateRequest\", \"settings\": " + settings + ", \"help\": " + help + ", \"fsbActive\": " + fsbActive + "}", null);
    }

    public void sendPlatformSupportedOrientationRequest(boolean landscape, boolean portrait) {
        sendRequest("parent", "{\"classifier\":\"ISetPlatformSupportedOrientationRequest\", \"landscape\": " + landscape + ", \"portrait\": " + portrait + "}", null);
    }
    
    /**
     * The parameters are boxed so that callers can pass null. The right-hand menu button mirrors
     * the main button. The bottom panel and branding values are passed as null, so their keys are
     * left out of the message.
     */
    public void sendSetUiElementsStateRequest(Boolean menuButtonVisibility, Boolean enableMenuButton) {

        sendSetUiElementsStateRequest(menuButtonVisibility, enableMenuButton,
               menuButtonVisibility, enableMenuButton,
               null, null);
    }
    
    /**
     * Primitive overload that sets both menu buttons and the bottom panel. It leaves the branding
     * key out.
     */
    public void sendSetUiElementsStateRequest(boolean menuButtonVisible, boolean menuButtonEnabled, boolean bottomPanelVisible) {

        sendSetUiElementsStateRequest(menuButtonVisible, menuButtonEnabled,
               menuButtonVisible, menuButtonEnabled,
               bottomPanelVisible, null);
    }
    
    /**
     * Primitive overload that sets every field of the six-argument form, with the right-hand
     * button mirroring the main one.
     */
    public void sendSetUiElementsStateRequest(boolean menuButtonVisible, boolean menuButtonEnabled, boolean bottomPanelVisible, boolean brandingGuidelineVisible) {

        sendSetUiElementsStateRequest(menuButtonVisible, menuButtonEnabled,
               menuButtonVisible, menuButtonEnabled,
               bottomPanelVisible, brandingGuidelineVisible);
    }
    
    /**
     * Each null argument leaves its key out of the message entirely. For example, (true, false,
     * null, null, null, null) produces {"classifier":"ISetUiElementsStateRequest",
     * "menuButtonVisibility": true, "enableMenuButton": false}.
     */
    public void sendSetUiElementsStateRequest(
        Boolean menuButtonVisibility, Boolean enableMenuButton,
        Boolean rightMenuButtonVisibility, Boolean rightMenuButtonEnabled,
        Boolean bottomPanelVisibility, Boolean brandingGuidelineVisibility) { 
        
            // The classifier is always written first, so every optional fragment can begin with
            // its own comma without leaving a stray or trailing separator.
            String request = "{\"classifier\":\"ISetUiElementsStateRequest\"";
            
            request+= menuButtonVisibility!=null?", \"menuButtonVisibility\": "+menuButtonVisibility:"";
            request+= enableMenuButton!=null?", \"enableMenuButton\": "+enableMenuButton:"";

            request+= rightMenuButtonVisibility!=null?", \"rightMenuButtonVisibility\": "+rightMenuButtonVisibility:"";
            request+= rightMenuButtonEnabled!=null?", \"rightMenuButtonEnabled\": "+rightMenuButtonEnabled:"";
            
            request+= bottomPanelVisibility!=null?", \"bottomPanelVisibility\": "+bottomPanelVisibility:"";
            request+= brandingGuidelineVisibility!=null?", \"brandingGuidelineVisibility\": "+brandingGuidelineVisibility:"";
            
            request+= "}";

            sendRequest("parent", request, null);
    }
    
    /**
     * Sends two messages, in this order: the busy state, then a balance freeze with the same flag.
     * Busy freezes the balance, and not busy unfreezes it.
     */
    public void sendGameBusyRequest(boolean isBusy) {
        sendRequest("parent", "{\"classifier\": \"IGameBusyRequest\", \"isBusy\": " + Boolean.toString(isBusy) + "}", null);
        freezeBalance(isBusy);
    }

    public void freezeBalance(boolean freeze) {
        sendRequest("parent", "{\"classifier\": \"FreezeBalanceNotification\", \"freeze\": " + Boolean.toString(freeze) + "}", null);
    }

    public void sendSetGameLogoutConfirmRequest() {
        sendRequest("parent", "{\"classifier\": \"SetGameLogoutConfirmRequest\"}", null);
    }

    /**
     * The reply handler creates Regulations and MoneyFormat in GameContext only when they are
     * absent, then overwrites their fields in place. Code that already holds those objects
     * therefore sees the new values.
     */
    public void sendRegulationsRequest() {
        sendRequest("parent", "{\"classifier\": \"IGetRegulationsRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                if(GameContext.regulations() == null) {
                    GameContext.setRegulations(new Regulations());
                }
                final Regulations regulations = GameContext.regulations();

                if(GameContext.moneyFormat() == null) {
                    GameContext.setMoneyFormat(new MoneyFormat());
                }
                final MoneyFormat moneyFormat = GameContext.moneyFormat();

                final JMObject json = JMM.parse(response);

                // Turbo mode keeps its current value when the key is missing. The explicit
                // fallbacks are min_spin_duration 0, jackpotTickersAvailable true,
                // closeFSBButtonEnabled true and autoplayStoppedOnFeature false.
                regulations.setTurboModeEnabled(json.getBoolean("turboMode", regulations.isTurboModeEnabled()));
                // The platform keys grant permissions, while Regulations stores skip and forbid
                // flags, so these three reads are negated. For example, autospin false sets
                // forbidAutoplayMode to true.
                regulations.setSkipMarvelPlayingRound(!json.getBoolean("marvelJackpot"));
                regulations.setForbidAutoplayMode(!json.getBoolean("autospin"));
                regulations.setForbidUntilFeature(!json.getBoolean("untilFeature"));
                regulations.setShowConfirmAutoplayDialog(json.getBoolean("confirmDialog"));
                regulations.setSpinStopDisabled(json.getBoolean("spinStopDisabled"));
                // The autoplay values are collected into a fresh ArrayList, which replaces the
                // previous list.
                regulations.setAutoplayValues(JMM.intCollection(json.get("autoplay"), new ArrayList<Integer>()));
                regulations.setMinSpinDuration(json.getInt("min_spin_duration", 0));
                regulations.setHelpRegulations(json.getString("helpRegulations"));
                regulations.setJackpotTickersAvailable(json.getBoolean("jackpotTickersAvailable", true));
                regulations.setAllowCloseFSB(json.getBoolean("closeFSBButtonEnabled", true));
                regulations.setFeatureStopsAutoplay(json.getBoolean("autoplayStoppedOnFeature", false));

                moneyFormat.setCurrencyCode(json.getString("currency"));
                // Currency formatting comes from a nested object that is cast to JMObject. The key
                // names are read exactly as written here.
                final JMObject currencyFormat = (JMObject) json.get("currencyFormat");
                moneyFormat.setCurrencySign(currencyFormat.getString("sybmol"));
                moneyFormat.setDecimalSeparator(currencyFormat.getString("decimalSeparator"));
                moneyFormat.setGroupSeparator(currencyFormat.getString("groupSeparator"));
                moneyFormat.setSignPrefix(currencyFormat.getBoolean("isSymbolPrefix"));
                moneyFormat.setCurrencySeparator(currencyFormat.getString("currencySeparator"));

                // The event fires only after every regulation and money-format field has been
                // written, so listeners read a complete set.
                Events.fire(new RegulationEvent());
            }
        });
    }

    public void sendGameLoggedInRequest(boolean loggedIn) {
        sendRequest("parent", "{\"classifier\": \"IGameLoggedInRequest\", \"loggedIn\": " + Boolean.toString(loggedIn) + "}", null);
    }

    /**
     * The message is placed inside a JSON string value without changes, and the callback receives
     * the raw reply string.
     */
    public void sendInfoMessageRequest(String message, IMessageCallback<String> callback) {
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + message + "\"}", callback);
    }
    
    /**
     * Uses the same classifier and body as sendInfoMessageRequest but ignores any reply.
     */
    public void sendListOfFailedJmms(String message) {
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + message + "\"}", null);
    }

    /**
     * Returns before the page lookup when there is no messenger. Without this check, an unknown
     * pageId would still throw from getTutorialPage even though nothing could be sent.
     */
    public void sendUpdateTutorialPageRequest(String pageId, Map<String,IPoint2D> groupOffsets) {
        if(messenger == null) return;
        sendRequest("parent", "{\"classifier\": \"UpdateTutorialPageRequest\", " + generateTooltipsInformation(getTutorialPage(pageId), groupOffsets) + "}", null);
    }

    /**
     * Sends the page list and also returns the same JSON. It returns null when there is no
     * messenger. Page ids are listed in config order.
     */
    public String sendOpenTutorialRequest() {
        if(messenger == null) return null;
        final StringBuilder sb = new StringBuilder();
        sb.append("{\"classifier\": \"").append("OpenTutorialRequest").append("\", \"pages\": [");
        final Regulations regulations = GameContext.regulations();
        final List<TutorialPage> tutorialPages = GameContext.config().getTutorialPages();
        if (tutorialPages.isEmpty()) {
            Logger.error("Tutorial pages are empty");
        }
        // For example, with pages A, B and C and autoplay forbidden, the list becomes ["A","B"].
        // With a single page and autoplay forbidden, it becomes [].
        for (int i = 0; i < tutorialPages.size(); i++) {
            // the last page is left out when autoplay is forbidden
            if (regulations.isForbidAutoplayMode() && i == tutorialPages.size() - 1) {
                continue;
            }
            // A comma goes before every entry except index 0. Only the last index is ever skipped,
            // so index 0 is always written first whenever it exists, and no leading comma can
            // appear.
            if (i != 0) {
                sb.append(",");
            }
            final TutorialPage page = tutorialPages.get(i);
            sb.append("\"").append(page.getPageId()).append("\"");
        }
        sb.append("]}");
        sendRequest("parent", sb.toString(), null);
        return sb.toString();
    }

    /**
     * Static, and does not send anything. It returns the reply body for a page-show request, using
     * the same tooltip fragment as sendUpdateTutorialPageRequest. It throws
     * IllegalArgumentException for an unknown pageId.
     */
    public static String generateShowTutorialPageResponse(String pageId, Map<String,IPoint2D> groupOffsets) {
        return "{\"classifier\": \"ShowTutorialPageResponse\", " + generateTooltipsInformation(getTutorialPage(pageId), groupOffsets) + "}";
    }

    /**
     * Builds an AddMenuButtonRequest with id, caption, three image paths, optional modes and an
     * order index. It logs the message, then sends it directly, with a callback that only logs the
     * reply.
     */
    public void addGameButtonToMenu(String id, String caption, String enabledImage, String pressedImage, String disabledImage, List<GameMode> availableModes, int orderIndex)
    {
        if(messenger == null) return;
        
        final StringBuilder sb = new StringBuilder("{\"classifier\": \"");
        sb.append("AddMenuButtonRequest");
        sb.append("\", ");
        sb.append("\"id\":\"").append(id).append("\", ");
        sb.append("\"caption\":\"").append(caption).append("\", ");
        sb.append("\"images\":{");
        sb.append("\"enabled\":\"").append(enabledImage).append("\",");
        sb.append("\"pressed\":\"").append(pressedImage).append("\",");
        sb.append("\"disabled\":\"").append(disabledImage).append("\"");
        sb.append("}, ");

        // The availableInMode key is written only when the list is non-null and non-empty.
        // Otherwise it is left out entirely.
        if(availableModes != null && availableModes.size() > 0) {
            sb.append("\"availableInMode\":[");
            for(GameMode mode : availableModes) {
                // FOR_FUN is sent as "FUN", and every other mode is sent by its enum constant
                // name.
                if(mode == GameMode.FOR_FUN) {
                    sb.append("\"FUN\"").append(",");
                }else{
                    sb.append("\"").append(mode.name()).append("\",");
                }
            }
            // drop the trailing comma
            sb.replace(sb.length() - 1, sb.length(), "");
            // The list is known to be non-empty here, so the character removed just above is
            // always the comma after the last mode.
            sb.append("], ");
        }
        // orderIndex is always written last, which is why it has no trailing separator.
        sb.append("\"orderIndex\":").append(orderIndex);
        sb.append("}");
        Logger.debug(sb.toString());

        messenger.sendRequest("parent", sb.toString(), new IMessageCallback<String>() {
            public void done(String response) {
                Logger.debug(response);
            }
        });
    }

    /**
     * Returns only the "pageId" and "tooltips" fragment, without outer braces, so each caller can
     * wrap it with its own classifier. groupOffsets must contain every group used by the page's
     * tooltips, because the offset is dereferenced without a check.
     */
    private static String generateTooltipsInformation(TutorialPage page, Map<String,IPoint2D> groupOffsets) {
        final StringBuilder sb = new StringBuilder();
        sb.append("\"pageId\":\"").append(page.getPageId()).append("\", \"tooltips\": [");
        for(int tooltip = 0; tooltip < page.getTooltips().size(); tooltip++) {
            final TutorialTooltip t = page.getTooltips().get(tooltip);
            if(tooltip != 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append(generateParam("title", t.getHeader()));
            sb.append(", ");
            sb.append(generateParam("text", t.getText()));
            sb.append(", ");
            final IPoint2D groupOffset = groupOffsets.get(t.getGroup());
            // Each tooltip is positioned by its own offset plus its group's offset. For example,
            // position (100, 40) with group offset (20, -10) gives bodyX 120 and bodyY 30.
            sb.append(generateParam("bodyX", t.getPosition().x() + groupOffset.x()));
            sb.append(", ");
            sb.append(generateParam("bodyY", t.getPosition().y() + groupOffset.y()));
            sb.append(", ");
            // The width is a boxed number cut to an int, so 180.9 would be sent as 180.
            sb.append(generateParam("width", t.getWidth().intValue()));
            sb.append(", ");
            sb.append(generateArrowsInformation(t, groupOffsets));
            sb.append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Builds the "arrows" array for one tooltip. Each arrow's end point is shifted by the offset
     * of the arrow's own group, which can differ from the tooltip's group, so that group must also
     * be in groupOffsets.
     */
    private static String generateArrowsInformation(TutorialTooltip t, Map<String,IPoint2D> groupOffsets) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"arrows\": [");
        for(int arrow = 0; arrow < t.getArrows().size(); arrow++) {
            final TooltipArrow a = t.getArrows().get(arrow);
            if(arrow != 0) {
                sb.append(",");
            }
            sb.append("{");
            // The start side is written as a quoted string value.
            sb.append(generateParam("start", a.getStartSide()));
            sb.append(", ");
            final IPoint2D groupOffset = groupOffsets.get(a.getGroup());
            sb.append(generateParam("endX", a.getEndPosition().x() + groupOffset.x()));
            sb.append(", ");
            sb.append(generateParam("endY", a.getEndPosition().y() + groupOffset.y()));
            sb.append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Quotes the value and inserts it unchanged. For example, ("title", "Hi") gives "title":"Hi".
     */
    private static String generateParam(String name, String value) {
        return "\"" + name + "\":\"" + value + "\"";
    }

    /**
     * Writes numbers without quotes. For example, ("width", 200) gives "width":200.
     */
    private static String generateParam(String name, int value) {
        return "\"" + name + "\":" + value;
    }

    /**
     * Floats are cast to int, which truncates toward zero. For example, 12.9f gives 12 and -3.7f
     * gives -3.
     */
    private static String generateParam(String name, float value) {
        return generateParam(name, (int) value);
    }

    /**
     * Performs a linear search of the configured pages and keeps the first match. It throws
     * IllegalArgumentException when none matches. pageId must not be null, because equals is
     * called on it.
     */
    private static TutorialPage getTutorialPage(String pageId) {
        TutorialPage page = null;
        for(TutorialPage tp : GameContext.config().getTutorialPages()) {
            if(pageId.equals(tp.getPageId())) {
                page = tp;
                break;
            }
        }
        if(page == null) {
            throw new IllegalArgumentException("Cannot find Tutorial Page by pageId: " + pageId);
        }
        return page;
    }

    public static String generateCloseTutorialResponse() {
        return "{\"classifier\": \"CloseTutorialResponse\"}";
    }
    
    /**
     * Copies four string fields from the reply into a new UserData. Only onSuccess is ever called,
     * so without a messenger or a reply the callback never runs.
     */
    public void getUserData(final Callback<UserData> callback) {
        sendRequest("parent", "{\"classifier\":\"IUserDataRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                JMObject<JMNode> json = JMM.parse(response);
                UserData userData = new UserData();
                userData.setUserName(json.getString("userName"));
                userData.setMode(json.getString("mode"));
                userData.setLanguage(json.getString("language"));
                userData.setWindowId(json.getString("windowId"));
                callback.onSuccess(userData);
            }
        });
    }
    
    /**
     * The page value is inserted as a JSON string, without changes.
     */
    public void redirect(String page) {
        String request = "{\"classifier\":\"GoToPageRequest\",\"page\":\""+page+"\"}";
        sendRequest("parent",request,null);
    }
    
    public void sendServerTimeoutNotification() {

        String request = "{\"classifier\":\"OGWTimeoutNotification\"}";
        sendRequest("parent", request, null);
    }
    
    public void sendActiveSceneRequest(String sceneName) {

        String request = "{\"classifier\":\"ISetActiveSceneRequest\",\"sceneName\":\""+sceneName+"\"}";
        sendRequest("parent", request, null);
    }
    
    /**
     * Sends a single flag telling the platform whether the error is fatal.
     */
    public void sendGameErrorNotification(boolean isFatal) {

        String request = "{\"classifier\":\"GameErrorNotification\",\"isFatal\":"+String.valueOf(isFatal)+"}";
        sendRequest("parent", request, null);
    }     

    public void sendStartFSBRequest(boolean isStatusOk) {

        String request = "{\"classifier\":\"GameStartFSBRequest\",\"isStatusOk\":"+String.valueOf(isStatusOk)+"}";
        sendRequest("parent", request, null);
    }
    
    /**
     * The remaining free-spin count is sent as a bare number.
     */
    public void sendStopFSBRequest(int freeSpinsCountRemaining) {

        String request = "{\"classifier\":\"GameStopFSBRequest\",\"freeSpinsCountRemaining\":"+String.valueOf(freeSpinsCountRemaining)+"}";
        sendRequest("parent", request, null);
    }    

    public void setFSBCount(int freeSpinsCount) {

        String request = "{\"classifier\":\"UpdateFSBRequest\",\"freeSpinsCount\":"+freeSpinsCount+"}";
        sendRequest("parent", request, null);
    }  
    
    /**
     * Only the isLeft flag is read from the reply, and it is wrapped in a new MainHandData before
     * being passed to onSuccess.
     */
    public void sendMainHandLayoutRequest(final Callback<MainHandData> callback) {
        sendRequest("parent", "{\"classifier\":\"GameCanSwitchMainHandLayoutRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                JMObject<JMNode> json = JMM.parse(response);
                MainHandData mainHandData=new MainHandData();
                mainHandData.setLeft(json.getBoolean("isLeft"));
                callback.onSuccess(mainHandData);
            }
        });
    }
    
    /**
     * The game id is sent as a quoted string under the GameRuntimeParameters classifier.
     */
    public void setGameId(String gameId) {
        String request = "{\"classifier\":\"GameRuntimeParameters\",\"gameId\":\""+gameId+"\"}";
        sendRequest("parent", request, null);
    }

    /**
     * Without a messenger, or in offline mode, nothing is sent and the handler is answered true at
     * once. With a null handler, the request is still sent, but with no callback.
     */
    public void changeBalance(long balanceChangeInCents, final Handler<Boolean> handler) {
        if(messenger == null || GameContext.user().isOfflineMode()) {
            if(handler != null)
               handler.handle(true);
            return;
       }
        String request = "{\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":"+balanceChangeInCents+"}";
        sendRequest("parent", request, handler == null ? null : new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                  // A null reply is ignored, so the handler is not called. A reply without
                  // playerCanBet counts as true.
                  if (response!=null) {
                        JMObject<JMNode> json = JMM.parse(response);
                        handler.handle(json.getBoolean("playerCanBet",true));
                  }
             }
        });
    }

    /**
     * Truncates the string form of progress to at most five characters, without rounding. For
     * example, 0.33333334 becomes "0.333", and 1.0 stays "1.0".
     */
    public void sendLoadingProgress(float progress) {
        String strProgress = String.valueOf(progress);
        if(strProgress.length() > 5) {
            strProgress = strProgress.substring(0, 5);
        }
        String request = "{\"classifier\":\"GameLoadingProgressNotification\",\"progress\":"+ strProgress +"}";
        sendRequest("parent", request, null);
    }

    /**
     * Reuses the ui-elements classifier but sets only closeGamePageButtonVisibility. It sends
     * directly after its own null check.
     */
    public void showCloseButton(boolean visible) {
        if(messenger == null) return;

        String request = "{\"classifier\":\"ISetUiElementsStateRequest\", \"closeGamePageButtonVisibility\": "+String.valueOf(visible)+"}";
        messenger.sendRequest("parent", request, null);
    }
    
    /**
     * Follows the same offline and no-messenger shortcut as changeBalance, answering true without
     * sending. Otherwise the handler receives the reply's "allow" flag.
     */
    public void autoPlayStartRequest(long totalBetPerSpinCents, final Handler<Boolean> handler) {
        if(messenger == null || GameContext.user().isOfflineMode()) {
            if(handler != null)
               handler.handle(true);
            return;
       }
        String request = "{\"classifier\": \"AutoPlayStartRequest\", \"totalBetPerSpinCents\": "+totalBetPerSpinCents+"}";
        sendRequest("parent", request, new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                Boolean allow = JMM.parse(response).getBoolean("allow");
                handler.handle(allow);
            }
        });
    }    
    
    public void autoPlayStopped() {
        String request = "{\"classifier\": \"AutoPlayStoppedNotification\"}";
        sendRequest("parent", request, null);
    }
    
    /**
     * The win is sent as a bare number of cents, with no conversion.
     */
    public void jackpotWon(long winCents) {
        String request = "{\"classifier\": \"JackpotWonNotification\", \"winCents\": " + winCents + "}";
        sendRequest("parent", request, null);
    }
    
    public void animationFinished() {
        String request = "{\"classifier\": \"SpinAnimationStopped\"}";
        sendRequest("parent", request, null);        
    }
    
    /**
     * Without a messenger, the handler receives null rather than an empty map. With a reply, it
     * receives parseGoldenChips' result, which is an empty map if parsing fails.
     */
    public void getGoldenChips(final Handler<Map<Long, Integer>> handler) {
        if (messenger == null) {
            handler.handle(null);
            return;
        }
        String request = "{\"classifier\": \"GoldenChipRequest\"}";
        sendRequest("parent", request, new IMessageCallback<String>() {

            @Override
            public void done(String response) {
                handler.handle(parseGoldenChips(JMM.parse(response)));
            }
        });
    }
    
    /**
     * The message is built as a JMBasicObject and serialized with toString, instead of by string
     * concatenation.
     */
    public void setGoldenChips(Map<Long, Integer> chips) {
        JMObject notification = new JMBasicObject();
        JMObject availableChips = new JMBasicObject();
        notification.put("classifier", "GoldenChipNotification");
        notification.put("availableChips", availableChips);
        
        // keys are sent as amounts, not cents
        for (Long bet: chips.keySet()) {
            // For example, a bet of 250 becomes the key "2.5" and 200 becomes "2.0".
            // parseGoldenChips reverses this conversion.
            availableChips.put(String.valueOf(bet/100.0), chips.get(bet));
        }
        
        sendRequest("parent", notification.toString(), null);
    }
    
    /**
     * Strips any double quotes from each key, parses it as a decimal amount and rounds 100 times
     * that value to cents. For example, "2.5" becomes 250. Keys that round to the same cents value
     * overwrite each other, so the last one wins. Any exception logs an error and returns the
     * immutable empty map.
     */
    public Map<Long, Integer> parseGoldenChips(JMObject<JMNode> json) {
        try {
            final Map<Long, Integer> chips = new HashMap<Long, Integer>();

            final JMObject availableChips = (JMObject) json.get("availableChips");

            for (String key: (Iterable<String>) availableChips.fields()) {
                chips.put(Math.round(100 * Double.parseDouble(key.replaceAll("[\"]", ""))), availableChips.getInt(key));
            }
            
            return chips;
        }
        catch(Throwable t) {
            Logger.error("[PlatformMessenger] Cannot parse golden chips");
            return Collections.emptyMap();
        }
    }

    /**
     * The setting is inverted before sending: warnings enabled true is sent as warningsDisabled
     * false.
     */
    public void warningsStateNotification(boolean warningsEnabled) {
        sendRequest("parent", "{\"classifier\":\"ISetDisableWarningsRequest\",\"warningsDisabled\":"+String.valueOf(!warningsEnabled)+"}", null);
    }
    
    /**
     * Sends the help URL and its parameters as two quoted strings under a response-style
     * classifier.
     */
    public void sendHelpParameters(String url, String urlParams) {
        String request = "{\"classifier\": \"GetHelpUrlResponse\",\"helpUrl\":\""+url+"\", \"helpParams\":\""+urlParams+"\"}";
        sendRequest("parent", request, null);
    }
        
    /**
     * The popup class is sent as "type", together with its visibility.
     */
    public void gamePopup(String popupClass, boolean visible) {
        String request = "{\"classifier\":\"GamePopupNotification\",\"type\":\""+popupClass+"\",\"visible\":"+String.valueOf(visible)+"}";
        sendRequest("parent", request, null);
    }
    
    /**
     * Without a messenger, this returns without ever calling the handler. A null reply is also
     * ignored. Otherwise the handler receives only the nested "config" object.
     */
    public void getGameConfiguration(final Handler<JMObject<JMNode>> handler) {
        if(messenger == null) return;
        String request = "{\"classifier\": \"GameConfigRequest\"}";
        sendRequest("parent", request, new IMessageCallback<String>() {

            @Override
            public void done(String jData) {
                if(jData != null) {
                    JMObject<JMNode> data = JMM.parse(jData);
                    handler.handle((JMObject<JMNode>) data.get("config"));
                }
            }
        });
    }
    
    public void messengerReady() {
        String request = "{\"classifier\": \"GameMessengerReadyNotification\"}";
        sendRequest("parent", request, null);
    }
    
    /**
     * The classifier sent is IGameRefreshRequest. No reply is handled.
     */
    public void sendGameCrashNotification() {
        String request = "{\"classifier\":\"IGameRefreshRequest\"}";
        sendRequest("parent", request, null);
    }
    
    /**
     * time and timeCompleted are boxed, so a null value is concatenated as the literal null, which
     * is a JSON null.
     */
    public void logNotification(String type, Double time, Double timeCompleted) {
        final String request = "{" +
                "\"classifier\":\"LogNotification\", " +
                "\"time\":"+time+", " +
                "\"timeCompleted\":"+timeCompleted+", " +
                "\"type\":\""+type+"\"" +
                "}";
        sendRequest("parent", request, null);
        
    }
    
    /**
     * The handler receives only the reply's "url" string. A null reply is ignored.
     */
    public void getResourcesMap(final Handler<String> handler) {
        String request = "{\"classifier\": \"ResourcesMapRequest\"}";
        sendRequest("parent", request, new IMessageCallback<String>() {

            @Override
            public void done(String response) {
                 if(response != null) {
                    JMObject<JMNode> data = JMM.parse(response);
                    handler.handle(data.getString("url"));
                }
            }
        });
    }

    /**
     * Dispatches a notification whenever the reply parses to a non-null object, even if data or
     * jackpotUpdates is missing. Each key under jackpotUpdates maps to an array of coinSize and
     * jackpot pairs. These pairs are kept in array order and added to info under that key.
     */
    public void getJackpotUpdates() {
        sendRequest("parent", "{\"classifier\": \"JackpotUpdatesRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                final JackpotUpdateInfo info = new JackpotUpdateInfo();
                final JackpotUpdatesNotification notification = new JackpotUpdatesNotification(info);

                final JMObject<JMNode> json = JMM.parse(response);
                if (json !=  null) {
                    notification.setUmid(json.getInt("umid"));
                    final JMObject data = (JMObject) json.get("data");
                    if (data != null) {
                        final JMObject jackpotUpdates = (JMObject) data.get("jackpotUpdates");
                        if (jackpotUpdates != null) {
                            for (String key : (Iterable<String>) jackpotUpdates.fields()) {
                                final List<JackpotUpdates> list = new LinkedList<JackpotUpdates>();
                                for (JMObject update : (JMArray<JMObject>) (JMArray) jackpotUpdates.get(key)) {
                                    final JackpotUpdates jackpotUpdate = new JackpotUpdates();
                                    jackpotUpdate.setCoinSize(update.getLong("coinSize"));
                                    jackpotUpdate.setJackpot(update.getLong("jackpot"));
                                    list.add(jackpotUpdate);
                                }
                                info.addUpdate(key, list);
                            }
                        }
                    }
                    Network.getManager().dispatchEvent(notification);
                }
            }
        });
    }

    /**
     * Follows the same path as getJackpotUpdates, except that each key maps to a single object
     * rather than an array. Eight fields are read from it into one JackpotUpdatesRedesign.
     */
    public void getJackpotRedesignUpdates() {
        sendRequest("parent", "{\"classifier\": \"JackpotUpdatesRedesignRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                final JackpotUpdateRedesignInfo info = new JackpotUpdateRedesignInfo();
                final JackpotUpdatesRedesignNotification notification = new JackpotUpdatesRedesignNotification(info);

                final JMObject<JMNode> json = JMM.parse(response);
                if (json !=  null) {
                    notification.setUmid(json.getInt("umid"));
                    final JMObject data = (JMObject) json.get("data");
                    if (data != null) {
                        final JMObject jackpotUpdates = (JMObject) data.get("jackpotUpdates");
                        if (jackpotUpdates != null) {
                            for (String key : (Iterable<String>) jackpotUpdates.fields()) {
                                final JMObject update = (JMObject) jackpotUpdates.get(key);
                                final JackpotUpdatesRedesign jackpotUpdate = new JackpotUpdatesRedesign();
                                jackpotUpdate.setGameCode(update.getString("gameCode"));
                                jackpotUpdate.setLevel(update.getString("level"));
                                jackpotUpdate.setGuaranteedHitTime(update.getString("guaranteedHitTime"));
                                jackpotUpdate.setBetMult(update.getDouble("betMult"));
                                jackpotUpdate.setSeedMult(update.getDouble("seedMult"));
                                jackpotUpdate.setFixedWin(update.getDouble("fixedWin"));
                                jackpotUpdate.setMaxBet(update.getDouble("maxBet"));
                                jackpotUpdate.setMaxWin(update.getDouble("maxWin"));
                                info.addUpdate(key, jackpotUpdate);
                            }
                        }
                    }
                    Network.getManager().dispatchEvent(notification);
                }
            }
        });
    }
    
    /**
     * This and the other no-argument lifecycle methods below send a classifier-only message
     * through the single-classifier overload and handle no reply.
     */
    public void loadingStart() {
         sendRequest("GameLoadingStartNotification", null);
    }    
    
    public void gameLoaded() {
         sendRequest("GameLoadingEndNotification", null);
    }

    public void roundStart() {
        sendRequest("GameRoundStartNotification", null);
    }  
    
    public void roundEnd() {
        sendRequest("GameRoundEndNotification", null);
    }      
    
    /**
     * The new total bet is sent as a bare number, with no unit conversion.
     */
    public void betChanged(long newBet) {
        String request = "{\"classifier\": \"GameBetUpdateNotification\", \"totalBet\": " + newBet + "}";
        sendRequest("parent", request, null);        
    }    
    
    public void bettingStart() {
        sendRequest("GameBettingPeriodStartNotification", null);
    }
    
    public void bettingEnd() {
        sendRequest("GameBettingPeriodEndNotification", null);
    }
    
    public void autoplayStart() {
        sendRequest("GameAutoplayStartNotification", null);
    }
    
    public void autoplayEnd() {
        sendRequest("GameAutoplayEndNotification", null);
    }
}

/*
 * Receives the game's messages, parses each string and dispatches it by its "classifier" field to
 * a handler that the constructor registers in a map. Handlers update the shared CPContext (busy
 * flag, balance, menu flags), fire InfoMessageEvent on its event bus, answer through the callback,
 * or call into RegulationManager. Because the handlers call CPContext.get() and
 * RegulationManager.get() when a message arrives, both must be registered by then. Messages whose
 * classifier has no handler are ignored and get no reply.
 */
package com.bralevo.ngm.games.common4.java.messenger;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.platform.IRequest;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.events.InfoMessageEvent;
import com.bralevo.ngm.games.common4.java.regulation.RegulationManager;
import com.bralevo.ngm.games.common4.java.stage.PlatformSceneFactory;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessengerJava implements IRemoteMessenger<String> {

    /**
     * This maps each classifier to its handler and is filled once by init; a repeated key would
     * replace the earlier handler.
     */
    private Map<String, IRequest> handlers = new HashMap<>();

    public RemoteMessengerJava() {
        init();
    }

    @Override
    public void sendRequest(String originFrameUrl, String str, IMessageCallback<String> callback) {
        JMObject msg = JMM.parse(str);
        // A missing classifier falls back to "", which matches no key, so the message is dropped.
        IRequest req = handlers.get(msg.getString("classifier", ""));
        if (req != null) {
            req.execute(msg, callback);
        }
    }

    private void init() {
        handlers.put("GameMessengerReadyNotification", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                log(msg);
                if (!CPContext.get().isOfflineMode()) {
                    // The platform overlay scene is added only outside DEMO mode.
                    Stage.addOverlay(PlatformSceneFactory.createScene());
                }
            }
        });

        handlers.put("IInfoMessageRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                log(msg);
                CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(
                        msg.getString("message"), callback
                ));
            }
        });

        handlers.put("ChangeBalanceRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                log(msg);
                // A reply is sent only when a callback exists; it is an object whose playerCanBet
                // field holds RegulationManager's canPlay result.
                if (callback != null) {
                    JMBasicObject resp = new JMBasicObject();
                    resp.put("playerCanBet", RegulationManager.get().canPlay());
                    System.out.println("playerCanBet: " + RegulationManager.get().canPlay());
                    callback.done(resp.toString());
                }
            }
        });

        handlers.put("IGameBusyRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                log(msg);
                // When isBusy is absent, the busy flag is reset to false.
                CPContext.get().setBusy(msg.getBoolean("isBusy", false));
            }
        });

        handlers.put("ISetBalanceRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                log(msg);
                // When amount is absent, the balance is set to 0.
                CPContext.get().setBalance(msg.getLong("amount", 0L));
            }
        });

        handlers.put("GameErrorNotification", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                log(msg);
                boolean isFatal = msg.getBoolean("isFatal", false);
                // Non-fatal game errors are ignored unless the platform has already stored error info,
                // and their shown text comes from that stored info, not from the incoming message.
                if (CPContext.get().getErrorInfo() == null && !isFatal) return;
                // Error code 710 is not reported to the player.
                if (CPContext.get().getErrorInfo() != null && 710 == CPContext.get().getErrorInfo().getErrorCode()) return;

                // With isFatal true and no stored info, the message passes both checks and gets
                // the fixed text. When it is not fatal, the text is the second entry (index 1) of
                // the stored error params, cast to String. The third event argument is true only
                // for non-fatal errors.
                String message = isFatal
                        ? "Game error occurred! You will be redirected to lobby."
                        : (String) CPContext.get().getErrorInfo().getErrorParams().get(1);
                CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(message, callback, !isFatal));

                if (isFatal) {
                    // The network is torn down and the project exited only after the event has
                    // been fired, so the message is raised before shutdown.
                    Network.destroy();
                    Project.exit();
                }
            }
        });

        handlers.put("IUserDataRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                // The callback is used without a null check, so this request needs one. windowId
                // stays null until CPContext.generateWindowId has run.
                JMBasicObject resp = new JMBasicObject();
                resp.put("windowId", CPContext.get().getWindowId());
                resp.put("userName", CPContext.get().getUserName());
                callback.done(resp.toString());
            }
        });

        handlers.put("SpinAnimationStopped", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                // The regulation rules are applied at the end of each spin animation, with no
                // reply.
                RegulationManager.get().apply();
            }
        });

        handlers.put("ISetUiElementsStateRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> msg, IMessageCallback<String> callback) {
                // Each flag changes only when its key is present, so one message can update
                // visibility without resetting enabled, or the reverse.
                if (msg.contains("menuButtonVisibility")) {
                    CPContext.get().setMenuVisible(msg.getBoolean("menuButtonVisibility"));
                }
                if (msg.contains("enableMenuButton")) {
                    CPContext.get().setMenuEnabled(msg.getBoolean("enableMenuButton"));
                }
            }
        });
    }

    private void log(JMObject<JMNode> node) {
        Logger.info("CP <-- Game: " + node.toString().replaceAll("\n", ""));
    }

    /**
     * This is the shared base for all handlers above; they are picked by classifier lookup in
     * sendRequest, and isApplicable returns false for every URL.
     */
    private abstract class RequestHandler implements IRequest {

        @Override
        public boolean isApplicable(String url) {
            return false;
        }

    }

}

/*
 * Registers handlers for four autotest request names and posts a notification when the first scene
 * is shown. The SceneShown handler is added through GameContext.addDisposableHandler, so
 * GameContext.reset removes it. The gameLoaded flag limits the notification to one post even when
 * later scenes fire the event. sendMsgBoxInfo is a static helper that reports a message box id and
 * button id as a notification.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.SceneShown;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.utils.concurrent.Handler;

public class AutotestModule extends UICoreModule {

    /**
     * Set on the first SceneShown event and never cleared here, so later scene events post
     * nothing.
     */
    private boolean gameLoaded;

    @Override
    public void init() {
        // Each request name a test sends is bound to a TestRequestHandler class from this package.
        AutotestApi.registerRequestHandler("getTurboState", GetTurboState.class);
        AutotestApi.registerRequestHandler("getClientBalance", GetClientBalance.class);
        AutotestApi.registerRequestHandler("getNetworkTimeout", GetNetworkTimeout.class);
        AutotestApi.registerRequestHandler("setNetworkTimeout", SetNetworkTimeout.class);

        GameContext.addDisposableHandler(SceneShown.class, new Handler<SceneShown>() {
            @Override
            @SuppressWarnings({"rawtypes", "unchecked"})
            public void handle(SceneShown event) {
                if(!gameLoaded) {
                    gameLoaded = true;
                    // The notification carries type "gameLoadedNotification" and the name of the
                    // scene that triggered it, e.g.
                    // {"type":"gameLoadedNotification","scene":<shown scene name>}.
                    JMBasicObject ntf = new JMBasicObject<>("type", new JMText("gameLoadedNotification"));
                    ntf.put("scene", event.getSceneName());
                    AutotestApi.postNotification(ntf);
                }
            }
        });
    }

    /**
     * Posts {"type":"messagebox","id":id,"buttonId":buttonId} through the same notification
     * channel as the game-loaded message.
     */
    public static void sendMsgBoxInfo(String id, String buttonId) {
        JMObject<JMNode> msg = new JMBasicObject<>();
        msg.put("type", new JMText("messagebox"));
        msg.put("id", new JMText(id));
        msg.put("buttonId", new JMText(buttonId));
        AutotestApi.postNotification(msg);
    }

}

/*
 * Hooks the game into the autotest channel. init binds four request names to their handler classes
 * and listens for shown scenes, posting a single load notification. sendMsgBoxInfo reports message
 * box choices, and shutdown drops the scene listener.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.events.SceneShown;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

/**
 * Autotest module.
 */
public class AutotestModule extends UICoreModule {

    private HandlerRegistration handlerReg;
    /**
     * Becomes true on the first SceneShown and stays true, so later scenes in the same module
     * instance post nothing.
     */
    private boolean gameLoaded;

    @Override
    public void init() {
        AutotestApi.registerRequestHandler("getTurboState", GetTurboState.class);
        AutotestApi.registerRequestHandler("getClientBalance", GetClientBalance.class);
        AutotestApi.registerRequestHandler("getNetworkTimeout", GetNetworkTimeout.class);
        AutotestApi.registerRequestHandler("setNetworkTimeout", SetNetworkTimeout.class);

        handlerReg = Events.addHandler(SceneShown.class, new Handler<SceneShown>() {
            @Override
            public void handle(SceneShown event) {
                if (!gameLoaded) {
                    gameLoaded = true;
                    JMObject<JMNode> msg = new JMBasicObject<JMNode>("type", new JMText("gameLoadedNotification"));
                    msg.put("scene", event.getSceneName());
                    AutotestApi.postNotification(msg);
                }
            }
        });
    }

    /**
     * Posts a messagebox notification whose buttonId field holds the type argument; being static,
     * it needs no module instance.
     */
    public static void sendMsgBoxInfo(String msgBoxId, String type) {
        JMObject<JMNode> msg = new JMBasicObject<JMNode>();
        msg.put("type", new JMText("messagebox"));
        msg.put("id", new JMText(msgBoxId));
        msg.put("buttonId", new JMText(type));

        AutotestApi.postNotification(msg);
    }

    @Override
    public void shutdown() {
        // Removes the SceneShown listener added in init, which must have run first because
        // handlerReg is only assigned there.
        handlerReg.removeHandler();
        handlerReg = null;
        super.shutdown();
    }
}

/*
 * Adds slot round button reporting to the autotest API: sendButtonsState wraps a state text in a
 * notification of type "buttons" and posts it through AutotestApi. The module has no setup of its
 * own and declares the core autotest module as its requirement.
 */
package com.bralevo.ngm.games.common.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.autotest.AutotestModule;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;

import java.util.Arrays;
import java.util.List;

/**
 * Slot part of the autotest API: reports the state of the round buttons; runs on top of the core autotest module.
 */
public class SlotAutotestModule extends UICoreModule {

    /**
     * Nothing to set up; sendButtonsState is static and uses no instance state.
     */
    @Override
    public void init() {
    }

    /**
     * Posts a "buttons" notification carrying the given state text as-is.
     */
    public static void sendButtonsState(String state) {
        // The notification has exactly two text fields, "type" and "state".
        JMObject<JMNode> notification = new JMBasicObject<>();
        notification.put("type", new JMText("buttons"));
        notification.put("state", new JMText(state));
        AutotestApi.postNotification(notification);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // AutotestModule is the only module listed as required.
        return Arrays.<Class<? extends UICoreModule>>asList(AutotestModule.class);
    }
}

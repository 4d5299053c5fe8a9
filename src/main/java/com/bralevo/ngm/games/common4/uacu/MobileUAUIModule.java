/*
 * Mobile UI module that registers MobileUAUI as the UI helper and UACUDemoNotification under the
 * "demo-notification" state handler key. It declares UACUModule and the slot MobileUIModule as
 * required modules.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.ngm.games.common4.slot.MobileUIModule;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.uacu.ui.MobileUAUI;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUDemoNotification;
import com.bralevo.ngm.uicore.UICoreModule;

import java.util.Arrays;
import java.util.List;

public class MobileUAUIModule extends UICoreModule {

    @Override
    public void init() {
        UIComponentsProvider.registerUIHelper(MobileUAUI.class);
        UIComponentsProvider.registerUIStateHandler("demo-notification", UACUDemoNotification.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.asList(
                UACUModule.class,
                MobileUIModule.class
        );
    }
}

/*
 * Copies the splash screen and intro movie skip flags from a platform "SettingsNotification" into
 * the global settings of GameContext.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class SettingsNotification extends PlatformRequest {

    public SettingsNotification() {
        super(Events.getEventBus(), "SettingsNotification");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // Each key uses the current setting as its default, so a flag the message leaves out keeps
        // its value instead of being reset.
        GameContext.settings().setGlobalSkipSplashScreen(data.getBoolean("skipSplashScreen", GameContext.settings().isGlobalSkipSplashScreen()));
        GameContext.settings().setGlobalSkipIntroMovie(data.getBoolean("skipMovieScreen", GameContext.settings().isGlobalSkipIntroMovie()));
    }
}

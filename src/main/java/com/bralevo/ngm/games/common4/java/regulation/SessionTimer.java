/*
 * Turns server error notifications with code 710 into a session-time prompt and blocks play while
 * one is pending. A matching notification goes to the front of a pending list and is shown
 * straight away. The confirm dialog appends the configured session timer value, in minutes, to the
 * server text. Extend asks the game service to extend the session by that value. Logout logs out
 * and switches to demo mode. Both buttons clear the list so canPlay returns true again.
 */
package com.bralevo.ngm.games.common4.java.regulation;

import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.events.ConfirmMessageEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;

import java.util.ArrayList;
import java.util.List;

public class SessionTimer implements IRegulation {

    private List<ErrorNotification> messages = new ArrayList<>();

    public SessionTimer() {
        init();
    }

    @Override
    public void init() {
        Network.registerEventHandler(new IEventHandler<ErrorNotification>() {
            @Override
            public void onEvent(ErrorNotification event) {
                // Notifications with any other error code are ignored here and never reach the
                // list, so they cannot block play.
                if (710 == event.getData().getErrorCode()) {
                    messages.add(0, event);
                    apply();
                }
            }

        }, ErrorNotification.class);
    }

    @Override
    public void apply() {
        // Unlike RealityCheck.apply, there is no busy or UI-blocked check, so the dialog is shown
        // whenever a notification is pending.
        ErrorNotification notification = messages.size() > 0 ? messages.get(0) : null;
        if (notification != null) {
            showDialog(notification);
        }
    }

    @Override
    public boolean canPlay() {
        return messages.size() == 0;
    }

    private void showDialog(ErrorNotification notification) {
        final IGameService gameService = Network.getManager().getServiceImplementation(IGameService.class);
        int messageIndex = ((ErrorNotificationInfo) notification.getData()).getErrorParams().indexOf("message");
        // errorParams holds key/value pairs; the message text follows its key
        String message = (String) ((ErrorNotificationInfo) notification.getData()).getErrorParams().get(messageIndex + 1);
        // With a timer value of 30 and the text "Session time reached", the dialog reads "Session
        // time reached (30 minutes).".
        message = message.concat(" (" + CPContext.get().getRegulationsConfig().getSessionTimerValue() + " minutes).");
        CPContext.get().getEventBus().fireEvent(new ConfirmMessageEvent(message,
                new IMessageCallback<String>() {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void done(String result) {
                        gameService.respGamingSessionTimeExtend(CPContext.get().getRegulationsConfig().getSessionTimerValue().intValue());
                        messages.clear();
                    }
                }, new IMessageCallback<String>() {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void done(String result) {
                        // Logout clears the list before logging out, while Extend clears it only
                        // after sending the extension request.
                        messages.clear();
                        Network.getManager().getServiceImplementation(IAuthenticationService.class).logout(0);
                        CPContext.get().getEventBus().fireEvent(new SwitchGameModeEvent(GameMode.DEMO));
                    }
                }, "Extend", "Logout"));
    }

}

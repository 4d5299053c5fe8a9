/*
 * Shows server-sent reality-check prompts and blocks play while any is pending. The constructor
 * registers two network handlers. A normal response is pushed onto the front of a pending list and
 * shown at once unless the context is busy or UI-blocked. An error response answers the server
 * with STOPGAMING, logs out and switches to demo mode. The prompt is a confirm dialog: Continue
 * replies RESET, and Stop replies STOPGAMING and also logs out to demo. Both buttons clear the
 * list, which is what lets canPlay return true again.
 */
package com.bralevo.ngm.games.common4.java.regulation;

import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.events.ConfirmMessageEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RealityCheck implements IRegulation {

    /**
     * Pending responses, newest at index 0; a non-empty list is what makes canPlay report that
     * play is blocked.
     */
    private List<UKRealityCheckResponsibleGamingResponse> messages = new ArrayList<>();

    public RealityCheck() {
        // Handlers are registered here, so each new instance adds its own pair of network
        // handlers.
        init();
    }

    @Override
    public void init() {
        Network.registerEventHandler(new IEventHandler<UKRealityCheckResponsibleGamingResponse>() {

            @Override
            public void onEvent(UKRealityCheckResponsibleGamingResponse event) {
                // Inserting at the front makes the latest response the one that apply shows.
                messages.add(0, event);
                apply();
            }
        }, UKRealityCheckResponsibleGamingResponse.class);

        Network.registerEventHandler(new IEventHandler<UKRealityCheckResponsibleGamingErrorResponse>() {

            @Override
            public void onEvent(UKRealityCheckResponsibleGamingErrorResponse event) {
                Network.getManager().getServiceImplementation(IGameService.class).
                        respGamingRealityCheck(event.getData().getWindowId(), event.getData().getDialogId(), "STOPGAMING");

                Network.getManager().getServiceImplementation(IAuthenticationService.class).logout(0);
                CPContext.get().getEventBus().fireEvent(new SwitchGameModeEvent(GameMode.DEMO));
            }
        }, UKRealityCheckResponsibleGamingErrorResponse.class);
    }

    @Override
    public void apply() {
        // When busy or UI-blocked nothing is shown, but the response stays queued, so a later call
        // to apply, for example through RegulationManager.apply, can still show it.
        if (!CPContext.get().isBusy() && !CPContext.get().isUIBlocked()) {
            UKRealityCheckResponsibleGamingResponse rcResponse = messages.size() > 0 ? messages.get(0) : null;
            if (rcResponse != null) {
                showRC(rcResponse);
            }

        }
    }

    @Override
    public boolean canPlay() {
        return messages.size() == 0;
    }

    private void showRC(final UKRealityCheckResponsibleGamingResponse rcResponse) {
        final IGameService gameService = Network.getManager().getServiceImplementation(IGameService.class);
        // CRLF pairs are removed before display, so "A\r\nB" becomes "AB".
        String msg = rcResponse.getData().getMessage().replaceAll("\r\n", "");
        Logger.info(msg);
        CPContext.get().getEventBus().fireEvent(new ConfirmMessageEvent(msg,
                new IMessageCallback<String>() {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void done(String result) {
                        gameService.respGamingRealityCheck(rcResponse.getData().getWindowId(), rcResponse.getData().getDialogId(), "RESET");
                        // Clearing drops every queued response, not only the one just answered.
                        messages.clear();
                    }
                }, new IMessageCallback<String>() {

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void done(String result) {
                        gameService.respGamingRealityCheck(rcResponse.getData().getWindowId(), rcResponse.getData().getDialogId(), "STOPGAMING");

                        Network.getManager().getServiceImplementation(IAuthenticationService.class).logout(0);
                        CPContext.get().getEventBus().fireEvent(new SwitchGameModeEvent(GameMode.DEMO));
                        messages.clear();
                    }
                }, "Continue", "Stop"));
    }

}

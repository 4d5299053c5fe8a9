/*
 * Dispatches raw platform messages to a fixed list of IRequest handlers. The constructor builds
 * the list once and hands the shared event bus from Events to the handlers that take one.
 * onMessage parses each incoming string with JMM.parse, reads its "classifier" field and gives the
 * parsed message plus the callback to the first handler whose isApplicable accepts it.
 * Registration order in initRequests therefore decides which handler wins, and a message that no
 * handler accepts is dropped without touching the callback.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.requests.BlockUIRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.CasinoLoggedInRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.CloseButtonNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.CloseSceneRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.DeviceSpecificResizeRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.DisableGameScreenRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.GameButtonActionRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.GameLogoutRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.GameModeNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.GoldenChipsInfoNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.GoldenChipsNotificationV2;
import com.bralevo.ngm.games.common4.core.platform.requests.GoldenChipsNotificationV3;
import com.bralevo.ngm.games.common4.core.platform.requests.HelpParametersRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.LoadingProgressRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.LogoutConfirmRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.MainHandChangedRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.OpenMenuRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.PauseGameRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SetGameBalanceRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SettingsNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.ShowHelpRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.ShowPaytableRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.ShowSettingsRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SitDownSuccessNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.SoundRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.StartFreeSpinBonusRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.StopAutoplayRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SwitchGameModeRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SwitchToRealRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.UpdateFreeSpinBonusRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.WarningsStateNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.WidgetMoveEndRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.WidgetMoveStartRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class MessageHandler implements IMessageHandler<String> {

    /**
     * Filled only in the constructor; list order is dispatch priority.
     */
    private final List<IRequest> requests;

    public MessageHandler() {
        requests = new ArrayList<>();
        // Must run after the list is assigned, because initRequests appends to it.
        initRequests(Events.getEventBus());
    }

    @Override
    public void onMessage(String msg, IMessageCallback<String> callback) {
        // The whole raw string is parsed before any handler is consulted, once per message.
        JMObject<JMNode> jmm = JMM.parse(msg);
        for (IRequest request : requests) {
            // A message with no classifier field is tested as "", so it is handled only if some
            // handler accepts the empty string.
            if (request.isApplicable(jmm.getString("classifier", ""))) {
                // The callback is passed through unchanged; onMessage never calls it itself, so
                // replying is up to the matched handler.
                request.execute(jmm, callback);
                // Stops at the first match, so if two handlers accept the same classifier only the
                // one added earlier in initRequests runs.
                break;
            }
        }
    }

    /**
     * Append new handlers here; their position matters only when classifiers overlap. Handlers
     * such as GameLogoutRequest, PauseGameRequest, BlockUIRequest and the golden-chips
     * notifications are built without the bus, while the others receive it at construction.
     */
    private void initRequests(EventBus bus) {
        requests.add(new ShowHelpRequest(bus));
        requests.add(new ShowPaytableRequest(bus));
        requests.add(new ShowSettingsRequest(bus));
        requests.add(new WidgetMoveStartRequest(bus));
        requests.add(new WidgetMoveEndRequest(bus));
        requests.add(new OpenMenuRequest(bus));
        requests.add(new LoadingProgressRequest(bus));
        requests.add(new DisableGameScreenRequest(bus));
        requests.add(new SoundRequest(bus));
        requests.add(new SetGameBalanceRequest(bus));
        requests.add(new CasinoLoggedInRequest(bus));
        requests.add(new SwitchToRealRequest(bus));
        requests.add(new DeviceSpecificResizeRequest(bus));
        requests.add(new SwitchGameModeRequest(bus));
        requests.add(new GameButtonActionRequest(bus));
        requests.add(new LogoutConfirmRequest(bus));
        requests.add(new GameLogoutRequest());
        requests.add(new CloseSceneRequest(bus));
        requests.add(new StartFreeSpinBonusRequest(bus));
        requests.add(new UpdateFreeSpinBonusRequest(bus));
        requests.add(new MainHandChangedRequest(bus));
        requests.add(new GameModeNotification(bus));
        requests.add(new CloseButtonNotification(bus));
        requests.add(new StopAutoplayRequest(bus));
        requests.add(new GoldenChipsInfoNotification());
        requests.add(new GoldenChipsNotificationV2());
        requests.add(new GoldenChipsNotificationV3());
        requests.add(new PauseGameRequest());
        requests.add(new WarningsStateNotification());
        requests.add(new BlockUIRequest());
        requests.add(new HelpParametersRequest(bus));
        requests.add(new SettingsNotification());
        requests.add(new SitDownSuccessNotification());
    }
}

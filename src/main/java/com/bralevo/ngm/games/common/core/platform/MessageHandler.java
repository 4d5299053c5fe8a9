/*
 * Dispatches each incoming platform message string to at most one registered request. The
 * constructor fills a fixed, ordered list of requests, and most of them receive the event bus that
 * Events.getEventBus() returns at that moment. onMessage parses the text with JMM.parse and reads
 * its classifier field. It then passes the parsed object and the caller's callback to the first
 * request whose isApplicable accepts that classifier. The list is filled only during construction
 * and is only read afterwards.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.requests.BlockUIRequest;
import com.bralevo.ngm.games.common.core.platform.requests.CasinoLoggedInRequest;
import com.bralevo.ngm.games.common.core.platform.requests.CloseButtonNotification;
import com.bralevo.ngm.games.common.core.platform.requests.CloseSceneRequest;
import com.bralevo.ngm.games.common.core.platform.requests.CloseTutorialRequest;
import com.bralevo.ngm.games.common.core.platform.requests.DeviceSpecificResizeRequest;
import com.bralevo.ngm.games.common.core.platform.requests.DisableGameScreenRequest;
import com.bralevo.ngm.games.common.core.platform.requests.GameButtonActionRequest;
import com.bralevo.ngm.games.common.core.platform.requests.GameLogoutRequest;
import com.bralevo.ngm.games.common.core.platform.requests.GameModeNotification;
import com.bralevo.ngm.games.common.core.platform.requests.GoldenChipsInfoNotification;
import com.bralevo.ngm.games.common.core.platform.requests.GoldenChipsNotification;
import com.bralevo.ngm.games.common.core.platform.requests.HelpParametersRequest;
import com.bralevo.ngm.games.common.core.platform.requests.LoadingProgressRequest;
import com.bralevo.ngm.games.common.core.platform.requests.LogoutConfirmRequest;
import com.bralevo.ngm.games.common.core.platform.requests.MainHandChangedRequest;
import com.bralevo.ngm.games.common.core.platform.requests.OpenMenuRequest;
import com.bralevo.ngm.games.common.core.platform.requests.PauseGameRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SetGameBalanceRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowHelpRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowPaytableRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowSettingsRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowTutorialButtonRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowTutorialPageRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowTutorialRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SoundRequest;
import com.bralevo.ngm.games.common.core.platform.requests.StartFreeSpinBonusRequest;
import com.bralevo.ngm.games.common.core.platform.requests.StopAutoplayRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SwitchGameModeRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SwitchToRealRequest;
import com.bralevo.ngm.games.common.core.platform.requests.UpdateFreeSpinBonusRequest;
import com.bralevo.ngm.games.common.core.platform.requests.WarningsStateNotification;
import com.bralevo.ngm.games.common.core.platform.requests.WidgetMoveEndRequest;
import com.bralevo.ngm.games.common.core.platform.requests.WidgetMoveStartRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class MessageHandler implements IMessageHandler<String> {
    /**
     * List order is the dispatch priority, because the scan stops at the first match. If two
     * entries accepted the same classifier, only the earlier one would ever run. Entries are added
     * only by initRequests, and nothing removes them.
     */
    private final List<IRequest> requests = new ArrayList<IRequest>();

    public MessageHandler() {
        // The bus is fetched a single time here. Every request that takes a bus receives this same
        // reference.
        initRequests(Events.getEventBus());
    }

    @Override
    public void onMessage(final String message, final IMessageCallback<String> callback) {
        // The whole message is parsed before any request is consulted. Each request receives the
        // parsed object, not the raw text.
        JMObject<JMNode> msg = JMM.parse(message);
        for (IRequest request : requests) {
            // The classifier is read again on every iteration. A message without one yields the
            // empty string, so isApplicable never receives null from here. Example: for a message
            // whose classifier no request accepts, every entry is tested and the loop ends without
            // a match.
            if (request.isApplicable(msg.getString("classifier", ""))) {
                request.execute(msg, callback);
                // Exactly one request handles a matched message. When nothing matches, the method
                // returns without executing any request and without using the callback.
                break;
            }
        }
    }

    /**
     * The order of these add calls defines the dispatch order. Six requests are built without the
     * event bus: GameLogoutRequest, GoldenChipsInfoNotification, GoldenChipsNotification,
     * PauseGameRequest, WarningsStateNotification and BlockUIRequest. A request class that is not
     * added here never receives messages.
     */
    private void initRequests(EventBus eventBus) {
        requests.add(new ShowHelpRequest(eventBus));
        requests.add(new ShowPaytableRequest(eventBus));
        requests.add(new ShowSettingsRequest(eventBus));
        requests.add(new WidgetMoveStartRequest(eventBus));
        requests.add(new WidgetMoveEndRequest(eventBus));
        requests.add(new OpenMenuRequest(eventBus));
        requests.add(new LoadingProgressRequest(eventBus));
        requests.add(new DisableGameScreenRequest(eventBus));
        requests.add(new SoundRequest(eventBus));
        requests.add(new SetGameBalanceRequest(eventBus));
        requests.add(new CasinoLoggedInRequest(eventBus));
        requests.add(new SwitchToRealRequest(eventBus));
        requests.add(new ShowTutorialRequest(eventBus));
        requests.add(new ShowTutorialPageRequest(eventBus));
        requests.add(new CloseTutorialRequest(eventBus));
        requests.add(new DeviceSpecificResizeRequest(eventBus));
        requests.add(new SwitchGameModeRequest(eventBus));
        requests.add(new ShowTutorialButtonRequest(eventBus));
        requests.add(new GameButtonActionRequest(eventBus));
        requests.add(new LogoutConfirmRequest(eventBus));
        requests.add(new GameLogoutRequest());
        requests.add(new CloseSceneRequest(eventBus));
        requests.add(new StartFreeSpinBonusRequest(eventBus));
        requests.add(new UpdateFreeSpinBonusRequest(eventBus));
        requests.add(new MainHandChangedRequest(eventBus));
        requests.add(new GameModeNotification(eventBus));
        requests.add(new CloseButtonNotification(eventBus));
        requests.add(new StopAutoplayRequest(eventBus));
        requests.add(new GoldenChipsInfoNotification());
        requests.add(new GoldenChipsNotification());
        requests.add(new PauseGameRequest());
        requests.add(new WarningsStateNotification());
        requests.add(new HelpParametersRequest(eventBus));
        requests.add(new BlockUIRequest());
    }
}

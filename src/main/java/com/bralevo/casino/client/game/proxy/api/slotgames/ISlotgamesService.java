/*
 * Declares the client calls for slot games as a bodiless interface. Each method names the request
 * class it builds through @RequestPOJO and pairs every argument with a setter name through
 * @BindToMethod. @ResolverTypes lists the request, response and error message classes tied to this
 * service. Every method returns void, so any reply reaches the caller by some route other than a
 * return value.
 */
package com.bralevo.casino.client.game.proxy.api.slotgames;

import com.bralevo.casino.gateway.game.messages.BonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.PickBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.PickBonusRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.PickBonusResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.PopupRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.PopupResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameParamsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

/**
 * The list mixes requests with their responses and error responses. It also takes
 * BonusErrorResponse from the shared messages package rather than the slotgames one.
 */
@ResolverTypes(
		messages = {
				SpinRequest.class,
				SpinResponse.class,
				SpinErrorResponse.class,
				StartBonusGameRequest.class,
				PickBonusRequest.class,
				PickBonusResponse.class,
				PickBonusErrorResponse.class,
				PopupRequest.class,
				PopupResponse.class,
				StartBonusGameParamsRequest.class,
				StartBonusGameErrorResponse.class,
				StartBonusGameResponse.class,
				BonusErrorResponse.class
		}
)
public interface ISlotgamesService extends IService {

    // windowId is the first argument of every method in this interface; here the picks go out as a
    // list of strings.
    @RequestPOJO(PickBonusRequest.class)
    void pickBonus(@BindToMethod("setWindowId") String windowId, @BindToMethod("setPicks") List<String> picks);

    @RequestPOJO(PopupRequest.class)
    void popup(@BindToMethod("setWindowId") String windowId, @BindToMethod("setParams") List<String> params);

    // bet is a primitive long and numCoins a primitive int, so neither can be null, unlike
    // windowId, spinType and lines.
    @RequestPOJO(SpinRequest.class)
    void spin(@BindToMethod("setWindowId") String windowId, @BindToMethod("setSpinType") String spinType, @BindToMethod("setBet") long bet, @BindToMethod("setNumCoins") int numCoins, @BindToMethod("setLines") List<Integer> lines);

    @RequestPOJO(StartBonusGameRequest.class)
    void startBonusGame(@BindToMethod("setWindowId") String windowId);

    // This uses a different request class from startBonusGame and adds a list of string parameters
    // to the same window id.
    @RequestPOJO(StartBonusGameParamsRequest.class)
    void startBonusGameParams(@BindToMethod("setWindowId") String windowId, @BindToMethod("setParameters") List<String> parameters);
}

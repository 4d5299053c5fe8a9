/*
 * Declares the client calls for roulette. They cover placing and removing coins, clearing bets,
 * rebetting, dealing, autospin, and reading or writing client parameters. Each method names the
 * request class it builds and the setter each argument goes to. Several methods are overloads or
 * near-twins that build the same request class. Which one is called decides which setters receive
 * a value, so callers choose fields by choosing the method. Every method returns void.
 */
package com.bralevo.casino.client.game.ro.proxy.api;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAutospinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAutospinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteBettingTypesNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteClearBetsErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteClearBetsRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteClearBetsResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteParamsNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteReadClientParamRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteReadClientParamResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRebetErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRebetRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRebetResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRemoveCoinErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRemoveCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteRemoveCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteWriteClientParamRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteWriteClientParamResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

/**
 * The history, params and betting-types notifications appear here although no method below names
 * any of them as its request.
 */
@ResolverTypes(
		messages = {
				RouletteAddCoinRequest.class,
				RouletteRemoveCoinRequest.class,
				RouletteClearBetsRequest.class,
				RouletteDealRequest.class,
				RouletteDealResponse.class,
				RouletteDealErrorResponse.class,
				RouletteRebetRequest.class,
				RouletteAddCoinErrorResponse.class,
				RouletteAddCoinResponse.class,
				RouletteRemoveCoinErrorResponse.class,
				RouletteHistoryNotification.class,
				RouletteParamsNotification.class,
				RouletteAutospinRequest.class,
				RouletteAutospinResponse.class,
				RouletteReadClientParamRequest.class,
				RouletteReadClientParamResponse.class,
				RouletteWriteClientParamRequest.class,
				RouletteWriteClientParamResponse.class,
				RouletteBettingTypesNotification.class,
				RouletteRebetResponse.class,
				RouletteRebetErrorResponse.class,
				RouletteRemoveCoinResponse.class,
				RouletteClearBetsResponse.class,
				RouletteClearBetsErrorResponse.class
		}
)
public interface IRouletteService extends IService {

    // Both rouletteAddCoin overloads build RouletteAddCoinRequest. coin and position are primitive
    // longs, so neither can be null, and both are the same type, so swapping them still compiles.
    @RequestPOJO(RouletteAddCoinRequest.class)
    void rouletteAddCoin(@BindToMethod("setCoin") long coin, @BindToMethod("setPosition") long position);

    // This form also sets golden chips data, passed between coin and position, while the
    // two-argument form leaves setGoldenChipsData uncalled.
    @RequestPOJO(RouletteAddCoinRequest.class)
    void rouletteAddCoin(@BindToMethod("setCoin") long coin, @BindToMethod("setGoldenChipsData") GoldenChipsRequestData goldenChipsData, @BindToMethod("setPosition") long position);

    // Autospin, clear bets, deal without a window id, and rebet take no arguments, so none of
    // their request fields is filled from the caller.
    @RequestPOJO(RouletteAutospinRequest.class)
    void rouletteAutospin();

    @RequestPOJO(RouletteClearBetsRequest.class)
    void rouletteClearBets();

    @RequestPOJO(RouletteDealRequest.class)
    void rouletteDeal();

    // This overload differs from the no-argument rouletteDeal only by calling setWindowId.
    @RequestPOJO(RouletteDealRequest.class)
    void rouletteDeal(@BindToMethod("setWindowId") String windowId);

    // The key is the only value sent; the read result is not returned here, because the method is
    // void.
    @RequestPOJO(RouletteReadClientParamRequest.class)
    void rouletteReadClientParam(@BindToMethod("setKey") String key);

    @RequestPOJO(RouletteRebetRequest.class)
    void rouletteRebet();

    @RequestPOJO(RouletteRemoveCoinRequest.class)
    void rouletteRemoveCoin(@BindToMethod("setCoin") long coin, @BindToMethod("setPosition") long position);

    // This mirrors the golden-chips form of rouletteAddCoin, with the same argument order and
    // types.
    @RequestPOJO(RouletteRemoveCoinRequest.class)
    void rouletteRemoveCoin(@BindToMethod("setCoin") long coin, @BindToMethod("setGoldenChipsData") GoldenChipsRequestData goldenChipsData, @BindToMethod("setPosition") long position);

    // rouletteWriteClientParam and rouletteWriteStatistics both build
    // RouletteWriteClientParamRequest. Both set the key, but they route the second string to
    // setValues or to setStatistics respectively.
    @RequestPOJO(RouletteWriteClientParamRequest.class)
    void rouletteWriteClientParam(@BindToMethod("setKey") String key, @BindToMethod("setValues") String values);

    @RequestPOJO(RouletteWriteClientParamRequest.class)
    void rouletteWriteStatistics(@BindToMethod("setKey") String key, @BindToMethod("setStatistics") String statistics);
}

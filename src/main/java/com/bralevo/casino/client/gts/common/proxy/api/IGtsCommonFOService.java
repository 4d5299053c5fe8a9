/*
 * Declares the client calls for a common game flow: opening, initialising and configuring a game,
 * loading odds and results, placing and settling bets, starting and finishing spins, saving state
 * and closing. Every method takes gameTitle. Each method names the request class it builds and the
 * setter each argument goes to. gameId, drawId and ssVer are boxed Longs, so they accept null.
 * realMode is a primitive int and cannot be null. Argument order differs between methods, so
 * callers must match each signature rather than a common pattern.
 */
package com.bralevo.casino.client.gts.common.proxy.api;

import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOCloseGameErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOCloseGameRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOCloseGameResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOCompositeErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOConfigErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOConfigRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOConfigResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOFinishSpinRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOInitGameRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOLoadOddsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOLoadOddsRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOLoadOddsResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOLoadResultsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOLoadResultsRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOLoadResultsResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOOpenGameErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOOpenGameRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOOpenGameResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOPlaceBetsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOPlaceBetsRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOPlaceBetsResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOSaveStateErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOSaveStateRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOSaveStateResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOSettleBetsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOSettleBetsRequest;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOSettleBetsResponse;
import com.bralevo.casino.gateway.gts.messages.fo.CommonFOStartSpinRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

/**
 * CommonFOCompositeErrorResponse has no request of its own here. The start-spin, finish-spin and
 * init-game requests are listed without any response or error class beside them.
 */
@ResolverTypes(
		messages = {
				CommonFOOpenGameRequest.class,
				CommonFOOpenGameResponse.class,
				CommonFOOpenGameErrorResponse.class,
				CommonFOLoadOddsRequest.class,
				CommonFOLoadOddsResponse.class,
				CommonFOLoadOddsErrorResponse.class,
				CommonFOCloseGameRequest.class,
				CommonFOCloseGameResponse.class,
				CommonFOCloseGameErrorResponse.class,
				CommonFOPlaceBetsRequest.class,
				CommonFOPlaceBetsResponse.class,
				CommonFOPlaceBetsErrorResponse.class,
				CommonFOLoadResultsRequest.class,
				CommonFOLoadResultsResponse.class,
				CommonFOLoadResultsErrorResponse.class,
				CommonFOSettleBetsRequest.class,
				CommonFOSettleBetsResponse.class,
				CommonFOSettleBetsErrorResponse.class,
				CommonFOConfigRequest.class,
				CommonFOConfigResponse.class,
				CommonFOConfigErrorResponse.class,
				CommonFOCompositeErrorResponse.class,
				CommonFOSaveStateRequest.class,
				CommonFOSaveStateResponse.class,
				CommonFOSaveStateErrorResponse.class,
				CommonFOStartSpinRequest.class,
				CommonFOFinishSpinRequest.class,
				CommonFOInitGameRequest.class
		}
)
public interface IGtsCommonFOService extends IService {

    // Closing needs only the title and gameId; no drawId is sent.
    @RequestPOJO(CommonFOCloseGameRequest.class)
    void closeGame(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId);

    // Both gameId and drawId are Long, so passing them in swapped order compiles and sets the
    // wrong fields.
    @RequestPOJO(CommonFOFinishSpinRequest.class)
    void finishSpin(@BindToMethod("setRealMode") int realMode, @BindToMethod("setSsVer") Long ssVer, @BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setDrawId") Long drawId);

    // Configuration is requested by title alone, before any gameId is involved.
    @RequestPOJO(CommonFOConfigRequest.class)
    void getConfig(@BindToMethod("setGameTitle") String gameTitle);

    // initGame takes realMode and ssVer before gameTitle, the reverse of openGame, which puts
    // gameTitle first.
    @RequestPOJO(CommonFOInitGameRequest.class)
    void initGame(@BindToMethod("setRealMode") int realMode, @BindToMethod("setSsVer") Long ssVer, @BindToMethod("setGameTitle") String gameTitle);

    // loadOdds identifies the draw but sends no gameId. eventSet is a boxed Boolean, so it may be
    // null.
    @RequestPOJO(CommonFOLoadOddsRequest.class)
    void loadOdds(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setDrawId") Long drawId, @BindToMethod("setEventSet") Boolean eventSet);

    // Results are requested for both a game and a draw, in the order gameId then drawId.
    @RequestPOJO(CommonFOLoadResultsRequest.class)
    void loadResults(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setDrawId") Long drawId);

    @RequestPOJO(CommonFOOpenGameRequest.class)
    void openGame(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setRealMode") int realMode, @BindToMethod("setSsVer") Long ssVer);

    // This overload never calls setDrawId. The four-argument form below adds drawId after the bets
    // list.
    @RequestPOJO(CommonFOPlaceBetsRequest.class)
    void placeBets(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setBets") List<CommonBet> commonBets);

    @RequestPOJO(CommonFOPlaceBetsRequest.class)
    void placeBets(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setBets") List<CommonBet> commonBets, @BindToMethod("setDrawId") Long drawId);

    // The version goes to setVer, not setSsVer as in openGame, initGame and finishSpin.
    @RequestPOJO(CommonFOSaveStateRequest.class)
    void saveState(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setVer") Long ver, @BindToMethod("setSavedStates") List<CommonSavedState> savedStates);

    @RequestPOJO(CommonFOSettleBetsRequest.class)
    void settleBets(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId);

    // This overload differs from the two-argument settleBets only by also setting drawId.
    @RequestPOJO(CommonFOSettleBetsRequest.class)
    void settleBets(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setDrawId") Long drawId);

    // Here the bets list comes last, after drawId, whereas placeBets puts it straight after
    // gameId.
    @RequestPOJO(CommonFOStartSpinRequest.class)
    void startSpin(@BindToMethod("setGameTitle") String gameTitle, @BindToMethod("setGameId") Long gameId, @BindToMethod("setDrawId") Long drawId, @BindToMethod("setBets") List<CommonBet> commonBets);
}

/*
 * Declares the client calls for the game messages with the mathless prefix: opening a game window,
 * engine and game initialisation, reading and setting limits, spins, picks, bonus steps and a
 * cheat request. Each void method names its request class through RequestPOJO and binds any
 * arguments to setters with BindToMethod. The two spin overloads differ in request class as well
 * as in arguments, so choosing an overload also chooses the message. ResolverTypes groups the game
 * messages, the common setup and limits messages, and the cheat request with the error responses.
 */
package com.bralevo.casino.client.game.proxy.api.mathless;

import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessGameErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessPickActionRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessAcknowledgeResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessCheatRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessErrResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGameUnavailableErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessMpcgLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessRealModeOnlyErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSingleInstanceGameErrorResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.LinkedList;

/**
 * Blank lines split this list into three groups: game flow messages, setup and limits messages,
 * and the cheat request with the error responses.
 */
@ResolverTypes(messages = {
        MathlessInitGameRequest.class,
        MathlessConfigedSpinRequest.class,
        MathlessPickActionRequest.class,
        MathlessBonusStepRequest.class,
        MathlessSpinRequest.class,
        MathlessBonusStepResponse.class,
        MathlessInitGameResponse.class,
        MathlessSpinResponse.class,
        MathlessGameErrorResponse.class,
        MathlessEmptyResponse.class,

        MathlessAcknowledgeResponse.class,
        MathlessGetGameLimitsRequest.class,
        MathlessGetGameLimitsResponse.class,
        MathlessInitGameEngineRequest.class,
        MathlessInitGameEngineResponse.class,
        MathlessOpenGameWindowRequest.class,
        MathlessOpenGameWindowResponse.class,
        MathlessSetGameLimitsRequest.class,

        MathlessCheatRequest.class,
        MathlessErrResponse.class,
        MathlessGameUnavailableErrorResponse.class,
        MathlessMpcgLoginErrorResponse.class,
        MathlessRealModeOnlyErrorResponse.class,
        MathlessSingleInstanceGameErrorResponse.class,
})
public interface IMathlessGameService extends IService {

    // Takes no arguments, so nothing is bound on the bonus step request.
    @RequestPOJO(MathlessBonusStepRequest.class)
    void bonusStep();

    // The cheat text is passed as one String, and nothing in this interface checks it.
    @RequestPOJO(MathlessCheatRequest.class)
    void cheat(@BindToMethod("setCheat")
               String cheat);

    // Binds the game code through setGameCode, the same setter name that openGameWindow uses on a
    // different request class.
    @RequestPOJO(MathlessGetGameLimitsRequest.class)
    void getGameLimits(@BindToMethod("setGameCode")
                       String gameCode);

    // Unlike initGameEngine, this takes no arguments.
    @RequestPOJO(MathlessInitGameRequest.class)
    void initGame();

    // The parameter is typed as LinkedList rather than List, so callers must pass that
    // implementation or a subclass.
    @RequestPOJO(MathlessInitGameEngineRequest.class)
    void initGameEngine(@BindToMethod("setLoginParameters")
                        LinkedList<String> loginParameters);

    // Three values go on one request; wrappedStringProtocol is a boxed Boolean, so a caller can
    // pass null as well as true or false.
    @RequestPOJO(MathlessOpenGameWindowRequest.class)
    void openGameWindow(@BindToMethod("setGameCode")
                        String gameCode, @BindToMethod("setGameTech")
                        String gameTech, @BindToMethod("setWrappedStringProtocol")
                        Boolean wrappedStringProtocol);

    // The pick carries a PickAction value, bound to setAction.
    @RequestPOJO(MathlessPickActionRequest.class)
    void pick(@BindToMethod("setAction")
              PickAction action);

    // Sends the chosen limits id as a String on its own request class, separate from the one
    // getGameLimits uses.
    @RequestPOJO(MathlessSetGameLimitsRequest.class)
    void setGameLimits(@BindToMethod("setLimitsId")
                       String limitsId);

    // This no-argument spin uses MathlessSpinRequest, while the overload below uses
    // MathlessConfigedSpinRequest.
    @RequestPOJO(MathlessSpinRequest.class)
    void spin();

    // Both amounts are boxed Longs, so null is accepted; for example, spin(100L, 10L) binds 100
    // through setTotalBet and 10 through setCoinSize on the configured spin request.
    @RequestPOJO(MathlessConfigedSpinRequest.class)
    void spin(@BindToMethod("setTotalBet")
              Long totalBet, @BindToMethod("setCoinSize")
              Long coinSize);

}

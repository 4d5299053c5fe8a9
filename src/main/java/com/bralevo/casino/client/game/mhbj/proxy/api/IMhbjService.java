/*
 * Declares the client-side calls for one blackjack game. Each method names a request class through
 * RequestPOJO, and BindToMethod names the setter on that class that receives each argument. Every
 * method returns void, so no reply, error or notification can come back as a return value; the
 * classes for those are listed next to the requests in ResolverTypes. Bet, input, side bet and
 * supermatch bet come in overloads that share one request class, and only the longer forms also
 * bind golden chips data.
 */
package com.bralevo.casino.client.game.mhbj.proxy.api;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackClientStateNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSideBetErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSideBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSideBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackSupermatchbetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.InsuranceRoundOverNotification;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

/**
 * Lists the bet, deal, input, side bet and supermatch bet request classes used below, together
 * with response, error and notification classes that no method here names in RequestPOJO.
 */
@ResolverTypes(messages = {
		BlackJackInputRequest.class,
		BlackJackInputResponse.class,
		BlackJackInputResultResponse.class,
		BlackJackDealRequest.class,
		BlackJackDealResponse.class,
		BlackJackDealErrorResponse.class,
		BlackJackBetRequest.class,
		BlackJackFinishNotification.class,
		BlackJackClientStateNotification.class,
		BlackJackBetErrorResponse.class,
		BlackJackSupermatchbetRequest.class,
		InsuranceRoundOverNotification.class,
		BlackJackSideBetRequest.class,
		BlackJackSideBetErrorResponse.class,
		BlackJackBetResponse.class,
		BlackJackSideBetResponse.class
})
public interface IMhbjService extends IService {

	// Binds only setBets on the bet request; the overload below also binds setGoldenChipsDatas.
	@RequestPOJO(BlackJackBetRequest.class)
	void blackJackBet(@BindToMethod("setBets")
					  List<Long> bets);
	
	// Two lists go on one request: the bet amounts as Longs and a list of golden chips data.
	@RequestPOJO(BlackJackBetRequest.class)
	void blackJackBet(@BindToMethod("setBets")
					  List<Long> bets, @BindToMethod("setGoldenChipsDatas")
					  List<GoldenChipsRequestData> goldenChipsDatas);

	// Takes no arguments, so no setter is bound on the deal request.
	@RequestPOJO(BlackJackDealRequest.class)
	void blackJackDeal();
	
	// The action is a bare int, and this interface sets no range for it.
	@RequestPOJO(BlackJackInputRequest.class)
	void blackJackInput(@BindToMethod("setAction")
						int action);
    
    // Adds the gcUsed flag, bound to setGcUsed, but no golden chips data.
    @RequestPOJO(BlackJackInputRequest.class)
    void blackJackInput(@BindToMethod("setAction")
    					int action, @BindToMethod("setGcUsed")
    					boolean gcUsed);
    
    // The longest input form binds the action, the gcUsed flag and a single
    // GoldenChipsRequestData, not a list as in the bet and side bet calls.
    @RequestPOJO(BlackJackInputRequest.class)
    void blackJackInput(@BindToMethod("setAction")
				    	int action, @BindToMethod("setGcUsed")
				    	boolean gcUsed, @BindToMethod("setGoldenChips")
				    	GoldenChipsRequestData goldenChips);
	
	// Mirrors the single-argument blackJackBet, using the same setBets name but on the side bet
	// request class.
	@RequestPOJO(BlackJackSideBetRequest.class)
	void blackJackSideBet(@BindToMethod("setBets")
						  List<Long> bets);

	// Mirrors the two-argument blackJackBet, using setBets and setGoldenChipsDatas on the side bet
	// request.
	@RequestPOJO(BlackJackSideBetRequest.class)
	void blackJackSideBet(@BindToMethod("setBets")
						  List<Long> bets, @BindToMethod("setGoldenChipsDatas")
						  List<GoldenChipsRequestData> goldenChipsDatas);
	
	// Sends one coin value as a long through setCoin.
	@RequestPOJO(BlackJackSupermatchbetRequest.class)
	void blackJackSwitchSupermatchbet(@BindToMethod("setCoin")
									  long coin);
	
	// Unlike the bet calls, this binds a single object through the singular setGoldenChipsData.
	@RequestPOJO(BlackJackSupermatchbetRequest.class)
	void blackJackSwitchSupermatchbet(@BindToMethod("setCoin")
									  long coin, @BindToMethod("setGoldenChipsData")
									  GoldenChipsRequestData goldenChipsData);

}

/*
 * Declares the client calls for a poker table game. Each of the five methods is tied by
 * RequestPOJO to one request class, and BindToMethod binds any arguments to setters on it. Replies
 * cannot come back through these void methods, so ResolverTypes also lists the matching response,
 * error and client state classes and a casino alert notification.
 */
package com.bralevo.casino.client.game.poker.proxy.api;

import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.casino.gateway.game.messages.poker.PokerClientStateNotification;
import com.bralevo.casino.gateway.game.messages.poker.PokerCollectErrorResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerCollectRequest;
import com.bralevo.casino.gateway.game.messages.poker.PokerDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerDealRequest;
import com.bralevo.casino.gateway.game.messages.poker.PokerDealResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerDoubleErrorResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerDoubleRequest;
import com.bralevo.casino.gateway.game.messages.poker.PokerDoubleResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerDoubleSelectErrorResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerDoubleSelectRequest;
import com.bralevo.casino.gateway.game.messages.poker.PokerDoubleSelectResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerFinishErrorResponse;
import com.bralevo.casino.gateway.game.messages.poker.PokerFinishRequest;
import com.bralevo.casino.gateway.game.messages.poker.PokerFinishResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

@ResolverTypes(messages = {
		PokerDealRequest.class,
		PokerDealResponse.class,
		CasinoAlertNotification.class,
		PokerClientStateNotification.class,
		PokerDealErrorResponse.class,
		PokerFinishRequest.class,
		PokerFinishResponse.class,
		PokerFinishErrorResponse.class,
		PokerDoubleRequest.class,
		PokerDoubleResponse.class,
		PokerDoubleErrorResponse.class,
		PokerDoubleSelectRequest.class,
		PokerDoubleSelectResponse.class,
		PokerDoubleSelectErrorResponse.class,
		PokerCollectRequest.class,
		PokerCollectErrorResponse.class,
})
public interface IAllTablegamesService extends IService {

	// Takes no arguments, so nothing is bound on the collect request.
	@RequestPOJO(PokerCollectRequest.class)
	void pokerCollect();

	// Puts two values on one request: the bet as a long and the number of coins as an int.
	@RequestPOJO(PokerDealRequest.class)
	void pokerDeal(@BindToMethod("setBet")
				   long bet, @BindToMethod("setNumCoins")
				   int numCoins);

	// The argument is named index, but it is a double bound to setAmount, so it sets an amount on
	// the double request.
	@RequestPOJO(PokerDoubleRequest.class)
	void pokerDouble(@BindToMethod("setAmount")
					 double index);

	// Here the int argument is bound to setIndex on a separate select request class.
	@RequestPOJO(PokerDoubleSelectRequest.class)
	void pokerDoubleSelect(@BindToMethod("setIndex")
						   int index);

	// Card holds travel as boxed Integers in a List, and this interface fixes neither their size
	// nor their range.
	@RequestPOJO(PokerFinishRequest.class)
	void pokerFinish(@BindToMethod("setCardHolds")
					 List<Integer> cardHolds);


}

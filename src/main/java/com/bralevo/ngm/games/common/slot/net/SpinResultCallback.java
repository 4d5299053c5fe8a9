/*
 * Callback wrapper that holds back a regular spin's result until a matching server notification of
 * the given type has also arrived. The static factories only wrap in real or bonus game mode with
 * jackpot tickers available; otherwise they return the callback unchanged. The spin result and the
 * notification may arrive in either order. The second of the two passes the result on, and a
 * failure stops the notification from triggering it.
 */
package com.bralevo.ngm.games.common.slot.net;

import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.utils.CallbackDelegate;
import com.bralevo.ngm.games.common.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

public class SpinResultCallback<T, R extends ResponseMessage> extends CallbackDelegate<T> {


	private boolean canceled;
	private Runnable responseHandler = new Runnable() {

		// calls still expected before the result is passed on
		private int pending = 1;

		@Override
		public void run() {
			if (pending-- > 0) {
				return;
			}
			try {
				// If the target's onSuccess throws, the exception goes to the same target's
				// onFailure.
				getTargetCallback().onSuccess(result);
				// Cleared once handed on, so the callback holds no reference to the delivered
				// result.
				result = null;
			} catch (Exception e) {
				getTargetCallback().onFailure(e);
			}
		}

	};

	T result;

	private SpinResultCallback(Callback<T> callback, Class<R> type) {
		super(callback);

		Network.getManager().registerEventHandler(new IDisposableEventHandler<R>() {
			@Override
			public void onEvent(R message) {
				if (!canceled) {
					// The notification's run is deferred via Project.runLater rather than run
					// inside the event handler.
					Project.runLater(new Runnable() {
						@Override
						public void run() {
							responseHandler.run();
						}
					});
				}
			}
		}, type);
	}

	@Override
	public void onSuccess(T response) {
		result = response;
		responseHandler.run();
	}

	@Override
	public void onFailure(Throwable cause) {
		// stop responseHandler.run
		canceled = true;
		super.onFailure(cause);
	}


	private static boolean isCallbackAllowed() {
		GameMode gm = SlotGame.user().getGameMode();
		boolean isRealOrBonus = gm == GameMode.REAL || gm == GameMode.GAME_BONUS;
		return isRealOrBonus && SlotGame.regulations().isJackpotTickersAvailable();
	}

	private static <T, R extends ResponseMessage> Callback<T> create(Callback<T> callback, String spinType, Class<R> type) {
		// Only the spin type "regular" (REGULAR in lower case with the root locale) is wrapped;
		// every other spin type gets the callback back as is.
		return isCallbackAllowed() && spinType.equals(CasinoRoundProcessor.SpinType.REGULAR.name().toLowerCase(java.util.Locale.ROOT))
				? new SpinResultCallback<T, R>(callback, type)
				: callback;
	}

	public static <T> Callback<T> createMarvel(Callback<T> callback, String spinType) {
		return create(callback, spinType, MarvelFinishRoundNotification.class);
	}

	public static <T> Callback<T> createSportingLegends(Callback<T> callback, String spinType) {
		return create(callback, spinType, SportinLegendsJackpotNotification.class);
	}
}

/*
 * Shared fields for table game coin requests: the betting position, the coin value and optional
 * golden chips data, all read through ITablegamesCoinRequest. Subclasses pass their own message id
 * up to AbstractGameRequest and inherit the setters and the combined toString.
 */
package com.bralevo.casino.gateway.game.messages.tablegames;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.ITablegamesCoinRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Base of the table game requests that put a coin on, or take it off, a betting position; the
 * golden chips data is set only when a golden chip is used.
 */
public abstract class AbstractGameCoinRequest extends AbstractGameRequest implements ITablegamesCoinRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are primitive longs, so they read as 0 until their setters are called.
	 */
	private long position;
	private long coin;
	/**
	 * Null until setGoldenChipsData is called, so readers of getGoldenChipsData must handle null,
	 * and toString prints it as null.
	 */
	private GoldenChipsRequestData goldenChipsData;

	/**
	 * The message id comes from the concrete subclass.
	 */
	public AbstractGameCoinRequest(Integer id) {
		super(id);
	}

	@Override
	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	@Override
	public long getCoin() {
		return coin;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	@Override
	public GoldenChipsRequestData getGoldenChipsData() {
		return goldenChipsData;
	}

	public void setGoldenChipsData(GoldenChipsRequestData goldenChipsData) {
		this.goldenChipsData = goldenChipsData;
	}

	@Override
	public String toString() {
		return "AbstractGameCoinRequest [position=" + position + ", coin=" + coin + ", goldenChipsData="
				+ goldenChipsData + ", " + super.toString() + "]";
	}
}

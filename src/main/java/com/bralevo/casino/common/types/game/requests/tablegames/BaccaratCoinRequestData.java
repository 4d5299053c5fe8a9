/*
 * Mutable request message that pairs a boxed coin amount with a GoldenChipsRequestData holder.
 * Either field may be null, and both are stored by reference.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.core.messages.api.RequestMessage;

public class BaccaratCoinRequestData extends RequestMessage {

	private static final long serialVersionUID = -3676008370668230357L;
	
	private Long coin;
	private GoldenChipsRequestData goldenChipsData;

	public BaccaratCoinRequestData() {
		// Both constructors pass the same value 1 to the superclass, so the no-argument form
		// differs only in leaving coin and goldenChipsData null.
		super(1);
	}

	public BaccaratCoinRequestData(Long coin, GoldenChipsRequestData goldenChipsData) {
		super(1);
		this.coin = coin;
		this.goldenChipsData = goldenChipsData;
	}

	public Long getCoin() {
		return coin;
	}

	public void setCoin(Long coin) {
		this.coin = coin;
	}

	public GoldenChipsRequestData getGoldenChipsData() {
		return goldenChipsData;
	}

	public void setGoldenChipsData(GoldenChipsRequestData goldenChipsData) {
		this.goldenChipsData = goldenChipsData;
	}

	@Override
	public String toString() {
		// The chip part is labelled goldenChipsRequestData here, not with the field name
		// goldenChipsData.
		return "BaccaratCoinRequestData [coin=" + coin + ", goldenChipsRequestData=" + goldenChipsData + "]";
	}
	
}

/*
 * Reply telling the client whether to show the panic button and for how many minutes play is
 * blocked, implementing IInfo directly.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.core.common.types.api.IInfo;

public class RespGamingShowPanicButtonInfo implements IInfo {
	private boolean show;
	private Integer preventPlayForMinutes;

	/**
	 * isShow and getShow both read the same field, which defaults to false.
	 */
	public boolean isShow() {
		return show;
	}

	public boolean getShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public Integer getPreventPlayForMinutes() {
		return preventPlayForMinutes;
	}

	public void setPreventPlayForMinutes(Integer preventPlayForMinutes) {
		this.preventPlayForMinutes = preventPlayForMinutes;
	}

	@Override
	public String toString() {
		return "RespGamingShowPanicButtonInfo [show=" + show
				+ ", preventPlayForMinutes=" + preventPlayForMinutes + "]";
	}

}

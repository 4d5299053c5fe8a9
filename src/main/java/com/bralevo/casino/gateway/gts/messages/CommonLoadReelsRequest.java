/*
 * Load-reels request that adds a draw id to the shared game title and id, and exposes it through
 * ILoadReelsRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadReelsRequest;

public class CommonLoadReelsRequest extends CommonAbstractGtsGameRequest implements ILoadReelsRequest {

	private static final long serialVersionUID = 3125190275650898059L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadReelsRequest.getId();

	/**
	 * The field is protected, so subclasses can read or set it directly as well as through the
	 * accessors; it is null while unset.
	 */
	protected Long drawId;

	public CommonLoadReelsRequest() {
		super(ID);
	}

	@Override
	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@Override
	public String toString() {
		// The draw id comes first, then the base fragment, all under a LoadReelsRequest label.
		return "LoadReelsRequest [drawId=" + drawId + ", " + super.toString() + "]";
	}

}

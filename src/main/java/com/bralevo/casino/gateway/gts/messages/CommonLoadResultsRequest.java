/*
 * Load-results request that adds a draw id and an index, both boxed and so null until set, to the
 * shared game title and id.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest;

public class CommonLoadResultsRequest extends CommonAbstractGtsGameRequest implements ILoadResultsRequest {
	private static final long serialVersionUID = 3731668162844939945L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadResultsRequest.getId();
	
	private Long drawId;
	private Integer index;

	public CommonLoadResultsRequest() {
		// Routes through the id-taking constructor using this class's own ID.
		this(ID);
	}

	
	
	/**
	 * Lets a subclass reuse these fields under its own message id.
	 */
	public CommonLoadResultsRequest(Integer id) {
		super(id);
	}



	@Override
	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@Override
	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	@Override
	public String toString() {
		// Builds its text from the inherited getters instead of calling super.toString(), so the
		// base RequestMessage text is left out.
		return "CommonLoadResultsRequest [=drawId=" + drawId + ", index=" + index + ", getGameTitle=" + getGameTitle()
				+ ", getGameId=" + getGameId() + "]";
	}

}

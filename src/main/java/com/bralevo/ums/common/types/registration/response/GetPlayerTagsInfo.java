/*
 * Response carrying a list of PlayerTagData entries from the requests package, plus inherited
 * correlation data.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;

import java.util.List;

public class GetPlayerTagsInfo extends AbstractCorrelationIdInfo implements IInfo  {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts null and holds the caller's list itself; toString prints each tag through
	 * PlayerTagData.toString.
	 */
	private List<PlayerTagData> tags;

	public List<PlayerTagData> getTags() {
		return tags;
	}

	public void setTags(List<PlayerTagData> tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		return "GetTagsInfo [tags=" + tags + ", ["
				+ new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
	}
}

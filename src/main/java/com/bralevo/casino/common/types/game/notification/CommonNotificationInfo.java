/*
 * Generic notification carrying a command id and a list of string parameters, logged through a
 * private list formatter.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonNotificationInfo extends AbstractCasinoGameInfo {
	private Long commandId;
	private ArrayList<String> params;

	public Long getCommandId() {
		return commandId;
	}

	public void setCommandId(Long commandId) {
		this.commandId = commandId;
	}

	@Override
	public String toString() {
		return "CommonNotificationInfo [commandId=" + commandId + ", value=" + toString(params) + ", "+super.toString()+"]";
	}

	/**
	 * Formats without spaces: null gives an empty string, an empty list gives [], and a list of a
	 * and b gives [a,b].
	 */
	private String toString(List<String> values)
	{
		if (values == null)
		{
			return "";
		}
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (int i = 0; i < values.size(); i++)
		{
			builder.append(values.get(i));
			// Adds a comma after every item but the last.
			if (values.size() != i + 1)
			{
				builder.append(",");
			}
		}
		builder.append("]");
		return builder.toString();
	}

	public ArrayList<String> getParams() {
		return params;
	}

	public void setParams(ArrayList<String> params) {
		this.params = params;
	}

}

/*
 * Wraps an ordered batch of game commands under the root element CompositeRequest. The name of
 * each child element picks which of eight request classes JAXB builds, and all of them are held in
 * one IInfo list.
 */
package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.core.common.types.api.IInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "CompositeRequest")
public class CommonPojoFOCompositeRequest
{
	/**
	 * Element names and classes map one to one. On writing, the runtime class of each list item
	 * chooses its tag, and document order is kept in the list.
	 */
	@XmlElements({ 
		@XmlElement(name = "FOOpenGameRequest", type = CommonPojoFOOpenGameRequest.class),
		@XmlElement(name = "FOConfigRequest", type = CommonPojoFOConfigRequest.class),
		@XmlElement(name = "FOLoadOddsRequest", type = CommonPojoFOLoadOddsRequest.class),
		@XmlElement(name = "FOPlaceBetsRequest", type = CommonPojoFOPlaceBetsRequest.class),
		@XmlElement(name = "FOLoadResultsRequest", type = CommonPojoFOLoadResultsRequest.class),
		@XmlElement(name = "FOSettleBetsRequest", type = CommonPojoFOSettleBetsRequest.class),
		@XmlElement(name = "FOCloseGameRequest", type = CommonPojoFOCloseGameRequest.class), 
		@XmlElement(name = "FOSaveStateRequest", type = CommonPojoFOSaveStateRequest.class) 
	})
	protected List<IInfo> commands;

	/**
	 * @return the commands
	 */
	public List<IInfo> getCommands()
	{
		// The list is created lazily so callers can add commands straight away. After
		// setCommands(null), the next call returns a fresh empty list.
		if (commands == null)
			commands = new ArrayList<>();
		return commands;
	}

	/**
	 * @param commands the commands to set
	 */
	public void setCommands(List<IInfo> commands)
	{
		this.commands = commands;
	}

}

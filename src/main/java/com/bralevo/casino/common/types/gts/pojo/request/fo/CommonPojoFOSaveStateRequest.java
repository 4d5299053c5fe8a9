package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This is the FO command that stores saved-state entries for a game.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOSaveStateRequest")
public class CommonPojoFOSaveStateRequest implements IInfo
{
	@XmlAttribute(required = true)
	protected Long gameId;
	/**
	 * This attribute is optional, so it is null when absent.
	 */
	@XmlAttribute
	protected Long ver;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;
	/**
	 * Each "SavedState" child adds one entry in order; with none present, the getter returns null
	 * rather than an empty list.
	 */
	@XmlElement(name = "SavedState", required = true)
	protected List<CommonSavedState> savedState;

	/**
	 * @return the savedState
	 */
	public List<CommonSavedState> getSavedState()
	{
		return savedState;
	}

	/**
	 * @param savedState the savedState to set
	 */
	public void setSavedState(List<CommonSavedState> savedState)
	{
		this.savedState = savedState;
	}

	/**
	 * @return the gameId
	 */
	public Long getGameId()
	{
		return gameId;
	}

	/**
	 * @param gameId the gameId to set
	 */
	public void setGameId(Long gameId)
	{
		this.gameId = gameId;
	}

	/**
	 * @return the gameTitle
	 */
	public String getGameTitle()
	{
		return gameTitle;
	}

	/**
	 * @param gameTitle the gameTitle to set
	 */
	public void setGameTitle(String gameTitle)
	{
		this.gameTitle = gameTitle;
	}

	/**
	 * @return the ver
	 */
	public Long getVer()
	{
		return ver;
	}

	/**
	 * @param ver the ver to set
	 */
	public void setVer(Long ver)
	{
		this.ver = ver;
	}
	
}

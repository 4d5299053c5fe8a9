package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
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
 * This is the FO command that submits bets; unlike the other FO requests, its id and title
 * attributes are all optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOPlaceBetsRequest")
public class CommonPojoFOPlaceBetsRequest implements IInfo
{
	/**
	 * This value may be null on unmarshal, and nothing in this class requires it.
	 */
	@XmlAttribute
	protected Long gameId;
	@XmlAttribute
	protected Long drawId;
	@XmlAttribute
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;
	/**
	 * Each child element "Bet" adds one entry in document order; the list stays null, not empty,
	 * if no Bet element is present.
	 */
	@XmlElement(name = "Bet", required = true)
	protected List<CommonBet> bet;

	/**
	 * @return the bet
	 */
	public List<CommonBet> getBet()
	{
		return bet;
	}

	/**
	 * @param bet the bet to set
	 */
	public void setBet(List<CommonBet> bet)
	{
		this.bet = bet;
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
	 * @return the drawId
	 */
	public Long getDrawId()
	{
		return drawId;
	}

	/**
	 * @param drawId the drawId to set
	 */
	public void setDrawId(Long drawId)
	{
		this.drawId = drawId;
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
}

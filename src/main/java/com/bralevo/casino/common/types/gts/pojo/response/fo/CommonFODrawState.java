package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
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
 * Maps "DrawState". Only drawId and state are required attributes; everything else may be absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DrawState")
public class CommonFODrawState implements IData {
	
	/**
	 * A single optional element, so this may be null.
	 */
	@XmlElement(name = "WinLines", required = false)
    protected CommonFOWinLines winLines;
	@XmlElement(name = "Event", required = false)
    protected List<CommonFOEvent> event;
	@XmlElement(name = "Bet", required = false)
    protected List<CommonFOBet> bet;
	/**
	 * Boxed, so a missing attribute is null. The required flag is not enforced by a plain
	 * unmarshal.
	 */
	@XmlAttribute(required = true)
    protected Long drawId;
	@XmlAttribute(required = false)
    protected Long seed;
	/**
	 * The value is trimmed and whitespace-collapsed before being stored. The schema type is
	 * NCName, meaning no colons and no spaces.
	 */
	@XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String state;
	
	
	/**
	 * @return the winLines
	 */
	public CommonFOWinLines getWinLines() {
		return winLines;
	}


	/**
	 * @param winLines the winLines to set
	 */
	public void setWinLines(CommonFOWinLines winLines) {
		this.winLines = winLines;
	}


	/**
	 * @return the event
	 */
	public List<CommonFOEvent> getEvent() {
		// Created lazily, so this never returns null and callers may append. setEvent(null) resets
		// it, and the next get creates it again.
		if (event == null) {
			event = new ArrayList<CommonFOEvent>();
		}
		return event;
	}


	/**
	 * @return the bet
	 */
	public List<CommonFOBet> getBet() {
		// Same lazy rule as event: never null from this getter.
		if (bet == null) {
			bet = new ArrayList<CommonFOBet>();
		}
		return bet;
	}


	/**
	 * @return the drawId
	 */
	public Long getDrawId() {
		return drawId;
	}


	/**
	 * @param drawId the drawId to set
	 */
	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}


	/**
	 * @return the seed
	 */
	public Long getSeed() {
		return seed;
	}


	/**
	 * @param seed the seed to set
	 */
	public void setSeed(Long seed) {
		this.seed = seed;
	}


	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}


	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	
	
	/**
	 * @param event the event to set
	 */
	public void setEvent(List<CommonFOEvent> event) {
		this.event = event;
	}


	/**
	 * @param bet the bet to set
	 */
	public void setBet(List<CommonFOBet> bet) {
		this.bet = bet;
	}


	/**
	 * The event and bet lists print as "null" until a getter or the unmarshaller has created them.
	 */
	@Override
	public String toString() {
		return "DrawState [winLines=" + winLines + ", event=" + event + ", bet=" + bet + ", drawId=" + drawId
				+ ", seed=" + seed + ", state=" + state + "]";
	}
}

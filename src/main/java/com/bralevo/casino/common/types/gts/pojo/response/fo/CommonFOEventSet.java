/*
 * Maps an EventSet element: its Event children become CommonFOEventOdds objects in a list, and the
 * optional seq attribute becomes a Long.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EventSet")
public class CommonFOEventSet implements IData {

	@XmlElement(name = "Event", type = CommonFOEventOdds.class)
	protected List<CommonFOEventOdds> event;
	@XmlAttribute(required = false)
	protected Long seq;
	
	
	

	/**
	 * @return the event
	 */
	public List<CommonFOEventOdds> getEvent() {
		// There is no lazy creation here, so the result is null when the element had no Event
		// children and setEvent was not called.
		return event;
	}

	/**
	 * @param event the event to set
	 */
	public void setEvent(List<CommonFOEventOdds> event) {
		this.event = event;
	}

	/**
	 * @return the seq
	 */
	public Long getSeq() {
		return seq;
	}

	/**
	 * @param seq the seq to set
	 */
	public void setSeq(Long seq) {
		this.seq = seq;
	}

	/**
	 * The class extends only Object, so the trailing part is Object.toString: the class name, an
	 * at sign and a hex hash code, which differs per instance.
	 */
	@Override
	public String toString() {
		return "EventSet [events=" + event + ", seq=" + seq + ", toString()=" + super.toString() + "]";
	}
}

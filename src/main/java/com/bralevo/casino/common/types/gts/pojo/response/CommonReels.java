/*
 * Binds the Reels element: a list of Reel children plus numReels and reelset attributes. It is the
 * payload of EEGLoadReelsResponse.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"reel"
})
@XmlRootElement(name = "Reels")
public class CommonReels implements IData {

	// Each reel becomes its own Reel element with no wrapper; numReels is a separate attribute and
	// is not derived from this list's size.
	@XmlElement(name = "Reel", required = true)
	protected List<CommonReel> reel;

	@XmlAttribute(required = true)
	protected Long numReels;

	@XmlAttribute(required = true)
	protected Long reelset;

	// Creates the list on first call and returns the live field, so additions made through it are
	// marshalled.
	public List<CommonReel> getReel() {
		if (reel == null) {
			reel = new ArrayList<>();
		}
		return reel;
	}

	public void setReel(List<CommonReel> reel) {
		this.reel = reel;
	}

	public Long getNumReels() {
		return numReels;
	}

	public void setNumReels(Long value) {
		this.numReels = value;
	}

	public Long getReelset() {
		return reelset;
	}

	public void setReelset(Long value) {
		this.reelset = value;
	}

	@Override
	public String toString() {
		return "Reels [reel=" + reel + ", numReels=" + numReels + ", reelset=" + reelset + "]";
	}

}

/*
 * JAXB root element EEGSaveStateRequest that carries a list of SavedState child elements for a
 * game identified by the required gameId and gameTitle attributes, plus an optional ver attribute.
 * getSavedStates returns the field as it is and creates no list, so callers must handle null when
 * nothing has set it.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "savedStates" })
@XmlRootElement(name = "EEGSaveStateRequest")
public class CommonEEGSaveStateRequest implements IInfo {

	// Each repeated SavedState element becomes one list entry, with no wrapper element around the
	// entries.
	@XmlElement(name = "SavedState", required = true)
	protected List<CommonSavedState> savedStates;
	@XmlAttribute(required = true)
	protected Long gameId;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String gameTitle;
	// Optional and boxed, so an absent ver stays null.
	@XmlAttribute
	protected Long ver;

	public List<CommonSavedState> getSavedStates() {
		return savedStates;
	}
	
	public void setSavedStates(List<CommonSavedState> savedStates) {
		this.savedStates = savedStates;
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long value) {
		this.gameId = value;
	}

	public String getGameTitle() {
		return gameTitle;
	}
	
	public void setGameTitle(String value) {
		this.gameTitle = value;
	}

	public Long getVer() {
		return ver;
	}
	
	public void setVer(Long value) {
		this.ver = value;
	}

}
